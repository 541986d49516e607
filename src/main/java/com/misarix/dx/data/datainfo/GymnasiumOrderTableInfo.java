/*
 * Describes one cell of a venue booking grid as a mutable bean with public fields plus setters and
 * getters, grouped into selection state, time slot, display name and price, and site status.
 * Nothing here parses JSON; callers fill it through the full constructor or the setters.
 */
package com.misarix.dx.data.datainfo;

public class GymnasiumOrderTableInfo {
    // 环境配置
    public boolean isCheck = false;
    /**
     * Defaults to true under the no-arg constructor, while isCheck defaults to false.
     */
    public boolean hasValue = true;

    // 当前时段配置
    public int subjectid;
    public int timeindex;

    // 显示配置
    public String name = "";
    public double price;

    // 状态配置
    public Integer siteStatus;// 未设置
    /**
     * siteStatus, siteGroupId and siteGroupIndex are objects that stay null after the no-arg
     * constructor, so unboxing either Integer into an int throws NullPointerException until it is
     * set.
     */
    public Integer siteGroupId;
    public String siteGroupIndex;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSiteGroupId(Integer siteGroupId) {
        this.siteGroupId = siteGroupId;
    }

    public void setSiteGroupIndex(String siteGroupIndex) {
        this.siteGroupIndex = siteGroupIndex;
    }

    public void setSiteStatus(Integer siteStatus) {
        this.siteStatus = siteStatus;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public void setTimeindex(int timeindex) {
        this.timeindex = timeindex;
    }

    public GymnasiumOrderTableInfo() {

    }

    /**
     * Assigns all nine fields exactly as given, so null may be passed for the Integer and String
     * status fields.
     */
    public GymnasiumOrderTableInfo(boolean isCheck, boolean hasValue, int subjectid, int timeindex, String name,
                                   double price, Integer siteStatus, Integer siteGroupId, String siteGroupIndex) {
        this.isCheck = isCheck;
        this.hasValue = hasValue;
        this.subjectid = subjectid;
        this.timeindex = timeindex;
        this.name = name;
        this.price = price;
        this.siteStatus = siteStatus;
        this.siteGroupId = siteGroupId;
        this.siteGroupIndex = siteGroupIndex;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public int getTimeindex() {
        return timeindex;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public Integer getSiteStatus() {
        return siteStatus;
    }

    public Integer getSiteGroupId() {
        return siteGroupId;
    }

    public String getSiteGroupIndex() {
        return siteGroupIndex;
    }
}
