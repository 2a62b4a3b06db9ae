/*
 * Maps the two kinds of number, a phone number and an IC card, to integer codes, each paired with
 * a display label.
 */
package com.sybetor.bdmessage.constant;

public enum NumberType {
    /**
     * The phone number kind has code 1 and the IC card kind has code 0.
     */
    NUM_PHONE(1, "手机号码"), NUM_IC(0, "IC卡");

    private Integer code;
    private String label;

    NumberType(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return this.code;
    }

}
