/*
 * A plain data holder for one league record: each field is set by its setter and read back by its
 * getter, with no validation or derived values. Getters hide nulls by substituting 0, 0.0 or an
 * empty string, so callers can read any scalar field without a null check. The sports list is the
 * one exception and comes back exactly as stored, possibly null.
 */
package com.brilevia.models;

import java.util.ArrayList;

public class League {

    private Integer leagueID; //联盟ID
    Integer userID; //授权人登录ID
    Integer leagueType;//联盟类型(1-俱乐部联盟 2-参赛队伍联盟 3-协会组织)
    /**
     * Unlike every other field, this list has no fallback in its getter. The getter hands out this
     * same list object, so changes a caller makes to it show up in this League.
     */
    ArrayList<Integer> sportTypes; //联盟的运动项目
    String leagueName; //联盟名称
    String leagueTel; //联盟联系电话
    String leagueLogo; //联盟LOGO
    String leagueIntro; //联盟介绍
    Integer assemblyPlaceID;//联盟集会地址ID
    String assemblyPlaceStr; //联盟集合地址
    Double latitude; //纬度
    Double lontitude; //经度
    Integer joinNum; //联盟下的活动数量
    Long createTime; //联盟创建时间
    Integer status; //联盟状态 0-正常 1-删除(认证没有)
    private Integer isJoin;// 0-未加入 1-已加入

    /**
     * An unset ID reads as 0, so code looking for a missing league must test for 0 rather than
     * null; the same holds for every Integer getter below.
     */
    public Integer getLeagueID() {
        return leagueID == null ? 0 : leagueID;
    }

    public Integer getIsJoin() {
        return isJoin == null ? 0 : isJoin;
    }


    public Integer getUserID() {
        return userID == null ? 0 : userID;
    }

    public Integer getLeagueType() {
        return leagueType == null ? 0 : leagueType;
    }

    public ArrayList<Integer> getSportTypes() {
        return sportTypes;
    }

    public String getLeagueName() {
        return leagueName == null ? "" : leagueName;
    }

    public String getLeagueTel() {
        return leagueTel == null ? "" : leagueTel;
    }

    public String getLeagueLogo() {
        return leagueLogo == null ? "" : leagueLogo;
    }

    public String getLeagueIntro() {
        return leagueIntro == null ? "" : leagueIntro;
    }

    public Integer getAssemblyPlaceID() {
        return assemblyPlaceID == null ? 0 : assemblyPlaceID;
    }

    public String getAssemblyPlaceStr() {
        return assemblyPlaceStr == null ? "" : assemblyPlaceStr;
    }

    /**
     * The float literal and the Double are promoted to double by the conditional, so an unset
     * latitude comes back as 0.0, the same as a stored 0.0.
     */
    public Double getLatitude() {
        return latitude == null ? 0.0f : latitude;
    }

    public Double getLontitude() {
        return lontitude == null ? 0.0f : lontitude;
    }

    public Integer getJoinNum() {
        return joinNum == null ? 0 : joinNum;
    }

    /**
     * The int 0 is widened to long, so an unset time reads as 0L.
     */
    public Long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Setters store exactly what they get, null included; a null stored here later reads back as
     * the getter's default.
     */
    public void setLeagueID(Integer leagueID) {
        this.leagueID = leagueID;
    }

    public void setIsJoin(Integer isJoin) {
        this.isJoin = isJoin;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setLeagueType(Integer leagueType) {
        this.leagueType = leagueType;
    }

    public void setSportTypes(ArrayList<Integer> sportTypes) {
        this.sportTypes = sportTypes;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueTel(String leagueTel) {
        this.leagueTel = leagueTel;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public void setLeagueIntro(String leagueIntro) {
        this.leagueIntro = leagueIntro;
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

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
