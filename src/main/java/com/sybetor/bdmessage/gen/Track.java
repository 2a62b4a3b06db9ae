/*
 * Holds one TRACK row and can also be passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields with writeValue in a fixed order, and the Parcel
 * constructor reads them back in the same order, so those two lists must change together. Because
 * writeValue tags each value with its type, null fields come back as null. TrackDao builds
 * instances through the nine-argument constructor and reads them through the getters.
 */
package com.sybetor.bdmessage.gen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A position fix of the device, in CGCS2000/WGS84 and in GCJ-02 (the map's).
 * Table TRACK (TrackDao), kept in track.db.
 */
public class Track implements Parcelable {

    /**
     * Null until the fix is inserted; TrackDao then copies the new row id into it.
     */
    private Long id;
    private String icCode;
    private String deviceCode;
    /**
     * The four coordinates are Double, so a missing value stays null instead of becoming 0.0.
     */
    private Double lngCGCS;
    private Double latCGCS;
    private Double lngGcj;
    private Double latGcj;
    /**
     * Stored as an INTEGER in CREATE_TIME; this class sets no unit for it.
     */
    private Long createTime;
    /**
     * Stored in HAS_REPORT as 1 for true and 0 for false; null leaves the column NULL.
     */
    private Boolean hasReport;

    /**
     * Leaves every field null; an insert of such an object writes NULL in each column and lets
     * SQLite assign _id.
     */
    public Track() {
    }

    /**
     * The argument order matches TrackDao.Properties, and TrackDao.readEntity passes values in
     * that order.
     */
    public Track(Long id, String icCode, String deviceCode, Double lngCGCS, Double latCGCS, Double lngGcj, Double latGcj, Long createTime, Boolean hasReport) {
        this.id = id;
        this.icCode = icCode;
        this.deviceCode = deviceCode;
        this.lngCGCS = lngCGCS;
        this.latCGCS = latCGCS;
        this.lngGcj = lngGcj;
        this.latGcj = latGcj;
        this.createTime = createTime;
        this.hasReport = hasReport;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch would put values
     * into the wrong fields or throw a ClassCastException on a cast.
     */
    protected Track(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        icCode = (String) in.readValue(String.class.getClassLoader());
        deviceCode = (String) in.readValue(String.class.getClassLoader());
        lngCGCS = (Double) in.readValue(Double.class.getClassLoader());
        latCGCS = (Double) in.readValue(Double.class.getClassLoader());
        lngGcj = (Double) in.readValue(Double.class.getClassLoader());
        latGcj = (Double) in.readValue(Double.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        hasReport = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * flags is not used; every field is written the same way on each call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(icCode);
        dest.writeValue(deviceCode);
        dest.writeValue(lngCGCS);
        dest.writeValue(latCGCS);
        dest.writeValue(lngGcj);
        dest.writeValue(latGcj);
        dest.writeValue(createTime);
        dest.writeValue(hasReport);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Track from a Parcel; newArray
     * supplies typed arrays for parcelled lists.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Double getLngCGCS() {
        return lngCGCS;
    }

    public void setLngCGCS(Double lngCGCS) {
        this.lngCGCS = lngCGCS;
    }

    public Double getLatCGCS() {
        return latCGCS;
    }

    public void setLatCGCS(Double latCGCS) {
        this.latCGCS = latCGCS;
    }

    public Double getLngGcj() {
        return lngGcj;
    }

    public void setLngGcj(Double lngGcj) {
        this.lngGcj = lngGcj;
    }

    public Double getLatGcj() {
        return latGcj;
    }

    public void setLatGcj(Double latGcj) {
        this.latGcj = latGcj;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Boolean getHasReport() {
        return hasReport;
    }

    public void setHasReport(Boolean hasReport) {
        this.hasReport = hasReport;
    }
}
