/*
 * Shared, mutable settings for position reporting: type, freq, onOff and count as ints plus a num
 * string, reached through one lazily created instance. Unset ints read 0 and num reads null.
 */
package com.sybetor.bdmessage.bean;

/**
 * Description：定位上报
 */

public class PosReportBean {

    public static PosReportBean instance;
    public static void setInstance(PosReportBean bean) {
    }

    /**
     * Creates the object on the first call, or again if instance was set to null, and otherwise
     * returns the existing one.
     */
    public static PosReportBean getInstance() {
        if (instance == null) {
            instance = new PosReportBean();
        }
        return instance;
    }

    private int type;
    private int freq;
    private int onOff;
    private int count;
    private String num;

    public int getCount() {
        return count;
    }

    public int getFreq() {
        return freq;
    }

    public String getNum() {
        return num;
    }

    public int getOnOff() {
        return onOff;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public void setType(int type) {
        this.type = type;
    }
}
