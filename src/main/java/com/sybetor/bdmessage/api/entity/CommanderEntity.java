/*
 * Plain data holder for one command-center card record, the element type of the list that
 * CommanderCardApi's fetch returns inside HttpResultModel and ListDataModel. Every field is a
 * nullable wrapper or String with a matching getter and setter, so a field missing from a response
 * stays null rather than becoming zero. No method here validates or derives anything. toString
 * prints each field in declaration order, with strings quoted, for logging.
 */
package com.sybetor.bdmessage.api.entity;

public class CommanderEntity {

    /**
     * Wrapper types mean null marks a missing value; unboxing getCurTimer, getEnableFlag or
     * getRandomFlag into an int throws NullPointerException when that field was never set.
     */
    private Long    id;
    private String  ip;
    private String  icCode;
    private String  name;
    private String  remark;
    private Integer curTimer;
    private Integer enableFlag;
    private Integer randomFlag;
    private String  keyWord;

    public Integer getCurTimer() {
        return curTimer;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public String getIcCode() {
        return icCode;
    }

    public Long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getName() {
        return name;
    }

    public Integer getRandomFlag() {
        return randomFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setCurTimer(Integer curTimer) {
        this.curTimer = curTimer;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRandomFlag(Integer randomFlag) {
        this.randomFlag = randomFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override public String toString() {
        return "CommanderEntity{" +
                "id=" + id +
                ", ip='" + ip + '\'' +
                ", icCode='" + icCode + '\'' +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", curTimer=" + curTimer +
                ", enableFlag=" + enableFlag +
                ", randomFlag=" + randomFlag +
                ", keyWord='" + keyWord + '\'' +
                '}';
    }
}
