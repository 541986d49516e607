package com.misarix.dx.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.club.fragments.ClubServiceFragment;
import com.misarix.dx.home.activity.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers of the clubs tests. */
final class Club {
    private Club() {
    }

    /** Taps the club entry of the first tab's menu and returns the club page. */
    static View clubTab(MainActivity main) throws Exception {
        final RecyclerView menu = (RecyclerView) main.serveFragment.getView().findViewById(R.id.rv_menu);
        await(() -> menu.getChildCount() > 3);
        menu.getChildAt(3).performClick();
        TestHelp.idle();
        for (android.support.v4.app.Fragment f : main.serveFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ClubServiceFragment && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("the club tab is not shown");
    }

    /** Runs the main looper, letting its clock move on, until the condition holds (replies come on OkHttp threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the screen the activity asked for, and returns it with the intent that asked (for its result). */
    static Activity open(Activity from, Intent[] asked) {
        asked[0] = shadowOf(from).peekNextStartedActivity();
        return TestHelp.follow(from);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    static void back(Activity from, Activity to, Intent asked) {
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestHelp.idle();
    }

    /** The right button of a title bar. */
    static View right(Activity activity, int toolBar) {
        ViewGroup bar = (ViewGroup) activity.findViewById(toolBar);
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            if (bar.getChildAt(i).getVisibility() == View.VISIBLE && bar.getChildAt(i).hasOnClickListeners()) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no right button");
    }

    /** Taps a time field and picks the date and time in the picker box, then 确定. */
    static void pickTime(Activity activity, int field, Calendar when) {
        activity.findViewById(field).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = box.getWindow().getDecorView();
        first(root, DatePicker.class).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        first(root, TimePicker.class).setHour(when.get(Calendar.HOUR_OF_DAY));
        first(root, TimePicker.class).setMinute(when.get(Calendar.MINUTE));
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHelp.idle();
    }

    /** The first view of that type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T hit = first(((ViewGroup) root).getChildAt(i), type);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Answers the gallery the screen opened (request of the last started intent) with these pictures. */
    static void album(Activity activity, String... pictures) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : pictures) {
            paths.add(TestHelp.picture(name));
        }
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_selected_picture", paths));
        TestHelp.idle();
    }

    /** Types into the text box of an input dialog. */
    static void type(android.app.Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.simple_simpleEdit)).setText(text);
    }

    /** Whether each key of "k1,k2" is a file the OSS stand-in stored (under app/). */
    static boolean stored(File oss, String keys) {
        for (String key : keys.split(",")) {
            File[] buckets = oss.listFiles();
            boolean found = false;
            for (int i = 0; buckets != null && i < buckets.length; i++) {
                found |= new File(buckets[i], "app/" + key).isFile();
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The first record with each field = value. */
    static JSONObject record(List<JSONObject> records, String... pairs) {
        for (JSONObject r : records) {
            if (has(java.util.Collections.singletonList(r), pairs)) {
                return r;
            }
        }
        throw new AssertionError("no record " + java.util.Arrays.toString(pairs));
    }

    /** Whether a record has each field = value (pairs, compared as text). */
    static boolean has(List<JSONObject> records, String... pairs) {
        for (JSONObject r : records) {
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) {
                all &= pairs[i + 1].equals(String.valueOf(r.get(pairs[i])));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
