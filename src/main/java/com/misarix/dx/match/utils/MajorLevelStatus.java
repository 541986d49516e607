/*
 * Translates professional-level codes 0 to 3 into their labels. get returns the constant, or null
 * for a null or unlisted code. getMajorLevel returns the label itself, or an empty string in the
 * same cases, so its result can be shown directly.
 */
package com.misarix.dx.match.utils;

public enum MajorLevelStatus {//专业水平 0:专业  1:在役  2:退役  3:业余
    Profession(0,"专业"),              //专业
    Current_Athletes(1,"在役"),    //在役运动员
    Retire_Athletes(2,"退役"),    //退役运动员
    Amateur(3,"业余");            //业余

    public final Integer code;
    public final String majorLevel;
    MajorLevelStatus(Integer code, String level) {
        this.code = code;
        this.majorLevel = level;
    }
    public static MajorLevelStatus get(Integer code) {
        if (code != null) {
            for (MajorLevelStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
        return null;
    }
    public static String getMajorLevel(Integer code) {
        if (code != null) {
            for (MajorLevelStatus status : values()) {
                if (status.code == code) {
                    return status.majorLevel;
                }
            }
            // For example, getMajorLevel(4) finds no constant and falls through to here.
            return "";
        }
        return "";
    }

}
