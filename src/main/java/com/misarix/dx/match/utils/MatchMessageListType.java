/*
 * Maps message category codes to a label and a label-image resource id. get scans the constants
 * and returns the match, or null for a null or unknown code.
 */
package com.misarix.dx.match.utils;

import com.misarix.dx.R;

public enum MatchMessageListType {//信息分类：1：公告，2：章程，3：赛事资讯，5：成绩
    /**
     * The codes are 1, 2, 3 and 5, so get(4) returns null because no constant uses 4.
     */
    Announcement(1,"公告", R.mipmap.label_announcement),
    Rule(2,"章程", R.mipmap.label_constitution),
    Information(3,"资讯", R.mipmap.label_information),
    Grade(5,"成绩", R.mipmap.label_score);
    public final Integer code;
    public final String name;
    public final Integer picture;

    MatchMessageListType(Integer code, String name, Integer id) {
        this.code = code;
        this.name = name;
        this.picture = id;
    }

    public static MatchMessageListType get(Integer code) {
        if (code != null) {
            for (MatchMessageListType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return null;
        }
        return null;
    }

}
