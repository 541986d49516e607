/*
 * Carries one person as seen from a league or an activity: profile fields, the league and activity
 * membership IDs and roles, and the logged-in user's role. All of these are set and read through
 * null-safe accessors. When unset, numbers fall back to 0 and text to an empty string, except sex.
 */
package com.brilevia.models;

public class LeagueMember {

    private Integer userID;
    private String userName;
    private String img;
    private Integer sex; //1-男 2-女
    private String tel;
    private Integer leagueMemberID;
    private Integer leagueID;
    private Integer memberRole; //0-普通某人 1-管理员 2-狂粉
    /**
     * League and activity membership fields sit side by side here. Any of them left unset reads as
     * 0 through its getter.
     */
    private Integer activityMemberID;
    private Integer activityID;
    private Integer loginUserRole;// 0-普通用户 1-管理员

    public Integer getUserID() {
        return userID == null ? 0 : userID;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    /**
     * Unlike every other getter here, an unset sex falls back to 1 rather than 0, so a member with
     * no recorded sex reads as code 1.
     */
    public Integer getSex() {
        return sex == null ? 1 : sex;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public Integer getLeagueMemberID() {
        return leagueMemberID == null ? 0 : leagueMemberID;
    }

    public Integer getLeagueID() {
        return leagueID == null ? 0 : leagueID;
    }

    public Integer getMemberRole() {
        return memberRole == null ? 0 : memberRole;
    }

    public Integer getActivityMemberID() {
        return activityMemberID == null ? 0 : activityMemberID;
    }

    public Integer getActivityID() {
        return activityID == null ? 0 : activityID;
    }

    public Integer getLoginUserRole() {
        return loginUserRole == null ? 0 : loginUserRole;
    }

    /**
     * Setters store null as given; it only turns into a default when read.
     */
    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setLeagueMemberID(Integer leagueMemberID) {
        this.leagueMemberID = leagueMemberID;
    }

    public void setLeagueID(Integer leagueID) {
        this.leagueID = leagueID;
    }

    public void setMemberRole(Integer memberRole) {
        this.memberRole = memberRole;
    }

    public void setActivityMemberID(Integer activityMemberID) {
        this.activityMemberID = activityMemberID;
    }

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public void setLoginUserRole(Integer loginUserRole) {
        this.loginUserRole = loginUserRole;
    }
}
