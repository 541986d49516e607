/*
 * Checks the pay password in three cases: set from the settings with an SMS code, demanded first
 * when a user without one opens the pay code, and refused when too short or without a code.
 * setPayPassword requests the code before typing, because the code field is filled from what the
 * server recorded for the seed number. It then waits for the screen to finish. The stored value is
 * compared as an MD5 hash in the first users record.
 */
package com.misarix.dx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.refactoring.act.PayCodeAct;
import com.misarix.dx.utils.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    /** Asks for the code, types the pay password and the code, confirms; returns once the screen closed. */
    static void setPayPassword(final Activity pay, String pwd) throws Exception {
        Me.tap(pay, R.id.tvGetValcode);
        TestHelp.await(() -> Server.lastCode(Me.TEL) != null);
        TestHelp.type(pay, R.id.etPwd, pwd);
        TestHelp.type(pay, R.id.etValcode, Server.lastCode(Me.TEL));
        Me.tap(pay, R.id.btnOK);
        TestHelp.await(() -> pay.isFinishing());
    }

    @Test
    public void thePayPasswordIsSetFromTheSettingsWithAnSmsCode() throws Exception {
        Activity settings = PasswordAndPhoneTest.settings();
        Me.tap(settings, R.id.llPayPwd);
        Activity pay = TestHelp.follow(settings);
        assertTrue(pay instanceof PayPwdAct);
        setPayPassword(pay, "112233");
        assertEquals(MD5Util.getMD5("112233"), Server.records("users").get(0).getString("pwdWallet"));
    }

    @Test
    public void thePayCodeOfAUserWithoutPayPasswordOpensThePayPasswordScreenFirst() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        Me.login();
        Me.back(main);
        Me.tapMe(main.get(), R.id.ll_wallet);
        Activity wallet = TestHelp.follow(main.get());
        Me.tap(wallet, R.id.llPayCode);
        final Activity code = TestHelp.follow(wallet);
        assertTrue(code instanceof PayCodeAct);
        // The pay code screen toasts and then opens the pay password screen by itself, so the test
        // waits for the toast before following from it.
        TestHelp.await(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
        Activity pay = TestHelp.follow(code);
        assertTrue(pay instanceof PayPwdAct);
        setPayPassword(pay, "112233");

        // Back on the pay code screen, a refresh now shows the code.
        Me.tap(code, R.id.refreshLayout);
        // A run of 18 digits anywhere in the screen's texts is taken as the code being shown.
        TestHelp.await(() -> TestHelp.texts(code).matches(".*\\d{18}.*"));
    }

    @Test
    public void aPayPasswordNeedsSixCharactersAndTheCode() throws Exception {
        Activity settings = PasswordAndPhoneTest.settings();
        Me.tap(settings, R.id.llPayPwd);
        Activity pay = TestHelp.follow(settings);
        TestHelp.type(pay, R.id.etPwd, "1122");
        Me.tap(pay, R.id.btnOK);
        // The length is checked before the code, so a short password never reaches the code check.
        assertEquals("支付密码长度为6位数", ShadowToast.getTextOfLatestToast());
        TestHelp.type(pay, R.id.etPwd, "112233");
        Me.tap(pay, R.id.btnOK);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Nothing reached the server: the seed user still has no pwdWallet field.
        assertNull(Server.records("users").get(0).get("pwdWallet"));
    }
}
