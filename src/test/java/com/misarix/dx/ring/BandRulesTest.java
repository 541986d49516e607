package com.misarix.dx.ring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.ring.Act.ContentAct_Light;
import com.misarix.dx.ring.Act.RemindAct;
import com.misarix.dx.ring.Act.SleepQualityAct;
import com.misarix.dx.ring.Service.UartService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.device.BandStandIn;
import stubs.server.Server;

/** The rules the band jobs rest on: checksums, frame assembly and parsing, old and new bands, versions, units. */
@RunWith(RobolectricTestRunner.class)
public class BandRulesTest {
    BandStandIn band;

    @Before
    public void setUp() throws Exception {
        // Must come first: it clears connection flags and the broadcast hub left by earlier tests
        // before any screen registers again.
        BandTest.freshProcess();
        TestHelp.server();
        TestHelp.login("13800000001");
        band = BandStandIn.inRange(BandTest.BAND, "C4:7F:51:0A:1B:2C");
        // The service is created here and its binder registered for the component, so a screen's
        // bindService is answered with this instance.
        UartService uart = Robolectric.buildService(UartService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UartService.class), uart.onBind(null));
    }

    @Test
    public void theChecksumIsTheLowByteOfTheSumThenTheEndByte() {
        // 68 21 03 00 11 0c 1a: 0x68+0x21+0x03+0x11+0x0c+0x1a = 0xc3
        assertArrayEquals(new byte[]{(byte) 0xc3, 0x16}, Way.lastone(new byte[]{0x68, 0x21, 0x03, 0x00, 0x11, 0x0c, 0x1a}));
        // bytes at or above 0x80 count unsigned: 0x68 + 0xa6 + 0xf0 = 0x1fe -> 0xfe
        assertArrayEquals(new byte[]{(byte) 0xfe, 0x16}, Way.lastone(new byte[]{0x68, (byte) 0xa6, (byte) 0xf0}));
        // An empty frame sums to zero, so the checksum byte is 0x00 and the end byte 0x16 still
        // follows.
        assertArrayEquals(new byte[]{0x00, 0x16}, Way.lastone(new byte[]{}));
    }

    /** The band's home screen once its first load is done. */
    private static ContentAct_Light loadedHome() throws Exception {
        ContentAct_Light home = BandTest.openBand().get();
        // Five seconds of looper time let delayed posts of the first load run; the wait then holds
        // until the loading dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHelp.await(() -> !BandTest.loading(home));
        return home;
    }

    /** 68 a6 14 00 d m y 00 for today, steps 12345, heat 321, metres 8642, active 3600 (LE), CS 16. */
    private static byte[] todaysTotals() {
        Calendar now = Calendar.getInstance();
        // Counts are little-endian: 0x39,0x30 is 0x3039 = 12345; 0x41,0x01 is 0x0141 = 321;
        // 0xc2,0x21 is 0x21c2 = 8642; 0x10,0x0e is 0x0e10 = 3600. The month is one-based and the
        // year has two digits.
        byte[] head = {0x68, (byte) 0xa6, 0x14, 0x00, (byte) now.get(Calendar.DAY_OF_MONTH), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) (now.get(Calendar.YEAR) - 2000), 0x00, 0x39, 0x30, 0, 0, 0x41, 0x01, 0, 0, (byte) 0xc2, 0x21, 0, 0, 0x10, 0x0e, 0, 0};
        // Appending lastone's checksum and end byte to the 24-byte head gives 26 bytes, more than
        // the 20 one notification carries here, so tests split it.
        return Way.merge(head, Way.lastone(head));
    }

    @Test
    public void aDaysTotalsSplitOverTwoNotificationsAreReadEvenAsTheFirstFrame() throws Exception {
        ContentAct_Light home = loadedHome();
        byte[] frame = todaysTotals();
        // The first 20 bytes arrive alone; the screen must hold them until the last 6 complete the
        // frame, and only then show the totals.
        notifyBand(Arrays.copyOfRange(frame, 0, 20));
        notifyBand(Arrays.copyOfRange(frame, 20, frame.length));
        assertEquals("12345步", BandTest.text(home, R.id.content_tv_foot_num));
        assertEquals("321千卡", BandTest.text(home, R.id.content_tv_over_hot));
        assertEquals("8642米", BandTest.text(home, R.id.content_tv_all_far));
    }

    @Test
    public void aFrameWhoseRestNeverCameGivesWayToTheNextOne() throws Exception {
        ContentAct_Light home = loadedHome();
        byte[] frame = todaysTotals();
        byte[] lost = frame.clone();
        lost[8] = 0x01; // an earlier count whose second notification was lost
        // A stale head is followed by a fresh head rather than its tail. The stale part must be
        // dropped: its altered low byte would read 0x3001 = 12289 steps instead of 12345.
        notifyBand(Arrays.copyOfRange(lost, 0, 20));
        notifyBand(Arrays.copyOfRange(frame, 0, 20));
        notifyBand(Arrays.copyOfRange(frame, 20, frame.length));
        assertEquals("12345步", BandTest.text(home, R.id.content_tv_foot_num));
    }

    @Test
    public void anOldBandIsReadThroughItsA1FramesAndHasNoCamera() throws Exception {
        // Firmware 0x05 makes this an old band; after connecting, RING_VERSION holds "5" and the
        // counters come through its older frames.
        band.firmware = 0x05;
        band.steps = 2345;
        band.meters = 1642;
        band.kcal = 99;
        ActivityController<ContentAct_Light> c = BandTest.openBand();
        ContentAct_Light home = c.get();
        BandTest.connect(band, c);
        assertEquals("5", BaseAct.RING_VERSION);
        TestHelp.await(() -> !BandTest.loading(home));
        // A refresh asks the band for today's figures again; idling lets the reply frames be
        // handled before the texts are read.
        home.onRefresh();
        TestHelp.idle();
        assertEquals("2345步", BandTest.text(home, R.id.content_tv_foot_num));
        assertEquals("1642米", BandTest.text(home, R.id.content_tv_all_far));
        // With this firmware the camera row only raises a toast and opens no screen.
        BandTest.menu(home, R.id.view_tv_camera);
        assertEquals("抱歉，您的手环不支持拍照功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionBytesReadAsTwoHexDigits() {
        // Each character is read as one hex digit: "1a" gives major 1 and minor 0x0a = 10, shown
        // as 1.10; a lone digit is the minor with major 0. getFirmVersion reads "14" as 0x14 = 20.
        assertEquals("1.05", Way.getBlueVersion("15"));
        assertEquals("1.10", Way.getBlueVersion("1a"));
        assertEquals("0.05", Way.getBlueVersion("5"));
        assertEquals(Integer.valueOf(20), Way.getFirmVersion("14"));
    }

    @Test
    public void weekdayMasksReadFromSundayBitZero() {
        // Bit 0 is Sunday, bit 1 Monday, bit 3 Wednesday: 1 + 2 + 8 picks those three, yet Sunday
        // is listed last; all seven bits, 127, read as every day.
        RemindAct remind = new RemindAct();
        assertEquals("周一/周三/周日", remind.getWeek(1 + 2 + 8));
        assertEquals("每日", remind.getWeek(127));
    }

    @Test
    public void aNightShowsHoursAndMinutesOfSecondsAndItsHeartLineSkipsEmptyReadings() throws Exception {
        // as the sleep list opens a night: its braceletSleepID
        Activity night = TestHelp.start(SleepQualityAct.class, new Intent().putExtra("braceletSleepID", 1));
        // The night is the server's record 1: 7 hours 30 minutes in all, read once the request has
        // come back.
        TestHelp.await(() -> BandTest.text(night, R.id.sleep_tv_all_hour).equals("7"));
        assertEquals("30", BandTest.text(night, R.id.sleep_tv_all_min));
        assertEquals("4", BandTest.text(night, R.id.sleep_tv_shallow_hour)); // 16200 s
        assertEquals("30", BandTest.text(night, R.id.sleep_tv_shallow_min));
        // heart readings 64,62,0,58,57,60,63 (0 = none) drawn at rate / 100
        List<Float> line = new ArrayList<>();
        for (PointValue p : ((LineChartView) night.findViewById(R.id.sleep_dxline)).getLineChartData().getLines().get(0).getValues()) {
            line.add(p.getY());
        }
        // The zero reading is left out, not drawn at 0, so six points remain, each the rate
        // divided by 100.
        assertEquals(Arrays.asList(0.64f, 0.62f, 0.58f, 0.57f, 0.60f, 0.63f), line);
    }

    @Test
    public void aNewMembersStepGoalIsKeptForTheNextVisit() throws Exception {
        TestHelp.login("13800000050"); // no goal stored yet
        ActivityController<ContentAct_Light> c = BandTest.openBand();
        ContentAct_Light home = c.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHelp.await(() -> !BandTest.loading(home));
        home.findViewById(R.id.content_ll_target).performClick();
        android.view.View goal = TestHelp.popup();
        android.widget.SeekBar bar = (android.widget.SeekBar) goal.findViewById(R.id.view_sb_sleeptime);
        bar.setProgress(17); // the 5000-step band
        // setProgress alone fires no release; calling the captured listener's onStopTrackingTouch
        // makes the popup react as to a lifted finger.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        goal.findViewById(R.id.view_v_over).performClick();
        assertEquals("5000步", BandTest.text(home, R.id.content_tv_num_title));
        // The goal must reach the server before the screen goes away, since the second visit reads
        // it back from there.
        TestHelp.await(() -> Server.records("ringTargets").stream().anyMatch(t -> "13800000050".equals(t.getString("tel"))));
        // Tearing the first screen down fully makes the next openBand build a new one that loads
        // the goal afresh.
        c.pause().stop().destroy();

        ContentAct_Light again = BandTest.openBand().get();
        TestHelp.await(() -> BandTest.text(again, R.id.content_tv_num_title).equals("5000步"));
    }

    /** What the UART service sends on for each notification of the band's TX characteristic. */
    static void notifyBand(byte[] part) {
        // Sent through the local broadcast hub that freshProcess resets, so only this test's
        // screens receive it; idling then runs their receivers.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(UartService.ACTION_DATA_AVAILABLE).putExtra(UartService.EXTRA_DATA, part));
        TestHelp.idle();
    }
}
