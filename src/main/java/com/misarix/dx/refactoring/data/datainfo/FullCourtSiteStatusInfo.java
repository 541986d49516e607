/*
 * Holds one venue's court-availability grid: a list of rows, one per court, and a list of hours
 * that label the columns. Each row (SiteStatusList) has a court id and name plus its cells. Each
 * cell (SiteInfo) repeats a court id and name and adds an hour, a status code, half- and
 * full-court prices, and selection and bundling state. The getters hand back the stored lists
 * themselves, so a caller that edits a returned list edits this object. A cell's status reads as
 * -1 until a real value is set.
 */
package com.misarix.dx.refactoring.data.datainfo;

import java.util.List;

/**
 * 全场场地状态信息
 */
public class FullCourtSiteStatusInfo {

    /**
     *场地行信息
     */
    private List<SiteStatusList> siteLines;


    /**
     * 时间，根据所选场馆显示，如：（8-17）
     */
    private List<Integer> hours;

    /**
     * Returns null until setSiteLines is called, since the field has no empty-list default.
     */
    public List<SiteStatusList> getSiteLines() {
        return siteLines;
    }

    public void setSiteLines(List<SiteStatusList> siteLines) {
        this.siteLines = siteLines;
    }

    /**
     * Nothing here checks that each row's siteGrids holds one cell per entry in hours. Code that
     * pairs cells with hours by position must keep the two lists in step itself.
     */
    public List<Integer> getHours() {
        return hours;
    }

    public void setHours(List<Integer> hours) {
        this.hours = hours;
    }






    /**
     * The row's hasValue is a bare public field with no accessor and defaults to false, so a row
     * reads as invalid until something sets it. A cell's hasValue defaults to true instead.
     */
    public  static class  SiteStatusList{


        /**
         * 是否行有效
         */
        public boolean  hasValue;

        /**
         * 场地Id
         */
        private Integer siteID;

        /**
         * 场地名
         */
        private String siteName;

        /**
         * 场地列信息
         */
        private List<SiteInfo> siteGrids;

        /**
         * The row's siteID is stored apart from each cell's siteID, and nothing here keeps the two
         * in agreement.
         */
        public Integer getSiteID() {
            return siteID;
        }

        public void setSiteID(Integer siteID) {
            this.siteID = siteID;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public List<SiteInfo> getSiteGrids() {
            return siteGrids;
        }

        public void setSiteGrids(List<SiteInfo> siteGrids) {
            this.siteGrids = siteGrids;
        }

        /**
         * 场地列
         */
        public   static  class SiteInfo {

            /**
             * 是否列有效
             */
            public boolean hasValue=true;
            /**
             * 场地Id
             */
            private Integer siteID;
            /**
             * 场地名
             */
            private String siteName;

            /**
             * 时间
             */
            private Integer hour;

            /**
             * 场地状态，为空时返回-1
             */
            private Integer siteStatus;

            /**
             * 半场预定金额
             */
            private Double halfCourtPrice;

            /**
             * 全场预定金额
             */
            private Double fullCourtPrice;

            /**
             * 捆绑索引
             */
            public String bundleIndex;


            /**
             * 是否选中
             */
            public boolean isCheck;

            /**
             * 时间索引
             */
            public int timeIndex;

            /**
             * 捆绑配置id
             */
            public Long bundleSettingID;


            /**
             * bundleSettingID is both public and wrapped by this getter, so direct writes and
             * setter writes hit the same field; it stays null when never set.
             */
            public Long getBundleSettingID() {
                return bundleSettingID;
            }

            public void setBundleSettingID(Long bundleSettingID) {
                this.bundleSettingID = bundleSettingID;
            }

            /**
             * timeIndex is a primitive int, so a cell that never had it set reads 0 rather than
             * null.
             */
            public int getTimeIndex() {
                return timeIndex;
            }

            public void setTimeIndex(int timeIndex) {
                this.timeIndex = timeIndex;
            }

            public String getBundleIndex() {
                return bundleIndex;
            }

            public void setBundleIndex(String bundleIndex) {
                this.bundleIndex = bundleIndex;
            }

            public String getSiteName() {
                return siteName;
            }

            /**
             * Defaults to true through the field initializer, so a freshly built cell counts as
             * valid until setHasValue(false) is called.
             */
            public boolean isHasValue() {
                return hasValue;
            }

            public void setHasValue(boolean hasValue) {
                this.hasValue = hasValue;
            }

            public void setSiteName(String siteName) {
                this.siteName = siteName;
            }

            /**
             * isCheck defaults to false; setCheck writes the public field directly, so both routes
             * share one state.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public Integer getHour() {
                return hour;
            }

            public void setHour(Integer hour) {
                this.hour = hour;
            }

            /**
             * Lazily swaps null for -1 and stores it, so after the first read the field itself
             * holds -1. For example, setSiteStatus(null) followed by getSiteStatus() yields -1,
             * not null.
             */
            public Integer getSiteStatus() {
                if (siteStatus == null) siteStatus = -1;
                return siteStatus;
            }

            public void setSiteStatus(Integer siteStatus) {
                this.siteStatus = siteStatus;
            }

            /**
             * Unlike the status, the prices get no default and may come back null, so callers that
             * unbox them must check first.
             */
            public Double getFullCourtPrice() {
                return fullCourtPrice;
            }

            public void setFullCourtPrice(Double fullCourtPrice) {
                this.fullCourtPrice = fullCourtPrice;
            }


            public Double getHalfCourtPrice() {
                return halfCourtPrice;
            }

            public void setHalfCourtPrice(Double halfCourtPrice) {
                this.halfCourtPrice = halfCourtPrice;
            }

            public Integer getSiteID() {
                return siteID;
            }

            public void setSiteID(Integer siteID) {
                this.siteID = siteID;
            }
        }

    }





}
