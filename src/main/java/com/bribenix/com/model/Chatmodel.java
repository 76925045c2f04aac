/*
 * One chat message read from JSON: the sender, the text and the time, kept as fixed strings with
 * no parsing of the time.
 */
package com.bribenix.com.model;

public class Chatmodel {

    private String sender;
    private String msg;
    private String time;

    public Chatmodel(String sender, String msg, String time) {
        this.sender = sender;
        this.msg = msg;
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
