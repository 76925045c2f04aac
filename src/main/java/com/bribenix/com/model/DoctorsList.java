/*
 * Mutable holder for one doctor's listing, filled field by field through setters. Every field is a
 * String and starts null, since there is no constructor or default. Fee, coordinates and next
 * appointment time stay text, so nothing here parses them or checks their range.
 */
package com.bribenix.com.model;

public class DoctorsList {

    /**
     * Null until setId is called, and nothing here checks for a missing or duplicate id.
     */
    private String id;
    private String doctorsname;
    private String doctorsimage;
    private String hospitalname;
    /**
     * Kept as text, so it is shown as given and never summed or compared as a number here.
     */
    private String doctorsfee;
    private String doctorsdegree;
    private String doctorsspecialist;
    private String doctorsaddress;
    private String doctorsabout;
    /**
     * Both coordinates stay text with no check that they parse or fall within range, so a caller
     * that needs numbers has to parse them.
     */
    private String lattitude;
    private String longitude;
    /**
     * Kept as the text given, with no date parsing here.
     */
    private String nextdatetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorsname() {
        return doctorsname;
    }

    public void setDoctorsname(String doctorsname) {
        this.doctorsname = doctorsname;
    }

    public String getDoctorsimage() {
        return doctorsimage;
    }

    public void setDoctorsimage(String doctorsimage) {
        this.doctorsimage = doctorsimage;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getDoctorsfee() {
        return doctorsfee;
    }

    public void setDoctorsfee(String doctorsfee) {
        this.doctorsfee = doctorsfee;
    }

    public String getDoctorsdegree() {
        return doctorsdegree;
    }

    public void setDoctorsdegree(String doctorsdegree) {
        this.doctorsdegree = doctorsdegree;
    }

    public String getDoctorsspecialist() {
        return doctorsspecialist;
    }

    public void setDoctorsspecialist(String doctorsspecialist) {
        this.doctorsspecialist = doctorsspecialist;
    }

    public String getDoctorsaddress() {
        return doctorsaddress;
    }

    public void setDoctorsaddress(String doctorsaddress) {
        this.doctorsaddress = doctorsaddress;
    }

    public String getDoctorsabout() {
        return doctorsabout;
    }

    public void setDoctorsabout(String doctorsabout) {
        this.doctorsabout = doctorsabout;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNextdatetime() {
        return nextdatetime;
    }

    public void setNextdatetime(String nextdatetime) {
        this.nextdatetime = nextdatetime;
    }
}
