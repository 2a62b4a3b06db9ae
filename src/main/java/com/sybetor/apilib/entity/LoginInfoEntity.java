/*
 * Holds one login request's username, password and phone device details, and the value stored in
 * password depends on which setter wrote it. setPassword stores the SHA-256 digest of its
 * argument, while setEncryptPassword and setOrginPsw store their argument unchanged.
 * getEncryptPassword returns whatever the most recent of these three calls left there.
 */
package com.sybetor.apilib.entity;

import com.sybetor.apilib.util.DigestUtils;

import java.io.Serializable;

public class LoginInfoEntity implements Serializable {
    private static final long serialVersionUID = -5984621455719340366L;
    private String username;
    /**
     * Shared by all three password setters, so the last call made decides whether this holds a
     * digest or the raw value.
     */
    private String password;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 手机设备名称
     */
    private String deviceName;


    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the stored value as-is and does no hashing itself.
     */
    public String getEncryptPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEncryptPassword(final String password) {
        this.password = password;
    }

    /**
     * Behaves exactly like setEncryptPassword: the argument goes in unchanged.
     */
    public void setOrginPsw(final String orginPsw) {
        this.password = orginPsw;
    }

    /**
     * 注意该方法会吧密码进行加密。
     */
    public void setPassword(final String password) {
        // The digest replaces the field's previous content, whichever setter wrote it.
        this.password = DigestUtils.Sha256.sha256(password);
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "LoginInfoEntity{" +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
