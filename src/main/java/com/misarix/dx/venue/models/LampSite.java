/*
 * Serializable record of one bookable site for the site lamp data: availability, order state,
 * venue and site identifiers, sport type, booking date, three time values, an operation type and
 * the venue's start and end times. Every field has a plain getter and setter with no checks, and a
 * hand-written toString prints all fifteen fields in declaration order.
 */
package com.misarix.dx.venue.models;

import java.io.Serializable;

//场地灯
public class LampSite implements Serializable{

    /**
     * Every numeric field is a boxed type, so each is null until set, and unboxing an unset one,
     * as in getUsable() == 1, throws NullPointerException.
     */
    private Integer usable;
    private Integer haveOrder;
    private String venueName;
    private Integer venueID;
    private String siteName;
    private Integer siteSeq;
    private Integer sportType;
    /**
     * bookDate is kept as free text; no date format is enforced here.
     */
    private String bookDate;
    /**
     * isTimeToStart is an Integer flag rather than a boolean, so its meaning rests on the values
     * stored in it.
     */
    private Integer isTimeToStart;
    /**
     * The three time values are Long; this class neither computes nor checks them and records no
     * unit for them.
     */
    private Long timeToStart;
    private Long timeToEnd;
    private Long timeToLeave;
    private Integer operateType;
    /**
     * venueStartTime and venueEndTime are Integer, unlike the Long values above, and no order
     * between them is checked.
     */
    private Integer venueStartTime;
    private Integer venueEndTime;

    /**
     * String fields are wrapped in single quotes and null fields print as the word null, so an
     * unset venueName shows as venueName='null'.
     */
    @Override
    public String toString() {
        return "LampSite{" +
                "usable=" + usable +
                ", haveOrder=" + haveOrder +
                ", venueName='" + venueName + '\'' +
                ", venueID=" + venueID +
                ", siteName='" + siteName + '\'' +
                ", siteSeq=" + siteSeq +
                ", sportType=" + sportType +
                ", bookDate='" + bookDate + '\'' +
                ", isTimeToStart=" + isTimeToStart +
                ", timeToStart=" + timeToStart +
                ", timeToEnd=" + timeToEnd +
                ", timeToLeave=" + timeToLeave +
                ", operateType=" + operateType +
                ", venueStartTime=" + venueStartTime +
                ", venueEndTime=" + venueEndTime +
                '}';
    }

    /**
     * Each accessor returns the stored reference unchanged, and each setter accepts null.
     */
    public Integer getUsable() {
        return usable;
    }

    public void setUsable(Integer usable) {
        this.usable = usable;
    }

    public Integer getHaveOrder() {
        return haveOrder;
    }

    public void setHaveOrder(Integer haveOrder) {
        this.haveOrder = haveOrder;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public Integer getVenueID() {
        return venueID;
    }

    public void setVenueID(Integer venueID) {
        this.venueID = venueID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Integer getSiteSeq() {
        return siteSeq;
    }

    public void setSiteSeq(Integer siteSeq) {
        this.siteSeq = siteSeq;
    }

    public Integer getSportType() {
        return sportType;
    }

    public void setSportType(Integer sportType) {
        this.sportType = sportType;
    }


    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public Integer getIsTimeToStart() {
        return isTimeToStart;
    }

    public void setIsTimeToStart(Integer isTimeToStart) {
        this.isTimeToStart = isTimeToStart;
    }

    public Long getTimeToStart() {
        return timeToStart;
    }

    public void setTimeToStart(Long timeToStart) {
        this.timeToStart = timeToStart;
    }

    public Long getTimeToEnd() {
        return timeToEnd;
    }

    public void setTimeToEnd(Long timeToEnd) {
        this.timeToEnd = timeToEnd;
    }

    public Long getTimeToLeave() {
        return timeToLeave;
    }

    public void setTimeToLeave(Long timeToLeave) {
        this.timeToLeave = timeToLeave;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Integer getVenueStartTime() {
        return venueStartTime;
    }

    public void setVenueStartTime(Integer venueStartTime) {
        this.venueStartTime = venueStartTime;
    }

    public Integer getVenueEndTime() {
        return venueEndTime;
    }

    public void setVenueEndTime(Integer venueEndTime) {
        this.venueEndTime = venueEndTime;
    }
}
