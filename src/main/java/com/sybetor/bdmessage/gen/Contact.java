/*
 * Holds one row of the CONTACT table, which ContactDao fills through the full constructor or the
 * setters and reads back through the getters in column order. Every stored field is a boxed type,
 * so a NULL column maps to null, and id stays null until an insert writes the new row id back. The
 * suspension tag is transient, so serialization drops it as well.
 */
package com.sybetor.bdmessage.gen;

import com.sybetor.bdmessage.widget.suspension.ISuspensionInterface;

import java.io.Serializable;

/**
 * A contact: a BeiDou card or a phone number, in the address book or only known from a message.
 * Table CONTACT (ContactDao), kept in contact.db.
 */
public class Contact implements Serializable, ISuspensionInterface {

    /**
     * Contact is Serializable; this fixed value keeps its stream identity from changing with class
     * edits the JVM would otherwise hash in.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String recipientId;
    private String name;
    private String cardNum;
    private Integer type;
    private Boolean hasAddToBook;
    private Integer localHeadIndex;
    /** The letter group of the contacts list; not stored. */
    private transient String suspensionTag;

    public Contact() {
    }

    /**
     * The arguments follow the column order that ContactDao.readEntity passes them in; reordering
     * either side puts values into the wrong fields.
     */
    public Contact(Long id, String recipientId, String name, String cardNum, Integer type, Boolean hasAddToBook, Integer localHeadIndex) {
        this.id = id;
        this.recipientId = recipientId;
        this.name = name;
        this.cardNum = cardNum;
        this.type = type;
        this.hasAddToBook = hasAddToBook;
        this.localHeadIndex = localHeadIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getHasAddToBook() {
        return hasAddToBook;
    }

    public void setHasAddToBook(Boolean hasAddToBook) {
        this.hasAddToBook = hasAddToBook;
    }

    public Integer getLocalHeadIndex() {
        return localHeadIndex;
    }

    public void setLocalHeadIndex(Integer localHeadIndex) {
        this.localHeadIndex = localHeadIndex;
    }

    /**
     * The contact list indexes by name, so a null name gives a null index target.
     */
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
}
