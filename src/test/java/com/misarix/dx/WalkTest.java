/*
 * Walks the app from the splash screen through the guide, the main tabs and the login form by
 * sending touch events to each window's decor view, so a tap only lands where the view system's
 * own hit testing routes it. At each screen checkControls recurses over the view tree. It asserts
 * that every visible, enabled view with a click listener has a size, fits inside the decor view
 * and becomes pressed under a finger on its centre. Those probes send DOWN then CANCEL, so nothing
 * is clicked, while touch sends DOWN then UP to move on. Controls inside scrolling containers are
 * probed only while fully visible.
 */
package com.misarix.dx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.misarix.dx.act.LoadAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.home.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The way in from the start on a phone of 360 by 740 dp, by touch: each control shown on the way has room, lies on the screen and takes a touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    @Test
    public void theTabsAndTheLoginTheyLeadToShowEachControlWhereATouchReachesIt() throws Exception {
        Activity load = Robolectric.buildActivity(LoadAct.class).setup().get();
        // Runs the main looper three seconds ahead, so work the splash screen posts with a delay
        // has run before follow looks for the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = TestHelp.follow(load);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp1);
        // Jumps straight to the last page with smooth scrolling off, so no animation is left to
        // settle before the screen is checked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        TestHelp.idle();
        View lastPage = guide.getWindow().getDecorView();
        checkControls(lastPage);
        View enter = null;
        // A ViewPager holds only pages near the current one as children, and not in page order.
        // The entry image is therefore found as the child whose vImg takes clicks; if several do,
        // the last one wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.vImg);
            enter = page.hasOnClickListeners() ? page : enter;
        }
        touch(lastPage, enter);
        MainActivity main = (MainActivity) TestHelp.follow(guide);
        // The home tab fills asynchronously, so the test waits for that text before its content is
        // checked.
        TestHelp.await(() -> TestHelp.texts(main).contains("西湖体育馆"));
        View screen = main.getWindow().getDecorView();
        checkControls(screen);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.menuContaner);
        // Tab 1 shows homeFrg and tab 3 shows myFrg. Tab 2, with no user logged in, starts the
        // login screen; after the login, main shows msg3Frg instead.
        touch(screen, tabs.getChildAt(1));
        assertFalse(main.homeFrg.isHidden());
        checkControls(screen);
        touch(screen, tabs.getChildAt(3));
        assertFalse(main.myFrg.isHidden());
        checkControls(screen);
        touch(screen, tabs.getChildAt(2));
        Activity login = TestHelp.follow(main);
        assertTrue(login instanceof LoginAct);
        View form = login.getWindow().getDecorView();
        checkControls(form);
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
        touch(form, login.findViewById(R.id.loginTv));
        TestHelp.await(() -> !main.msg3Frg.isHidden());
        checkControls(screen);
    }

    /** A finger down and up on the middle of the view, as a user taps it. */
    private static void touch(View screen, View control) {
        Rect r = place(screen, control);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        // The UP comes 50 ms after the DOWN at the same point, well short of a long press, so the
        // view's click fires. The following 500 ms of looper time let the click and any screen
        // change run.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Where the control lies on the screen; it fails when it has no room or lies off the screen. */
    private static Rect place(View screen, View control) {
        int[] at = new int[2];
        // Window coordinates match the decor view's own, which is why the bounds check compares
        // against a rectangle at 0,0 of the screen's size. For a 100 by 40 control at 20,700 on a
        // screen 720 high, r is 20,700 to 120,740, and the second check fails.
        control.getLocationInWindow(at);
        Rect r = new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight());
        assertTrue(name(control) + " has no room: " + r.toShortString(), r.width() > 0 && r.height() > 0);
        assertTrue(name(control) + " lies off the screen: " + r.toShortString(), new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(r));
        return r;
    }

    /** Each shown control that is on the screen, or in a list or scroller that can bring it there, is reached by a finger on its middle. */
    private static void checkControls(View screen) {
        // Settles pending layout and posted work first, so sizes and positions are current.
        TestHelp.idle();
        check(screen, screen, false);
    }

    private static void check(View screen, View v, boolean scrolled) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners() && v.isEnabled()) {
            Rect seen = new Rect();
            if (!scrolled) {
                place(screen, v);
            }
            // Inside a scroller a control may be partly scrolled out, so it is probed only when
            // its visible rectangle is as large as the view itself. Outside a scroller, place has
            // already failed on anything off the screen.
            if (!scrolled || v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight()) {
                assertTrue(name(v) + " is not reached by a touch on its middle", reached(screen, v));
            }
        }
        // Once any ancestor scrolls, every descendant counts as scrolled, so nested children keep
        // the relaxed rule.
        boolean inner = scrolled || v instanceof ScrollView || v instanceof android.support.v4.widget.NestedScrollView || v instanceof AbsListView
                || v instanceof android.support.v7.widget.RecyclerView || v instanceof android.support.v4.view.ViewPager;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            check(screen, ((ViewGroup) v).getChildAt(i), inner);
        }
    }

    /** A finger down on the middle presses the view or a control inside it (then the touch is taken back, so nothing is tapped). */
    private static boolean reached(View screen, View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        // Inside a scrolling parent Android delays the pressed state by the tap timeout, so the
        // looper runs just past it before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        boolean pressed = pressed(v);
        // A CANCEL at the same point ends the gesture without a click, leaving the screen as it
        // was.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, r.exactCenterX(), r.exactCenterY(), 0));
        TestHelp.idle();
        return pressed;
    }

    /**
     * A parent with a click listener may hand the touch to a child, so the press counts if the
     * view or any descendant is pressed.
     */
    private static boolean pressed(View v) {
        if (v.isPressed()) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pressed(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        // Views without an id are named by their texts, so a failure still points at a control.
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + (id.isEmpty() ? " " + TestHelp.texts(v) : " " + id);
    }
}
