package com.sybetor.bdmessage.event;

/**
 * Posted when a contact was renamed or deleted on the edit screen.
 */
public class ContactEditEvent {

    private final String newName;
    private final boolean hasDeleteContact;

    public ContactEditEvent(String newName, boolean hasDeleteContact) {
        this.newName = newName;
        this.hasDeleteContact = hasDeleteContact;
    }

    public String getNewName() {
        return newName;
    }

    public boolean isHasDeleteContact() {
        return hasDeleteContact;
    }
}
