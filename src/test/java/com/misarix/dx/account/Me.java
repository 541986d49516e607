package com.misarix.dx.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoadAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.refactoring.data.LocalUserInfoCacheUtils;
import com.misarix.dx.refactoring.data.datainfo.UserInfo;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the account tests share: starting the app on its 我的 tab, tapping, the seed user's login. */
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
        TestHelp.idle();
        return main;
    }

    /** Taps a view of the 我的 tab. */
    static void tapMe(MainActivity main, int id) {
        press(main, main.myFrg.getView().findViewById(id));
    }

    /** The user comes back to the main screen (it resumes). */
    static void back(ActivityController<MainActivity> main) {
        main.pause().resume();
        TestHelp.idle();
    }

    static void tap(Activity a, int id) {
        press(a, a.findViewById(id));
    }

    /** A finger taps only what the screen shows: the view must be shown and have a size. */
    private static void press(Activity a, View v) {
        TestHelp.layout(a.getWindow().getDecorView());
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(a.getResources().getResourceEntryName(v.getId()) + " shows nothing to tap");
        }
        v.performClick();
        TestHelp.idle();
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
        TestHelp.idle();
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

    /** Logs the seed user in at the server and keeps the whole reply the way the app keeps a login. */
    static void login() throws Exception {
        LocalUserInfoCacheUtils.setUserInfoCache(TestHelp.login(TEL).toJavaObject(UserInfo.class));
    }
}
