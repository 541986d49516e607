/*
 * Holds one coach entry for list screens as a serializable value object with nine nullable fields.
 * Instances can be made three ways: the no-arg constructor plus setters, the all-args constructor,
 * or the nested builder. The no-arg-plus-setters form is the shape a bean-style JSON mapper such
 * as fastjson fills, as in CoachServiceFragment's parseArray call. The builder keeps its own copy
 * of each field and passes them by position to the all-args constructor in build().
 */
package com.misarix.dx.coach.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教练列表的对象
 */
public class CoachListVo implements Serializable {
    Integer coachLevel;
    /**
     * Stored by reference in every path, so changes made through getSportType's result also change
     * this object.
     */
    ArrayList<String> sportType;
    String img;
    Double minPrice;
    Integer teachYear;
    Integer userID;
    String userName;
    Integer watchPeoples;
    /**
     * Kept as the numeric code received; the code gives no mapping for it.
     */
    Integer sex;

    public void setCoachLevel(Integer coachLevel) {
        this.coachLevel = coachLevel;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSportType(ArrayList<String> sportType) {
        this.sportType = sportType;
    }

    public void setTeachYear(Integer teachYear) {
        this.teachYear = teachYear;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWatchPeoples(Integer watchPeoples) {
        this.watchPeoples = watchPeoples;
    }


 /**
  * Leaves every field null until a setter runs.
  */
 public CoachListVo() {
 }

 
/**
 * Arguments are positional, and the builder's build() depends on this exact order; reordering the
 * parameters silently swaps same-typed values such as userID and watchPeoples.
 */
public CoachListVo(Integer coachLevel, ArrayList<String> sportType, String img, Double minPrice, Integer teachYear, Integer userID, String userName, Integer watchPeoples, Integer sex) {
  this.coachLevel = coachLevel;
  this.sportType = sportType;
  this.img = img;
  this.minPrice = minPrice;
  this.teachYear = teachYear;
  this.userID = userID;
  this.userName = userName;
  this.watchPeoples = watchPeoples;
  this.sex = sex;
 }

 
 public static CoachListVoBuilder builder() {
  return new CoachListVoBuilder();
 }

 public Integer getCoachLevel() {
  return this.coachLevel;
 }

 public ArrayList<String> getSportType() {
  return this.sportType;
 }

 public String getImg() {
  return this.img;
 }

 public Double getMinPrice() {
  return this.minPrice;
 }

 public Integer getTeachYear() {
  return this.teachYear;
 }

 public Integer getUserID() {
  return this.userID;
 }

 public String getUserName() {
  return this.userName;
 }

 public Integer getWatchPeoples() {
  return this.watchPeoples;
 }

 public Integer getSex() {
  return this.sex;
 }

 /**
  * Fields never set on the builder reach the built object as null.
  */
 public static class CoachListVoBuilder {
  private Integer coachLevel;
  private String img;
  private Double minPrice;
  private Integer sex;
  private ArrayList<String> sportType;
  private Integer teachYear;
  private Integer userID;
  private String userName;
  private Integer watchPeoples;

  CoachListVoBuilder() {
  }

  /**
   * Each call creates a new object, so one builder can produce several independent instances,
   * though they share the same sportType list if one was given.
   */
  public CoachListVo build() {
   return new CoachListVo(coachLevel, sportType, img, minPrice, teachYear, userID, userName, watchPeoples, sex);
  }

  public CoachListVoBuilder coachLevel(Integer coachLevel) {
   this.coachLevel = coachLevel;
   return this;
  }

  public CoachListVoBuilder img(String img) {
   this.img = img;
   return this;
  }

  public CoachListVoBuilder minPrice(Double minPrice) {
   this.minPrice = minPrice;
   return this;
  }

  public CoachListVoBuilder sex(Integer sex) {
   this.sex = sex;
   return this;
  }

  public CoachListVoBuilder sportType(ArrayList<String> sportType) {
   this.sportType = sportType;
   return this;
  }

  public CoachListVoBuilder teachYear(Integer teachYear) {
   this.teachYear = teachYear;
   return this;
  }

  /**
   * Reports the builder's pending values, not a built object, in the order of the constructor's
   * parameters.
   */
  public String toString() {
   return "CoachListVo.CoachListVoBuilder(coachLevel=" + this.coachLevel + ", sportType=" + this.sportType + ", img=" + this.img + ", minPrice=" + this.minPrice + ", teachYear=" + this.teachYear + ", userID=" + this.userID + ", userName=" + this.userName + ", watchPeoples=" + this.watchPeoples + ", sex=" + this.sex + ")";
  }

  public CoachListVoBuilder userID(Integer userID) {
   this.userID = userID;
   return this;
  }

  public CoachListVoBuilder userName(String userName) {
   this.userName = userName;
   return this;
  }

  public CoachListVoBuilder watchPeoples(Integer watchPeoples) {
   this.watchPeoples = watchPeoples;
   return this;
  }
 }
}
