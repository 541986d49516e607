/*
 * End-to-end Robolectric tests of the racket feature reached from the 我的 tab, together with the
 * static helpers RacketRulesTest shares. The helpers build on one another: openRacket lands on
 * either the sign-up page or the racket's main page, depending on the server account; search, pick
 * and connect link the RacketStandIn; practice and play run a session whose swings the app stores;
 * runSync runs the SyncService the app started, after which uploads appear in Server.records;
 * more, history and open walk the menus. Most helpers take the next started activity through
 * TestHelp.follow, so they must be called in the order the screens open. freshProcess clears the
 * statics the app keeps, and setUp calls it first.
 */
package com.misarix.dx.racket;

import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.TestHelp.next;
import static com.misarix.dx.TestHelp.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvotro.szappservice.SyncService;
import com.fenvotro.szbadminton.DeviceListActivity;
import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.SzSetSeekBle;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szgamedata.GameDataShow;
import com.fenvotro.szgamedata.SeeScore;
import com.fenvotro.szgamedata.sz_ScoreShow;
import com.fenvotro.szhistory.HistoryActivity;
import com.fenvotro.szmatchpage.Matchpage;
import com.fenvotro.szmoreactivity.MoreMain;
import com.fenvotro.szmoreactivity.SzSetInformationActivity;
import com.fenvotro.szsignin.SigninActivity;
import com.fenvotro.szuipage.MoretimesPager;
import com.fenvotro.szuipage.SinglePager;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.RacketStandIn;
import stubs.server.Server;

