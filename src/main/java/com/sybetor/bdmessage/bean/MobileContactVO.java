package com.sybetor.bdmessage.bean;

/**
 * A contact of the phone's address book: its name and its numbers, joined with commas.
 */
public class MobileContactVO {

    private String name;
    private String phoneNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public String toString() {
        return name + ":" + phoneNum;
    }
}
