/*
 * Holds one favorite entry. Title, summary and img are shown in the list; openType and openParam
 * decide which detail screen a tap opens and with which id. An entry can be created through the
 * no-arg constructor and setters, through the all-args constructor, or through the nested builder.
 * The builder collects values and hands them to the all-args constructor in build(). All fields
 * are reference types, so any field that is never supplied stays null.
 */
package com.misarix.dx.my.bean;

import com.alibaba.fastjson.JSONObject;

public class CollectionBean {
    Integer favoriteID;
    String img;
    /**
     * Holds the id under a key that depends on openType; e.g. CollectionListAdapter reads
     * "articleID" when openType is 14.
     */
    JSONObject openParam;
    /**
     * Boxed, so it is null when no value was supplied through a setter, a constructor or the
     * builder.
     */
    Integer openType;
    String summary;
    String title;

    public void setFavoriteID(Integer favoriteID) {
        this.favoriteID = favoriteID;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOpenParam(JSONObject openParam) {
        this.openParam = openParam;
    }

    public void setOpenType(Integer openType) {
        this.openType = openType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public CollectionBean() {
    }

    public CollectionBean(Integer favoriteID, String img, JSONObject openParam, Integer openType, String summary, String title) {
        this.favoriteID = favoriteID;
        this.img = img;
        this.openParam = openParam;
        this.openType = openType;
        this.summary = summary;
        this.title = title;
    }

    public static CollectionBeanBuilder builder() {
        return new CollectionBeanBuilder();
    }

    public Integer getFavoriteID() {
        return this.favoriteID;
    }

    public String getImg() {
        return this.img;
    }

    public JSONObject getOpenParam() {
        return this.openParam;
    }

    public Integer getOpenType() {
        return this.openType;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Each setter stores one value and returns the same builder, so calls chain. build() can be
     * called more than once, and each call creates a new bean from the current values.
     */
    public static class CollectionBeanBuilder {
        private Integer favoriteID;
        private String img;
        private JSONObject openParam;
        private Integer openType;
        private String summary;
        private String title;

        /**
         * Package-private, so code outside this package gets a builder through
         * CollectionBean.builder().
         */
        CollectionBeanBuilder() {
        }

        public CollectionBean build() {
            return new CollectionBean(favoriteID, img, openParam, openType, summary, title);
        }

        public CollectionBeanBuilder favoriteID(Integer favoriteID) {
            this.favoriteID = favoriteID;
            return this;
        }

        public CollectionBeanBuilder img(String img) {
            this.img = img;
            return this;
        }

        public CollectionBeanBuilder openParam(JSONObject openParam) {
            this.openParam = openParam;
            return this;
        }

        public CollectionBeanBuilder openType(Integer openType) {
            this.openType = openType;
            return this;
        }

        public CollectionBeanBuilder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public CollectionBeanBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Prints the builder's pending values, not those of any bean it has built.
         */
        public String toString() {
            return "CollectionBean.CollectionBeanBuilder(favoriteID=" + this.favoriteID + ", img=" + this.img + ", openParam=" + this.openParam + ", openType=" + this.openType + ", summary=" + this.summary + ", title=" + this.title + ")";
        }
    }
}
