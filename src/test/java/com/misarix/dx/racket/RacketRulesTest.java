/*
 * Robolectric tests that pin down the racket feature's rules: how BltClass lays out outgoing
 * frames, the sign-up checks, which hand counts as forehand, single-swing and session scoring, how
 * game times are shown, and the sz_ScoreShow formulas. Each test begins with setUp, which clears
 * static state, starts the test server and puts a RacketStandIn in range. Most tests then log in
 * and walk the app through the RacketTest helpers, which must be called in the order the screens
 * open. Frames the app sends are read back with racket.heard, and frames the racket sends go in
 * through force, shot and send.
 */
package com.misarix.dx.racket;

import static com.misarix.dx.racket.RacketTest.ADDRESS;
import static com.misarix.dx.racket.RacketTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.fenvotro.szbadminton.BltClass;
import com.fenvotro.szbadminton.Common;
import com.fenvotro.szbadminton.DeviceListActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Racket_Config;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.GamesDAO;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szgamedata.GameDataShow;
import com.fenvotro.szgamedata.sz_ScoreShow;
import com.fenvotro.szhistory.HistoryActivity;
import com.fenvotro.szmoreactivity.MoreMain;
import com.fenvotro.szmoreactivity.SetUserActivity;
import com.fenvotro.szmoreactivity.UserInfoData;
import com.fenvotro.szsignin.SigninActivity;
import com.fenvotro.szuipage.MoretimesPager;
import com.misarix.dx.TestHelp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.RacketStandIn;
import stubs.server.Server;

/** The rules the racket jobs rest on: frames, sign-up checks, hands, single swings, sessions and their games, scores, times. */
@RunWith(RobolectricTestRunner.class)
public class RacketRulesTest {
    /**
     * The racket's counterpart for this test, made anew in setUp, so its link state and heard
     * frames never carry over from an earlier test.
     */
    RacketStandIn racket;

    @Before
    public void setUp() throws Exception {
        // Statics are cleared before the server and racket exist, so no handler or current game
        // left by an earlier test can catch this test's frames.
        RacketTest.freshProcess();
        TestHelp.server();
        racket = RacketStandIn.inRange(RacketTest.RACKET, ADDRESS);
    }

