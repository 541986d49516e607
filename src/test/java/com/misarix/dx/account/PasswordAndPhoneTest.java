/*
 * Exercises the SMS code flows for a forgotten password and for changing the bound phone,
 * including the image code asked for on a repeat request and a wrong account password. Codes are
 * read back from the stub server's lastCode once it has one, and results are checked in the first
 * users record. settings logs the seed user in behind the running main screen and resumes it
 * before opening the settings. That order means the 我的 tab already shows a logged-in user when its
 * settings button is tapped.
 */
package com.misarix.dx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.refactoring.act.ChangeTelAct;
import com.misarix.dx.refactoring.act.FindpwdAct;
import com.misarix.dx.refactoring.act.SecurityCodeAct;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.SettingHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {
    /**
     * A number other than the seed user's, so a change of phone is visible in the server record.
     */
    static final String NEW_TEL = "13900000003";

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    /** The settings screen of a logged-in user, reached from the 我的 tab. */
    static Activity settings() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        // The login is stored before main resumes; the resume is what lets the 我的 tab pick up the
        // logged-in state.
        Me.login();
        Me.back(main);
        Me.tapMe(main.get(), R.id.iv_setting);
        return TestHelp.follow(main.get());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneLogsIn() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        Me.tapMe(main.get(), R.id.tv_login);
        final Activity login = TestHelp.follow(main.get());
        Me.tap(login, R.id.forgetPwdTv);
        final Activity find = TestHelp.follow(login);
        assertTrue(find instanceof FindpwdAct);
        TestHelp.type(find, R.id.phoneEt, Me.TEL);
        Me.tap(find, R.id.tvGetValcode);
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // before typing it.
        TestHelp.await(() -> Server.lastCode(Me.TEL) != null);
        TestHelp.type(find, R.id.valcodeEt, Server.lastCode(Me.TEL));
        TestHelp.type(find, R.id.passwordEt, "654321");
        Me.tap(find, R.id.confirmTv);
        TestHelp.await(() -> find.isFinishing());
        // The server stores the password as an MD5 hash, so the expected value is hashed the same
        // way.
        assertEquals(MD5Util.getMD5("654321"), Server.records("users").get(0).getString("pwd"));

        // The login screen has the number filled in again; the new password logs in.
        assertEquals(Me.TEL, ((TextView) login.findViewById(R.id.phoneEt)).getText().toString());
        TestHelp.type(login, R.id.passwordEt, "654321");
        Me.tap(login, R.id.loginTv);
        TestHelp.await(() -> login.isFinishing());
        assertTrue(MyApplication.getInstance().isLogin());
    }

    @Test
    public void theBoundPhoneIsChangedFromTheSettingsAndTheUserMustLogInAgain() throws Exception {
        Activity settings = settings();
        Me.tap(settings, R.id.llTel);
        final Activity change = TestHelp.follow(settings);
        assertTrue(change instanceof ChangeTelAct);
        assertTrue(TestHelp.texts(change).contains(Me.TEL));
        TestHelp.type(change, R.id.et_phone, NEW_TEL);
        Me.tap(change, R.id.tv_get_valcode);
        TestHelp.await(() -> Server.lastCode(NEW_TEL) != null);
        TestHelp.type(change, R.id.et_valcode, Server.lastCode(NEW_TEL));
        TestHelp.type(change, R.id.et_password, "123456");
        Me.tap(change, R.id.confirmTv);
        TestHelp.await(() -> change.isFinishing());
        assertEquals(NEW_TEL, Server.records("users").get(0).getString("tel"));
        // The change of number ends the login.
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void aSecondCodeRequestAsksForTheImageCodeAndThenSendsTheCode() throws Exception {
        Activity change = settings();
        Me.tap(change, R.id.llTel);
        final Activity tel = TestHelp.follow(change);
        TestHelp.type(tel, R.id.et_phone, NEW_TEL);
        Me.tap(tel, R.id.tv_get_valcode);
        TestHelp.await(() -> Server.lastCode(NEW_TEL) != null);
        // Kept to show later that the second request produced a different code.
        String first = Server.lastCode(NEW_TEL);
        // The countdown view appearing shows the first request was accepted.
        TestHelp.await(() -> Me.shown(tel, R.id.tv_get_valcode_time));
        // A minute passes (the countdown reads the wall clock): the button comes back.
        SettingHelper.setLong("Key_LastGetValCode", SettingHelper.getLong("Key_LastGetValCode", 0) - 60);
        // One second of looper time lets the countdown tick and see that a minute has passed,
        // bringing the button back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Me.tap(tel, R.id.tv_get_valcode);
        final Activity image = TestHelp.next(tel);
        assertTrue(image instanceof SecurityCodeAct);
        // The image code is read from the server's entry under the captcha key.
        TestHelp.type(image, R.id.securityCodeEt, Server.lastCode("captcha"));
        Me.tap(image, R.id.confirmTv);
        TestHelp.await(() -> image.isFinishing());
        assertFalse(first.equals(Server.lastCode(NEW_TEL)));
        // Robolectric does not hand the result back by itself, so the image screen's result is
        // delivered to the change screen, which then shows its countdown again.
        shadowOf(tel).receiveResult(image.getIntent(), shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
        assertTrue(Me.shown(tel, R.id.tv_get_valcode_time));
    }

    @Test
    public void changingThePhoneChecksTheAccountPassword() throws Exception {
        Activity settings = settings();
        Me.tap(settings, R.id.llTel);
        final Activity change = TestHelp.follow(settings);
        TestHelp.type(change, R.id.et_phone, NEW_TEL);
        Me.tap(change, R.id.tv_get_valcode);
        TestHelp.await(() -> Server.lastCode(NEW_TEL) != null);
        TestHelp.type(change, R.id.et_valcode, Server.lastCode(NEW_TEL));
        // Seven digits, not the seed password.
        TestHelp.type(change, R.id.et_password, "1234567");
        Me.tap(change, R.id.confirmTv);
        TestHelp.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // A refused change leaves the user logged in and the server's number untouched.
        assertTrue(MyApplication.getInstance().isLogin());
        assertEquals(Me.TEL, Server.records("users").get(0).getString("tel"));
    }
}
