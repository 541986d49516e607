/*
 * Drives registration end to end under Robolectric against the server stub that setUp prepares
 * before each test. The shared register helper enters NEW_TEL, the code the stub recorded for it
 * and a password, then blocks until the application reports a login. Two tests reach the register
 * screen from the main screen, one from the me tab and one through the login screen. The first
 * fills both profile steps and checks the stored user record; the second skips them and still
 * reaches the profile editor. The third builds the register screen alone to check the
 * password-length toast before the server refuses a wrong code.
 */
package com.misarix.dx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.refactoring.act.CompleteOneAct;
import com.misarix.dx.refactoring.act.CompleteTwoAct;
import com.misarix.dx.refactoring.act.RegisterAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Both register() and the users-record lookup in the first test key on this number, so
     * changing it here changes both.
     */
    static final String NEW_TEL = "13900000002";

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    /** Registers NEW_TEL with the code the server sent, which signs the new member in. */
    static void register(Activity reg) throws Exception {
        TestHelp.type(reg, R.id.phoneEt, NEW_TEL);
        Me.tap(reg, R.id.tvGetValcode);
        // The code is read back from the stub rather than guessed; typing before lastCode stops
        // returning null would enter null into the code field.
        TestHelp.await(() -> Server.lastCode(NEW_TEL) != null);
        TestHelp.type(reg, R.id.valcodeEt, Server.lastCode(NEW_TEL));
        TestHelp.type(reg, R.id.passwordEt, "abc123");
        Me.tap(reg, R.id.nextTv);
        // register() returns only once isLogin() is true, so callers can follow straight to the
        // next screen.
        TestHelp.await(() -> MyApplication.getInstance().isLogin());
    }

    @Test
    public void aGuestRegistersFromTheMeTabAndCompletesTheProfile() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        Me.tapMe(main.get(), R.id.tv_reginster);
        Activity reg = TestHelp.follow(main.get());
        assertTrue(reg instanceof RegisterAct);
        register(reg);

        Activity one = TestHelp.follow(reg);
        assertTrue(one instanceof CompleteOneAct);
        TestHelp.type(one, R.id.usernameEt, "小周");
        Me.tap(one, R.id.llFeMale);
        Me.tap(one, R.id.nextTv);
        // The first profile step must have finished before following to the second, or follow
        // would look at the wrong screen.
        TestHelp.await(() -> one.isFinishing());

        Activity two = TestHelp.follow(one);
        assertTrue(two instanceof CompleteTwoAct);
        RecyclerView sports = (RecyclerView) two.findViewById(R.id.recyclerView_horizontal);
        // Position 1 is scrolled into view and the layout settled before its view holder is looked
        // up; without idle() findViewHolderForAdapterPosition can return null. This pick is what
        // yields sportTypes [3] below.
        sports.scrollToPosition(1);
        TestHelp.idle();
        sports.findViewHolderForAdapterPosition(1).itemView.performClick();
        Me.tap(two, R.id.confirmTv);
        TestHelp.await(() -> two.isFinishing());

        // get() throws if no user record carries NEW_TEL, so a registration that never reached the
        // stub fails here.
        JSONObject user = Server.records("users").stream().filter(u -> NEW_TEL.equals(u.getString("tel"))).findFirst().get();
        assertEquals("小周", user.getString("userName"));
        assertEquals("0", user.getString("sex"));
        assertEquals("[3]", user.getJSONArray("sportTypes").toString());
        Me.back(main);
        assertTrue(TestHelp.texts(main.get()).contains("小周"));
        // The profile editor keeps the sport picked here (the app's own sport ids).
        Me.tapMe(main.get(), R.id.tv_edit);
        Activity edit = TestHelp.follow(main.get());
        assertTrue(TestHelp.texts(edit.findViewById(R.id.llSels)).contains("羽毛球"));
    }

    @Test
    public void aUserWhoRegistersThroughTheLoginScreenAndSkipsTheProfileStepsCanStillEditIt() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        Me.tapMe(main.get(), R.id.tv_login);
        Activity login = TestHelp.follow(main.get());
        Me.tap(login, R.id.registerTv);
        Activity reg = TestHelp.follow(login);
        register(reg);
        // Registering from the login screen finishes that login screen too, so going back does not
        // land on it.
        assertTrue(login.isFinishing());
        Activity one = TestHelp.follow(reg);
        Me.tap(one, R.id.jumpTv);
        assertTrue(one.isFinishing());

        Me.back(main);
        Me.tapMe(main.get(), R.id.tv_edit);
        Activity edit = TestHelp.follow(main.get());
        TestHelp.type(edit, R.id.tvName, "小周");
        // Leaving the editor with an edited name raises a dialog; choosing 取消 there still finishes
        // the editor, as the assertion checks.
        edit.onBackPressed();
        Me.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void registeringChecksThePasswordLengthAndTheServerRefusesAWrongCode() throws Exception {
        // Built on its own, with no code ever requested for NEW_TEL, so 000000 cannot match and
        // the server refuses it.
        Activity reg = Robolectric.buildActivity(RegisterAct.class).setup().get();
        TestHelp.type(reg, R.id.phoneEt, NEW_TEL);
        TestHelp.type(reg, R.id.valcodeEt, "000000");
        TestHelp.type(reg, R.id.passwordEt, "abc");
        Me.tap(reg, R.id.nextTv);
        // The three-character password is caught on the client before any request, so the toast
        // can be read at once without waiting.
        assertEquals("密码长度不少于6个字符!", ShadowToast.getTextOfLatestToast());
        TestHelp.type(reg, R.id.passwordEt, "abc123");
        Me.tap(reg, R.id.nextTv);
        // With six characters the request is sent; the refusal arrives later, so the toast is
        // polled.
        TestHelp.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the user stays signed out and the register screen stays open.
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(reg.isFinishing());
    }
}
