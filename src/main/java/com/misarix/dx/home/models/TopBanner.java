/*
 * Hand-written bean with a no-arg constructor, a positional all-args constructor, and one getter
 * and one setter per field, so it works without Lombok. Every field can be changed after
 * construction.
 */
package com.misarix.dx.home.models;

public class TopBanner {

    private Integer mainImgID;
    private String img;
    private String content;
    private String viewOrder;
    private String createTime;
    /**
     * openType and adPosition are primitive ints, so an instance made with the no-arg constructor
     * reads 0 for them, while the other fields read null.
     */
    private int openType;
    private String openParam;
    private int adPosition;
    private Integer needLogin;

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMainImgID(Integer mainImgID) {
        this.mainImgID = mainImgID;
    }

    public void setNeedLogin(Integer needLogin) {
        this.needLogin = needLogin;
    }

    public void setOpenParam(String openParam) {
        this.openParam = openParam;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setViewOrder(String viewOrder) {
        this.viewOrder = viewOrder;
    }

    public TopBanner() {
    }

    /**
     * Arguments are positional, and five of them are Strings, so swapping any two of img, content,
     * viewOrder, createTime and openParam still compiles but stores each value in the wrong field.
     */
    public TopBanner(Integer mainImgID, String img, String content, String viewOrder, String createTime, int openType, String openParam, int adPosition, Integer needLogin) {
        this.mainImgID = mainImgID;
        this.img = img;
        this.content = content;
        this.viewOrder = viewOrder;
        this.createTime = createTime;
        this.openType = openType;
        this.openParam = openParam;
        this.adPosition = adPosition;
        this.needLogin = needLogin;
    }

    public Integer getMainImgID() {
        return mainImgID;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getViewOrder() {
        return viewOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOpenType() {
        return openType;
    }

    public String getOpenParam() {
        return openParam;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public Integer getNeedLogin() {
        return needLogin;
    }
}
