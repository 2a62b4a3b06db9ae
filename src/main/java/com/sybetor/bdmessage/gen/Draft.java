/*
 * Holds one draft row: each field maps to a DRAFT column, and every field is a wrapper type, so an
 * SQL NULL can come back as null. DraftDao builds it through the all-arguments constructor when
 * reading and takes its values through the getters when binding a statement. The class has no
 * logic of its own, so any field added here also needs a column, a Property and matching bind and
 * read steps in DraftDao.
 */
package com.sybetor.bdmessage.gen;

/**
 * A message saved unsent.
 * Table DRAFT (DraftDao), kept in message.db.
 */
public class Draft {

    /**
     * Null until the draft is inserted; DraftDao then copies the new row id into it. A null id
     * makes DraftDao.hasKey return false.
     */
    private Long id;
    /**
     * Stored as an INTEGER in CREATE_TIME; this class sets no unit for it.
     */
    private Long createTime;
    /**
     * Stored in HAS_SEND as 1 for true and 0 for false; null leaves the column NULL.
     */
    private Boolean hasSend;
    private String senderId;
    private String senderName;
    private String recipientId;
    private String recipientName;
    private Integer localHeadIndex;
    private String icPhone;
    private String draftContent;

    /**
     * Leaves every field null, so inserting such an object writes NULL into each column and SQLite
     * assigns the _id.
     */
    public Draft() {
    }

    /**
     * The argument order matches the column order in DraftDao.Properties, and DraftDao.readEntity
     * relies on it: swapping two String parameters would silently swap the values read.
     */
    public Draft(Long id, Long createTime, Boolean hasSend, String senderId, String senderName, String recipientId, String recipientName, Integer localHeadIndex, String icPhone, String draftContent) {
        this.id = id;
        this.createTime = createTime;
        this.hasSend = hasSend;
        this.senderId = senderId;
        this.senderName = senderName;
        this.recipientId = recipientId;
        this.recipientName = recipientName;
        this.localHeadIndex = localHeadIndex;
        this.icPhone = icPhone;
        this.draftContent = draftContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Boolean getHasSend() {
        return hasSend;
    }

    public void setHasSend(Boolean hasSend) {
        this.hasSend = hasSend;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public Integer getLocalHeadIndex() {
        return localHeadIndex;
    }

    public void setLocalHeadIndex(Integer localHeadIndex) {
        this.localHeadIndex = localHeadIndex;
    }

    public String getIcPhone() {
        return icPhone;
    }

    public void setIcPhone(String icPhone) {
        this.icPhone = icPhone;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }
}
