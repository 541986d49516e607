/*
 * Tests the Langya ranking board. It covers opening the board from a home banner, sending,
 * cancelling and accepting challenges between teams, switching venue and forming a team with a
 * partner, the weekly history and a team's share card. setUp logs every test in as the same user.
 * Checks read stub server records such as langyaChallenges and langyaTeams as well as the screen.
 * shows and rowOf lay out a ListView before reading it, and board opens the board for city 179 and
 * waits for its first ranking.
 */
package com.misarix.dx.match;

import static com.misarix.dx.TestHelp.find;
import static com.misarix.dx.TestHelp.layout;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.match.MatchTest.popup;
import static com.misarix.dx.match.MatchTest.popupText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.langyalist.act.LangyaChallengeListAct;
import com.misarix.dx.langyalist.act.LangyaListAct;
import com.misarix.dx.venue.models.ADInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/** The Langya board, from the home banner that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LangyaTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
        // Each test is logged in with this number before it starts.
        login("13800000001");
    }

    @Test
    public void theBannerOpensTheBoardWhereATeamChallengesAnotherAndCancelsTheChallenge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ADInfo banner = new ADInfo("http://image.sportsapp.example/app/langya.jpg");
        // Serial 7 makes the banner open the board's city index.
        banner.setSerial(7);
        main.serveFragment.onBannerClick(banner);
        Activity index = TestHelp.follow(main);
        final ListView cities = (ListView) index.findViewById(R.id.lvList);
        TestHelp.await(() -> shows(cities, "上海"));
        // Tapping a city opens that city's board, which shows the first venue's ranking and the
        // venue's name in the top bar.
        find(cities, "杭州").performClick();

        final Activity board = TestHelp.next(index);
        final ListView ranking = (ListView) board.findViewById(R.id.lvList);
        TestHelp.await(() -> shows(ranking, "王强/刘洋"));
        assertTrue(TestHelp.texts(board.findViewById(R.id.vTopBar)).contains("西湖体育馆"));
        // The challenge button asks in an alert dialog. Its negative button is the one that goes
        // ahead, storing the challenge and leading on to the challenge list.
        rowOf(ranking, "王强/刘洋").findViewById(R.id.challengeTv).performClick();
        TestHelp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Activity challenges = TestHelp.next(board);
        // The new challenge is the second record, between the two named teams, with status 0 while
        // it waits for an answer.
        JSONObject sent = Server.records("langyaChallenges").get(1);
        assertEquals("王强/刘洋", sent.getString("beChallengedTeamName"));
        assertEquals("张明/李华", sent.getString("challengedTeamName"));
        assertEquals(0, sent.getIntValue("challengedStatus"));
        final ListView mine = (ListView) challenges.findViewById(R.id.lvList);
        TestHelp.await(() -> shows(mine, "等待对方响应"));
        rowOf(mine, "等待对方响应").findViewById(R.id.cancelTv).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要取消本轮挑战吗?", shadowOf(ask).getMessage().toString());
        // The cancel prompt's negative button again confirms. The record's status then becomes 3
        // and the row shows the cancelled text.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHelp.await(() -> shows(mine, "你取消了本轮挑战"));
        assertEquals(3, Server.records("langyaChallenges").get(1).getIntValue("challengedStatus"));
    }

    @Test
    public void aTeamAcceptsAChallengeSentToIt() throws Exception {
        Activity challenges = TestHelp.start(LangyaChallengeListAct.class, new Intent());
        final ListView list = (ListView) challenges.findViewById(R.id.lvList);
        // The tab for challenges sent to the user lists one from another team. Accepting it sets
        // the first record's status to 1.
        find(challenges.getWindow().getDecorView(), "向我挑战").performClick();
        TestHelp.await(() -> shows(list, "陈晨/周杰"));
        find(rowOf(list, "陈晨/周杰"), "接受").performClick();
        TestHelp.await(() -> shows(list, "对方发起挑战成功"));
        assertEquals(1, Server.records("langyaChallenges").get(0).getIntValue("challengedStatus"));
    }

    @Test
    public void aPlayerWithoutAPartnerAtAVenueFormsATeamThere() throws Exception {
        final Activity board = board();
        find(board.findViewById(R.id.vTopBar), "西湖体育馆").performClick();
        // Picking the second venue in the top-bar popup replaces both the ranking and the venue
        // name in the top bar.
        popupText(board, "滨江羽毛球馆（江南大道）").performClick();
        TestHelp.await(() -> !shows((ListView) board.findViewById(R.id.lvList), "王强/刘洋"));
        assertTrue(TestHelp.texts(board.findViewById(R.id.vTopBar)).contains("滨江羽毛球馆"));
        board.findViewById(R.id.vRight).performClick();
        // The right menu's partner entry shows a card saying there is no partner, and its set
        // button opens the partner form.
        popupText(board, "我的搭档").performClick();
        View noTeam = popup(board, R.id.setTv);
        assertTrue(TestHelp.texts(noTeam).contains("您还没有搭档"));
        noTeam.findViewById(R.id.setTv).performClick();

        Activity form = TestHelp.follow(board);
        ((TextView) form.findViewById(R.id.usernameEt)).setText("钱多多");
        ((TextView) form.findViewById(R.id.telEt)).setText("13900000008");
        ((TextView) form.findViewById(R.id.cardEt)).setText("330105199305120025");
        form.findViewById(R.id.addTv).performClick();
        // With name, phone and ID card filled but no avatar, adding is refused with a toast.
        assertEquals("头像不能为空!", ShadowToast.getTextOfLatestToast());

        TestHelp.clickText(form.getWindow().getDecorView(), "搭档头像");
        // The avatar comes from the gallery. The pick result carries an image uri, which starts a
        // crop for result whose result carries a 30 × 30 bitmap under data.
        popupText(form, "从相册选择").performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

        form.findViewById(R.id.tvGetValcode).performClick();
        // The code requested for the partner's phone is read back from the stub server and typed
        // in.
        TestHelp.await(() -> Server.lastCode("13900000008") != null);
        ((TextView) form.findViewById(R.id.valcodeEt)).setText(Server.lastCode("13900000008"));
        form.findViewById(R.id.addTv).performClick();
        // Adding stores a fourth team at venue 2, named after the captain and the partner, with
        // user 1 as captain and a non-empty image, and the form then finishes.
        TestHelp.await(() -> Server.records("langyaTeams").size() == 4);
        JSONObject team = Server.records("langyaTeams").get(3);
        assertEquals("2", team.getString("venueID"));
        assertEquals("钱多多", team.getString("userName"));
        assertEquals("张明/钱多多", team.getString("teamName"));
        assertEquals(1, team.getIntValue("captainUserID"));
        assertTrue(team.getString("img").length() > 0);
        TestHelp.await(form::isFinishing);
    }

    @Test
    public void theBoardMenuOpensTheVenuesPastWeeklyLists() throws Exception {
        final Activity board = board();
        board.findViewById(R.id.vRight).performClick();
        // The right menu's history entry opens the venue's past weekly lists, with the same venue
        // in the top bar.
        popupText(board, "历史榜单").performClick();
        Activity history = TestHelp.follow(board);
        final ListView weeks = (ListView) history.findViewById(R.id.lvList);
        TestHelp.await(() -> shows(weeks, "第19周榜单"));
        assertTrue(TestHelp.texts(history.findViewById(R.id.vTopBar)).contains("西湖体育馆"));
    }

    @Test
    public void twoQuickTapsOnATeamStillShowItsShareCard() throws Exception {
        final Activity board = board();
        View team = rowOf((ListView) board.findViewById(R.id.lvList), "王强/刘洋").findViewById(R.id.paddingLayout);
        // Two taps in a row on the team's row area. The loop then lets about 15 × 20 ms = 300 ms
        // pass with idle in between, and the share card must still be attached and show the first
        // place.
        team.performClick();
        team.performClick();
        View card = popup(board, R.id.goshareTv);
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            TestHelp.idle();
        }
        assertTrue(card.isAttachedToWindow());
        assertTrue(TestHelp.texts(card).contains("第1名"));
    }

    // ---------------------------------------------------------------- helpers

    /** The Hangzhou board as the city list opens it, once the first venue's ranking is shown. */
    static Activity board() throws Exception {
        final Activity board = TestHelp.start(LangyaListAct.class, new Intent().putExtra("cityID", 179));
        TestHelp.await(() -> shows((ListView) board.findViewById(R.id.lvList), "王强/刘洋"));
        return board;
    }

    /** Whether the laid-out list shows the text. */
    static boolean shows(ListView list, String text) {
        // The list is laid out first so its rows exist as child views before their texts are read.
        layout(list);
        return TestHelp.texts(list).contains(text);
    }

    /** The row of the list showing the text. */
    static View rowOf(ListView list, String text) {
        layout(list);
        // Only the list's current child views are searched. A row that is not laid out as a child
        // ends in an AssertionError naming the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHelp.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
