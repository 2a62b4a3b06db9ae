package com.sybetor.bdmessage.bean;

/**
 * Counters of a send/receive test run: messages sent successfully and messages received. Nothing
 * turns testing on.
 */
public class TestMsg {

    private static final TestMsg INSTANCE = new TestMsg();

    private boolean testing;
    private int sendOkNum;
    private int rcvNum;

    public static TestMsg getInstance() {
        return INSTANCE;
    }

    public boolean isTesting() {
        return testing;
    }

    public void AddSendOkNum() {
        sendOkNum++;
    }

    public void AddRcvNum() {
        rcvNum++;
    }
}