    @Test
    public void theFramesGoOutOnlyOverALinkWithTheirLengthChecksumAndLittleEndianValues() throws Exception {
        // BltClass is built directly with a main-looper Handler and no activity; Create runs
        // before any connect is attempted.
        BltClass blt = new BltClass(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        blt.Create();
        // There is no link yet, so this send returns false and puts nothing on the air; that is
        // why three frames are heard below and not four.
        assertFalse(blt.send_cmd((byte) 0x10, 1));
        assertTrue(blt.StartConnect(ADDRESS));
        blt.send_cmd((byte) 0x10, 0x01020304);
        blt.send_config((byte) 1, 150);
        blt.send_racket_config((byte) 0xa3, new Racket_Config(0));
        List<byte[]> f = racket.heard();
        // One frame for each send made after StartConnect.
        assertEquals(3, f.size());
        // CS = low byte of LEN + CMD + payload: 08 + 10 + 04 + 03 + 02 + 01 = 0x22
        assertArrayEquals(new byte[]{(byte) 0xa5, 0x5a, 0x08, 0x10, 0x04, 0x03, 0x02, 0x01, 0x22, (byte) 0xaa}, f.get(0));
        // 09 + a4 + 01 + 96 = 0x144
        assertArrayEquals(new byte[]{(byte) 0xa5, 0x5a, 0x09, (byte) 0xa4, 0x01, (byte) 0x96, 0, 0, 0, 0x44, (byte) 0xaa}, f.get(1));
        // The config frame is 86 bytes: header, LEN and CMD take 4 bytes, then twenty int32 values
        // at offsets 4 to 80, then checksum and trailer (4 + 20 * 4 + 2 = 86).
        assertEquals(86, f.get(2).length);
        // int32 reads four little-endian bytes at the given offset; the 14th value sits at 4 + 13
        // * 4 = 56.
        assertEquals(5031804, RacketStandIn.int32(f.get(2), 4)); // version
        assertEquals(120000, RacketStandIn.int32(f.get(2), 56)); // standby time, the 14th value
        // -1 means all four bytes of the last value are 0xff.
        assertEquals(-1, RacketStandIn.int32(f.get(2), 80)); // temp6, the last
    }

    /**
     * A racket that is switched off still shows up in the scan, since pick's own row checks pass,
     * but the link fails and practice never starts.
     */
    @Test
    public void aSwitchedOffRacketIsNotLinkedAndPracticeDoesNotStartWithoutALink() throws Exception {
        TestHelp.login("13800000001");
        Activity home = RacketTest.openRacket();
        racket.switchOff();
        RacketTest.pick(racket, RacketTest.search(home), ADDRESS);
        assertFalse(racket.linked());
        // The failure toast names the address that was picked, followed by "connection failed".
        assertEquals(ADDRESS + "连接失败", ShadowToast.getTextOfLatestToast());
        MoretimesPager practice = RacketTest.practice(home);
        practice.findViewById(R.id.start_btn_id).performClick();
        // An empty prompt shows the start tap was refused; a started session shows the
        // orange-button prompt that play checks for.
        assertEquals("", text(practice, R.id.start_tv_id));
    }

    /**
     * Choosing a new racket from the profile must return at once while the link attempt fails in
     * the background.
     */
    @Test
    public void aNewRacketThatDoesNotAnswerIsTriedWhileTheProfileScreenStaysFree() throws Exception {
        TestHelp.login("13800000001");
        RacketTest.openRacket();
        racket.switchOff();
        // The profile page is opened with an empty UserInfoData under the "setkey" extra.
        SetUserActivity profile = TestHelp.start(SetUserActivity.class, new Intent().putExtra("setkey", new UserInfoData()));
        profile.findViewById(R.id.dev_change).performClick();
        long picked = System.currentTimeMillis();
        // Answers the device-list request the profile started with the picked address, as the list
        // page would.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDRESS));
        // The result must be handled within a second, so a connect that gets no answer may not
        // hold up the main thread.
        assertTrue(System.currentTimeMillis() - picked < 1000);
        // The failure shows up later, so the test waits for the toast instead of checking it
        // straight away.
        TestHelp.await(() -> (ADDRESS + "连接失败").equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With a birthday set, confirming without a hand brings up the grip-hand prompt; once a hand
     * is chosen, the sex prompt follows, and the server never gets a user.
     */
    @Test
    public void signingUpAsksForTheHandAndThenTheSex() throws Exception {
        TestHelp.login("13800000181");
        SigninActivity signin = (SigninActivity) RacketTest.openRacket();
        signin.findViewById(R.id.sign_birthday_id).performClick();
        TestHelp.idle();
        ((android.widget.DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker1)).updateDate(1992, 4, 8);
        ShadowDialog.getLatestDialog().dismiss();
        TestHelp.idle();
        signin.findViewById(R.id.sz_verify_ok).performClick();
        assertEquals("请选择您的握拍习惯", RacketTest.dialogText());
        signin.findViewById(R.id.sz_verifyleft).performClick();
        signin.findViewById(R.id.sz_verify_ok).performClick();
        assertEquals("请选择您的性别", RacketTest.dialogText());
        // Confirm was refused twice, so no user record reached the server for this login.
        assertFalse(Server.records("racketUsers").stream().anyMatch(u -> "13800000181".equals(u.getString("user_email"))));
    }

    /**
     * The seeded profile for this login is female and left-handed, so here swings with hand 1
     * count as forehand, the reverse of the right-handed session in RacketTest.
     */
    @Test
    public void aLeftHandedPlayersForehandIsHand1() throws Exception {
        TestHelp.login("13800000182");
        Activity home = RacketTest.openRacket();
        MoreMain more = RacketTest.more(home);
        assertEquals("女|", text(more, R.id.sz_more_sex));
        assertEquals("左手", text(more, R.id.sz_more_hand));
        RacketTest.connect(racket, home);
        MoretimesPager practice = RacketTest.practice(home);
        // Two hand-1 swings and one hand-2 swing give a forehand count of 2 and a backhand count
        // of 1.
        RacketTest.play(racket, practice, new int[][]{{3, 90, 8, 300, 1, 30}, {5, 70, 6, 200, 1, 30}, {2, 150, 14, 600, 2, 40}});
        assertEquals("2", text(practice, R.id.sz_tvfhand));
        assertEquals("1", text(practice, R.id.sz_tvbhand));
    }

    @Test
    public void aSingleSwingShowsItsKindStarsAndScore() throws Exception {
        TestHelp.login("13800000001");
        Activity home = RacketTest.openRacket();
        RacketTest.connect(racket, home);
        // Entry 0 of the racket's main page is the single-swing page.
        RacketTest.entry(home, 0).performClick();
        Activity single = TestHelp.follow(home);
        racket.force(37, -4); // burst tens: 3 stars; timing |-4|: 3 stars
        racket.shot(2, 150, 14, 300, 2, 40); // tap moment 300 / 150: 2 stars
        TestHelp.await(() -> text(single, R.id.ballscore).equals("恭喜你！获得64分"));
        assertEquals("高位击球", text(single, R.id.txt_taptype));
        assertEquals(2f, ((RatingBar) single.findViewById(R.id.ratingBar_new)).getRating(), 0f);
        assertEquals(3f, ((RatingBar) single.findViewById(R.id.ratingBar_new2)).getRating(), 0f);
        assertEquals(3f, ((RatingBar) single.findViewById(R.id.ratingBar_new3)).getRating(), 0f);

        racket.force(5, 12);
        // A kind-7 swing with no speed or strength is shown as an air swing (空挥) and gets no stars
        // on the third bar.
        racket.shot(7, 0, 0, -450, 1, 0);
        TestHelp.await(() -> text(single, R.id.ballscore).equals("恭喜你！获得24分"));
        assertEquals("空挥", text(single, R.id.txt_taptype));
        assertEquals(0f, ((RatingBar) single.findViewById(R.id.ratingBar_new3)).getRating(), 0f);
        // a kind the page does not know leaves the last one shown
        racket.shot(9, 100, 10, 0, 1, 0);
        TestHelp.await(() -> text(single, R.id.ballscore).equals("恭喜你！获得0分"));
        assertEquals("空挥", text(single, R.id.txt_taptype));
    }

    /**
     * Only whole frames with the right checksum count: a frame with a bad checksum and stray bytes
     * are both sent ahead of a good frame, and only the good one may be scored and stored.
     */
    @Test
    public void theAppTakesOnlyWholeFramesWithTheirChecksumAndKeepsEachShot() throws Exception {
        TestHelp.login("13800000001");
        Activity home = RacketTest.openRacket();
        RacketTest.connect(racket, home);
        RacketTest.entry(home, 0).performClick();
        Activity single = TestHelp.follow(home);
        long from = System.currentTimeMillis();
        // Built as a full frame with valid LEN and checksum before it is spoiled below.
        byte[] bad = RacketStandIn.frame(0xb1, 6, 0, 0, 60, 5, 0, 450, 0, 0, 0, 0, 1, 50, 0, 0);
        // The checksum sits second to last, just before the trailer byte, so bumping it leaves the
        // frame's length and shape unchanged.
        bad[bad.length - 2]++;
        racket.send(bad); // a wrong checksum: dropped
        // These stray bytes include 0xa5 with no 0x5a after it, and they must not swallow the
        // valid frame that follows.
        racket.send(new byte[]{0x12, (byte) 0xa5, 0x33}); // noise before the next frame
        racket.send(RacketStandIn.frame(0xb1, 3, 0, 0, 90, 8, 0, 300, 0, 0, 0, 0, 2, 30, 0, 0));
        TestHelp.await(() -> text(single, R.id.ballscore).equals("恭喜你！获得16分"));
        // Kind 3 is shown as a lift (挑球).
        assertEquals("挑球", text(single, R.id.txt_taptype));
        InaccountDAO shots = new InaccountDAO(home);
        List<Tb_index> kept = shots.getGameData(from, System.currentTimeMillis());
        shots.close();
        // Exactly one stored row: the bad frame left nothing behind.
        assertEquals(1, kept.size());
        // The stored row carries the good frame's speed, strength, tap moment, hand and last value
        // unchanged, under the logged-in user.
        assertEquals(90, kept.get(0).getspeed());
        assertEquals(8, kept.get(0).getpower());
        assertEquals(300, kept.get(0).gettap_moment());
        assertEquals(2, kept.get(0).getFore_back_hand());
        assertEquals(30, kept.get(0).getaaa());
        assertEquals("13800000001", kept.get(0).getuser());
    }

    /**
     * Each session that has swings becomes one game, the game score is the mean of its swings'
     * last values, and a session with no swings stores no game.
     */
    @Test
    public void eachGameHoldsOnlyItsSwingsIsUploadedOnceAndAnEmptySessionKeepsNone() throws Exception {
        TestHelp.login("13800000001");
        Activity home = RacketTest.openRacket();
        RacketTest.connect(racket, home);
        MoretimesPager practice = RacketTest.practice(home);
        // Game score (40 + 30) / 2 = 35, average speed (150 + 90) / 2 = 120, average strength (14
        // + 8) / 2 = 11.
        RacketTest.play(racket, practice, new int[][]{{2, 150, 14, 600, 2, 40}, {3, 90, 8, 300, 1, 30}});
        // runSync consumes the next started service and fails if none was started, so each of the
        // three sessions, the empty one included, must start a sync.
        RacketTest.runSync();
        GamesDAO games = new GamesDAO(home);
        // The first game has to be marked uploaded before the next sessions, so the two uploads
        // counted later are one per game.
        TestHelp.await(() -> games.find("13800000001").get(0).getUpload() == 1);
        // Start then stop with no swings.
        RacketTest.play(racket, practice, new int[][]{});
        RacketTest.runSync();
        RacketTest.play(racket, practice, new int[][]{{5, 70, 6, 200, 2, 20}});
        RacketTest.runSync();
        TestHelp.await(() -> games.find("13800000001").get(1).getUpload() == 1);
        assertEquals(2, games.find("13800000001").size());
        games.close();
        List<JSONObject> up = Server.records("racketUploads");
        // Two uploads for two games: the empty session sent nothing and the first game was not
        // sent again.
        assertEquals(2, up.size());
        assertEquals("35", up.get(0).getString("games_score"));
        assertEquals("20", up.get(1).getString("games_score"));

        MoreMain more = RacketTest.more(home);
        HistoryActivity history = RacketTest.history(more);
        ListView rows = history.getListView();
        // The history lists the newest game first, so row 0 is the later game (score 20) and row 1
        // the earlier (score 35).
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith("得分 20    0大卡"));
        assertTrue(rows.getAdapter().getItem(1).toString().endsWith("得分 35    4大卡"));
        GameDataShow first = (GameDataShow) RacketTest.open(history, 1, "比赛数据");
        assertEquals("120", text(first, R.id.sz_averspeed));
        assertEquals("11", text(first, R.id.sz_averlidu));
        GameDataShow second = (GameDataShow) RacketTest.open(history, 0, "比赛数据");
        assertEquals("70", text(second, R.id.sz_averspeed));
    }

    /**
     * The game time is shown as minutes and seconds with an "h" suffix, and part seconds are
     * dropped.
     */
    @Test
    public void aGamesTimeShowsWholeMinutesAndSeconds() throws Exception {
        TestHelp.login("13800000001");
        Activity home = RacketTest.openRacket();
        RacketTest.connect(racket, home);
        racket.shot(2, 150, 14, 600, 2, 40);
        InaccountDAO shots = new InaccountDAO(home);
        // A real stored shot supplies the time the game windows below are built around.
        TestHelp.await(() -> shots.getGameData(0, Long.MAX_VALUE).size() == 1);
        long now = shots.getGameData(0, Long.MAX_VALUE).get(0).getlongtime();
        shots.close();
        // as the history opens a game: the stored game under "games"
        assertEquals("02:00h", gameTime(new Tb_games(1, now - 60000, now + 60000, 150, 14, 40, 3, "13800000001", 1)));
        assertEquals("02:05h", gameTime(new Tb_games(1, now - 60000, now + 65000, 150, 14, 40, 3, "13800000001", 1)));
        assertEquals("00:59h", gameTime(new Tb_games(1, now - 500, now + 59000, 150, 14, 40, 3, "13800000001", 1)));
    }

    /**
     * The practice clock shows hours and minutes, so two seconds after the start its drawing is
     * unchanged.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePracticeTimerShowsHoursAndMinutesSoTwoSecondsStillShow0000() throws Exception {
        TestHelp.login("13800000001");
        Activity home = RacketTest.openRacket();
        RacketTest.connect(racket, home);
        MoretimesPager practice = RacketTest.practice(home);
        View timer = practice.findViewById(R.id.matchpage1);
        Bitmap atStart = picture(timer);
        practice.findViewById(R.id.start_btn_id).performClick();
        // The test waits on the real clock, then runs the main looper so any pending clock update
        // is drawn before the second picture.
        Thread.sleep(2500);
        TestHelp.idle();
        assertTrue(picture(timer).sameAs(atStart));
    }

    /**
     * The sz_ScoreShow rules called directly, without any screen.
     */
    @Test
    public void eachKindOfShotIsScoredByItsOwnRuleWithinItsLimits() {
        sz_ScoreShow rules = new sz_ScoreShow();
        // high/smash: speed held to 100..240, strength to 6..21, tap moment to 2000 (30)
        assertEquals(60f, rules.high_ball_score(300, 3, 3000), 0f);
        // Within the limits the result still comes out whole: 20 + 5 / 35 * 10 + 15 is about 36.4
        // and gives 36.
        assertEquals(36f, rules.high_ball_score(140, 14, 1000), 0f);
        // lift: 20 + |speed / strength - 1| / 66 * 10 + moment
        assertEquals(36f, rules.pick_ball_score(100, 10, 1000), 0f);
        // net (rub): slow and soft score high, the timing peaks at 210
        assertEquals(80f, rules.rub_ball_socre(47.5f, 1, 210), 0f);
        // Mid-range inputs give a middle score, while the hard, early touch below gets nothing.
        assertEquals(50f, rules.rub_ball_socre(15, 6, 115), 0f);
        assertEquals(0f, rules.rub_ball_socre(90, 7, 5), 0f);
        // push: 20 + speed / (strength - 1) / 66 * 10 + moment
        assertEquals(36f, rules.push_ball_score(66, 12, 1000), 0f);
        // drop: speed 30..100, strength 2..15 (softer scores more), moment up to 1000 (40)
        assertEquals(121f, rules.hang_ball_score(200, 1, 2000), 0f);
        // Here all three inputs are past their limits and are held at their edges, giving 121.
        assertEquals(82f, rules.hang_ball_score(60, 5, 500), 0f);
    }

    /**
     * Draws the view onto an ARGB bitmap the width of the screen and half its height, so two draws
     * can be compared pixel by pixel.
     */
    static Bitmap picture(View view) {
        Bitmap b = Bitmap.createBitmap(Common.width, Common.height / 2, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * Opens the game-data page for a game passed under the "games" extra, as the history does, and
     * returns the time text it shows.
     */
    String gameTime(Tb_games game) {
        GameDataShow data = TestHelp.start(GameDataShow.class, new Intent().putExtra("games", game));
        return text(data, R.id.sz_gametime);
    }
}
