/*
 * Checks the settings screen for a signed-in user and for a guest, under Robolectric with the
 * server stub set up before each test. The first test writes a known-size file into the cache
 * directory so settings has a fixed cache size to show. It then opens about, sends feedback and
 * checks the stored record, and finally clears the cache. The second checks that a guest sees no
 * log-out row and that every account row leads to the login screen.
 */
package com.misarix.dx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.AboutUsAct;
import com.misarix.dx.act.FeedbackAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.SettingAct2;
import com.misarix.dx.home.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    @Test
    public void theSettingsShowAboutTakeFeedbackAndClearTheCache() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        // 50 * 1024 = 51200 bytes, shown as 50.00KB; the file is written before settings opens so
        // the size is measured with it present.
        try (FileOutputStream out = new FileOutputStream(new File(main.get().getCacheDir(), "pic.cache"))) {
            out.write(new byte[50 * 1024]);
        }
        Me.login();
        Me.back(main);
        Me.tapMe(main.get(), R.id.iv_setting);
        Activity settings = TestHelp.follow(main.get());
        assertTrue(TestHelp.texts(settings).contains("50.00KB"));

        Me.tap(settings, R.id.llAboutUs);
        Activity about = TestHelp.follow(settings);
        assertTrue(about instanceof AboutUsAct);
        // The about screen shows the app name with its version.
        assertTrue(TestHelp.texts(about).contains("动享 3.4.1"));

        Me.tap(settings, R.id.llFeedback);
        final Activity feedback = TestHelp.follow(settings);
        assertTrue(feedback instanceof FeedbackAct);
        TestHelp.type(feedback, R.id.etContent, "希望增加夜场");
        Me.tap(feedback, R.id.btnOK);
        // The feedback screen finishes only after the request returns, so this wait also
        // guarantees the record exists before it is read.
        TestHelp.await(() -> feedback.isFinishing());
        JSONObject sent = Server.records("feedbacks").get(0);
        assertEquals("希望增加夜场", sent.getString("content"));
        assertEquals("1", sent.getString("userID"));

        Me.tap(settings, R.id.llClear);
        // After clearing, the size label reads 0K rather than 0.00KB.
        assertTrue(TestHelp.texts(settings).contains("0K"));
    }

    @Test
    public void aGuestsAccountRowsLeadToLoginAndThereIsNoLogOut() throws Exception {
        ActivityController<MainActivity> main = Me.start();
        Me.tapMe(main.get(), R.id.iv_setting);
        Activity settings = TestHelp.follow(main.get());
        assertTrue(settings instanceof SettingAct2);
        // The row is INVISIBLE, not GONE, and the assertion compares against exactly that value.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.llLogout).getVisibility());
        // Each row is tapped from the same settings screen, and follow runs after every tap, so
        // each row's own started screen is checked.
        for (int row : new int[]{R.id.llMsg, R.id.llPwd, R.id.llTel, R.id.llPayPwd, R.id.llFeedback}) {
            Me.tap(settings, row);
            assertTrue(TestHelp.follow(settings) instanceof LoginAct);
        }
    }
}
