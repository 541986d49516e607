/*
 * Plain holder filled by one constructor call; time, reminder type and weekdays are kept as
 * strings, so no time or weekday parsing happens here.
 */
package com.misarix.dx.ring.info;

/**
 * 手环闹钟：编号、时间 HH:mm、提醒类型、星期
 */
public class RemindInfo {
    public int num;
    public String remindTime;
    public String remindSport;
    public String remindWeek;

    public RemindInfo(int num, String remindTime, String remindSport, String remindWeek) {
        this.num = num;
        this.remindTime = remindTime;
        this.remindSport = remindSport;
        this.remindWeek = remindWeek;
    }
}
