/*
 * Tests the login path: logging in from the 我的 tab, keeping the user across a simulated restart,
 * logging out from the settings, and the login screen's own input checks. restart reuses the
 * application instance but blanks userInfo before rerunning onCreate. Any user found afterwards
 * must therefore come from what onCreate restored, not from memory. Checks read both the screens
 * and the server's users records, whose first entry is the seed user.
 */
package com.misarix.dx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.SettingAct2;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.home.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    /** A new process: the application starts over with an empty user and restores the stored one. */
    static MyApplication restart() {
        MyApplication app = MyApplication.getInstance();
        // Replacing userInfo first is what makes the restart meaningful; without it the logged-in
        // user object would still be there.
        app.userInfo = new UserInfo();
        app.onCreate();
        return app;
    }

    @Test
    public void theLoginFromTheMeTabSurvivesARestartAndTheSettingsLogOutEndsIt() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        Me.tapMe(main.get(), R.id.tv_login);
        final Activity login = TestHelp.follow(main.get());
        assertTrue(login instanceof LoginAct);
        TestHelp.type(login, R.id.phoneEt, Me.TEL);
        TestHelp.type(login, R.id.passwordEt, "123456");
        Me.tap(login, R.id.loginTv);
        TestHelp.await(() -> login.isFinishing());
        // Pausing and resuming main lets the 我的 tab refresh for the new user before its texts and
        // the ll_login row are checked.
        Me.back(main);
        assertTrue(TestHelp.texts(main.get()).contains("张明"));
        assertTrue(Me.shown(main.get(), R.id.ll_login));

        assertEquals("张明", restart().userInfo.username);

        Me.tapMe(main.get(), R.id.iv_setting);
        Activity settings = TestHelp.follow(main.get());
        assertTrue(settings instanceof SettingAct2);
        Me.tap(settings, R.id.llLogout);
        assertFalse(MyApplication.getInstance().isLogin());
        // The logout reaches the server asynchronously, so the test waits until the seed user's
        // sessionToken is gone.
        TestHelp.await(() -> Server.records("users").get(0).get("sessionToken") == null);
        Me.back(main);
        assertTrue(Me.shown(main.get(), R.id.ll_logout));
        assertFalse(restart().isLogin());
    }

    @Test
    public void loginChecksThePhoneFormatAndThePasswordAndWeChatOrQqSignInIsCancelled() throws Exception {
        Activity login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // Seven digits fail the phone check before the password is looked at; with a valid number
        // and no password, the password message follows.
        TestHelp.type(login, R.id.phoneEt, "1380000");
        Me.tap(login, R.id.loginTv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        TestHelp.type(login, R.id.phoneEt, Me.TEL);
        Me.tap(login, R.id.loginTv);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        for (int platform : new int[]{R.id.wxLoginIv, R.id.qqLoginIv}) {
            // Counting toasts makes each platform tap prove it showed a new toast, rather than
            // leaving the previous one as the latest.
            int shown = ShadowToast.shownToastCount();
            Me.tap(login, platform);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }
}
