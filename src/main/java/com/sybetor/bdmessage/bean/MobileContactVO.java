/*
 * Holds one address-book contact for the letter-indexed contact list. name and phoneNum are plain
 * fields, and the ISuspensionInterface methods index the entry by name and keep the letter group
 * that the list assigns.
 */
package com.sybetor.bdmessage.bean;

import com.sybetor.bdmessage.widget.suspension.ISuspensionInterface;

/**
 * A contact of the phone's address book: its name and its numbers, joined with commas.
 */
public class MobileContactVO implements ISuspensionInterface {

    private String name;
    private String phoneNum;
    private String suspensionTag;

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
    public String getIndexTarget() {
        return name;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    @Override
    public void setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
    }

    @Override
    public String toString() {
        // Renders as name:phoneNum, so a null field prints as the word null.
        return name + ":" + phoneNum;
    }
}
