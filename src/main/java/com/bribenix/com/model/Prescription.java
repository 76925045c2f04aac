/*
 * A prescription tied to a case: its own id, an image value and the case id, kept as strings fixed
 * at construction.
 */
package com.bribenix.com.model;

public class Prescription {

    private String id;
    private String image;
    private String caseid;

    public Prescription(String id, String image, String caseid) {
        this.id = id;
        this.image = image;
        this.caseid = caseid;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getCaseid() {
        return caseid;
    }
}
