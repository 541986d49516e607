/*
 * Holds one person's profile and membership data as nullable fields with getters and setters, and
 * adds no behaviour of its own. Most getters replace an unset value with a default so callers
 * never see null: 0 for the IDs and roles, an empty string for the text fields, and 1 for sex. The
 * status, introduction, quitReason and userContacts getters return the stored value unchanged, so
 * these can still be null.
 */
package com.misarix.dx.club.models;

import com.misarix.dx.club.activitys.models.NewMember;

import java.util.ArrayList;

/**
 * 基本模型
 */
public class LeagueMember {

    /**
     * Every field is a boxed type and starts as null. For most of them the getter hides this, so
     * an unset leagueID and a leagueID explicitly set to 0 both read back as 0.
     */
    private Integer userID;
    private String userName;
    private String img;
    private String introduction;
    private Integer sex;
    private String tel;
    private Integer leagueMemberID;
    private Integer leagueID;
    private Integer memberRole;
    private Integer activityMemberID;
    private Integer activityID;
    private Integer loginUserRole;


    /**
     * Unlike most getters here, this returns the raw field, so callers must handle null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    private Integer status;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Null maps to 0. A caller therefore cannot tell "no user" apart from an ID of 0.
     */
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
     * The default here is 1, not 0, so an unset sex reads back as 1.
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

    /**
     * No null default: getQuitReason can return null.
     */
    private String quitReason;


    public String getQuitReason() {
        return quitReason;
    }

    public void setQuitReason(String quitReason) {
        this.quitReason = quitReason;
    }


    /**
     * Returned as the same list reference that was set, with no copy and no default, so this may
     * be null.
     */
    private ArrayList<NewMember> userContacts;

    public ArrayList<NewMember> getUserContacts() {
        return userContacts;
    }

    public void setUserContacts(ArrayList<NewMember> userContacts) {
        this.userContacts = userContacts;
    }
}
