package com.misarix.dx.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datareturn.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String, time and login-state helpers. Timestamps are in seconds, as the server sends them.
 */
public class StrUtil {
    private static final String KEY_USER_INFO = "Key_UserInfo";
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /** Row keys of the booking grid: the site name, then one column per hour ("h0".."h23"). */
    public static final String[] col_from = new String[25];
    /** The view ids in R.layout.item_gymnasium_time that show the col_from cells, in the same order. */
    public static final int[] col_to = {R.id.item_title, R.id.item_data0, R.id.item_data1, R.id.item_data2,
            R.id.item_data3, R.id.item_data4, R.id.item_data5, R.id.item_data6, R.id.item_data7,
            R.id.item_data8, R.id.item_data9, R.id.item_data10, R.id.item_data11, R.id.item_data12,
            R.id.item_data13, R.id.item_data14, R.id.item_data15, R.id.item_data16, R.id.item_data17,
            R.id.item_data18, R.id.item_data19, R.id.item_data20, R.id.item_data21, R.id.item_data22,
            R.id.item_data23};

    static {
        col_from[0] = "title";
        for (int i = 0; i < 24; i++) {
            col_from[i + 1] = "h" + i;
        }
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] COACH_LEVEL = {"一星", "二星", "三星", "四星", "五星"};

    /** True for null, blank or the text "null". */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /** The string under key, or "" when it is missing or JSON null. */
    public static String optJSONString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static String getTimeStrByTimestamp(long timestamp) {
        return getTimeStrByTimestamp(timestamp, DEFAULT_TIME_FORMAT);
    }

    public static String getTimeStrByTimestamp(long timestamp, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timestamp * 1000L));
    }

    /** Seconds since the epoch for a "yyyy-MM-dd HH:mm" text; 0 when it cannot be read. */
    public static long getTimestamp(String time) {
        return getTimestamp(time, DEFAULT_TIME_FORMAT);
    }

    public static long getTimestamp(String time, String format) {
        Date date = strToDate(time, format);
        return date == null ? 0 : date.getTime() / 1000L;
    }

    public static Date strToDate(String time) {
        return strToDate(time, DEFAULT_TIME_FORMAT);
    }

    public static Date strToDate(String time, String format) {
        if (isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now, formatted. */
    public static String getDate(String format) {
        return getDate(format, new Date());
    }

    public static String getDate(String format, Date date) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** Now, in seconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** type 0 gives "星期一", type 1 "周一". */
    public static String getWeekOfDate(Date date, int type) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String day = WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        return (type == 1 ? "周" : "星期") + day;
    }

    /** Money text with two decimals, e.g. 12.5 gives "12.50". */
    public static String getDoubleStr(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** Up to two decimals, no trailing zeros, e.g. 2.50 gives "2.5". */
    public static String getFloatStr(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String tel) {
        return tel != null && Pattern.matches("^1[3-9]\\d{9}$", tel.trim());
    }

    public static String getCoachLevStr(int lev) {
        if (lev < 1) {
            return "";
        }
        return COACH_LEVEL[Math.min(lev, COACH_LEVEL.length) - 1] + "教练";
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The file name after the last '/'. */
    public static String getLastName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Adds the signed-in user (userID, sessionToken) to a web page address, so the page knows who
     * opens it. Guests get the address unchanged.
     */
    public static String dealUrlStr(String url) {
        if (isEmpty(url)) {
            return "";
        }
        UserInfo user = MyApplication.getInstance().userInfo;
        if (user == null || user.userid <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "userID=" + user.userid + "&sessionToken=" + user.token;
    }

    /** True when this process is the app's process named with the suffix, e.g. ":push". */
    public static boolean isInService(Context context, String suffix) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName != null && info.processName.endsWith(suffix);
            }
        }
        return false;
    }

    /** Fills userInfo from the stored login (Key_UserInfo); without one it becomes logged out. */
    public static void setUserInfo(UserInfo userInfo) {
        String json = SettingHelper.getString(KEY_USER_INFO, "");
        try {
            userInfo.init(isEmpty(json) ? new UserInfo().getJSONStr() : json);
        } catch (JSONException e) {
            SettingHelper.remove(KEY_USER_INFO);
        }
    }

    /** Makes userInfo the signed-in user and stores it. */
    public static void setLogin(UserInfo userInfo) {
        MyApplication.getInstance().userInfo = userInfo;
        setLogin();
    }

    /** Stores the current user again, after a field of it changed. */
    public static void setLogin() {
        SettingHelper.setString(KEY_USER_INFO, MyApplication.getInstance().userInfo.getJSONStr());
    }

    /** Forgets the signed-in user. */
    public static void logOut(Context context) {
        SettingHelper.remove(KEY_USER_INFO);
        MyApplication.getInstance().userInfo = new UserInfo();
    }

    /** The server no longer knows the token (status 1100): sign out and tell the screens. */
    public static void setLogOut(Context context) {
        logOut(context);
        if (context != null) {
            context.sendBroadcast(new Intent(com.misarix.dx.receiver.ReceiverUtil.IF_Logout));
        }
    }

    public static void setLogOut(Fragment fragment) {
        setLogOut(fragment.getActivity());
    }
}
