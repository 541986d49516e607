/*
 * Static helpers for the refactored screens. One ignores repeated taps, one decodes a captcha
 * image into an ImageView, one masks the middle of a number, and one maps an order type to a
 * detail screen and starts it with the order number.
 */
package com.misarix.dx.refactoring.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.misarix.dx.dx.qiao.activity.CoachOrderDetailActivity;
import com.misarix.dx.dx.qiao.activity.ConfirmOrderAct;
import com.misarix.dx.dx.qiao.activity.CourseOrderDetailAct;
import com.misarix.dx.dx.qiao.activity.MatchOrderDetailAct;
import com.misarix.dx.dx.qiao.activity.MonthsCardRechargeDetailAct;
import com.misarix.dx.dx.qiao.activity.QuickPayDetailAct;
import com.misarix.dx.dx.qiao.activity.RechargeDetailAct;
import com.misarix.dx.dx.qiao.activity.SiteOrderDetailAct;
import com.misarix.dx.dx.qiao.activity.TicketOrderDetailAct;
import com.misarix.dx.dx.qiao.activity.TimesCardRechargeDetailAct;
import com.misarix.dx.dx.qiao.activity.VenueCardDetailAct;

/**
 * Small helpers of the refactored screens.
 */
public class MyHelpUtils {
    /**
     * The time is one static field shared by every caller, so a tap on one control blocks taps on
     * any other control for the next second.
     */
    private static long lastClickTime;

    /**
     * True when called again within 1 s of the last call (a double tap to ignore).
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected call does not update the time, so the window counts from the last accepted
        // call: calls at 0, 500 and 1200 ms return false, true, false.
        if (time - lastClickTime < 1000)
            return true;
        lastClickTime = time;
        return false;
    }

    /**
     * Shows the Base64 captcha image the server sent.
     */
    public static void setSecurityView(String securityStr, ImageView imageView) {
        if (TextUtils.isEmpty(securityStr) || imageView == null)
            return;
        try {
            // Everything up to the first comma is dropped, which removes a data-URI prefix; with
            // no comma, indexOf gives -1 and the whole string is decoded.
            byte[] bytes = Base64.decode(securityStr.substring(securityStr.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray returns null for bytes that are not an image, and in that case the
            // view keeps its current picture.
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the middle of an ID card or phone number: 13812345678 -> 138****5678.
     */
    public static String formatCode(String code) {
        // Null is returned as null, and any string shorter than 8 characters is returned unmasked.
        if (code == null || code.length() < 8)
            return code;
        StringBuilder sb = new StringBuilder(code.substring(0, 3));
        // The first 3 and last 4 characters stay visible, so an 8-character code "12345678"
        // becomes "123*5678" with one star.
        for (int i = 3; i < code.length() - 4; i++)
            sb.append('*');
        return sb.append(code.substring(code.length() - 4)).toString();
    }

    /**
     * Opens the detail screen of an order by its order type (OrderTypeUtil codes).
     */
    public static void jumpToDetails(Integer orderType, String orderNo, Context context) {
        if (orderType == null)
            return;
        Class<?> detail;
        switch (orderType) {
            case 10:
                detail = SiteOrderDetailAct.class;
                break;
            case 11:
                detail = TicketOrderDetailAct.class;
                break;
            case 12:
                detail = CourseOrderDetailAct.class;
                break;
            case 13:
            // Types 13 and 50 open the same venue-card detail screen.
            case 50:
                detail = VenueCardDetailAct.class;
                break;
            case 15:
                detail = QuickPayDetailAct.class;
                break;
            case 20:
                detail = CoachOrderDetailActivity.class;
                break;
            case 30:
                detail = RechargeDetailAct.class;
                break;
            case 40:
                detail = ConfirmOrderAct.class;
                break;
            case 51:
                detail = TimesCardRechargeDetailAct.class;
                break;
            case 52:
                detail = MonthsCardRechargeDetailAct.class;
                break;
            case 60:
                detail = MatchOrderDetailAct.class;
                break;
            default:
                // An unknown type returns without starting any screen.
                return;
        }
        // Every detail screen receives the order number under the "orderNo" extra.
        Intent intent = new Intent(context, detail).putExtra("orderNo", orderNo);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
