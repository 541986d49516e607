/*
 * Holds one activity published under a league, as a flat set of fields with a getter and setter
 * each and no logic between them. Every getter is null-safe: Integer and Long fields fall back to
 * 0, Double fields to 0.0 and String fields to an empty string, so no getter here returns null.
 * Nothing ties fields together, so the league, publisher and place IDs, the times and the sign-up
 * counters are only as consistent as the code that fills them.
 */
package com.brilevia.models;

public class LeagueCampaign {

    /*活动信息*/
    private Integer activityID; //活动ID
    private Integer leagueID; //联盟ID
    private String activityName; //活动名称
    private String activityImg; //活动封面
    /**
     * The three times are independent Long values. Nothing here checks that sign-up closes before
     * the start or that the start precedes the end, and an unset time reads as 0.
     */
    private Long signUpEndTime; //报名截止日期
    private Long activityStartTime; //活动开始时间
    private Long activityEndTime; //活动结束时间
    private Integer assemblyPlaceID; //集合地点ID
    /**
     * This string and the separate latitude and longitude fields are stored apart, and setting one
     * does not update the others, so a changed place needs all of them set.
     */
    private String assemblyPlaceStr; //集合地点（纬度，经度，名称） 的字符串
    private Double latitude; //纬度
    private Double lontitude; //经度
    /**
     * An unset price reads as 0.0, the same as a stored 0.0, so the getter alone cannot tell the
     * two apart.
     */
    private Double price; //收费价格
    private Integer open; // 开放大小
    /**
     * Reads back as 0 when unset, which looks the same as an explicit limit of 0.
     */
    private Integer persionNumLimit; //人数限制
    private String activityDesc; //活动简介
    private String activityContent; //活动详情
    /**
     * Kept as one raw string; this class does not split or parse it.
     */
    private String showImgs; //人物照片
    private String contactName;//活动联系姓名
    private String contactTel;//活动联系人电话
    private String relationPhone;//关联人电话
    private String relationPerson; //关联人
    private Integer userID; //发布人ID
    private Long createTime; //发布时间
    private Integer status; //活动状态  0-发布 1-取消
    private Integer sportType; //活动运动种类
    /**
     * joinNum and isJoin are plain stored values, not worked out from any member list here;
     * whoever builds the object sets them.
     */
    private Integer joinNum; //报名人数
    private Integer isJoin; //是否已报名 0-没有 1-已报名

    public Integer getActivityID() {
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

    /**
     * Mixing the float literal with a Double makes the conditional yield a double, so the fallback
     * is 0.0 boxed as a Double.
     */
    public Double getLatitude() {
        return latitude == null ? 0.0f : latitude;
    }

    public Double getLontitude() {
        return lontitude == null ? 0.0f : lontitude;
    }


    public Integer getPersionNumLimit() {
        return persionNumLimit == null ? 0 : persionNumLimit;
    }

    public Double getPrice() {
        return price == null ? 0.0f : price;
    }

    public Integer getOpen() {
        return open == null ? 0 : open;
    }

    public String getActivityDesc() {
        return activityDesc == null ? "" : activityDesc;
    }

    public String getActivityContent() {
        return activityContent == null ? "" : activityContent;
    }

    public String getShowImgs() {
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

    /**
     * The int 0 is widened to long for the fallback, so an unset publish time is 0L.
     */
    public Long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    /**
     * An unset status reads as 0, so an unset status and an explicit 0 look alike to callers.
     */
    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    public Integer getIsJoin() {
        return isJoin == null ? 0 : isJoin;
    }

    /**
     * Setters keep null as given; the matching getter then reports its default rather than null.
     */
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsJoin(Integer isJoin) {
        this.isJoin = isJoin;
    }
}
