/*
 * Maps a PM grade from 0 to 5 to a short text label and an icon resource. The lookup by level
 * returns GOOD whenever no constant matches.
 */
package com.misarix.dx.venue.entity;

import com.misarix.dx.R;

public enum PMLabel {

    GOOD(0,"优",R.mipmap.venues_ic_good),FINE(1,"良",R.mipmap.venues_ic_fine),MILD(2,"轻度",R.mipmap.venues_ic_mild),
    MIDDLE(3,"中度",R.mipmap.venues_ic_middle),SERIOUS(4,"重度",R.mipmap.venues_ic_serious),POISONOUS(5,"有毒",R.mipmap.venues_ic_poisonous);

    Integer level;
    String label;
    Integer iconRes;

    public Integer getLevel() {
        return level;
    }

    /**
     * Enum constants are shared, so setting a field here alters it for every later lookup in the
     * app.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    PMLabel(Integer level, String label, Integer iconRes) {
        this.level = level;
        this.label = label;
        this.iconRes = iconRes;
    }

    /**
     * There is no explicit null check here. A null level equals no constant's level, so the loop
     * finishes without a match and returns GOOD. For example, 3 gives MIDDLE.
     */
    public static PMLabel getPmLabelByLevel(Integer level){
        for (PMLabel status : PMLabel.values()) {
            if (status.level == level) {
                return status;
            }
        }
        return GOOD;
    }
}
