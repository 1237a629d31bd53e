/*
 * Carries one period of app use: its start, end and length, when it was made, the client platform
 * and version, and where it happened. Fields are set one by one, and only latitude can be read
 * back.
 */
package com.vellenia.net.bean;

import java.util.Date;

/** One period of use of the app, sent to appUsedLog/add. */
public class AppUsedLog {

    private Date startTime;
    /**
     * The dates and timeLength are objects, so unset values stay null rather than zero.
     */
    private Date endTime;
    /** Seconds. */
    private Long timeLength;
    private Date createTime;
    private String clientPlatform;
    private String versionNo;
    /**
     * Latitude and longitude are kept as text, not numbers.
     */
    private String latitude;
    private String longitude;
    /**
     * The same three place names that District holds for a point.
     */
    private String city;
    private String province;
    private String country;

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setTimeLength(Long timeLength) {
        this.timeLength = timeLength;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
