/*
 * Serializable pair of an SOS message text and a Contact.
 */
package com.sybetor.bdmessage.bean;

import com.sybetor.bdmessage.gen.Contact;

import java.io.Serializable;

public class SosCacheDO implements Serializable {

    /**
     * This UID is fixed so that stored copies stay readable. Serializing also needs Contact to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = -387192360547449242L;

    private String sosMsg;
    private Contact sosContact;

    public Contact getSosContact() {
        return sosContact;
    }

    public String getSosMsg() {
        return sosMsg;
    }

    public void setSosContact(Contact sosContact) {
        this.sosContact = sosContact;
    }

    public void setSosMsg(String sosMsg) {
        this.sosMsg = sosMsg;
    }

    @Override
    public String toString() {
        return "SosCacheDO{" +
                "sosMsg='" + sosMsg + '\'' +
                ", sosContact=" + sosContact +
                '}';
    }
}
