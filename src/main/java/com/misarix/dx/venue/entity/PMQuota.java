/*
 * Holds one PM figure as text, together with its grade name and numeric level. It can be filled
 * through the constructor, the setters or the nested builder. builder() returns a new builder
 * whose level, levelName and value calls can be chained, and build() copies whatever was set into
 * a new PMQuota, leaving any unset field null.
 */
package com.misarix.dx.venue.entity;

public class PMQuota {
    String value;
    String levelName;
    Integer level;

    public void setLevel(Integer level) {
        this.level = level;
    }


    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public PMQuota() {
    }

    /**
     * The argument order is value, levelName, level, and build() depends on that order.
     */
    public PMQuota(String value, String levelName, Integer level) {
        this.value = value;
        this.levelName = levelName;
        this.level = level;
    }

    public static PMQuotaBuilder builder(){
        return new PMQuotaBuilder();
    }

    public String getValue() {
        return value;
    }

    public String getLevelName() {
        return levelName;
    }

    public Integer getLevel() {
        return level;
    }

    public static class PMQuotaBuilder{

        private Integer level;

        private String levelName;

        private String value;

        /**
         * The constructor is package-private, so code outside this package can only get a builder
         * through PMQuota.builder().
         */
        PMQuotaBuilder() {
        }

        /**
         * Each call creates a new PMQuota from the builder's current state, so one builder can
         * produce several independent objects.
         */
        public PMQuota build() {
            return new PMQuota(value, levelName, level);
        }

        public PMQuota.PMQuotaBuilder level(Integer level) {
            this.level = level;
            return this;
        }

        public PMQuota.PMQuotaBuilder levelName(String levelName) {
            this.levelName = levelName;
            return this;
        }

        public String toString() {
            return "PMQuota.PMQuotaBuilder(value=" + this.value + ", levelName=" + this.levelName + ", level=" + this.level + ")";
        }

        public PMQuota.PMQuotaBuilder value(String value) {
            this.value = value;
            return this;
        }
    }
}
