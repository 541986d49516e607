/*
 * Maps match status codes 1 to 13 to a label and an isRegister flag. get scans the constants in
 * order and returns the first one with that code, or null for a null or unknown input.
 */
package com.misarix.dx.match.utils;

public enum  MatchStatusDict {//赛事状态  1:未开始  2:比赛中  3:已结束  4:已下架 5:抽签中  6:报名 7:未发布  8:报名停止 9:不能报名 10:可报名 11:已加入队伍 12.报名结束 13抽签结束
    Pre_competition(1,"未开始",false),             //未开始
    Underway(2,"比赛中",false),                             //进行中
    Terminate(3,"已结束",false),                            //结束
    Undercarriage(4,"已下架",false),                        //已下架
    Drawing(5,"抽签中",false),                             //抽签中
    /**
     * Only Applying (6) and Register (10) set isRegister to true, and every other status is false,
     * including Registered (11).
     */
    Applying(6,"报名",true),                            //报名
    UnPublish(7,"未发布",false),                           //未发布
    StopApplying(8,"报名停止",false),                       //报名停止
    UnableRegister(9,"不能报名",false),                     //不能报名
    Register(10,"可报名",true),                            //可以报名
    Registered(11,"已加入队伍",false),                      //已加入队伍
    EndRegistration(12,"报名结束",false),                            //报名结束
    /**
     * Code 13 here and code 12 above carry the same labels as the matching GameStatus constants.
     */
    DrawAble(13, "抽签结束",false);                            //抽签结束
    public final Integer code;
    public final String name;
    public final boolean isRegister;

    MatchStatusDict(Integer code, String name, boolean b) {
        this.code = code;
        this.name = name;
        this.isRegister = b;
    }

    public static MatchStatusDict get(Integer code) {
        if (code != null) {
            for (MatchStatusDict dict : values()) {
                if (dict.code == code) {
                    return dict;
                }
            }
            return null;
        }
        return null;
    }

}
