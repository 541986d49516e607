/*
 * Static helpers used across screens. getLoginRequestMap builds the base parameter map that
 * requests start from. The other helpers wrap platform services: receivers, update downloads,
 * system bar sizes, time texts, rounding, network state, id card checks, popups, toasts, keyword
 * highlighting and bitmap decoding. The class keeps no state of its own; it reads the application
 * instance, the context passed in and the system services that context gives. Nested classes group
 * the dimension, toast, highlight and image helpers.
 */
package com.misarix.dx.utils.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.StrUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Shared helpers of the OkHttp screens: the request map every call carries, receivers, toasts,
 * sizes, time texts, network state.
 */
public class ZhUtils {

    /**
     * The params every request carries: deviceType "0" (Android), deviceToken (push id) and
     * version (versionCode); with needLogin and a signed-in user also userID and sessionToken.
     */
    public static HashMap<String, String> getLoginRequestMap(boolean needLogin) {
        HashMap<String, String> map = new HashMap<>();
        MyApplication app = MyApplication.getInstance();
        map.put("deviceType", "0");
        // A missing push id is sent as an empty string rather than left out, so the key is present
        // in every map.
        map.put("deviceToken", app.getDeviceToken() == null ? "" : app.getDeviceToken());
        map.put("version", "" + app.getVersionCode());
        UserInfo user = app.userInfo;
        // The session fields are added only when requested and when a user with a positive id is
        // signed in. Otherwise the map holds just the three device fields.
        if (needLogin && user != null && user.userid > 0) {
            map.put("userID", "" + user.userid);
            map.put("sessionToken", user.token == null ? "" : user.token);
        }
        return map;
    }

    /** Registers a BaseReceiver for the screen under its tag; the caller unregisters it. */
    public static BaseReceiver initReceiver(Context context, String tag) {
        BaseReceiver receiver = new BaseReceiver(context, tag);
        // The filter's action is the tag itself, so only broadcasts sent with that action string
        // reach this receiver.
        context.registerReceiver(receiver, new IntentFilter(tag));
        return receiver;
    }

    /** 505 reply: its infobean names the version that must be installed. */
    public static void downFile(Context context, JSONObject reply) {
        // A null reply, or one without an infobean, passes null on, which ends in the no-version
        // toast.
        JSONObject version = reply == null ? null : reply.getJSONObject("infobean");
        downFile(context, version, true);
    }

    /**
     * Downloads the new version's package (the "url" of the appVersion object) with the system
     * download manager. force only changes the message.
     */
    public static void downFile(Context context, JSONObject version, boolean force) {
        String url = version == null ? null : version.getString("url");
        // Only http and https urls are handed to DownloadManager, which rejects other schemes.
        // Anything else, empty or missing shows the no-version message.
        if (StrUtil.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            ToastUtils.MyToast(context, "暂无可下载的新版本");
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("下载新版本");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once; the download runs in the system service, and its notification
        // stays visible after completion. Nothing here installs the file.
        dm.enqueue(request);
        ToastUtils.MyToast(context, force ? "请更新到新版本，正在下载" : "正在下载新版本");
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Returns 0 when the package manager does not know this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getStatusBarHeight2(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        // The name is looked up among the android package's dimens at run time. An id of 0 means
        // the platform lacks that resource, and 0 pixels is returned.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Devices that do not define this platform resource are reported as having no navigation
        // bar.
        return id > 0 && res.getBoolean(id);
    }

    /** Whether the window can draw under a translucent status bar (KitKat on). */
    public static boolean isCanChenjin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Seconds timestamp formatted, e.g. timeFormat("yyyy/MM/dd", t). */
    public static String timeFormat(String format, Long seconds) {
        if (seconds == null) {
            return "";
        }
        return StrUtil.getTimeStrByTimestamp(seconds, format);
    }

    public static String getTime(Long seconds, String format) {
        return timeFormat(format, seconds);
    }

    /** Milliseconds of a date text in the given format, 0 when it cannot be read. */
    public static long dateFormate(String date, String format) {
        try {
            // Parsed in the default time zone. A null date or format, or a text that does not
            // match the format, yields 0.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * "yyyy年MM月dd日 HH:mm:ss" as a short relative text: 刚刚, N分钟前, N小时前, 昨天, N天前, or the
     * date itself after a month.
     */
    public static String timeChangeShort(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            // A null or unparsable text is returned as given, with null turned into "".
            return time == null ? "" : time;
        }
        // Age in whole seconds. A time in the future makes it negative, which lands in the first
        // branch.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000L;
        // Example: 7,500 s is past 3600 and below 86400, so 7500 / 3600 gives "2小时前"; 100,000 s
        // gives "昨天"; 40 days gives yyyy-MM-dd. 昨天 means 24 to 48 elapsed hours, not the previous
        // calendar day.
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 2 * 86400) {
            return "昨天";
        } else if (diff < 30 * 86400L) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String timeChangeShort(Long seconds) {
        if (seconds == null) {
            return "";
        }
        // Seconds become milliseconds and are formatted in the pattern the string overload parses,
        // so both overloads share the same thresholds.
        return timeChangeShort(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000L)));
    }

    /** Html text in the colour, e.g. changeTextColor("#f95e00", name). */
    public static String changeTextColor(String color, String text) {
        // The text goes between the tags as it is, and null becomes empty.
        return "<font color='" + color + "'>" + (text == null ? "" : text) + "</font>";
    }

    /** Two decimals, e.g. 3.456 gives "3.46". */
    public static String keep2Double(double value) {
        return keepDouble(2, value);
    }

    public static String keepDouble(int scale, double value) {
        // valueOf goes through the double's shortest decimal text, so 2.675 at scale 2 gives
        // "2.68". HALF_UP sends ties away from zero, and toPlainString avoids exponent notation:
        // 1e-7 at scale 2 gives "0.00".
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo is null when there is no default network, and that counts as not
        // connected.
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi and mobile are told apart only by the active network's type; other types, such as
        // ethernet, satisfy neither check.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isDataConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isMobile(String tel) {
        return StrUtil.isMobileNO(tel);
    }

    /** 18-digit id card number (the last may be X) with a valid check digit, or the old 15 digits. */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        // The id is trimmed and upper-cased first, so a lowercase x check character is accepted.
        id = id.trim().toUpperCase(Locale.ROOT);
        // The 15-digit form has no check digit and passes on length and digits alone.
        if (Pattern.matches("^\\d{15}$", id)) {
            return true;
        }
        if (!Pattern.matches("^\\d{17}[\\dX]$", id)) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        // Weighted sum of the first 17 digits. Its remainder mod 11 picks the expected last
        // character from check: a remainder of 0 expects 1, and a remainder of 2 expects X.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return check.charAt(sum % 11) == id.charAt(17);
    }

