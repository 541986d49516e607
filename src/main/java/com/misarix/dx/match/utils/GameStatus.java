/*
 * Maps numeric event-status codes to a display label and two image resource ids, one for a game
 * view and one for a match view. Three static lookups scan the constants in declaration order: get
 * returns the constant or null, while getGameImg and getMarchImg return an image id or -1.
 */
package com.misarix.dx.match.utils;

import com.misarix.dx.R;

public enum GameStatus {
    //赛事状态  1:未开始  2:比赛中  3:已结束  4:已下架 5:抽签中  6:报名中 12.报名结束  13抽签结束
    Pre_competition(1, "未开始", R.mipmap.event_ic_not_start,R.mipmap.event_ic_5),             //未开始
    Underway(2, "比赛中",R.mipmap.event_ic_game,R.mipmap.event_ic_4),                             //进行中
    Terminate(3, "已结束",R.mipmap.event_ic_finished,R.mipmap.event_ic_3),                            //结束
    /**
     * Both images are -1, the same value the lookups return for an unknown code, so callers cannot
     * tell the two apart.
     */
    Undercarriage(4, "已下架",-1,-1),                        //已下架
    Drawing(5, "抽签中",R.mipmap.event_ic_draw,R.mipmap.event_ic_2),                             //抽签中
    Applying(6, "报名中",R.mipmap.event_ic_registration,R.mipmap.event_ic_),                            //报名中
    /**
     * This is listed before code 12, but the order matters only for values(), since every code
     * appears once.
     */
    DrawAble(13, "抽签结束",R.mipmap.event_ic_finished_2,-1),
    EndRegistration(12, "报名结束",R.mipmap.event_ic_finished_1,-1);                            //报名结束
    public final Integer code;
    public final String name;
    public final Integer gameImg;
    public final Integer matchImg;

    GameStatus(Integer code, String name,Integer gameImg,Integer matchIMg) {
        this.code = code;
        this.name = name;
        this.gameImg = gameImg;
        this.matchImg = matchIMg;
    }

    public static GameStatus get(Integer code) {
        if (code != null) {
            for (GameStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
        return null;
    }
    public static Integer getGameImg(Integer code){
        if (code != null) {
            for (GameStatus status : values()) {
                if (status.code == code) {
                    return status.gameImg;
                }
            }
            return -1;
        }
        return -1;
    }
    /**
     * getMarchImg(13) returns DrawAble's -1, exactly what getMarchImg(99) or a null code would
     * return.
     */
    public static Integer getMarchImg(Integer code){
        if (code != null) {
            for (GameStatus status : values()) {
                if (status.code == code) {
                    return status.matchImg;
                }
            }
            return -1;
        }
        return -1;
    }
}
