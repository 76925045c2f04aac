/*
 * One case row as read from JSON: the row id the chat is opened with, the doctor's name, and the
 * case id, all fixed at construction.
 */
package com.bribenix.com.model;

public class ChatDoctorModel {

    private String id;
    private String doctorname;
    private String caseid;

    public ChatDoctorModel(String id, String doctorname, String caseid) {
        this.id = id;
        this.doctorname = doctorname;
        this.caseid = caseid;
    }

    public String getId() {
        return id;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getCaseid() {
        return caseid;
    }
}
