package com.sybetor.bdmessage.event;

/**
 * A send receipt of a message: 1 sent, 2 failed.
 */
public class RefreshChatEvent {

    private final int sendStatus;

    public RefreshChatEvent(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }
}
