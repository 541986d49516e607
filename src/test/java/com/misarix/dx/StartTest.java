package com.misarix.dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.misarix.dx.act.GuideAct;
import com.misarix.dx.act.LoadAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.utils.StrUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideAndLaterLaunchesStraightToTheMainScreen() throws Exception {
        Activity load = Robolectric.buildActivity(LoadAct.class).setup().get();
        // The splash waits before moving on; idling the paused looper three seconds runs that
        // delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = TestHelp.follow(load);
        assertTrue(guide instanceof GuideAct);
        TestHelp.tapLastGuidePage(guide);
        final Activity main = TestHelp.follow(guide);
        assertTrue(main instanceof MainActivity);
        // The first tab lists the venues the server holds.
        TestHelp.await(() -> TestHelp.texts(main.getWindow().getDecorView()).contains("西湖体育馆"));
        // Its top bar: the search, and the scan that first asks a guest to log in.
        TestHelp.clickText(main.getWindow().getDecorView(), "搜索");
        // getNextStartedActivity consumes the intent, so the next check sees only the one started
        // by the scan tap.
        assertEquals(MainSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestHelp.clickText(main.getWindow().getDecorView(), "扫一扫");
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Within the same test the guide has already been seen, so the splash goes straight to the
        // main screen.
        Activity again = Robolectric.buildActivity(LoadAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabsSwitchAndTheMessageTabAsksAGuestToLogIn() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.menuContaner);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.homeFrg.isHidden());
        assertTrue(main.serveFragment.isHidden());
        // Tab children by index: 1 shows homeFrg, 2 msg3Frg, 3 myFrg.
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.myFrg.isHidden());
        assertTrue(main.homeFrg.isHidden());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // As a guest the message tab stays hidden and LoginAct is started.
        assertTrue(main.msg3Frg.isHidden());
        final LoginAct login = (LoginAct) TestHelp.follow(main);
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
        login.findViewById(R.id.loginTv).performClick();
        // Waits for the login reply, after which the message tab is shown.
        TestHelp.await(() -> MyApplication.getInstance().isLogin() && !main.msg3Frg.isHidden());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginAnswersAnEmptyPhoneAndAWrongPassword() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText("");
        login.findViewById(R.id.loginTv).performClick();
        // The empty phone is rejected without a request, so the toast is there right away.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("654321");
        login.findViewById(R.id.loginTv).performClick();
        // Status 300: the server's message is shown as it is.
        TestHelp.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSessionTheServerDoesNotKnowIsLoggedOut() throws Exception {
        UserInfo stale = new UserInfo();
        // A user id and token that the seed data does not hold.
        stale.userid = 1;
        stale.token = "stale";
        StrUtil.setLogin(stale);
        assertTrue(MyApplication.getInstance().isLogin());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen's requests with that token end the session.
        TestHelp.await(() -> !MyApplication.getInstance().isLogin());
    }

    @Test
    public void backDuringTheSplashOpensNoOtherScreen() throws Exception {
        ActivityController<LoadAct> load = Robolectric.buildActivity(LoadAct.class).setup();
        load.get().onBackPressed();
        // The activity is destroyed before the splash delay runs out.
        load.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Nothing is started even after the delay has passed.
        assertNull(shadowOf(load.get()).getNextStartedActivity());
    }
}
