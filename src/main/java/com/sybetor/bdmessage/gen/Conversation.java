/*
 * Holds one chat message row of the CONVERSATION table as sixteen boxed fields, each with a plain
 * getter and setter, so that ConversationDao can carry NULL columns as null. ConversationDao
 * builds it with the full constructor, whose argument order is the column order, or refills it
 * through the setters. id stays null until an insert stores the new row id in it.
 */
package com.sybetor.bdmessage.gen;

/**
 * One message of a chat, sent or received.
 * Table CONVERSATION (ConversationDao), kept in message.db.
 */
public class Conversation {

    /**
     * Row key. Null means the message has not been inserted yet, and ConversationDao then lets the
     * database pick the key.
     */
    private Long id;
    private String sessionId;
    private String content;
    private Integer isSend;
    private Integer sendStatus;
    /**
     * The three times are Long values kept exactly as given; neither this class nor its DAO
     * converts them.
     */
    private Long createTime;
    private Long sentTime;
    private Long receivedTime;
    private String senderUserId;
    private String senderUserName;
    private String recipientId;
    private String recipientName;
    private Integer localHeadIndex;
    private String icPhone;
    /**
     * Read flag, stored as 1 or 0 by ConversationDao and read back as true for any nonzero value.
     */
    private Boolean hasRead;
    private String msgPos;

    public Conversation() {
    }

    /**
     * The parameters follow column order, from id at cursor offset 0 through msgPos at offset 15.
     * Swapping two parameters of the same type, such as two of the three Long times, would still
     * compile but would store the values in the wrong fields.
     */
    public Conversation(Long id, String sessionId, String content, Integer isSend, Integer sendStatus, Long createTime, Long sentTime, Long receivedTime, String senderUserId, String senderUserName, String recipientId, String recipientName, Integer localHeadIndex, String icPhone, Boolean hasRead, String msgPos) {
        this.id = id;
        this.sessionId = sessionId;
        this.content = content;
        this.isSend = isSend;
        this.sendStatus = sendStatus;
        this.createTime = createTime;
        this.sentTime = sentTime;
        this.receivedTime = receivedTime;
        this.senderUserId = senderUserId;
        this.senderUserName = senderUserName;
        this.recipientId = recipientId;
        this.recipientName = recipientName;
        this.localHeadIndex = localHeadIndex;
        this.icPhone = icPhone;
        this.hasRead = hasRead;
        this.msgPos = msgPos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIsSend() {
        return isSend;
    }

    public void setIsSend(Integer isSend) {
        this.isSend = isSend;
    }

    /**
     * sendStatus and isSend are plain Integers here; this class accepts and checks no particular
     * values.
     */
    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getSentTime() {
        return sentTime;
    }

    public void setSentTime(Long sentTime) {
        this.sentTime = sentTime;
    }

    public Long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(Long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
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

    /**
     * May return null when the column is NULL, and unboxing that null directly would throw.
     */
    public Boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getMsgPos() {
        return msgPos;
    }

    public void setMsgPos(String msgPos) {
        this.msgPos = msgPos;
    }
}
