package com.misarix.dx.ring;

import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.TestHelp.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.misarix.dx.ring.Act.RemindAct;
import com.misarix.dx.ring.Camera.ActivityCapture;
import com.misarix.dx.ring.RingPay.ApplyRingPayAct;
import com.misarix.dx.view.wheelview.WheelView;

import java.util.Base64;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.SeekBar;

import com.misarix.dx.ring.Act.HeartTestSecondAct;
import com.misarix.dx.ring.Act.RingAboutAct;
import com.misarix.dx.utils.DialogUtil;

import java.lang.reflect.Field;
import java.util.Collections;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.ring.Act.ConnectAct;
import com.misarix.dx.ring.Act.ContentAct_Light;
import com.misarix.dx.ring.Service.UartService;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.device.BandStandIn;
import stubs.server.Server;

/** The wristband jobs, from the 我的 tab's "my devices" on, with a stand-in band in range. */
@RunWith(RobolectricTestRunner.class)
public class BandTest {
    static final String BAND = "K18S-DX-0A1B2C";
    BandStandIn band;

    @Before
    public void setUp() throws Exception {
        // Statics survive between tests under Robolectric, so they are reset before anything else
        // runs.
        freshProcess();
        TestHelp.server();
        login("13800000001");
        band = BandStandIn.inRange(BAND, "C4:7F:51:0A:1B:2C");
        // the system runs the app's UART service and hands its binder to the screens that bind it
        UartService uart = Robolectric.buildService(UartService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UartService.class), uart.onBind(null));
    }

    @Test
    public void theBandIsFoundConnectedAndShowsItsVersion() throws Exception {
        ActivityController<ContentAct_Light> c = openBand();
        ContentAct_Light home = c.get();
        // Before any connection the title reads not connected, and the remind row answers with a
        // toast instead of opening settings.
        assertEquals("未连接", title(home));
        menu(home, R.id.view_tv_remind);
        assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());

        // connecting leaves the connect screen in front, unlike connect, so the device name it
        // shows can still be read.
        ConnectAct connect = connecting(band, home).get();
        assertEquals(BAND, text(connect, R.id.connect_tv_ondevice));
        assertTrue(BaseAct.isConnect);
        // the band's versions, as its 设置 -> 关于 page shows them (software 0x14, firmware 0x0f, Bluetooth 0x15)
        RingAboutAct about = about(home);
        // 0x14 read as the hex digits 1 and 4 gives 1.04; firmware 0x0f shows as decimal 15;
        // Bluetooth 0x15 gives 1.05, as getBlueVersion does.
        assertEquals("1.04", text(about, R.id.about_tv_ring));
        assertEquals("15", text(about, R.id.about_tv_upload));
        assertEquals("1.05", text(about, R.id.about_tv_firm));
    }

    @Test
    public void todaysWalkShowsFromTheBandAndTheEarlierDaysAndTheNightItHandsOverMakeTheTrends() throws Exception {
        login("13800000171"); // no band history at the server yet
        LocalDate today = LocalDate.now();
        // The first value of each kept day is its step count, as the upload and trend assertions
        // below show.
        band.kept.put(today.minusDays(2), new int[]{7200, 5040, 320, 4100});
        band.kept.put(today.minusDays(1), new int[]{9350, 6545, 415, 5200});
        ActivityController<ContentAct_Light> c = openBand();
        ContentAct_Light home = c.get();
        connect(c);
        // the band hands over the days it keeps, and the app posts each one (a day's midnight, in seconds)
        TestHelp.await(() -> Server.records("ringMonitors").stream().filter(m -> "13800000171".equals(m.getString("tel"))).count() == 2);
        assertTrue(band.kept.isEmpty());
        JSONObject before = Server.records("ringMonitors").stream().filter(m -> "13800000171".equals(m.getString("tel"))).findFirst().get();
        // monitorTime is the day's local midnight in epoch seconds, so the first record found is
        // the older day.
        assertEquals(today.minusDays(2).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), before.getLongValue("monitorTime"));
        assertEquals(7200, before.getIntValue("stepNum"));

        TestHelp.await(() -> !loading(home));
        band.steps = 6543;
        band.meters = 4580;
        band.kcal = 287;
        band.activeSeconds = 3725;
        // Thirteen stage values, one per quarter hour; the refresh asks for them after the totals.
        band.sleep = new int[]{0, 1, 1, 2, 2, 2, 2, 1, 1, 2, 2, 1, 0};
        home.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the night follows 3 s later
        TestHelp.await(() -> text(home, R.id.content_tv_foot_num).equals("6543步"));
        assertEquals("4580米", text(home, R.id.content_tv_all_far));
        assertEquals("287千卡", text(home, R.id.content_tv_over_hot));
        // 6543 of 10000 is 65.43 %, shown as 65.
        assertEquals("65", text(home, R.id.content_tv_parent)); // of the 10000-step goal the server keeps
        TestHelp.await(() -> Server.records("ringSleeps").stream().anyMatch(n -> "13800000171".equals(n.getString("tel"))));

        // a new goal goes to the server
        TestHelp.clickText(home.getWindow().getDecorView(), "目标");
        View goal = popup();
        SeekBar bar = (SeekBar) goal.findViewById(R.id.view_sb_sleeptime);
        bar.setProgress(41); // released just past 40: the 14000-step band
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        goal.findViewById(R.id.view_v_over).performClick();
        // Index 1 is the second goal record, after one already stored; String.valueOf lets a
        // number or a string stepNum match.
        TestHelp.await(() -> "14000".equals(String.valueOf(Server.records("ringTargets").get(1).get("stepNum"))));
        // 6543 of 14000 is 46.7 %, shown as 46, so the share is cut, not rounded.
        assertEquals("46", text(home, R.id.content_tv_parent));

        // 趋势's day page: the two uploaded days, oldest first; the night of today, 6 deep quarter hours
        TestHelp.clickText(home.getWindow().getDecorView(), "趋势");
        Activity trend = TestHelp.follow(home);
        ViewPager pages = (ViewPager) trend.findViewById(R.id.trend_viewpaper);
        // The pager fills after requests return; three pages are awaited before the first, the day
        // page, is chosen.
        TestHelp.await(() -> pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(0, false);
        idle();
        ColumnChartView days = (ColumnChartView) pages.getChildAt(0).findViewById(R.id.trend_dcv_barchart);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
        assertEquals(md.format(today.minusDays(2)), new String(days.getChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        assertEquals(7200f, days.getChartData().getColumns().get(0).getValues().get(0).getValue(), 0f);
        assertEquals(md.format(today.minusDays(1)), new String(days.getChartData().getAxisXBottom().getValues().get(1).getLabelAsChars()));
        assertEquals(9350f, days.getChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
        // The first two columns hold the uploaded days in date order; the third x label is empty.
        assertEquals("", new String(days.getChartData().getAxisXBottom().getValues().get(2).getLabelAsChars()));
        LineChartView nights = (LineChartView) pages.getChildAt(0).findViewById(R.id.trend_dcv_line);
        assertEquals(today.getDayOfMonth() + "日", new String(nights.getChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        // Six deep quarter hours make 6 × 0.25 = 1.5 hours, the first point of the night line.
        assertEquals(1.5f, nights.getLineChartData().getLines().get(0).getValues().get(0).getY(), 0f);
    }

    @Test
    public void aHeartTestReadsTheBandEverySecondAndIsKept() throws Exception {
        ActivityController<ContentAct_Light> c = openBand();
        ContentAct_Light home = c.get();
        connect(c);
        menu(home, R.id.view_tv_heart_test);
        Activity sports = TestHelp.follow(home);
        ListView list = (ListView) sports.findViewById(R.id.heart_test_lv);
        // Row 1 of the sport list is chosen and the popup's sport option confirmed; the test
        // screen must be titled 徒步.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_rl_heart_test).performClick();
        popup().findViewById(R.id.view_rl_sport).performClick();
        Activity test = TestHelp.follow(sports);
        assertEquals("徒步", title(test));
        idle();

        band.blanksMean(BandStandIn.Blank.HEART);
        test.findViewById(R.id.heart_iv_starttest).performClick();
        // Five seconds of looper time let the one-second polls run; each reading is 96, so the
        // average is 96.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("96", text(test, R.id.heart_tv_ave_heart));
        // steps walked since the first reading (the band counts 2 a second)
        assertEquals(String.valueOf(band.testSteps - 2), text(test, R.id.heart_tv_footnum));

        // At 2 steps a second, testSteps / 2 is the number of one-second readings; the kept
        // heartRate must list exactly that many 96s.
        int readings = band.testSteps / 2;
        // A second press stops the test, which posts the record and opens the result screen.
        test.findViewById(R.id.heart_iv_starttest).performClick();
        TestHelp.await(() -> Server.records("ringHeartTests").size() == 2);
        JSONObject kept = Server.records("ringHeartTests").get(1);
        assertEquals("徒步", kept.getString("sportType"));
        assertEquals(String.join(",", Collections.nCopies(readings, "96")), kept.getString("heartRate"));
        Activity result = TestHelp.follow(test);
        TestHelp.await(() -> text(result, R.id.heart_second_tv_aveheart).equals("96"));
        // An average of 96 is rated 中 on the result screen.
        assertEquals("中", text(result, R.id.heart_tv_level));
    }

    @Test
    public void theBandsSleepIsUploadedAndTheSleepScreensShowTheNights() throws Exception {
        ActivityController<ContentAct_Light> c = openBand();
        ContentAct_Light home = c.get();
        connect(c);
        TestHelp.await(() -> !loading(home));
        band.sleep = new int[]{0, 1, 1, 2, 2, 2, 2, 1, 1, 2, 2, 1, 0};
        // 0xff marks a missing reading; it is stored as -1 in sleepRate below.
        band.heartLog = new int[]{64, 62, 0xff, 58, 57, 56, 58, 60, 61, 63, 62, 60, 59, 61, 60, 58, 57, 57, 56, 58, 59, 60, 62, 63};
        home.onRefresh();
        // 3 s later the sleep, then the heart log packet by packet (2 s apart)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // one record for the night: the stages, then the heart log, on the same day
        TestHelp.await(() -> Server.records("ringSleeps").size() == 3 && Server.records("ringSleeps").get(2).containsKey("sleepRate"));
        JSONObject kept = Server.records("ringSleeps").get(2);
        // The band's 13 stages come first in the record, followed by 3s.
        assertTrue(kept.getString("sleepState").startsWith("0,1,1,2,2,2,2,1,1,2,2,1,0,3,3"));
        assertEquals("64,62,-1,58,57,56,58,60,61,63,62,60,59,61,60,58,57,57,56,58,59,60,62,63", kept.getString("sleepRate"));

        // a quarter hour a stage: 6 deep, 5 light, 2 awake (3 is no record); the rate's average leaves out -1
        TestHelp.clickText(home.getWindow().getDecorView(), "睡眠");
        Activity dark = TestHelp.follow(home);
        // The stages hold two 0s, five 1s and six 2s: 6 × 15 = 90 min deep, 5 × 15 = 75 min light,
        // 2 × 15 = 30 min awake; the total of 2h45m counts deep and light only.
        TestHelp.await(() -> text(dark, R.id.content_tv_deeptime).equals("1h30m"));
        assertEquals("1h15m", text(dark, R.id.content_tv_low_sleep));
        assertEquals("30m0s", text(dark, R.id.content_tv_weak_time));
        assertEquals("2h45m", text(dark, R.id.content_tv_sleep_time));
        dark.findViewById(R.id.content_RPbar).performClick();
        Activity nights = TestHelp.follow(dark);
        ListView list = (ListView) nights.findViewById(R.id.eventlist_lv_eventlist);
        TestHelp.await(() -> list.getAdapter().getCount() == 3);
        // newest first: the upload (today), then the seed nights
        assertEquals("3h15m", text(list.getAdapter().getView(0, null, list), R.id.item_tv_footnum));
        // The list item counts all 13 quarter hours, 3h15m. 1371 over the 23 real readings is
        // 59.6, shown as 60; counting the -1 would give about 57.
        assertEquals("60次/分钟", text(list.getAdapter().getView(0, null, list), R.id.item_tv_overhot));
        assertEquals("7h30m", text(list.getAdapter().getView(2, null, list), R.id.item_tv_footnum));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity night = TestHelp.follow(nights);
        // The night screen also counts all 13 quarter hours: 3 hours 15 minutes, deep 1 hour.
        TestHelp.await(() -> text(night, R.id.sleep_tv_all_hour).equals("3"));
        assertEquals("15", text(night, R.id.sleep_tv_all_min));
        assertEquals("1", text(night, R.id.sleep_tv_deep_hour));
        assertEquals("60次/分钟", text(night, R.id.sleep_tv_aveheart));
    }

    @Test
    public void aNewSleepGoalShowsTheNightsShareOfItsHours() throws Exception {
        ActivityController<ContentAct_Light> c = openBand();
        ContentAct_Light home = c.get();
        connect(c);
        TestHelp.await(() -> !loading(home));
        band.sleep = new int[]{0, 1, 1, 2, 2, 2, 2, 1, 1, 2, 2, 1, 0};
        home.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestHelp.clickText(home.getWindow().getDecorView(), "睡眠");
        Activity dark = TestHelp.follow(home);
        TestHelp.await(() -> text(dark, R.id.content_tv_sleep_time).equals("2h45m"));
        dark.findViewById(R.id.content_ll_target).performClick();
        View goal = popup();
        SeekBar bar = (SeekBar) goal.findViewById(R.id.view_sb_sleeptime);
        bar.setProgress(61); // the 10-hour band
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        goal.findViewById(R.id.view_v_over).performClick();
        // 11700 / 36000 = 32.5 %, shown as 32.
        assertEquals("32", text(dark, R.id.content_tv_parent)); // 13 quarter hours, 11700 s, of 36000 s
    }

    @Test
    public void theAlarmsAndPushSwitchesAreReadFromTheBandAndANewAlarmIsWrittenToIt() throws Exception {
        // 0x3e sets bits 1 to 5, Monday to Friday, with Sunday at bit 0.
        band.alarms[0] = new int[]{1, 1, 7, 30, 0x3e}; // 运动 at 07:30, Monday to Friday
        band.switches[2] = 1; // SMS push on
        ActivityController<ContentAct_Light> c = openBand();
        connect(c);
        menu(c.get(), R.id.view_tv_remind);
        Activity settings = TestHelp.follow(c.get());
        band.blanksMean(BandStandIn.Blank.REMINDERS);
        TestHelp.clickText(settings.getWindow().getDecorView(), "提醒");
        RemindAct remind = (RemindAct) TestHelp.follow(settings);
        // 200 ms lets the replies for alarms and switches come in before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView alarms = (ListView) remind.findViewById(R.id.remind_lv_list);
        assertEquals(1, alarms.getAdapter().getCount());
        View first = alarms.getAdapter().getView(0, null, alarms);
        assertEquals("07:30", text(first, R.id.item_remind_tv_time));
        assertEquals("运动", text(first, R.id.item_remind_tv_sport));
        assertEquals("周一/周二/周三/周四/周五", text(first, R.id.item_remind_tv_week));
        assertTrue(((CheckBox) remind.findViewById(R.id.cb_mes)).isChecked());
        assertFalse(((CheckBox) remind.findViewById(R.id.cb_call)).isChecked());

        TestHelp.clickText(remind.getWindow().getDecorView(), "添加提醒");
        // The request intent is kept so the result can be handed back by hand below, which
        // Robolectric does not do on its own.
        Intent add = shadowOf(remind).peekNextStartedActivityForResult().intent;
        Activity second = TestHelp.follow(remind);
        idle();
        second.findViewById(R.id.vRight).performClick();
        // Saving with no type or day chosen is refused.
        assertEquals("输入信息不完整", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.remind_cb_drinking).performClick();
        second.findViewById(R.id.remind_cb_monday).performClick();
        second.findViewById(R.id.remind_cb_wednesday).performClick();
        spin((WheelView) second.findViewById(R.id.wheel_hour), 20); // 1 + 20 = 21 o'clock
        spin((WheelView) second.findViewById(R.id.wheel_min), 5);
        assertEquals("21:05", text(second, R.id.remind_tv_remindtime));
        second.findViewById(R.id.vRight).performClick();
        idle();
        // {3, 1, 21, 5, 10}: type 3, 21:05, and mask 2 + 8 = 10 for Monday and Wednesday.
        assertArrayEquals(new int[]{3, 1, 21, 5, 2 + 8}, band.alarms[7]); // 喝水, in the last slot the band reported free
        assertTrue(second.isFinishing());
        // Delivering the second screen's result is what makes the alarm list add the new row.
        shadowOf(remind).receiveResult(add, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        idle();
        assertEquals(2, alarms.getAdapter().getCount());
        assertEquals("21:05", text(alarms.getAdapter().getView(1, null, alarms), R.id.item_remind_tv_time));
        assertEquals("周一/周三", text(alarms.getAdapter().getView(1, null, alarms), R.id.item_remind_tv_week));
    }

    @Test
    public void theCameraOpensOnceTheBandIsInCameraMode() throws Exception {
        ActivityController<ContentAct_Light> c = openBand();
        connect(c);
        band.blanksMean(BandStandIn.Blank.CAMERA);
        menu(c.get(), R.id.view_tv_camera);
        Activity load = TestHelp.follow(c.get());
        idle();
        // The camera row first opens a loading screen, which must in turn start the capture
        // screen.
        assertTrue(TestHelp.follow(load) instanceof ActivityCapture);
    }

    @Test
    public void aNewerFirmwareIsDownloadedAndWrittenToTheBand() throws Exception {
        ActivityController<ContentAct_Light> c = openBand();
        connect(c);
        about(c.get());
        // Opening the about page checks the server for newer firmware; the dialog offers 1.05.
        TestHelp.await(() -> dialogSays("是否开始升级至--版本号：1.05"));
        tap(ShadowDialog.getLatestDialog(), "确认");
        TestHelp.await(() -> dialogSays("升级成功,请断开后重新连接设备"));
        // The firmware file is held base64-encoded; the band must have flashed exactly those
        // bytes.
        byte[] served = Base64.getDecoder().decode(Server.records("ringFirmwareFiles").get(0).getString("content"));
        assertArrayEquals(served, band.flashed);
        // between the start and end frames the band hears the 3 packets (total, index, data, CS 16) and no byte more
        int start = 0, end = 0, heard = 0;
        for (int i = 0; i < band.heard.size(); i++) {
            byte[] w = band.heard.get(i);
            // An 11-byte frame starting 68 08 is a start frame when byte 4 is zero and an end
            // frame otherwise; the last of each kind is kept.
            if (w.length == 11 && w[0] == 0x68 && w[1] == 0x08) {
                if (w[4] == 0) start = i; else end = i;
            }
        }
        for (byte[] w : band.heard.subList(start + 1, end)) {
            heard += w.length;
        }
        // Each of the 3 packets adds 6 bytes around its data, so the writes in between total the
        // file plus 18.
        assertEquals(served.length + 3 * 6, heard);
    }

    @Test
    public void theBandIsBoundToTheWalletWithThePaymentPassword() throws Exception {
        login("13800000171");
        Activity wallet = TestHelp.fromMe(R.id.ll_wallet);
        wallet.findViewById(R.id.llRingPay).performClick();
        Activity apply = TestHelp.next(wallet);
        assertTrue(apply instanceof ApplyRingPayAct);
        apply.findViewById(R.id.ringPayBtnApply).performClick();
        Activity scan = TestHelp.next(apply);
        band.advertise();
        idle();
        RecyclerView rings = (RecyclerView) scan.findViewById(R.id.rvRingLsit);
        // A RecyclerView creates no child views until measured and laid out.
        layout(rings);
        // texts joins the row's words with " | ": the band name, then its unbound state.
        assertEquals(BAND + " | 未绑定", TestHelp.texts(rings.getChildAt(0)));

        rings.getChildAt(0).performClick();
        tap(ShadowDialog.getLatestDialog(), "确定");
        payPassword("123456");
        // The first password is refused with a toast, so the tap on the band and the confirm are
        // repeated.
        TestHelp.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        rings.getChildAt(0).performClick();
        tap(ShadowDialog.getLatestDialog(), "确定");
        payPassword("888888");
        Activity bound = TestHelp.next(scan);
        assertEquals(BAND, text(bound, R.id.ring_name));
        // Binding stores the band's name as the user's braceletNFCCode at the server.
        assertEquals(BAND, Server.records("users").stream().filter(u -> "13800000171".equals(u.getString("tel")))
                .findFirst().get().getString("braceletNFCCode"));
    }

    // ---- the way there

    /** 我的 -> 我的设备 -> 智能手环: the band's home screen. */
    static ActivityController<ContentAct_Light> openBand() {
        Activity devices = TestHelp.fromMe(R.id.ll_device);
        // shown fails the test if the tile has no size or its label is missing, rather than
        // clicking a hidden view.
        shown(devices.findViewById(R.id.ivImg1), "智能手环").performClick();
        return next(devices);
    }

    /**
     * Home menu -> 设备: scans, taps the band in the list and waits for the time sync and the version;
     * then the user goes back to the home screen.
     */
    ConnectAct connect(ActivityController<ContentAct_Light> home) {
        return connect(band, home);
    }

    /**
     * Shared with BandRulesTest, which passes its own band.
     */
    static ConnectAct connect(BandStandIn band, ActivityController<ContentAct_Light> home) {
        ActivityController<ConnectAct> c = connecting(band, home.get());
        // Home is paused before back and resumed only after the connect screen is destroyed, the
        // order a real return gives, so home's resume sees the new connection.
        home.pause();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        home.resume();
        idle();
        return c.get();
    }

    static ActivityController<ConnectAct> connecting(BandStandIn band, ContentAct_Light home) {
        menu(home, R.id.view_tv_device);
        ActivityController<ConnectAct> c = next(home);
        ConnectAct connect = c.get();
        connect.findViewById(R.id.connect_bt_add).performClick();
        band.advertise();
        idle();
        ListView devices = (ListView) connect.findViewById(R.id.connect_lv_divies);
        // Exactly one device must be listed, so a second advertiser or a leftover scan result
        // fails here.
        assertEquals(1, devices.getAdapter().getCount());
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        // Five seconds of looper time let the connection, time sync and version exchange finish;
        // the connect screen stays in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return c;
    }

    /** Home menu -> 提醒 (the band's settings) -> 关于. */
    static RingAboutAct about(ContentAct_Light home) throws Exception {
        menu(home, R.id.view_tv_remind);
        Activity settings = TestHelp.follow(home);
        TestHelp.clickText(settings.getWindow().getDecorView(), "关于手环");
        RingAboutAct about = (RingAboutAct) TestHelp.follow(settings);
        // 200 ms for the version reads, then a wait until the ring version text is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestHelp.await(() -> text(about, R.id.about_tv_ring).length() > 0);
        return about;
    }

    /** Opens the home screen's top-right menu and taps one of its rows. */
    static void menu(Activity home, int row) {
        home.findViewById(R.id.vRight).performClick();
        idle();
        // popup returns the menu's content; shown makes sure the row is laid out and visible
        // before the tap.
        shown(popup().findViewById(row), null).performClick();
        idle();
    }

    /** The view, once its screen is laid out and it has a size a finger can hit (and, if given, its word shows beside it). */
    static View shown(View v, String word) {
        // Laying out the root gives every view its size, so the width and height checks are
        // meaningful.
        TestHelp.layout(v.getRootView());
        assertTrue("nothing to see", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("no " + word, word == null || TestHelp.find(v.getRootView(), word) != null);
        return v;
    }

    /** The screen the activity started, built as the system would, with its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        // With no started activity this intent is null and the call fails; setup takes the new
        // screen through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's loading dialog is up (a request is on its way). */
    static boolean loading(Activity a) throws Exception {
        // Reads the private dialogUtil of com.misarix.dx.BaseAct, then its private dialog, by
        // reflection; if either field is renamed this throws.
        Field f = com.misarix.dx.BaseAct.class.getDeclaredField("dialogUtil");
        f.setAccessible(true);
        Field d = DialogUtil.class.getDeclaredField("dialog");
        d.setAccessible(true);
        return ((Dialog) d.get(f.get(a))).isShowing();
    }

    static String title(Activity a) {
        // vTitle is looked up inside vTopBar.
        return text(a, R.id.vTopBar, R.id.vTitle);
    }

    static String text(Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    /**
     * Each id is looked up inside the view found by the one before, so ids form a path; the last
     * view must be a TextView.
     */
    static String text(View v, int... ids) {
        for (int id : ids) {
            v = v.findViewById(id);
        }
        return ((TextView) v).getText().toString();
    }

    /** Turns a wheel with the finger, as a user does, until it shows the row that many below. */
    static void spin(WheelView wheel, int rows) {
        // Each move drags the finger 4 px further up from the centre; it stops once the wheel
        // shows the target, after at most 9999 moves, and the up event lets the wheel settle.
        int target = wheel.getCurrentItem() + rows;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int t = 1; wheel.getCurrentItem() != target && t < 10000; t++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x, y - 4 * t, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Types the payment password into the pop-up and taps 确定. */
    static void payPassword(String pwd) {
        View panel = popup();
        // The first EditText in the panel gets the password.
        EditText field = (EditText) find(panel, EditText.class, null);
        field.setText(pwd);
        find(panel, TextView.class, "确定").performClick();
        idle();
    }

    static boolean dialogSays(String text) {
        // Idling first lets posted dialogs show; true only if the latest dialog is showing and
        // holds a TextView with exactly that text.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), TextView.class, text) != null;
    }

    static void tap(Dialog d, String text) {
        View v = find(d.getWindow().getDecorView(), TextView.class, text);
        // With no TextView carrying the text, an AlertDialog's positive button is pressed instead;
        // any other dialog must contain the text.
        if (v == null && d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            v.performClick();
        }
        idle();
    }

    /** The first view of that type under root (with that text, if given). */
    static View find(View root, Class<?> type, String text) {
        // Depth-first, parent before children, in child order; when text is given the type must be
        // a TextView or subclass, since root is cast to TextView.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void layout(View v) {
        idle();
        // A fixed 1080 × 1920 layout gives views sizes without a real window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Each test is a new start of the app: Robolectric keeps static fields between tests, so the band's
     * process-wide state (connection flags, the UART service's address, the local broadcast hub with
     * the earlier tests' screens registered on it) is put back as a new process has it.
     */
    static void freshProcess() throws Exception {
        // Clearing the singleton makes the next getInstance build a new hub without the receivers
        // of earlier screens.
        Field hub = LocalBroadcastManager.class.getDeclaredField("mInstance");
        hub.setAccessible(true);
        hub.set(null, null);
        // Each static here is read by the band screens as they start; leaving one out lets a test
        // see state an earlier test set.
        BaseAct.isConnect = false;
        BaseAct.RING_VERSION = "";
        UartService.mBluetoothDeviceAddress = null;
        ConnectAct.sbHeart = null;
        ContentAct_Light.isChuan = false;
        ContentAct_Light.sleepRateNum = 1;
        HeartTestSecondAct.heart = false;
    }
}
