/*
 * Edits the logged-in seed user's profile through its editor screen and checks what the server
 * stored and what the 我的 tab shows. setUp starts the app, waits until HelpUtils holds its city and
 * category lists, logs in and resumes main, so every test begins on a filled 我的 tab. Pickers open
 * as popups or dialogs and are driven by wheel positions and row texts. Photo and sport choices
 * come back as activity results handed over by hand.
 */
package com.misarix.dx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.SelSporttypeAct2;
import com.misarix.dx.act.UserInfoAct2;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Shared by setUp, editor and the tests that go back to the 我的 tab.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
        main = Me.start();
        // Both lists fill asynchronously, and the test waits for them before any editor opens.
        TestHelp.await(() -> HelpUtils.cityList != null && HelpUtils.baseCategories != null);
        Me.login();
        Me.back(main);
    }

    /** The profile editor, from the 我的 tab's edit button. */
    Activity editor() {
        Me.tapMe(main.get(), R.id.tv_edit);
        Activity a = TestHelp.follow(main.get());
        assertTrue(a instanceof UserInfoAct2);
        return a;
    }

    @Test
    public void theProfileIsEditedAndTheMeTabShowsIt() throws Exception {
        Activity edit = editor();
        TestHelp.type(edit, R.id.tvName, "张小明");
        Me.tap(edit, R.id.llSex);
        Me.tapText(TestHelp.popup(), "女");
        Me.tap(edit, R.id.llTime);
        ((WheelView) TestHelp.popup().findViewById(R.id.year)).setCurrentItem(1995 - 1900);
        // The year wheel's item is the year less 1900, so item 95 picks 1995, the year the server
        // record shows below.
        TestHelp.clickText(TestHelp.popup(), "确定");
        Me.tap(edit, R.id.llCity);
        Me.tapText(TestHelp.popup(), "上海");
        // A new picture: from the album, then the system crop hands back the square bitmap.
        Me.tap(edit, R.id.rlHeader);
        Me.tapText(TestHelp.popup(), "从相册选择");
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Each getNextStartedActivity takes the intent the editor started, first the album pick
        // and then the crop. receiveResult answers each one as the system would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        Me.tap(edit, R.id.vRight);
        TestHelp.await(() -> edit.isFinishing());

        JSONObject user = Server.records("users").get(0);
        assertEquals("张小明", user.getString("userName"));
        // The chosen sex is stored as 0, and the city is stored as a code. The birthday is kept as
        // a timestamp and compared by its year.
        assertEquals("0", user.getString("sex"));
        assertEquals("289", user.getString("city"));
        assertEquals("1995", com.misarix.dx.utils.StrUtil.getTimeStrByTimestamp(user.getLongValue("birthday"), "yyyy"));
        // An uploaded picture is stored under an imgs/ path.
        assertTrue(user.getString("img").startsWith("imgs/"));
        Me.back(main);
        assertTrue(TestHelp.texts(main.get()).contains("张小明"));
    }

    @Test
    public void leavingWithChangesAsksFirstAndCancelKeepsTheOldProfile() throws Exception {
        Activity edit = editor();
        TestHelp.type(edit, R.id.tvName, "张小明");
        edit.onBackPressed();
        // Cancelling the dialog closes the editor without saving, so both the server record and
        // the in-memory user keep the old name.
        Me.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(edit.isFinishing());
        assertEquals("张明", Server.records("users").get(0).getString("userName"));
        assertEquals("张明", MyApplication.getInstance().userInfo.username);
    }

    @Test
    public void aBirthdayInTheCurrentYearIsRefused() throws Exception {
        Activity edit = editor();
        Me.tap(edit, R.id.llTime);
        ((WheelView) TestHelp.popup().findViewById(R.id.year)).setCurrentItem(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1900);
        // Confirming a birthday in the current year shows the error and leaves the date field as
        // it was.
        TestHelp.clickText(TestHelp.popup(), "确定");
        assertEquals("您输入的生日有误", ShadowToast.getTextOfLatestToast());
        assertEquals("1990-01-01", ((android.widget.TextView) edit.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void theDayWheelOfAnAprilBirthdayEndsOnThe30th() throws Exception {
        Activity edit = editor();
        Me.tap(edit, R.id.llTime);
        ((WheelView) TestHelp.popup().findViewById(R.id.month)).setCurrentItem(3);
        // Month items count from 0, so item 3 is April, as the 4 asserted in the wheel drawing
        // test also shows.
        TestHelp.clickText(TestHelp.popup(), "确定");
        Me.tap(edit, R.id.llTime);
        // One day back from the 1st on the day wheel, which wraps round: the month's last day.
        ((WheelView) TestHelp.popup().findViewById(R.id.day)).setCurrentItem(-1);
        TestHelp.clickText(TestHelp.popup(), "确定");
        assertEquals("1990-04-30", ((android.widget.TextView) edit.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void theBirthdayWheelsDrawAgainAfterTheyTurn() throws Exception {
        Me.tap(editor(), R.id.llTime);
        android.view.View picker = TestHelp.popup().getRootView();
        TestHelp.layout(picker);
        // Drawing into an off-screen 480 by 800 bitmap runs the wheels' drawing code without a
        // window.
        android.graphics.Canvas screen = new android.graphics.Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        picker.draw(screen);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(3);
        // The next frame sets new texts on the wheel's items that the first one laid out.
        picker.draw(screen);
        // Item 3 plus 1 is month 4: the wheel still reports the chosen item after the redraw.
        assertEquals(4, ((WheelView) picker.findViewById(R.id.month)).getCurrentItem() + 1);
    }

    @Test
    public void theSportsArePickedOnTheirOwnScreenAtMostFive() throws Exception {
        Activity edit = editor();
        Me.tap(edit, R.id.llSport);
        Activity sports = TestHelp.follow(edit);
        assertTrue(sports instanceof SelSporttypeAct2);
        for (String sport : new String[]{"篮球", "足球", "网球"}) {
            Me.tapText(sports.findViewById(R.id.llItems), sport);
        }
        // After the three picks the selection holds five sports, as the five ids saved at the end
        // show, so another pick is refused.
        Me.tapText(sports.findViewById(R.id.llItems), "健身");
        assertEquals("不能选择超过5项运动", ShadowToast.getTextOfLatestToast());
        Me.tap(sports, R.id.vRight);
        // The sport screen's result is handed to the editor by hand, which then lists the picks.
        shadowOf(edit).receiveResult(sports.getIntent(), shadowOf(sports).getResultCode(), shadowOf(sports).getResultIntent());
        assertTrue(TestHelp.texts(edit.findViewById(R.id.llSels)).contains("网球"));
        Me.tap(edit, R.id.vRight);
        TestHelp.await(() -> edit.isFinishing());
        // The server receives the chosen sport ids as a JSON array in this order.
        assertEquals("[3,76,4,12,104]", Server.records("users").get(0).getJSONArray("sportTypes").toString());
    }
}