/** The racket jobs, from the 我的 tab's "my devices" on, with a stand-in racket in range. */
@RunWith(RobolectricTestRunner.class)
public class RacketTest {
    /**
     * The name the racket advertises; the scan row shows it above the distance and the address.
     */
    static final String RACKET = "Dojoy+win";
    /**
     * The address the racket answers at; once linked, the app keeps it under "BindingName" in the
     * "BT" preferences.
     */
    static final String ADDRESS = "20:16:05:04:0A:1B";
    RacketStandIn racket;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        TestHelp.server();
        racket = RacketStandIn.inRange(RACKET, ADDRESS);
    }

    /**
     * Sign-up is refused without a birthday; right hand and male are then chosen, the server keeps
     * the hand as "2", and a later change to the left hand reaches the server as "1".
     */
    @Test
    public void aNewPlayerSignsUpAndTheProfileKeepsTheHandChangedLater() throws Exception {
        login("13800000181");
        SigninActivity signin = (SigninActivity) openRacket();
        signin.findViewById(com.fenvotro.szbadminton.R.id.sz_verify_ok).performClick();
        assertEquals("请选择正确的生日", dialogText());
        signin.findViewById(com.fenvotro.szbadminton.R.id.sign_birthday_id).performClick();
        idle();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(com.fenvotro.szbadminton.R.id.datePicker1)).updateDate(1992, 4, 8);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        signin.findViewById(com.fenvotro.szbadminton.R.id.sz_verifyright).performClick();
        signin.findViewById(com.fenvotro.szbadminton.R.id.sz_verifyman).performClick();
        signin.findViewById(com.fenvotro.szbadminton.R.id.sz_verify_ok).performClick();
        // With sign-up accepted, the next screen is the racket's main page.
        Activity home = next(signin);
        assertTrue(home instanceof MainActivity);
        JSONObject kept = Server.records("racketUsers").stream().filter(u -> "13800000181".equals(u.getString("user_email"))).findFirst().get();
        assertEquals("1992-5-8", kept.getString("user_birthday"));
        assertEquals("2", kept.getString("user_hand"));
        // The name is not entered here, so it comes from the account the test server already
        // holds.
        assertEquals("李雷", kept.getString("user_name"));

        MoreMain more = more(home);
        assertEquals("李雷", text(more, com.fenvotro.szbadminton.R.id.txt_name));
        assertEquals("男|", text(more, com.fenvotro.szbadminton.R.id.sz_more_sex));
        assertEquals("右手", text(more, com.fenvotro.szbadminton.R.id.sz_more_hand));

        more.findViewById(com.fenvotro.szbadminton.R.id.sz_more_compile).performClick();
        SzSetInformationActivity hand = (SzSetInformationActivity) TestHelp.follow(more);
        // Tapping the grip-hand item opens a chooser; sz_but1 followed by the confirm button sets
        // the left hand.
        TestHelp.clickText(hand.getWindow().getDecorView(), "握拍手");
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(com.fenvotro.szbadminton.R.id.sz_but1).performClick();
        choose.findViewById(com.fenvotro.szbadminton.R.id.sz_sethandtrue).performClick();
        assertEquals("左手", text(hand, com.fenvotro.szbadminton.R.id.sz_tvsethand));
        hand.findViewById(com.fenvotro.szbadminton.R.id.sz_setback).performClick();
        idle();
        assertEquals("左手", text(more, com.fenvotro.szbadminton.R.id.sz_more_hand));
        // The hand change reaches the server only after the sync service runs.
        runSync();
        TestHelp.await(() -> "1".equals(racketUser("13800000181").getString("user_hand")));
    }

    /**
     * The first search finds nothing because the racket has not advertised yet; a second search
     * sees it and links.
     */
    @Test
    public void theRacketIsFoundAndLinkedOnlyOnceItAnswersTheScan() throws Exception {
        login("13800000001");
        Activity home = openRacket();
        assertTrue(home instanceof MainActivity);
        // the first search finds nothing: the racket is not advertising yet
        DeviceListActivity list = search(home);
        // Ten seconds on the main looper let the scan run out, which turns the list to "no device
        // found" and the button to "search again".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ListView rows = (ListView) list.findViewById(com.fenvotro.szbadminton.R.id.new_devices);
        assertEquals("未找到设备", rows.getAdapter().getItem(0));
        assertEquals("重新搜索", text(list, com.fenvotro.szbadminton.R.id.button_scan));

        // The button now starts a fresh scan, which pick answers.
        list.findViewById(com.fenvotro.szbadminton.R.id.button_scan).performClick();
        pick(racket, list, ADDRESS);
        assertTrue(racket.linked());
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, home.getSharedPreferences("BT", Context.MODE_PRIVATE).getString("BindingName", ""));
    }

    /**
     * A session's counts, averages, bests and score are shown, and after sync the game is uploaded
     * and its score page can be opened.
     */
    @Test
    public void aPracticeSessionCountsTheSwingsKeepsTheGameAndUploadsIt() throws Exception {
        login("13800000001");
        Activity home = openRacket();
        connect(racket, home);
        MoretimesPager practice = practice(home);
        // Right-handed, so two hand-2 swings make the forehand count 2. Averages (150 + 90 + 60) /
        // 3 = 100 and (14 + 8 + 5) / 3 = 9; score (40 + 30 + 50) / 3 = 40.
        play(racket, practice, new int[][]{{2, 150, 14, 600, 2, 40}, {3, 90, 8, 300, 1, 30}, {6, 60, 5, 500, 2, 50}});
        // right-handed: hand 2 is the forehand
        assertEquals("2", text(practice, com.fenvotro.szbadminton.R.id.sz_tvfhand));
        assertEquals("1", text(practice, com.fenvotro.szbadminton.R.id.sz_tvbhand));
        assertEquals("100", text(practice, com.fenvotro.szbadminton.R.id.sz_averspeed));
        assertEquals("9", text(practice, com.fenvotro.szbadminton.R.id.sz_averlidu));
        assertEquals("150", text(practice, com.fenvotro.szbadminton.R.id.sz_maxspeed));
        assertEquals("14", text(practice, com.fenvotro.szbadminton.R.id.sz_maxlidu));
        assertEquals("4", text(practice, com.fenvotro.szbadminton.R.id.sz_kaluli));

        View result = practice.findViewById(com.fenvotro.szbadminton.R.id.result_btn_id);
        // The result button stays hidden until the sync has run.
        assertFalse(result.isShown());
        runSync();
        TestHelp.await(result::isShown);
        JSONObject up = Server.records("racketUploads").get(0);
        assertEquals("13800000001", up.getString("email"));
        assertEquals("150", up.getString("games_max_speed"));
        assertEquals("40", up.getString("games_score"));
        assertEquals(5, up.getJSONArray("body").size());
        assertEquals(60, up.getJSONArray("body").getJSONObject(4).getIntValue("ball_maxspeed"));

        result.performClick();
        SeeScore score = (SeeScore) TestHelp.follow(practice);
        String url = shadowOf((WebView) score.findViewById(com.fenvotro.szbadminton.R.id.RanckwebView1)).getLastLoadedUrl();
        // The score page loads a server URL for this login bounded by the session's start and end
        // times, which Matchpage keeps as statics.
        assertEquals(Server.url() + "/racket.app.example/szbadminton/score?email=13800000001&startTime=" + Matchpage.startTime
                + "&endTime=" + Matchpage.endTime, url);
    }

    /**
     * The history first lists the mean score, (40 + 50) / 2 = 45; opening the score details
     * replaces it with the detailed total, 36 + 82 = 118, and later listings show that total.
     */
    @Test
    public void theHistoryOpensAGamesDataAndItsScoreWhichItThenShows() throws Exception {
        login("13800000001");
        Activity home = openRacket();
        connect(racket, home);
        play(racket, practice(home), new int[][]{{2, 140, 14, 1000, 2, 40}, {6, 60, 5, 500, 2, 50}});
        MoreMain more = more(home);
        HistoryActivity history = history(more);
        ListView games = history.getListView();
        assertTrue(games.getAdapter().getItem(0).toString().endsWith("得分 45    3大卡"));

        GameDataShow data = (GameDataShow) open(history, 0, "比赛数据");
        assertEquals("100", text(data, com.fenvotro.szbadminton.R.id.sz_averspeed));
        assertEquals("3大卡", text(data, com.fenvotro.szbadminton.R.id.sz_kaluli));

        sz_ScoreShow score = (sz_ScoreShow) open(history, 0, "得分详情");
        // smash 20 + |140/14 - 5| / 35 * 10 + 1000 / 2000 * 30 = 36; drop 20 + 59/65*20 + 10/8.5*20 + 20 = 82
        assertEquals("36分", text(score, com.fenvotro.szbadminton.R.id.fv_gaoyuanscore));
        assertEquals("82分", text(score, com.fenvotro.szbadminton.R.id.fv_diaoqiuscore));
        assertEquals("118", text(score, com.fenvotro.szbadminton.R.id.tv_gross));
        // The history is opened again to see the score left behind by the details page.
        HistoryActivity again = history(more);
        assertTrue(again.getListView().getAdapter().getItem(0).toString().endsWith("得分 118    3大卡"));
    }

    /**
     * 更多 shows the bests from the session, and moving the sensitivity bar sends one config frame
     * and is kept for the next visit.
     */
    @Test
    public void moreShowsTheBestsAndSendsTheSensitivityToTheRacket() throws Exception {
        login("13800000001");
        Activity home = openRacket();
        connect(racket, home);
        play(racket, practice(home), new int[][]{{2, 150, 14, 600, 2, 40}, {3, 90, 8, 300, 1, 30}});
        MoreMain more = more(home);
        assertEquals("150", text(more, com.fenvotro.szbadminton.R.id.txt_maxspeed));
        assertEquals("14", text(more, com.fenvotro.szbadminton.R.id.txt_maxpower));
        assertEquals("4", text(more, com.fenvotro.szbadminton.R.id.txt_sumcalorie));

        // Drains the frames heard so far, so that the next call counts only the sensitivity frame.
        racket.heard();
        SeekBar sensitivity = (SeekBar) more.findViewById(com.fenvotro.szbadminton.R.id.sz_seekBar);
        // The bar loads its position in the background, so the test waits for it to reach 100.
        TestHelp.await(() -> sensitivity.getProgress() == 100);
        sensitivity.setProgress(47);
        // setProgress from code does not fire the stop-tracking callback, so the listener is
        // called directly, as a released finger would.
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        idle();
        List<byte[]> frames = racket.heard();
        assertEquals(1, frames.size());
        // Command 0xa4 with config index 0, the same layout send_config produced in the frame
        // rules.
        assertEquals(0xa4, frames.get(0)[3] & 0xff);
        assertEquals(0, frames.get(0)[4]);
        assertEquals(150, RacketStandIn.int32(frames.get(0), 5)); // 200 - 47 = 153, to the nearest ten below
        // kept: the next time 更多 opens, the bar stands where it was left
        MoreMain later = more(home);
        // The kept value 150 comes back as 200 - 150 = 50 on the bar.
        TestHelp.await(() -> ((SeekBar) later.findViewById(com.fenvotro.szbadminton.R.id.sz_seekBar)).getProgress() == 50);

        later.findViewById(com.fenvotro.szbadminton.R.id.sound_onoff).performClick();
        AlertDialog speech = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = speech.getListView();
        // Choosing the first speech item sets speech_flags0 in the "BT" preferences.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertTrue(home.getSharedPreferences("BT", Context.MODE_PRIVATE).getBoolean("speech_flags0", false));

        // Entry 3 of the main page opens a page that its 返回 (back) text closes.
        entry(home, 3).performClick();
        Activity about = TestHelp.follow(home);
        TestHelp.clickText(about.getWindow().getDecorView(), "返回");
        assertTrue(about.isFinishing());
    }

    /**
     * The avatar comes from the gallery, goes through the crop step, is uploaded as Base64, and is
     * shown again after a restart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnTheAvatarSetsAPictureThatIsUploadedAndShownAfterARestart() throws Exception {
        login("13800000001");
        MoreMain more = more(openRacket());
        more.findViewById(com.fenvotro.szbadminton.R.id.sz_view_head).performClick();
        ListView ways = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("从相册选择", ways.getAdapter().getItem(0));
        ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
        String picture = TestHelp.picture("head.png");
        Intent gallery = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Returns the picture file as the gallery's result; the app answers by asking for a crop.
        shadowOf(more).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        Intent crop = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the decoded bitmap under "data".
        shadowOf(more).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeStream(new FileInputStream(picture))));
        TestHelp.await(() -> racketUser("13800000001").getString("head") != null);
        byte[] kept = Base64.getDecoder().decode(racketUser("13800000001").getString("head"));
        assertEquals(Color.rgb(249, 94, 0), BitmapFactory.decodeByteArray(kept, 0, kept.length).getPixel(10, 10));

        // The restart clears MainActivity.bitmap, so the picture shown afterwards cannot come from
        // the earlier run's memory.
        freshProcess();
        MoreMain again = more(openRacket());
        ImageView head = (ImageView) again.findViewById(com.fenvotro.szbadminton.R.id.sz_view_head);
        assertEquals(Color.rgb(249, 94, 0), ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(10, 10));
    }

    // ---- the way there

    /** 我的 -> 我的设备 -> 智能球拍: the racket's start page asks the server whether the player has an account. */
    static Activity openRacket() throws Exception {
        // The devices page is reached from the 我的 tab.
        Activity devices = TestHelp.fromMe(R.id.ll_device);
        View racket = devices.findViewById(R.id.ivImg0);
        // Views get no size until laid out; the size check below makes sure the tile a user would
        // tap is really visible.
        TestHelp.layout(racket.getRootView());
        assertTrue(racket.getWidth() > 0 && racket.getHeight() > 0 && TestHelp.texts(devices).contains("智能球拍"));
        racket.performClick();
        // The racket's start page opens and then moves on at once; next returns the screen it
        // moves to, sign-up or main.
        return next(TestHelp.follow(devices));
    }

    /** 更多 on the racket's main page. */
    static MoreMain more(Activity home) {
        entry(home, 2).performClick();
        MoreMain more = (MoreMain) TestHelp.follow(home);
        idle();
        return more;
    }

    /**
     * The main page's entries are the children of the content view's first child: 0 single swing,
     * 1 practice, 2 更多, 3 the page closed by 返回.
     */
    static View entry(Activity home, int i) {
        return ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    /** 更多 -> 更多 (menu) -> 更换设备 -> 搜索球拍: the device list, scanning. */
    static DeviceListActivity search(Activity home) {
        MoreMain more = more(home);
        more.findViewById(com.fenvotro.szbadminton.R.id.sz_more_more).performClick();
        popup().findViewById(com.fenvotro.szbadminton.R.id.btn_sz_change_dev).performClick();
        SzSetSeekBle seek = (SzSetSeekBle) TestHelp.follow(more);
        seek.findViewById(com.fenvotro.szbadminton.R.id.sz_setblebtn).performClick();
        return (DeviceListActivity) TestHelp.follow(seek);
    }

    /** The racket answers the search; the user taps it, then 立即绑定; the search page hands the address on. */
    static void pick(RacketStandIn racket, DeviceListActivity list, String address) {
        // The racket advertises, and ten seconds on the looper let the scan list it.
        racket.advertise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ListView rows = (ListView) list.findViewById(com.fenvotro.szbadminton.R.id.new_devices);
        int at = rows.getAdapter().getCount() - 1;
        // The newest row is the last one, showing name, distance and address on three lines.
        assertEquals(RACKET + "\n设备距离:58\n" + address, rows.getAdapter().getItem(at));
        // Once a row is found, the scan button reads 立即绑定 (bind now).
        assertEquals("立即绑定", text(list, com.fenvotro.szbadminton.R.id.button_scan));
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        list.findViewById(com.fenvotro.szbadminton.R.id.button_scan).performClick();
        assertTrue(list.isFinishing());
        // The list was started for a result by the SzSetSeekBle page, found through its static
        // seekble, so its result is handed back there by hand.
        SzSetSeekBle seek = SzSetSeekBle.seekble;
        shadowOf(seek).receiveResult(shadowOf(seek).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Idling lets the link attempt started by that result run.
        idle();
    }

    static void connect(RacketStandIn racket, Activity home) {
        DeviceListActivity list = search(home);
        pick(racket, list, ADDRESS);
        assertTrue(racket.linked());
    }

    /** 自由练习 on the racket's main page. */
    static MoretimesPager practice(Activity home) {
        entry(home, 1).performClick();
        return (MoretimesPager) TestHelp.follow(home);
    }

    /** 开始, the swings (type, speed, strength, tap moment, hand, score) as the racket's frames, kept by the app, 结束. */
    static void play(RacketStandIn racket, MoretimesPager practice, int[][] swings) throws Exception {
        // The same button both starts and stops a session.
        View start = practice.findViewById(com.fenvotro.szbadminton.R.id.start_btn_id);
        start.performClick();
        assertEquals("按橙色按钮结束计时", text(practice, com.fenvotro.szbadminton.R.id.start_tv_id));
        for (int[] s : swings) {
            racket.shot(s[0], s[1], s[2], s[3], s[4], s[5]);
        }
        InaccountDAO shots = new InaccountDAO(practice);
        // Swings are counted from the start tap's Matchpage.startTime, so the stop tap waits until
        // every frame is stored.
        TestHelp.await(() -> shots.getGameData(Matchpage.startTime, System.currentTimeMillis()).size() == swings.length);
        shots.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        start.performClick();
        idle();
    }

    /** 更多 -> 更多 (menu) -> 历史数据. */
    static HistoryActivity history(MoreMain more) {
        more.findViewById(com.fenvotro.szbadminton.R.id.sz_more_more).performClick();
        popup().findViewById(com.fenvotro.szbadminton.R.id.btn_sz_histdata).performClick();
        return (HistoryActivity) TestHelp.follow(more);
    }

    /** Taps a game of the history, then one of the two choices. */
    static Activity open(HistoryActivity history, int row, String choice) {
        ListView games = history.getListView();
        // Tapping a row opens a dialog with two choices; only the one whose text matches is
        // tapped.
        games.performItemClick(games.getAdapter().getView(row, null, games), row, row);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (choice.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        idle();
        // The tapped choice starts a page, which is returned.
        return TestHelp.follow(history);
    }

    /** The system runs the sync service the screen started. */
    static void runSync() {
        // Takes the next service the app started; the assert fails if it was not SyncService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // Runs the service's create and one start command with start id 1 on the test thread, so
        // its uploads are done when it returns.
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
    }

    static JSONObject racketUser(String email) {
        // The first server user with that email; get throws NoSuchElementException when there is
        // none, which is why callers wait before reading it.
        return Server.records("racketUsers").stream().filter(u -> email.equals(u.getString("user_email"))).findFirst().get();
    }

    static String dialogText() {
        // Idling first lets a dialog posted by the last click appear.
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.fenvotro.szbadminton.R.id.error_show_id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each test is a new start of the app: Robolectric keeps static fields between tests. */
    static void freshProcess() {
        MainActivity.main_act = null;
        MainActivity.email = null;
        MainActivity.bitmap = null;
        // The speech flags are rebuilt at full length, all false.
        MainActivity.speech_flags = new boolean[MainActivity.items.length];
        SinglePager.mHandler = null;
        MoretimesPager.mHandler = null;
        MoretimesPager.is_startStatistics = false;
        Matchpage.tb_CurrentGames = null;
        MoreMain.updata_Handler = null;
        MoreMain.devSetHandler = null;
        // The address is emptied, so a pick from an earlier test cannot be linked by this one.
        DeviceListActivity.address = "";
    }

    /**
     * Left is chosen and confirmed, then the chooser is opened again and dismissed with the false
     * button; the hand stays left.
     */
    @Test
    public void aHandConfirmedAndLeftAsItWasOnReopeningIsTheOneKept() throws Exception {
        login("13800000001");
        MoreMain more = more(openRacket());
        more.findViewById(com.fenvotro.szbadminton.R.id.sz_more_compile).performClick();
        SzSetInformationActivity hand = (SzSetInformationActivity) TestHelp.follow(more);
        TestHelp.clickText(hand.getWindow().getDecorView(), "握拍手");
        ShadowDialog.getLatestDialog().findViewById(com.fenvotro.szbadminton.R.id.sz_but1).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.fenvotro.szbadminton.R.id.sz_sethandtrue).performClick();
        TestHelp.clickText(hand.getWindow().getDecorView(), "握拍手");
        ShadowDialog.getLatestDialog().findViewById(com.fenvotro.szbadminton.R.id.sz_sethandfalse).performClick();
        assertEquals("左手", text(hand, com.fenvotro.szbadminton.R.id.sz_tvsethand));
        hand.findViewById(com.fenvotro.szbadminton.R.id.sz_setback).performClick();
        idle();
        assertEquals("左手", text(more, com.fenvotro.szbadminton.R.id.sz_more_hand));
    }

    /**
     * A row is picked and the list cancelled; the next search, once its scan runs out, starts
     * scanning on the button tap instead of binding the old pick, so the list stays open and shows
     * 搜索中 (searching).
     */
    @Test
    public void aRacketPickedThenCancelledIsNotLinkedByTheNextSearch() throws Exception {
        login("13800000001");
        Activity home = openRacket();
        DeviceListActivity list = search(home);
        racket.advertise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ListView rows = (ListView) list.findViewById(com.fenvotro.szbadminton.R.id.new_devices);
        int at = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        list.findViewById(com.fenvotro.szbadminton.R.id.button_cancel).performClick();
        idle();

        DeviceListActivity again = search(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        again.findViewById(com.fenvotro.szbadminton.R.id.button_scan).performClick();
        assertFalse(again.isFinishing());
        assertEquals("搜索中", text(again, com.fenvotro.szbadminton.R.id.button_scan));
    }
}
