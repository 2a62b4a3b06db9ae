/*
 * Holds one MESSAGE row; MessageDao fills it through the all-arguments constructor and reads it
 * back through the getters. unreadMessageCount is the only primitive field, so it can never be
 * null, which matches its NOT NULL column. Every other field may be null and is stored as NULL.
 * Nothing in the class keeps the fields consistent with each other; any such rules are applied by
 * whoever sets them.
 */
package com.sybetor.bdmessage.gen;

/**
 * The message-list row of one recipient: the latest message and the unread count.
 * Table MESSAGE (MessageDao), kept in message.db.
 */
public class Message {

    /**
     * Null until the row is inserted; MessageDao then copies the new row id into it, and hasKey
     * stays false until that happens.
     */
    private Long id;
    private String recipientId;
    private String recipientName;
    private String senderId;
    private String senderName;
    private String latestMsgContent;
    private Long createTime;
    /**
     * Starts at 0 on a new Message and is always bound on write, so every stored row carries a
     * count.
     */
    private int unreadMessageCount;
    /**
     * Stored in HAS_READ as 1 for true and 0 for false; null leaves the column NULL.
     */
    private Boolean hasRead;
    private Integer localHeadIndex;
    private String icPhone;

    /**
     * Leaves every object field null and the count at 0, so an insert writes NULL everywhere
     * except UNREAD_MESSAGE_COUNT, which gets 0.
     */
    public Message() {
    }

    /**
     * The argument order matches the column order in MessageDao.Properties, and
     * MessageDao.readEntity passes values in exactly that order.
     */
    public Message(Long id, String recipientId, String recipientName, String senderId, String senderName, String latestMsgContent, Long createTime, int unreadMessageCount, Boolean hasRead, Integer localHeadIndex, String icPhone) {
        this.id = id;
        this.recipientId = recipientId;
        this.recipientName = recipientName;
        this.senderId = senderId;
        this.senderName = senderName;
        this.latestMsgContent = latestMsgContent;
        this.createTime = createTime;
        this.unreadMessageCount = unreadMessageCount;
        this.hasRead = hasRead;
        this.localHeadIndex = localHeadIndex;
        this.icPhone = icPhone;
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

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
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

    public String getLatestMsgContent() {
        return latestMsgContent;
    }

    public void setLatestMsgContent(String latestMsgContent) {
        this.latestMsgContent = latestMsgContent;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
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
}
