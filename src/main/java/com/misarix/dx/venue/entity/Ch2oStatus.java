/*
 * Maps an integer ch2o grade from 0 to 2 to a display label and a color resource. getStatusByLevel
 * is the lookup, and it falls back to COMFORTABLE for any null or unmatched level, so callers
 * always get a constant.
 */
package com.misarix.dx.venue.entity;

import com.misarix.dx.R;

public enum Ch2oStatus {

    COMFORTABLE(0, R.color._629e73, "健康"), NORMAL(1, R.color._e5c271, "轻度"), DISCOMFORTABLE(2, R.color._c4748a, "重度");

    public String getLabel() {
        return label;
    }

    /**
     * Each enum constant is a single shared instance, so calling any setter here changes the value
     * for every user of that constant.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    Integer level;
    Integer colorRes;
    String label;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getColorRes() {
        return colorRes;
    }

    public void setColorRes(Integer colorRes) {
        this.colorRes = colorRes;
    }

    Ch2oStatus(Integer level, Integer colorRes, String label) {
        this.level = level;
        this.colorRes = colorRes;
        this.label = label;
    }

    /**
     * Walks values() in declaration order and returns the first constant whose level equals the
     * argument. For example, 1 gives NORMAL, while 5 or null both give COMFORTABLE.
     */
    public static Ch2oStatus getStatusByLevel(Integer level) {
        if (level != null) {
            for (Ch2oStatus status : Ch2oStatus.values()) {
                if (status.level == level) {
                    return status;
                }
            }
        }
        return COMFORTABLE;
    }

}
