/*
 * Maps a stage code from 0 to 4 to its Chinese stage label and returns an empty string for any
 * other code.
 */
package com.misarix.dx.match.utils;

public class ProcessStatus {
    public static String getProcess(Integer value) {
        switch (value) {
            case 0:
                return "发布";
            case 1:
                return "报名";
            case 2:
                return "抽签";
            case 3:
                return "比赛";
            case 4:
                return "结束";
            default:
                return "";
        }
    }
}