    public static String MD5(String text) {
        return MD5Util.getMD5(text);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String tel) {
        if (StrUtil.isEmpty(tel)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // The flag is needed when context is not an activity, such as the application instance.
        // The dialer only opens with the number filled in; the user still places the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Image options with a placeholder shown while loading, on error and for an empty url. */
    public static DisplayImageOptions getDisplayOption(int placeholder) {
        // RGB_565 uses half the memory per pixel of ARGB_8888 but drops transparency. Images are
        // cached both in memory and on disk.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageOnFail(placeholder)
                .showImageForEmptyUri(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * A full-width popup of the view that closes on an outside touch; width and height default to
     * MATCH_PARENT and WRAP_CONTENT when null.
     */
    public static PopupWindow getPopupWindow(View view, Integer width, Integer height) {
        // The trailing true makes the popup focusable, so it receives key events such as back.
        PopupWindow window = new PopupWindow(view, width == null ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == null ? ViewGroup.LayoutParams.WRAP_CONTENT : height, true);
        // A transparent background is set because on older platform versions PopupWindow only
        // dismisses on outside touch or back when it has a background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        return window;
    }

    public static class DimenTrans {
        public static int dip2px(Context context, float dp) {
            // Adding 0.5 before the cast rounds to the nearest pixel. For example, 14dp at density
            // 1.75 is 24.5, plus 0.5 gives 25.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public static class ToastUtils {
        public static void MyToast(Context context, String msg) {
            if (context == null || msg == null) {
                return;
            }
            // Uses the application context, so the toast keeps no reference to the calling screen.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }

        public static void MyToast(Context context, int resId) {
            if (context != null) {
                MyToast(context, context.getString(resId));
            }
        }

        public static void netErrToast(Context context) {
            MyToast(context, "网络不可用，请检查网络连接");
        }
    }

    public static class KeywordUtil {
        /** The text with each occurrence of the keyword in the colour. */
        public static SpannableString highlightKeyWord(int color, String text, String keyword) {
            SpannableString span = new SpannableString(text == null ? "" : text);
            // An empty keyword would match at every index and loop forever, so it is excluded up
            // front. A null text gives an empty span.
            if (text == null || StrUtil.isEmpty(keyword)) {
                return span;
            }
            int from = text.indexOf(keyword);
            while (from >= 0) {
                span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after each match, so overlapping matches are not coloured: the
                // keyword "aa" in "aaa" colours only the first two characters.
                from = text.indexOf(keyword, from + keyword.length());
            }
            return span;
        }
    }

    public static class ImageZip {
        /** Decodes the file scaled down by a power of two so it still covers width x height. */
        public static Bitmap decodeSampledBitmapFromPath(String path, int width, int height) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, not the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample doubles while the image, halved once more, still covers both sizes. For
            // example, a 4000x3000 image with a 1000x1000 target stops at 2, giving 2000x1500,
            // because one more halving makes the height 750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            // The second pass decodes the pixels at the chosen power-of-two reduction.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
