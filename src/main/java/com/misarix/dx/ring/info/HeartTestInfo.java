/*
 * Groups two drawable resource ids and a label for one sport entry; the constructor fills all
 * three public fields.
 */
package com.misarix.dx.ring.info;

/**
 * 心率测试的运动类型：背景图、图标、运动名
 */
public class HeartTestInfo {
    public int imBackground;
    public int imSrc;
    public String tvSport;

    public HeartTestInfo(int imBackground, int imSrc, String tvSport) {
        this.imBackground = imBackground;
        this.imSrc = imSrc;
        this.tvSport = tvSport;
    }
}
