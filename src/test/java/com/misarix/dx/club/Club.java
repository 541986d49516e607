package com.misarix.dx.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoadAct;
import com.misarix.dx.club.fragments.ClubServiceFragment;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.utils.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Server;

/** Small helpers of the clubs tests. */
final class Club {
    private Club() {
    }

    /** Logs the seed user (张明, id 1) in with the server and keeps the session, as a finished login does. */
    static void logIn() throws Exception {
        String pwd = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("123456".getBytes(StandardCharsets.UTF_8))));
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/napi.sportsapp.example/user/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("tel=13800000001&pwd=" + pwd).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject user;
        try (InputStream in = c.getInputStream()) {
            user = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("infobean");
        }
        UserInfo info = new UserInfo();
        info.userid = user.getIntValue("userID");
        info.token = user.getString("sessionToken");
        info.tel = user.getString("tel");
        info.username = user.getString("userName");
        StrUtil.setLogin(info);
    }

    /** Taps the club entry of the first tab's menu and returns the club page. */
    static View clubTab(MainActivity main) throws Exception {
        final RecyclerView menu = (RecyclerView) main.serveFragment.getView().findViewById(R.id.rv_menu);
        await(() -> menu.getChildCount() > 3);
        menu.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The row of a list that shows this text, scrolling a RecyclerView down to it as a finger would. */
    static View row(ViewGroup list, String text) {
        if (list instanceof RecyclerView && !TestHelp.texts(list).contains(text)) {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getAdapter().getItemCount() && !TestHelp.texts(list).contains(text); i++) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHelp.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with \"" + text + "\" in " + TestHelp.texts(list));
    }

    /** LoadAct, the guide, then the main screen, as a first launch goes (the app's settings load on the way). */
    static MainActivity openMain() throws Exception {
        Activity load = Robolectric.buildActivity(LoadAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = TestHelp.follow(load);
        TestHelp.tapLastGuidePage(guide);
        return (MainActivity) TestHelp.follow(guide);
    }

    /** Opens the screen the activity asked for, and returns it with the intent that asked (for its result). */
    static Activity open(Activity from, Intent[] asked) {
        asked[0] = shadowOf(from).peekNextStartedActivity();
        return TestHelp.follow(from);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    static void back(Activity from, Activity to, Intent asked) {
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture file, as the gallery or the camera leaves one. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(249, 94, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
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

    /** The content of the dialog shown last. */
    static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown view that has this text, as a finger on it does (the nearest clickable view holding it). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestHelp.texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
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
        shadowOf(Looper.getMainLooper()).idle();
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
            paths.add(picture(name));
        }
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_selected_picture", paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen with the intent its caller builds (extras as given). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the text box of an input dialog. */
    static void type(android.app.Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.simple_simpleEdit)).setText(text);
    }

    /** Types into a text field of the screen. */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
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
