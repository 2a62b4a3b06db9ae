/*
 * Holds one BeiDou positioning result in a single shared object: latitude, longitude, heading,
 * speed and antenna state, plus bdAcc and type. getInstance creates the object on first use.
 * Because instance is public, code can also replace or clear it directly, and the next getInstance
 * then builds a fresh object with every field at zero.
 */
package com.sybetor.bdmessage.bean;

/**
 * Description：北斗获取的定位信息对象
 */

public class BdPosition {

    public static BdPosition instance;

    public static BdPosition getInstance() {
        if (instance == null) {
            instance = new BdPosition();
        }
        return instance;
    }

    /**
     * Every field is a primitive, so an unset value reads as 0 and cannot be told apart from a
     * real zero reading.
     */
    private float bdAcc;
    /**
     * 北斗天线状态值
     */
    private float bdAnt;// 天线状态信息
    /**
     * 当前航向
     */
    private float bdDir;// 当前航向
    /**
     * 纬度
     */
    private double bdLat;// 纬度
    /**
     * 经度
     */
    private double bdLon;// 经度
    /**
     * 当前航速
     */
    private float bdSpeed;// 当前航速
    private int type;

    public float getBdAcc() {
        return bdAcc;
    }

    public float getBdAnt() {
        return bdAnt;
    }

    public float getBdDir() {
        return bdDir;
    }

    public double getBdLat() {
        return bdLat;
    }

    public double getBdLon() {
        return bdLon;
    }

    public float getBdSpeed() {
        return bdSpeed;
    }

    public int getType() {
        return type;
    }

    public void setBdAcc(float bdAcc) {
        this.bdAcc = bdAcc;
    }

    public void setBdAnt(float bdAnt) {
        this.bdAnt = bdAnt;
    }

    public void setBdDir(float bdDir) {
        this.bdDir = bdDir;
    }

    public void setBdLat(double bdLat) {
        this.bdLat = bdLat;
    }

    public void setBdLon(double bdLon) {
        this.bdLon = bdLon;
    }

    public void setBdSpeed(float bdSpeed) {
        this.bdSpeed = bdSpeed;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BdPosition{" +
                "bdAcc=" + bdAcc +
                ", bdAnt=" + bdAnt +
                ", bdDir=" + bdDir +
                ", bdLat=" + bdLat +
                ", bdLon=" + bdLon +
                ", bdSpeed=" + bdSpeed +
                ", type=" + type +
                '}';
    }
}
