/*
 * One row of the ratelist reply: a service name and its rate, both text fixed at construction.
 */
package com.bribenix.com.model;

public class RateListModel {

    private String name;
    private String rate;

    public RateListModel(String name, String rate) {
        this.name = name;
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}
