/*
 * One shared, mutable record of the current Bluetooth link: a connected flag, the device name and
 * MAC, and two user strings. getInstance builds the object on first use and returns the same one
 * after that, so every setter call is seen by all readers.
 */
package com.sybetor.bdmessage.bean;

public class BtConnectInfo {

    /**
     * This field is public, so it can be assigned or nulled directly; getInstance then creates a
     * new empty object.
     */
    public static BtConnectInfo instance;
    /**
     * Starts false until setConnect is called.
     */
    private boolean isConnect;
    private String btName;
    private String btMac;
    private String userName;
    private String userInfo;

    public static BtConnectInfo getInstance() {
        if (instance == null) {
            instance = new BtConnectInfo();
        }
        return instance;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getBtName() {
        return btName;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
