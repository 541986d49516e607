/*
 * Grades PM into six levels from 0 to 5. Each level carries a label, a color resource and a
 * background mipmap. getPmStatusByLevel resolves a level and falls back to GOOD for null or
 * unmatched input, so callers always receive a constant with all three resources set.
 */
package com.misarix.dx.venue.entity;

import com.misarix.dx.R;

public enum PMStatus {

    GOOD(0, "优", R.color._629e73, R.mipmap.venues_bg_pm_good)
    ,FINE(1, "良", R.color._e5c271, R.mipmap.venues_bg_pm_fine)
    ,MILD(2, "轻度", R.color._efa58e, R.mipmap.venues_bg_pm_mild)
    ,MIDDLE(3, "中度", R.color._c4748a, R.mipmap.venues_bg_pm_middle)
    ,SERIOUS(4, "重度", R.color._9f66a8, R.mipmap.venues_bg_pm_serious)
    , POISONOUS(5, "有毒", R.color._5b3d55, R.mipmap.venues_bg_pm_poisonous);

    Integer level;
    String label;
    Integer colorRes;
    Integer iconRes;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getLevel() {
        return level;
    }

    /**
     * Changing the level of a constant also changes what getPmStatusByLevel matches, for every
     * caller.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getColorRes() {
        return colorRes;
    }

    public void setColorRes(Integer colorRes) {
        this.colorRes = colorRes;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    PMStatus(Integer level, String label, Integer colorRes, Integer iconRes) {
        this.level = level;
        this.label = label;
        this.colorRes = colorRes;
        this.iconRes = iconRes;
    }

    /**
     * Example: level 4 passes GOOD through MIDDLE without a match and returns SERIOUS. Level 9
     * runs through the whole loop and returns GOOD.
     */
    public static PMStatus getPmStatusByLevel(Integer level) {
        if (level != null) {
            for (PMStatus status : PMStatus.values()) {
                if (status.level == level) {
                    return status;
                }
            }
        }
        return GOOD;
    }
}
