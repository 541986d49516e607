/*
 * Formats a count of seconds as minutes and padded seconds, and rounds doubles to two decimals.
 */
package com.misarix.dx.dx.qiao.Utils;

import java.math.BigDecimal;

public class WayUtils {
    public static String getTime(long time){
        String m,s;
        // Exactly 60 takes the else branch and gives "60秒", while 61 gives "1分01秒".
        if(time > 60){
            int seconds = (int) (time%60);
            int minutes = (int) ((time-seconds)/60);
            if(seconds > 9){
                m = minutes+"分"+seconds+"秒";
            }else {
                m = minutes+"分0"+seconds+"秒";
            }
        }else {
            if(time > 9){
                s = time+"秒";
            }else {
                s = "0"+time+"秒";
            }
            return s;
        }
        return m;
    }

    public static String keep2Double(Double number){
        // A null number gives "". BigDecimal.valueOf uses the double's shortest decimal form, so
        // 2.345 rounds half up to "2.35".
        return number != null ? BigDecimal.valueOf(number.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).toString():"";
    }
}
