package com.misarix.dx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.act.LoadAct;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Server;

/** Shared by the tests and the start launcher: the server stand-in, the login, waiting for replies, reading and tapping a screen. */
public final class TestHelp {
    private TestHelp() {
    }

    /** Starts the server stand-in once per sandbox (a test class of another graphics mode has its own) and puts its seed data back. */
    public static void server() throws Exception {
        System.setProperty("dx.server", Server.start(0));
        Server.reset();
    }

    /** Logs a seed user in at the server (POST user/login, password 123456) and keeps the session as the app does; returns the reply's infobean. */
    public static JSONObject login(String tel) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/napi.sportsapp.example/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("tel=" + tel + "&pwd=" + MD5Util.getMD5("123456")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject me = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("infobean");
        UserInfo user = new UserInfo();
        user.userid = me.getIntValue("userID");
        user.token = me.getString("sessionToken");
        user.tel = tel;
        user.username = me.getString("userName");
        StrUtil.setLogin(user);
        return me;
    }

    /** Runs the main looper until the condition holds: replies come on OkHttp's threads and post to it. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                // A reply the server has answered may still be on its way to the app: let it land before going on.
                for (int i = 0; i < 100 && requestsInFlight() > 0; i++) {
                    Thread.sleep(10);
                }
                idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    private static int requestsInFlight() {
        try {
            java.lang.reflect.Field client = com.misarix.dx.other.okhttps.OkHttpActionHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) client.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out again now (what the next frame would do). */
    public static void layout(View view) {
        int w = view.getWidth() > 0 ? view.getWidth() : 480, h = view.getHeight() > 0 ? view.getHeight() : 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + w, view.getTop() + h);
        idle();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity starts next, once it has asked for one (after the server's reply). */
    public static Activity next(final Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Starts a screen with the intent its caller builds (extras as given). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** LoadAct, the guide, then the main screen, as a first launch goes. */
    public static MainActivity openMain() {
        Activity load = Robolectric.buildActivity(LoadAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = follow(load);
        tapLastGuidePage(guide);
        return (MainActivity) follow(guide);
    }

    /** Swipes the guide to its last page and taps it, as a user does to leave the guide. */
    public static void tapLastGuidePage(Activity guide) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.vImg).hasOnClickListeners()) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.vImg).performClick();
    }

    /** The main screen with bottom tab i chosen, as a user taps it. */
    public static MainActivity tab(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.menuContaner)).getChildAt(i).performClick();
        idle();
        return main;
    }

    /** The screen the 我的 tab's row with this id opens. */
    public static Activity fromMe(int row) {
        MainActivity main = tab(3);
        main.myFrg.getView().findViewById(row).performClick();
        return follow(main);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types into a text field of the screen. */
    public static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    /** Taps the shown view that has this text, as a finger on it does (the nearest clickable view holding it). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The first shown text view under the view whose text is this one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The row of a list that shows this text, scrolling a RecyclerView down to it as a finger would. */
    public static View row(ViewGroup list, String text) {
        if (list instanceof RecyclerView && !texts(list).contains(text)) {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getAdapter().getItemCount() && !texts(list).contains(text); i++) {
                rv.scrollToPosition(i);
                idle();
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with \"" + text + "\" in " + texts(list));
    }

    /** The texts the screen shows. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under the view, in order, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The stored record of the collection whose field has this value (compared as text). */
    public static JSONObject record(String collection, String field, Object value) {
        for (JSONObject r : Server.records(collection)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        throw new AssertionError("no " + collection + " record with " + field + " " + value);
    }

    /** A small picture file, as the gallery or the camera leaves one. */
    public static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(249, 94, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
