/*
 * Maps the send and receive directions of a message to integer codes, with SEND as 1 and RECEIVE
 * as 0.
 */
package com.sybetor.bdmessage.constant;

public enum MessageDirection {
    SEND(1), RECEIVE(0);

    private Integer code;

    MessageDirection(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
