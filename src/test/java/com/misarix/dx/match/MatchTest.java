/*
 * Robolectric tests that walk the match features end to end against the stub server: browsing down
 * to a match page, creating and joining teams, a page's notices, results, rosters, live games and
 * standings, signing up and paying, and the user's own matches. setUp only starts the server, so
 * each test that needs a user calls login itself. The static helpers at the end are shared with
 * MatchRulesTest. matchPage opens a page and waits for it, popup and popupText find views in popup
 * windows through Robolectric's window manager shadow, and row and rowsShow scroll a RecyclerView
 * so each position is bound before its texts are read.
 */
package com.misarix.dx.match;

import static com.misarix.dx.TestHelp.find;
import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.layout;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.TestHelp.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.match.act.MatchListOneAct;
import com.misarix.dx.match.act.MatchListTwoAct;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.utils.StrUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.Server;

/** The match jobs, each from the main screen's match tab or "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    @Test
    public void theMatchTabListsGamesAndLeadsThroughAGameToAMatchPage() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_menu);
        // The menu must be laid out before getChildAt can return its entries; the second entry
        // opens the match tab.
        layout(menu);
        menu.getChildAt(1).performClick();
        idle();
        final RecyclerView games = (RecyclerView) main.findViewById(R.id.rv_match);
        // More than one item means the games reply has arrived.
        TestHelp.await(() -> games.getAdapter().getItemCount() > 1);
        layout(games);
        assertTrue(TestHelp.texts(games).contains("西湖杯羽毛球团体赛"));
        // the footer under the seven games opens the full list
        games.scrollToPosition(games.getAdapter().getItemCount() - 1);
        layout(games);
        // Scrolling to the last position binds the footer row so find can reach its 查看全部 text.
        find(games, "查看全部").performClick();

        final Activity one = TestHelp.follow(main);
        assertTrue(one instanceof MatchListOneAct);
        final RecyclerView list = (RecyclerView) one.findViewById(R.id.recyclerView);
        // The full list shows three games; the click goes to the row's matchIvImg.
        TestHelp.await(() -> list.getAdapter().getItemCount() == 3);
        row(list, "2024城市羽毛球联赛").findViewById(R.id.matchIvImg).performClick();

        final Activity two = TestHelp.follow(one);
        assertTrue(two instanceof MatchListTwoAct);
        final RecyclerView matches = (RecyclerView) two.findViewById(R.id.recyclerView);
        TestHelp.await(() -> matches.getAdapter().getItemCount() == 2);
        row(matches, "城市联赛·杭州站").findViewById(R.id.matchIvImg).performClick();

        final Activity page = TestHelp.follow(two);
        assertTrue(page instanceof MatchMainAct);
        TestHelp.await(() -> "城市联赛·杭州站".contentEquals(((TextView) page.findViewById(R.id.matchTvTitle)).getText()));
        // An open match shows 可报名 and an enabled apply button, the opposite of match 2 in
        // MatchRulesTest.
        assertEquals("可报名", ((TextView) page.findViewById(R.id.item_btn_status)).getText().toString());
        assertTrue(page.findViewById(R.id.item_btn_apply).isEnabled());
    }

    @Test
    public void aLeaderCreatesATeamFromTheMatchPageAndSeesItWithItsInviteCode() throws Exception {
        login("13800000001");
        Activity page = matchPage(1L);
        page.findViewById(R.id.item_btn_apply).performClick();
        TestHelp.clickText(popup(page, R.id.createTeamTv), "创建队伍");

        final Activity create = TestHelp.follow(page);
        final TextView code = (TextView) create.findViewById(R.id.tv_team_code);
        // The six-character code must arrive before creating, since the saved team is expected to
        // carry that same code.
        TestHelp.await(() -> code.getText().length() == 6);
        assertEquals("张明", ((TextView) create.findViewById(R.id.et_leader_name)).getText().toString());
        ((TextView) create.findViewById(R.id.et_unit_name)).setText("明德羽球社");
        TestHelp.clickText(create.getWindow().getDecorView(), "创建队伍");
        // Two teams are seeded, so the new team is the third record, owned by user 1.
        TestHelp.await(() -> Server.records("matchTeams").size() == 3);
        JSONObject team = Server.records("matchTeams").get(2);
        assertEquals("明德羽球社", team.getString("unitName"));
        assertEquals(code.getText().toString(), team.getString("inviteCode"));
        assertEquals("1", team.getString("userID"));

        // After creating, the screen moves on to the team details, which must show the same invite
        // code.
        final Activity mine = TestHelp.next(create);
        TestHelp.await(() -> code.getText().toString().contentEquals(((TextView) mine.findViewById(R.id.teamCodeTv)).getText()));
        assertEquals("明德羽球社", ((TextView) mine.findViewById(R.id.et_unit_name)).getText().toString());
        assertEquals("城市联赛·杭州站", ((TextView) mine.findViewById(R.id.matchNameTv)).getText().toString());
    }

    @Test
    public void aPlayerJoinsATeamByItsInviteCodeWithTheSavedProfile() throws Exception {
        login("13800000001");
        Activity page = matchPage(1L);
        page.findViewById(R.id.item_btn_apply).performClick();
        View popup = popup(page, R.id.joinTeamTv);
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        for (int i = 0; i < 6; i++) {
            ((TextView) popup.findViewById(boxes[i])).setText("XH2024".substring(i, i + 1));
        }
        TestHelp.clickText(popup, "加入队伍");

        final Activity join = TestHelp.next(page);
        assertEquals("西湖羽协", ((TextView) join.findViewById(R.id.unitNameTv)).getText().toString());
        // The form is prefilled with the saved profile's ID number.
        assertEquals("33010619900101123X", ((TextView) join.findViewById(R.id.idCardEt)).getText().toString());
        TestHelp.await(() -> "宁波市".contentEquals(((TextView) join.findViewById(R.id.cityTv)).getText()));
        join.findViewById(R.id.confirmTv).performClick();
        TestHelp.await(() -> Server.records("leaderMembers").size() == 3);
        JSONObject member = Server.records("leaderMembers").get(2);
        // The record links the member to leader 1 and takes city 3302 from the profile. Sex "1"
        // and birthday 1990-01-01 come from the ID number, whose seventeenth digit, 3, is odd.
        assertEquals("1", member.getString("leaderID"));
        assertEquals("3302", member.getString("city"));
        assertEquals("1", member.getString("sex"));
        assertEquals("1990-01-01", StrUtil.getTimeStrByTimestamp(member.getLongValue("birthday"), "yyyy-MM-dd"));

        final Activity mine = TestHelp.next(join);
        TestHelp.await(() -> "西湖羽协".contentEquals(((TextView) mine.findViewById(R.id.et_unit_name)).getText()));
        // A member who joined rather than created the team does not see the invite code section.
        assertEquals(View.GONE, mine.findViewById(R.id.showInviteCodeLayout).getVisibility());
    }

    @Test
    public void aMatchPageOpensItsNoticesResultNoticeAndRosters() throws Exception {
        Activity page = matchPage(1L);
        TestHelp.clickText(page.getWindow().getDecorView(), "赛事公告");
        Activity notices = TestHelp.follow(page);
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerView);
        TestHelp.await(() -> list.getAdapter().getItemCount() == 3);
        row(list, "杭州站报名须知").findViewById(R.id.item_mess).performClick();
        final Activity notice = TestHelp.follow(notices);
        // The notice screen is known by its top bar carrying the notice's title.
        TestHelp.await(() -> TestHelp.texts(notice.findViewById(R.id.vTopBar)).contains("杭州站报名须知"));

        TestHelp.clickText(page.getWindow().getDecorView(), "赛果展示");
        final Activity result = TestHelp.follow(page);
        TestHelp.await(() -> TestHelp.texts(result.findViewById(R.id.vTopBar)).contains("杭州站比赛成绩"));

        TestHelp.clickText(page.getWindow().getDecorView(), "名单公示");
        // The roster goes three screens deep: sub-event, then team, then players.
        Activity events = TestHelp.follow(page);
        final RecyclerView eventList = (RecyclerView) events.findViewById(R.id.recyclerView);
        TestHelp.await(() -> eventList.getAdapter().getItemCount() == 3);
        row(eventList, "男子双打").findViewById(R.id.item_team_tv).performClick();
        Activity teams = TestHelp.follow(events);
        final RecyclerView teamList = (RecyclerView) teams.findViewById(R.id.recyclerView);
        TestHelp.await(() -> teamList.getAdapter().getItemCount() == 2);
        row(teamList, "西湖羽协一队").findViewById(R.id.item_team_tv).performClick();
        Activity players = TestHelp.follow(teams);
        final RecyclerView playerList = (RecyclerView) players.findViewById(R.id.recyclerView);
        TestHelp.await(() -> rowsShow(playerList, "韩梅梅"));
        // The leader's row carries 领队 and a plain member's row carries 队员.
        TestHelp.await(() -> TestHelp.texts(row(playerList, "李雷")).contains("领队"));
        assertTrue(TestHelp.texts(row(playerList, "韩梅梅")).contains("队员"));
    }

    @Test
    public void aMatchPageOpensLiveResultsWithGameDetailsAndTheStandingsOfEachDivision() throws Exception {
        Activity page = matchPage(1L);
        TestHelp.clickText(page.getWindow().getDecorView(), "实时赛况");
        Activity events = TestHelp.follow(page);
        final RecyclerView eventList = (RecyclerView) events.findViewById(R.id.recyclerView);
        TestHelp.await(() -> eventList.getAdapter().getItemCount() == 3);
        row(eventList, "男子双打").findViewById(R.id.timeMatchNameTv).performClick();
        Activity live = TestHelp.follow(events);
        final RecyclerView games = (RecyclerView) live.findViewById(R.id.timeMatchCompleteRv);
        TestHelp.await(() -> rowsShow(games, "西湖羽协一队"));
        View game = row(games, "西湖羽协一队");
        assertTrue(TestHelp.texts(game).contains("滨江飞羽队"));
        // Clicking a game row expands it until its player names, such as 刘洋, show.
        TestHelp.clickText(game, "西湖羽协一队");
        TestHelp.await(() -> TestHelp.texts(row(games, "西湖羽协一队")).contains("刘洋"));

        TestHelp.clickText(page.getWindow().getDecorView(), "积分榜");
        Activity tables = TestHelp.follow(page);
        final RecyclerView tableList = (RecyclerView) tables.findViewById(R.id.recyclerView);
        TestHelp.await(() -> tableList.getAdapter().getItemCount() == 3);
        row(tableList, "男子双打").findViewById(R.id.timeMatchNameTv).performClick();
        final Activity table = TestHelp.follow(tables);
        final RecyclerView groups = (RecyclerView) table.findViewById(R.id.matchScoreRv);
        TestHelp.await(() -> rowsShow(groups, "A组"));
        assertTrue(TestHelp.texts(row(groups, "A组")).contains("西湖羽协一队"));
        ((View) find(table.findViewById(R.id.matchScoreLl), "乙组").getParent()).performClick();
        TestHelp.await(() -> TestHelp.texts(groups).contains("拱墅球友会"));
    }

    @Test
    public void aLeaderSignsUpATeamOfTheirMembersAndPaysForTheOrderTheServerStored() throws Exception {
        login("13800000001");
        // gameID opens a game without sub-matches; for this page the apply button leads straight
        // to the sub-event list.
        Activity page = matchPage("gameID", 2L);
        page.findViewById(R.id.item_btn_apply).performClick();
        Activity events = TestHelp.next(page);
        final RecyclerView eventList = (RecyclerView) events.findViewById(R.id.recyclerView);
        // Waiting for 混合团体赛 only shows that the list has loaded before 团体赛 is clicked.
        TestHelp.await(() -> rowsShow(eventList, "混合团体赛"));
        row(eventList, "团体赛").performClick();

        final Activity confirm = TestHelp.follow(events);
        // The button reads 去支付 only once the paid event's data has loaded.
        TestHelp.await(() -> "去支付".contentEquals(((TextView) confirm.findViewById(R.id.btnOK)).getText()));
        assertEquals("明德羽球社", ((TextView) confirm.findViewById(R.id.unitNameTv)).getText().toString());
        TestHelp.clickText(confirm.getWindow().getDecorView(), "添加队伍");
        // As in addTeam, the request intent is kept so the member list's result can be delivered
        // against it.
        android.content.Intent asked = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity members = TestHelp.follow(confirm);
        final RecyclerView memberList = (RecyclerView) members.findViewById(R.id.mRecyclerView);
        TestHelp.await(() -> rowsShow(memberList, "赵敏"));
        TestHelp.clickText(row(memberList, "张明"), "张明");
        TestHelp.clickText(row(memberList, "赵敏"), "赵敏");
        members.findViewById(R.id.sureTv).performClick();
        TestHelp.await(members::isFinishing);
        shadowOf(confirm).receiveResult(asked, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        layout(confirm.findViewById(R.id.lvList));
        assertTrue(TestHelp.texts(confirm.findViewById(R.id.lvList)).contains("张明&赵敏"));
        // 80.00 for the two-member team of sub-event 31.
        assertEquals("80.00元", ((TextView) confirm.findViewById(R.id.tvTotal)).getText().toString());

        confirm.findViewById(R.id.btnOK).performClick();
        Activity pay = TestHelp.next(confirm);
        // The pay screen receives the orderNo, and the test reads the order the server stored
        // under it.
        JSONObject order = record("orders", "orderNo", pay.getIntent().getStringExtra("orderNo"));
        assertEquals("31", order.getString("subitemMatchID"));
        assertEquals(80.0, order.getDoubleValue("totalAmount"), 0.001);
        assertEquals("张明&赵敏", order.getString("orderTeamSummaryList[0].teamName"));
        // memberIDList[1] is the second member picked, with ID "2".
        assertEquals("2", order.getString("orderTeamSummaryList[0].memberIDList[1]"));
        assertEquals(0, order.getIntValue("orderStatus"));
    }

    @Test
    public void myMatchesShowTheTeamItsOrdersAndItsMembers() throws Exception {
        login("13800000001");
        // fromMe opens the user's matches from the me tab's ll_match entry.
        Activity mine = TestHelp.fromMe(R.id.ll_match);
        final android.widget.ListView matches = (android.widget.ListView) mine.findViewById(R.id.lvList);
        TestHelp.await(() -> matches.getAdapter().getCount() == 1);
        layout(matches);
        assertTrue(TestHelp.texts(matches).contains("西湖杯羽毛球团体赛"));
        TestHelp.clickText(matches.getChildAt(0), "西湖杯羽毛球团体赛");

        final Activity details = TestHelp.follow(mine);
        // MD3388 is the seeded team's invite code; seeing it shows that the details have loaded.
        TestHelp.await(() -> "MD3388".contentEquals(((TextView) details.findViewById(R.id.teamCodeTv)).getText()));
        assertEquals("明德羽球社", ((TextView) details.findViewById(R.id.et_unit_name)).getText().toString());
        View orders = details.findViewById(R.id.lvList);
        layout(orders);
        assertTrue(TestHelp.texts(orders).contains("M201805200001"));
        assertTrue(TestHelp.texts(orders).contains("团体赛"));

        // vRight opens the team's member list.
        details.findViewById(R.id.vRight).performClick();
        Activity members = TestHelp.follow(details);
        final RecyclerView memberList = (RecyclerView) members.findViewById(R.id.mRecyclerView);
        TestHelp.await(() -> rowsShow(memberList, "赵敏"));
        assertTrue(rowsShow(memberList, "张明"));
    }

    // ---------------------------------------------------------------- helpers

    /** A match's page as the match lists open it, once its details are shown. */
    static Activity matchPage(long matchID) throws Exception {
        return matchPage("matchID", matchID);
    }

    /** A match's page opened by "matchID" (a match row) or "gameID" (a game without sub-matches). */
    static Activity matchPage(String key, long id) throws Exception {
        final Activity page = TestHelp.start(MatchMainAct.class, new android.content.Intent().putExtra(key, id));
        // The page counts as loaded once its title is not empty.
        TestHelp.await(() -> ((TextView) page.findViewById(R.id.matchTvTitle)).getText().length() > 0);
        return page;
    }

    /** The popup window the screen shows holding a view with this id (waiting for the reply that opens it). */
    static View popup(Activity activity, final int id) throws Exception {
        final ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        // A one-element array lets the lambda hand out the found view, since a local it captures
        // must be effectively final.
        final View[] found = new View[1];
        TestHelp.await(() -> {
            // Every window is scanned and the last one holding the id wins; await repeats the scan
            // until the popup has been added.
            for (View v : wm.getViews()) {
                if (v.findViewById(id) != null) {
                    found[0] = v;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The shown view with this text in a popup window of the screen (waiting for the reply that opens it). */
    static View popupText(Activity activity, final String text) throws Exception {
        final ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        final View[] found = new View[1];
        TestHelp.await(() -> {
            for (View v : wm.getViews()) {
                // Each window is laid out first so find sees its list rows; the first hit is kept
                // and later windows cannot replace it.
                layout(v);
                found[0] = found[0] != null ? found[0] : find(v, text);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Scrolls the list until a row showing the text is on screen and returns that row. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only positions on screen, so each position is scrolled to and
            // laid out before its holder is read. A null holder is skipped.
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && TestHelp.texts(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        // Throwing names the missing text, so a test fails at the row it wanted rather than on a
        // null view later.
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a row of the list shows the text (each row bound by scrolling to it). */
    static boolean rowsShow(RecyclerView list, String text) {
        // Same scan as row but returns false instead of throwing, which suits await conditions
        // that are polled until the list loads.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && TestHelp.texts(h.itemView).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
