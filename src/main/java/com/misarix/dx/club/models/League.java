/*
 * Holds one club record: identity, type, sport list, name, contact, logo and intro, meeting place
 * with coordinates, member count, creation time, status and join settings. Most getters turn a
 * null field into 0 or an empty string, so display code can use them without null checks.
 * getSportTypes and getShowImages return the stored value as is. Lombok's @Builder builds
 * instances through the eighteen-argument constructor.
 */
package com.misarix.dx.club.models;

import java.util.ArrayList;

import lombok.Builder;

@Builder
public class League {
    private Integer leagueID;
    private Integer isJoin;
    /**
     * These fields have package access, so classes in com.misarix.dx.club.models can read them
     * directly and get the raw values instead of the getters' null defaults.
     */
    Integer userID;
    Integer leagueType;
    ArrayList<Integer> sportTypes;
    String leagueName;
    String leagueTel;
    String leagueLogo;
    String leagueIntro;
    Integer assemblyPlaceID;
    String assemblyPlaceStr;
    Double latitude;
    Double longitude;
    Integer joinNum; /* 参与的人数 */
    Long createTime; /* 创建时间 */
    Integer status;

    String showImages;

    Integer needVerifyWhenJoin;

    /**
     * An empty League has every field null. Its getters then return 0, 0.0, 0L or an empty string,
     * while getSportTypes and getShowImages return null.
     */
    public League() {
    }

    public League(Integer leagueID, Integer isJoin, Integer userID, Integer leagueType, ArrayList<Integer> sportTypes, String leagueName, String leagueTel, String leagueLogo, String leagueIntro, Integer assemblyPlaceID, String assemblyPlaceStr, Double latitude, Double longitude, Integer joinNum, Long createTime, Integer status, String showImages, Integer needVerifyWhenJoin) {
        this.leagueID = leagueID;
        this.isJoin = isJoin;
        this.userID = userID;
        this.leagueType = leagueType;
        this.sportTypes = sportTypes;
        this.leagueName = leagueName;
        this.leagueTel = leagueTel;
        this.leagueLogo = leagueLogo;
        this.leagueIntro = leagueIntro;
        this.assemblyPlaceID = assemblyPlaceID;
        this.assemblyPlaceStr = assemblyPlaceStr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.joinNum = joinNum;
        this.createTime = createTime;
        this.status = status;
        this.showImages = showImages;
        this.needVerifyWhenJoin = needVerifyWhenJoin;
    }

    public Integer getNeedVerifyWhenJoin() {
        // A null needVerifyWhenJoin reads as 0, so a record without this value looks the same as
        // one that holds 0.
        return needVerifyWhenJoin == null ? 0 : needVerifyWhenJoin;
    }

    public void setNeedVerifyWhenJoin(Integer needVerifyWhenJoin) {
        this.needVerifyWhenJoin = needVerifyWhenJoin;
    }

    public String getShowImages() {
        return showImages;
    }

    public void setShowImages(String showImages) {
        this.showImages = showImages;
    }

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
        // Returns the stored list itself, possibly null, so changes made by the caller change this
        // League.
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

    public Double getLatitude() {
        // The int 0 is widened to double here, so a missing latitude reads as 0.0. getLongitude
        // behaves the same way, and getCreateTime yields 0L.
        return latitude == null ? 0 : latitude;
    }

    public Double getLongitude() {
        return longitude == null ? 0 : longitude;
    }

    public Integer getJoinNum() {
        return joinNum == null ? 0 : joinNum;
    }

    public Long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Setters store values unchanged, null included; the defaults apply only when reading through
     * the getters.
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

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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
