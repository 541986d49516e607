/*
 * Holds one club activity record: schedule times, meeting place and coordinates, participant
 * limit, price, open flag, descriptions and images, contact details, order number, join count,
 * join flag and status. It is a plain bean with the implicit no-argument constructor and setters
 * that store values unchanged. Most getters turn a null field into 0, 0.0, 0L or an empty string.
 * getOrderNo and getPersionNumLimit return the stored value as is, so they are the only two that
 * can hand back null.
 */
package com.misarix.dx.club.models;

public class LeagueCampaign {

    private Integer activityID;
    private String activityNotice;

    /**
     * No empty-string default is applied here, so an unset order number comes back as null.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * This field is declared after its accessors. Java fields are in scope in every method body
     * wherever they are declared, so the order has no effect.
     */
    private String orderNo;
    private Integer leagueID;
    private Integer userID;
    private Integer sportType;
    private String activityName;
    private String activityImg;
    private Long signUpEndTime;
    private Long activityStartTime;
    private Long activityEndTime;
    private Integer assemblyPlaceID;
    private String assemblyPlaceStr;
    private Double latitude;
    /**
     * Spelled lontitude here, with matching getLontitude and setLontitude, whereas League uses
     * longitude.
     */
    private Double lontitude;
    private Integer persionNumLimit;
    private Double price;
    private Integer open;
    private String activityDesc;
    private String activityContent;
    private String showImgs;
    private String contactName;
    private String contactTel;
    private String relationPhone;
    private String relationPerson;
    private Integer joinNum;
    private Long createTime;
    private Integer status;

    /**
     * A null isJoin reads as 0; the field itself is declared below these accessors.
     */
    public Integer getIsJoin() {
        return isJoin == null ? 0 : isJoin;
    }

    public void setIsJoin(Integer isJoin) {
        this.isJoin = isJoin;
    }

    private Integer isJoin;

    //活动须知

    public String getActivityNotice() {
        return activityNotice == null ? "" : activityNotice;
    }

    public void setActivityNotice(String activityNotice) {
        this.activityNotice = activityNotice;
    }


    public Integer getActivityID() {
        // An activity with no ID reads as 0, the same value the getters give for any other unset
        // number.
        return activityID == null ? 0 : activityID;
    }

    public Integer getLeagueID() {
        return leagueID == null ? 0 : leagueID;
    }

    public Integer getUserID() {
        return userID == null ? 0 : userID;
    }

    public Integer getSportType() {
        return sportType == null ? 0 : sportType;
    }

    public String getActivityName() {
        return activityName == null ? "" : activityName;
    }

    public String getActivityImg() {
        return activityImg == null ? "" : activityImg;
    }

    public Long getSignUpEndTime() {
        // The int 0 is widened to long, so an unset sign-up end time reads as 0L; the start-time
        // and end-time getters do the same.
        return signUpEndTime == null ? 0 : signUpEndTime;
    }

    public Long getActivityStartTime() {
        return activityStartTime == null ? 0 : activityStartTime;
    }

    public Long getActivityEndTime() {
        return activityEndTime == null ? 0 : activityEndTime;
    }

    public Integer getAssemblyPlaceID() {
        return assemblyPlaceID == null ? 0 : assemblyPlaceID;
    }

    public String getAssemblyPlaceStr() {
        return assemblyPlaceStr == null ? "" : assemblyPlaceStr;
    }

    public Double getLatitude() {
        return latitude == null ? 0 : latitude;
    }

    public Double getLontitude() {
        return lontitude == null ? 0 : lontitude;
    }

    public Integer getPersionNumLimit() {
        // Returns the raw value. Unboxing it into an int when the limit is unset throws a
        // NullPointerException, so callers need a null check.
        return persionNumLimit;
    }

    public Double getPrice() {
        // A missing price reads as 0.0 because the int 0 is widened to double.
        return price == null ? 0 : price;
    }

    public Integer getOpen() {
        // open reads as 0 when unset; any other value passes through unchanged.
        return open == null ? 0 : open;
    }

    public String getActivityDesc() {
        return activityDesc == null ? "" : activityDesc;
    }

    public String getActivityContent() {
        return activityContent == null ? "" : activityContent;
    }

    public String getShowImgs() {
        // Unlike League.getShowImages, this getter returns an empty string when no images are set.
        return showImgs == null ? "" : showImgs;
    }

    public String getContactName() {
        return contactName == null ? "" : contactName;
    }

    public String getContactTel() {
        return contactTel == null ? "" : contactTel;
    }

    public String getRelationPhone() {
        return relationPhone == null ? "" : relationPhone;
    }

    public String getRelationPerson() {
        return relationPerson == null ? "" : relationPerson;
    }

    public Integer getJoinNum() {
        return joinNum == null ? 0 : joinNum;
    }

    public Long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public Integer getStatus() {
        // A missing status reads as 0, which LeagueDetailOneStatus.getVoByState maps to
        // Not_Release.
        return status == null ? 0 : status;
    }

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public void setLeagueID(Integer leagueID) {
        this.leagueID = leagueID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setSportType(Integer sportType) {
        this.sportType = sportType;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setSignUpEndTime(Long signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }

    public void setActivityStartTime(Long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityEndTime(Long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setAssemblyPlaceID(Integer assemblyPlaceID) {
        this.assemblyPlaceID = assemblyPlaceID;
    }

    public void setAssemblyPlaceStr(String assemblyPlaceStr) {
        this.assemblyPlaceStr = assemblyPlaceStr;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLontitude(Double lontitude) {
        this.lontitude = lontitude;
    }

    /**
     * Accepts null, which getPersionNumLimit then returns unchanged.
     */
    public void setPersionNumLimit(Integer persionNumLimit) {
        this.persionNumLimit = persionNumLimit;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setShowImgs(String showImgs) {
        this.showImgs = showImgs;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone;
    }

    public void setRelationPerson(String relationPerson) {
        this.relationPerson = relationPerson;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * As with the other setters, null is stored as given, and only the getter substitutes 0.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
