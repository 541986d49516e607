package com.misarix.dx.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoadAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.refactoring.data.LocalUserInfoCacheUtils;
import com.misarix.dx.refactoring.data.datainfo.UserInfo;
import com.misarix.dx.utils.MD5Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Server;

/** What the account tests share: starting the app on its 我的 tab, typing, tapping, the seed user's login. */
final class Me {
    static final String TEL = "13800000001";

    private Me() {
    }

    /** Starts the app as the launcher does (splash, guide) and opens the 我的 tab. */
    static ActivityController<MainActivity> start() {
        Activity load = Robolectric.buildActivity(LoadAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = TestHelp.follow(load);
        TestHelp.tapLastGuidePage(guide);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
        ((ViewGroup) main.get().findViewById(R.id.menuContaner)).getChildAt(3).performClick();
        idle();
        return main;
    }

    /** Taps a view of the 我的 tab. */
    static void tapMe(MainActivity main, int id) {
        main.myFrg.getView().findViewById(id).performClick();
        idle();
    }

    /** The user comes back to the main screen (it resumes). */
    static void back(ActivityController<MainActivity> main) {
        main.pause().resume();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String texts(Activity a) {
        return TestHelp.texts(a.getWindow().getDecorView());
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the text view with that text under root (a popup's or a dialog's rows). */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestHelp.texts(root));
        }
        v.performClick();
        idle();
    }

    /** The last text view with that text (a list's row rather than its heading). */
    private static View find(View v, String text) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed user in at the server and keeps the reply the way the app keeps a login. */
    static void login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/napi.sportsapp.example/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("tel=" + TEL + "&pwd=" + MD5Util.getMD5("123456")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            LocalUserInfoCacheUtils.setUserInfoCache(JSON.parseObject(reply).getObject("infobean", UserInfo.class));
        }
    }
}
