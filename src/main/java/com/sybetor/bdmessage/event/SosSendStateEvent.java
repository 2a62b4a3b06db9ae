package com.sybetor.bdmessage.event;

/**
 * A send receipt of an SOS: 1 sent, 2 failed.
 */
public class SosSendStateEvent {

    private final int sendStatus;

    public SosSendStateEvent(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }
}
