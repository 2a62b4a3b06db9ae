/*
 * Mutable snapshot of a card's status, shared through one lazily created instance, plus a static
 * helper that pads card numbers. Fields are wrapper types left null until set, except
 * msgSendingId, which starts at -1. getInstance creates the object on its first call and returns
 * the same one afterwards. Setters replace values in place, so any reader holding the instance
 * sees later updates.
 */
package com.sybetor.bdmessage.bean;

import java.util.Arrays;

public class BDCardInfoDO {

    /**
     * Description：获取北斗卡号，7位，前面不够的用0填充
     *
     * @param icNumber 输入的卡号
     * @return 固定为7位的卡号
     */
    public static String FormatCardNum(String icNumber) {
        // new StringBuilder(null) throws NullPointerException, so icNumber must not be null.
        StringBuilder sb = new StringBuilder(icNumber);
        // Prepends zeros until the length is 7, so "123" becomes "0000123". Input of 7 or more
        // characters is returned unchanged, not cut.
        while (sb.length() < 7) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    private String icNum;
    private Integer communicateLevel;
    private Integer signalLv;
    private Integer devicePower;
    private Integer serviceFrequency;
    /**
     * Stored by reference: setBeamLvs keeps the caller's array and getBeamLvs hands back that same
     * array, so later changes to it show up here.
     */
    private Integer[] beamLvs;
    private Integer enableBytesLen;
    /**
     * Starts at -1 rather than null, so getMsgSendingId returns -1 before any setter call.
     */
    private Long msgSendingId = -1L;
    private String remark;
    private Long leftBdTime;
    private Integer leftTime;
    private Boolean isSos;

    public static BDCardInfoDO getInstance() {
        // The first call creates the shared object; later calls return it even after its fields
        // have changed.
        if (instance == null) {
            instance = new BDCardInfoDO();
        }
        return instance;
    }

    private static BDCardInfoDO instance;

    public Integer[] getBeamLvs() {
        return beamLvs;
    }

    public Integer getCommunicateLevel() {
        return communicateLevel;
    }

    public Integer getDevicePower() {
        return devicePower;
    }

    public Integer getEnableBytesLen() {
        return enableBytesLen;
    }

    public String getIcNum() {
        return icNum;
    }

    public Long getLeftBdTime() {
        return leftBdTime;
    }

    public Integer getLeftTime() {
        return leftTime;
    }

    public Long getMsgSendingId() {
        return msgSendingId;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getServiceFrequency() {
        return serviceFrequency;
    }

    public Integer getSignalLv() {
        return signalLv;
    }

    /**
     * The getter and setter drop the is prefix of isSos; the value is a Boolean and can be null.
     */
    public Boolean getSos() {
        return isSos;
    }

    public void setBeamLvs(Integer[] beamLvs) {
        this.beamLvs = beamLvs;
    }

    public void setCommunicateLevel(Integer communicateLevel) {
        this.communicateLevel = communicateLevel;
    }

    public void setDevicePower(Integer devicePower) {
        this.devicePower = devicePower;
    }

    public void setEnableBytesLen(Integer enableBytesLen) {
        this.enableBytesLen = enableBytesLen;
    }

    public void setIcNum(String icNum) {
        this.icNum = icNum;
    }

    public void setLeftBdTime(Long leftBdTime) {
        this.leftBdTime = leftBdTime;
    }

    public void setLeftTime(Integer leftTime) {
        this.leftTime = leftTime;
    }

    public void setMsgSendingId(Long msgSendingId) {
        this.msgSendingId = msgSendingId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceFrequency(Integer serviceFrequency) {
        this.serviceFrequency = serviceFrequency;
    }

    public void setSignalLv(Integer signalLv) {
        this.signalLv = signalLv;
    }

    public void setSos(Boolean sos) {
        isSos = sos;
    }

    @Override
    public String toString() {
        // beamLvs is printed element by element through Arrays.toString, which gives "null" for an
        // unset array.
        return "BDCardInfoDO{" +
                "icNum='" + icNum + '\'' +
                ", communicateLevel=" + communicateLevel +
                ", signalLv=" + signalLv +
                ", devicePower=" + devicePower +
                ", serviceFrequency=" + serviceFrequency +
                ", beamLvs=" + Arrays.toString(beamLvs) +
                ", enableBytesLen=" + enableBytesLen +
                ", msgSendingId=" + msgSendingId +
                ", remark='" + remark + '\'' +
                ", leftBdTime=" + leftBdTime +
                ", leftTime=" + leftTime +
                ", isSos=" + isSos +
                '}';
    }
}
