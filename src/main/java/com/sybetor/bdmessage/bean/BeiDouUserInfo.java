/*
 * Two-field Serializable value that pairs a user portrait string with an IC card number.
 */
package com.sybetor.bdmessage.bean;

import java.io.Serializable;

/**
 * Description：用户卡信息持久化
 */

public class BeiDouUserInfo implements Serializable {
    /**
     * This UID is fixed; changing it makes previously serialized copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7684079009136134057L;
    //用户头像
    private String userPortrait;
    //用户IC卡号
    private String icNum;

    public String getIcNum() {
        return icNum;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setIcNum(String icNum) {
        this.icNum = icNum;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    @Override
    public String toString() {
        return "BeiDouUserInfo{" +
                "userPortrait='" + userPortrait + '\'' +
                ", icNum='" + icNum + '\'' +
                '}';
    }
}
