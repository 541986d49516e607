/*
 * Holds one venue course with its price, schedule, enrollment counts, enrolled students and
 * comments. Most getters substitute 0 or an empty string for a null field, so adapters such as
 * CourseSearchListAdapter can format values without null checks. getSignStatus, getStudentVoList,
 * getVenueCourseCommentList and the StudentVo getters return the stored value, which may be null,
 * except for the primitive userID.
 */
package com.misarix.dx.course.models;

import com.misarix.dx.venue.models.VenueCommentVo;

import java.util.List;

public class CourseDetail {
    private Integer venueCourseID;//场馆课程ID
    private String courseName;//课程名称
    private Integer venueID;//场馆ID
    private String venueName;//场馆名称
    private Double originalPrice;//原价
    private Double price;//现价
    private Integer cityID;//城市ID
    private String lessonsAddress;//上课地方
    /**
     * Held in seconds since the epoch: CourseSearchListAdapter multiplies it by 1000, so
     * 1500000000 displays as 2017-07-14 in UTC.
     */
    private Long startTime;//开始时间
    private Long endTime;//结束时间
    private Integer sportType;//运动类型
    private String img;//图片
    private String content;//内容
    private Integer maxUser;//允许报名人数
    private Integer paymentNum;//已经报名人数
    private Long releaseTime;//发布时间
    private String refundInstructions;//退款说明
    /**
     * This Boolean has no default, so unboxing a null status in a condition throws
     * NullPointerException.
     */
    private Boolean signStatus;//是否已报名
    private Integer purchaseNumber;//订单个数
    private Integer commentCount;//评论数
    private String distance;//距离
    /**
     * Both lists stay null when absent, and their getters hand back the same list instance, so a
     * caller's edits change this object.
     */
    private List<StudentVo> studentVoList;//报名学生信息
    private List<VenueCommentVo> venueCourseCommentList;//评论列表

    /**
     * A missing count reads as 0, the same default getMaxUser uses, so comparing the two never
     * unboxes null.
     */
    public Integer getPaymentNum() {
        return paymentNum == null ? 0 : paymentNum;
    }

    public void setPaymentNum(Integer paymentNum) {
        this.paymentNum = paymentNum;
    }

    public Boolean getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(Boolean signStatus) {
        this.signStatus = signStatus;
    }

    public String getVenueName() {
        return venueName == null ? "" : venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueCourseID(Integer venueCourseID) {
        this.venueCourseID = venueCourseID;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setVenueID(Integer venueID) {
        this.venueID = venueID;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public void setLessonsAddress(String lessonsAddress) {
        this.lessonsAddress = lessonsAddress;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setSportType(Integer sportType) {
        this.sportType = sportType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMaxUser(Integer maxUser) {
        this.maxUser = maxUser;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRefundInstructions(String refundInstructions) {
        this.refundInstructions = refundInstructions;
    }

    public void setPurchaseNumber(Integer purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setStudentVoList(List<StudentVo> studentVoList) {
        this.studentVoList = studentVoList;
    }

    public void setVenueCourseCommentList(List<VenueCommentVo> venueCourseCommentList) {
        this.venueCourseCommentList = venueCourseCommentList;
    }

    /**
     * Identifiers default to 0, so a missing ID cannot be told apart from an ID of 0.
     */
    public Integer getVenueCourseID() {
        return venueCourseID == null ? 0 : venueCourseID;
    }

    public String getCourseName() {
        return courseName == null ? "" : courseName;
    }

    public Integer getVenueID() {
        return venueID == null ? 0 : venueID;
    }

    /**
     * The ternary mixes int 0 with Double, so Java unboxes to double and boxes the result again: a
     * null price returns 0.0, and a set value comes back as an equal Double.
     */
    public Double getOriginalPrice() {
        return originalPrice == null ? 0 : originalPrice;
    }

    public Double getPrice() {
        return price == null ? 0 : price;
    }

    public Integer getCityID() {
        return cityID == null ? 0 : cityID;
    }

    public String getLessonsAddress() {
        return lessonsAddress == null ? "" : lessonsAddress;
    }

    /**
     * Here int 0 widens to long, which gives 0L for a missing time, and that formats as the epoch
     * date.
     */
    public Long getStartTime() {
        return startTime == null ? 0 : startTime;
    }

    public Long getEndTime() {
        return endTime == null ? 0 : endTime;
    }

    public Integer getSportType() {
        return sportType == null ? 0 : sportType;
    }

    /**
     * Returning an empty string lets adapters append the result to the image base address without
     * producing the text null.
     */
    public String getImg() {
        return img == null ? "" : img;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public Integer getMaxUser() {
        return maxUser == null ? 0 : maxUser;
    }

    public Long getReleaseTime() {
        return releaseTime == null ? 0 : releaseTime;
    }

    public String getRefundInstructions() {
        return refundInstructions == null ? "" : refundInstructions;
    }

    public Integer getPurchaseNumber() {
        return purchaseNumber == null ? 0 : purchaseNumber;
    }

    public Integer getCommentCount() {
        return commentCount == null ? 0 : commentCount;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public List<StudentVo> getStudentVoList() {
        return studentVoList;
    }

    public List<VenueCommentVo> getVenueCourseCommentList() {
        return venueCourseCommentList;
    }

    /**
     * One enrolled student, as shown by CourseDetailMemberAdapter; userID is an int, so an unset
     * ID reads as 0, while img and name may be null.
     */
    public static class StudentVo{
        String img;
        String name;
        int userID;

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
