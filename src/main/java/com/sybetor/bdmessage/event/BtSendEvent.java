package com.sybetor.bdmessage.event;

/**
 * A sentence for the BLE box to send. flag: 0 a message to a card, 1 an SOS, 2 a message to a
 * phone through a commander card; extra is unused by the senders (null).
 */
public class BtSendEvent {

    private final int flag;
    private final String sentence;
    private final Object extra;

    public BtSendEvent(int flag, String sentence, Object extra) {
        this.flag = flag;
        this.sentence = sentence;
        this.extra = extra;
    }

    public String getSentence() {
        return sentence;
    }
}
