/*
 * Robolectric tests that drive the match screens against the stub server and check the rules those
 * screens enforce. The rules covered are identity-number checks on the join form, team-name and
 * invite-code refusals, what signing up needs, per-person and free pricing, closed statuses,
 * profile defaults and the partner phone check. Before every test, setUp starts the stub server
 * and logs in the seed user, so each screen sees that session and the server's seeded records.
 * Each test reaches its screen through helpers here and in MatchTest (joinForm, signUp, addTeam,
 * matchPage, popup, row), which wait on asynchronous replies with TestHelp.await before acting.
 * Tests then assert on toasts, started activities or Server.records.
 */
package com.misarix.dx.match;

import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.layout;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.match.MatchTest.matchPage;
import static com.misarix.dx.match.MatchTest.popup;
import static com.misarix.dx.match.MatchTest.popupText;
import static com.misarix.dx.match.MatchTest.row;
import static com.misarix.dx.match.MatchTest.rowsShow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.langyalist.act.LangyaListIndexAct;
import com.misarix.dx.match.act.MatchJoinTeamAct;
import com.misarix.dx.match.act.MatchMemberListAct;
import com.misarix.dx.match.act.MatchOfMineListAct;
import com.misarix.dx.match.act.MatchTeamCreateMsgAct;
import com.misarix.dx.match.act.MatchTeamsListAct2;
import com.misarix.dx.match.data.JoinLeaderMemberInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/** The rules the match jobs rest on: the member form's ID-card checks, team making, prices, statuses, refusals. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before login so that the login for phone 13800000001 runs against
        // it; one test logs in a second user on top of this.
        TestHelp.server();
        login("13800000001");
    }

    @Test
    public void theJoinFormTakesOnlyValidIdCardsAndReadsSexAndBirthdayOffTheNumber() throws Exception {
        // joinForm has already waited for the city to load, so the form's fields are filled from
        // the profile before the first confirm click.
        Activity join = joinForm();
        TextView idCard = (TextView) join.findViewById(R.id.idCardEt);
        // This number differs only in its last character from 33010619900101123X, the valid
        // profile number MatchTest sees on this form. The refusal can therefore come only from the
        // check character.
        idCard.setText("330106199001011231");
        join.findViewById(R.id.confirmTv).performClick();
        assertEquals("请输入合法身份证", ShadowToast.getTextOfLatestToast());
        // Digits 7 to 14 read 19901301, a thirteenth month, so this number is refused on its birth
        // date.
        idCard.setText("330106199013011236");
        join.findViewById(R.id.confirmTv).performClick();
        assertEquals("请输入合法身份证", ShadowToast.getTextOfLatestToast());

        // a passport needs the birthday typed in
        TestHelp.clickText(join.getWindow().getDecorView(), "证件类型");
        // pick waits for the drop-down popup and clicks the row, then idles so the type change is
        // applied before the next field is filled.
        pick(join, "护照");
        idCard.setText("E12345678");
        ((TextView) join.findViewById(R.id.et_nationality)).setText("新加坡");
        join.findViewById(R.id.confirmTv).performClick();
        assertEquals("请输入出生日期", ShadowToast.getTextOfLatestToast());
        // The count stays at the two seeded records, so none of the refused attempts, including
        // the passport without a birthday, reached the server.
        assertEquals(2, Server.records("leaderMembers").size());

        // back to the ID card: a woman's number overrides the profile's sex
        TestHelp.clickText(join.getWindow().getDecorView(), "证件类型");
        pick(join, "身份证");
        // For an ID card the birthday is read from digits 7 to 14 (19950615). The sex comes from
        // the seventeenth digit, 4, which is even, so sex is saved as "0" even though the
        // logged-in profile saves "1" in MatchTest.
        idCard.setText("330102199506152243");
        join.findViewById(R.id.confirmTv).performClick();
        // Saving is asynchronous, so the test waits for the third record to exist before reading
        // it.
        TestHelp.await(() -> Server.records("leaderMembers").size() == 3);
        JSONObject member = Server.records("leaderMembers").get(2);
        assertEquals("0", member.getString("sex"));
        // idCardType "1" is the ID-card type picked again just above.
        assertEquals("1", member.getString("idCardType"));
        assertEquals("1995-06-15", com.misarix.dx.utils.StrUtil.getTimeStrByTimestamp(member.getLongValue("birthday"), "yyyy-MM-dd"));
    }

    @Test
    public void aWrongInviteCodeIsRefusedOnceAndTheBoxesAreCleared() throws Exception {
        Activity page = matchPage(1L);
        page.findViewById(R.id.item_btn_apply).performClick();
        // The apply button opens a choice popup; popup waits until a window holding joinTeamTv has
        // been added.
        View popup = popup(page, R.id.joinTeamTv);
        // With all six boxes empty, the join click is refused on the screen with a prompt for the
        // code.
        TestHelp.clickText(popup, "加入队伍");
        assertEquals("请输入队伍邀请码", ShadowToast.getTextOfLatestToast());
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        for (int i = 0; i < 6; i++) {
            ((TextView) popup.findViewById(boxes[i])).setText("AB1234".substring(i, i + 1));
        }
        // The toast count is taken before the click so the test can prove that exactly one refusal
        // toast appears for the wrong code.
        int before = ShadowToast.shownToastCount();
        TestHelp.clickText(popup, "加入队伍");
        TestHelp.await(() -> ShadowToast.shownToastCount() > before);
        // The short sleep and idle let any late second reply or toast arrive before counting, so
        // the equality below would catch a repeated refusal.
        Thread.sleep(300);
        idle();
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals("邀请码不正确", ShadowToast.getTextOfLatestToast());
        // The refused code is wiped, checked here on the first box, and no join form is started.
        assertEquals("", ((TextView) popup.findViewById(R.id.code1)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aTeamNameInUseIsRefusedAndCleared() throws Exception {
        Activity page = matchPage(1L);
        page.findViewById(R.id.item_btn_apply).performClick();
        TestHelp.clickText(popup(page, R.id.createTeamTv), "创建队伍");
        final Activity create = TestHelp.follow(page);
        final TextView unit = (TextView) create.findViewById(R.id.et_unit_name);
        // The create screen fetches a six-character code; waiting for it makes sure the screen's
        // load reply has arrived before any click.
        TestHelp.await(() -> ((TextView) create.findViewById(R.id.tv_team_code)).getText().length() == 6);
        // With the name field empty, the create click is refused with a prompt before anything is
        // sent.
        TestHelp.clickText(create.getWindow().getDecorView(), "创建队伍");
        assertEquals("请输入队伍名称", ShadowToast.getTextOfLatestToast());
        // requestFocus must succeed so that clearFocus below counts as the field losing focus;
        // without it no name check would be sent.
        assertTrue(unit.requestFocus());
        unit.setText("西湖羽协");
        // the focus leaving the field sends the name for checking
        unit.clearFocus();
        // 西湖羽协 is already the seeded team joined by invite code XH2024, so the reply is the in-use
        // toast, and the field is then emptied.
        TestHelp.await(() -> "该队伍名称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", unit.getText().toString());
    }

    @Test
    public void signingUpNeedsATeamAndMembersNotAlreadyPlayingInAnotherTeam() throws Exception {
        // signUp opens the 团体赛 confirm screen of match 3, where the seed user leads a team.
        Activity confirm = signUp("团体赛");
        // Confirming with no team added is refused with the add-team prompt.
        confirm.findViewById(R.id.btnOK).performClick();
        assertEquals("请添加队伍", ShadowToast.getTextOfLatestToast());

        // addTeam picks one member in the member list and hands the list's result back to the
        // confirm screen.
        addTeam(confirm, "赵敏");
        // the next team may not take 赵敏 again (a 队员), but may take the leader
        TestHelp.clickText(confirm.getWindow().getDecorView(), "添加队伍");
        Activity members = TestHelp.follow(confirm);
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.mRecyclerView);
        TestHelp.await(() -> rowsShow(list, "队员"));
        // Confirming the list with nothing selected is refused.
        members.findViewById(R.id.sureTv).performClick();
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        TestHelp.clickText(row(list, "赵敏"), "赵敏");
        members.findViewById(R.id.sureTv).performClick();
        // The member already placed in the first team is refused, and the list stays open, so no
        // result goes back to the confirm screen.
        assertEquals("已有队员被添加到其它小队", ShadowToast.getTextOfLatestToast());
        assertFalse(members.isFinishing());
    }

    @Test
    public void aPerPersonPriceCountsMembersAndAFreeSignUpEndsAtTheOrderList() throws Exception {
        Activity perPerson = signUp("个人积分赛");
        addTeam(perPerson, "张明", "赵敏");
        // The total counts members: 60.00 for this two-member team, a price of 30.00 per person.
        assertEquals("60.00元", ((TextView) perPerson.findViewById(R.id.tvTotal)).getText().toString());

        Activity free = signUp("混合团体赛");
        // A free event labels the button 去报名, where the paid one in MatchTest shows 去支付.
        assertEquals("去报名", ((TextView) free.findViewById(R.id.btnOK)).getText().toString());
        addTeam(free, "张明", "赵敏");
        free.findViewById(R.id.btnOK).performClick();
        // A free sign-up skips the pay screen and opens the order list straight away.
        Activity orders = TestHelp.next(free);
        assertTrue(orders instanceof OrderListAct);
        JSONObject order = TestHelp.record("orders", "subitemMatchID", "32");
        // The stored order for sub-event 32 has status 9, where the paid sign-up in MatchTest
        // stores 0. The team name joins the member names with &.
        assertEquals(9, order.getIntValue("orderStatus"));
        assertEquals("混合团体赛", order.getString("subitemMatchName"));
        assertEquals("张明&赵敏", order.getString("orderTeamSummaryList[0].teamName"));
    }

    @Test
    public void closedSignUpsAndSubEventsCannotBeEntered() throws Exception {
        Activity closed = matchPage(2L);
        // Match 2's sign-up has ended: the status reads 报名结束 and the apply button is disabled.
        assertEquals("报名结束", ((TextView) closed.findViewById(R.id.item_btn_status)).getText().toString());
        assertFalse(closed.findViewById(R.id.item_btn_apply).isEnabled());

        // a leader of a team in match 1 sees its sub-events; only open ones (status 10) lead on
        Activity events = TestHelp.start(MatchTeamsListAct2.class, new Intent().putExtra("matchID", 1L));
        final RecyclerView list = (RecyclerView) events.findViewById(R.id.recyclerView);
        TestHelp.await(() -> rowsShow(list, "女子单打"));
        // Clicking the sub-event that is not open starts nothing, while the open 男子双打 leads to the
        // team message screen.
        row(list, "女子单打").performClick();
        assertNull(shadowOf(events).getNextStartedActivity());
        row(list, "男子双打").performClick();
        assertEquals(MatchTeamCreateMsgAct.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileWithoutALevelIsSavedAsAmateur() throws Exception {
        Activity mine = Robolectric.buildActivity(MatchOfMineListAct.class).setup().get();
        // vRight opens a menu popup. Its first item, 个人信息, is clicked through the ListView so that
        // the item-click listener runs.
        mine.findViewById(R.id.vRight).performClick();
        ListView menu = (ListView) popupText(mine, "个人信息").getParent();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        final Activity profile = TestHelp.follow(mine);
        TestHelp.await(() -> "张明".contentEquals(((TextView) profile.findViewById(R.id.et_name)).getText()));
        // The seed profile has no level, so the screen shows 业余.
        assertEquals("业余", ((TextView) profile.findViewById(R.id.tv_professional_level)).getText().toString());
        profile.findViewById(R.id.tv_comfirm).performClick();
        // Waiting until the level key appears shows that the save reached the server. The level is
        // stored as "3" and the existing city 3302 is kept.
        TestHelp.await(() -> Server.records("persons").get(0).containsKey("level"));
        assertEquals("3", Server.records("persons").get(0).getString("level"));
        assertEquals("3302", Server.records("persons").get(0).getString("city"));
    }

    @Test
    public void aMemberWithNoProfileGetsAnEmptyFormAndSavingItAddsTheProfile() throws Exception {
        // This second user has no profile record, so the screen prompts with 请完善个人信息 and leaves
        // the name empty.
        login("13800000050");
        Activity mine = Robolectric.buildActivity(MatchOfMineListAct.class).setup().get();
        mine.findViewById(R.id.vRight).performClick();
        ListView menu = (ListView) popupText(mine, "个人信息").getParent();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        final Activity profile = TestHelp.follow(mine);
        TestHelp.await(() -> "请完善个人信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) profile.findViewById(R.id.et_name)).getText().toString());
        ((TextView) profile.findViewById(R.id.et_name)).setText("陈新");
        ((TextView) profile.findViewById(R.id.et_tel)).setText("13800000050");
        ((TextView) profile.findViewById(R.id.et_id_card)).setText("330102199506152243");
        profile.findViewById(R.id.tv_comfirm).performClick();
        // Saving adds a second persons record tied to user 50 instead of changing the first.
        TestHelp.await(() -> Server.records("persons").size() == 2);
        JSONObject saved = Server.records("persons").get(1);
        assertEquals("50", saved.getString("userID"));
        assertEquals("陈新", saved.getString("name"));
    }

    @Test
    public void aCityWithoutTheBoardSaysSoAndAPartnerNeedsTheTextedCode() throws Exception {
        Activity index = Robolectric.buildActivity(LangyaListIndexAct.class).setup().get();
        final ListView cities = (ListView) index.findViewById(R.id.lvList);
        // The index waits for the city list reply before looking for 上海.
        TestHelp.await(() -> LangyaTest.shows(cities, "上海"));
        TestHelp.find(cities, "上海").performClick();
        // That city has no board yet, so a popup says 暂未开通 and no screen is started.
        TestHelp.await(() -> popupShows(index, "暂未开通"));
        assertNull(shadowOf(index).getNextStartedActivity());

        Activity form = TestHelp.start(com.misarix.dx.langyalist.act.MyPartnerAct.class, new Intent().putExtra("venueID", 2));
        ((TextView) form.findViewById(R.id.telEt)).setText("1390000");
        form.findViewById(R.id.tvGetValcode).performClick();
        assertNull(Server.lastCode("1390000"));
        assertEquals(ShadowToast.getTextOfLatestToast(), form.getString(R.string.not_phone_put_in));
    }

    @Test
    public void theInviteCodeBoxesTakeOneCharacterEachInTurn() throws Exception {
        Activity page = matchPage(1L);
        page.findViewById(R.id.item_btn_apply).performClick();
        View popup = popup(page, R.id.joinTeamTv);
        // Each character is appended to whichever box holds focus. The boxes must move focus on
        // after one character, or all six characters would land in one box.
        for (char c : "AB1234".toCharArray()) {
            ((TextView) popup.findFocus()).append(String.valueOf(c));
        }
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        for (int i = 0; i < 6; i++) {
            assertEquals("AB1234".substring(i, i + 1), ((TextView) popup.findViewById(boxes[i])).getText().toString());
        }
    }

    @Test
    public void theJoinFormClearsALoneDecimalPointAndClosesUnchangedOnBack() throws Exception {
        Activity join = joinForm();
        TextView height = (TextView) join.findViewById(R.id.heightEt);
        assertTrue(height.requestFocus());
        // A lone "." is not a number; losing focus runs the check, which shows a toast and empties
        // the field.
        height.setText(".");
        height.clearFocus();
        assertEquals("请输入有效数据", ShadowToast.getTextOfLatestToast());
        assertEquals("", height.getText().toString());
        height.setText("175");
        // the profile has no clothes number: nothing changed, so back just closes the form
        join.findViewById(R.id.vLeft).performClick();
        // Back with nothing changed finishes the form without asking.
        assertTrue(join.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The join form as the match page opens it after the server took invite code XH2024. */
    static Activity joinForm() throws Exception {
        // The stub server's join endpoint is called directly with the logged-in user's id and
        // token. The intent is then built with the reply's data, so tests get the form without
        // going through the popup.
        MyApplication app = MyApplication.getInstance();
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/matchapi.app.example/leaderMember/join?matchID=1&inviteCode=XH2024&userID="
                + app.userInfo.userid + "&sessionToken=" + app.userInfo.token).openConnection();
        // The whole reply is read as UTF-8; its infobean object is parsed again into
        // JoinLeaderMemberInfo, which the form takes as an extra.
        JSONObject reply = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        JoinLeaderMemberInfo info = JSON.parseObject(reply.getJSONObject("infobean").toString(), JoinLeaderMemberInfo.class);
        final Activity join = TestHelp.start(MatchJoinTeamAct.class, new Intent().putExtra("joinLeaderMember", info));
        // The form counts as ready once its city field shows 宁波市, loaded from the profile's city
        // 3302.
        TestHelp.await(() -> "宁波市".contentEquals(((TextView) join.findViewById(R.id.cityTv)).getText()));
        return join;
    }

    /** Picks the row showing the text in the drop-down list the screen shows. */
    static void pick(Activity activity, String text) throws Exception {
        // popupText waits for the drop-down to be shown.
        View item = popupText(activity, text);
        ListView list = (ListView) item.getParent();
        // getPositionForView supplies the row's position so the list's item-click listener
        // receives the right item.
        list.performItemClick(item, list.getPositionForView(item), 0);
        // Idling lets the screen apply the choice before the caller fills the next field.
        idle();
    }

    static boolean popupShows(Activity activity, String text) {
        // True if any window other than the activity's own decor view shows the text. Unlike
        // popupText it neither waits nor lays out, so callers wrap it in await.
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager());
        for (View v : wm.getViews()) {
            if (v != activity.getWindow().getDecorView() && TestHelp.texts(v).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The confirm screen of a sub-event of match 3 (where the seed user leads 明德羽球社), from the sub-event list. */
    static Activity signUp(String event) throws Exception {
        Activity events = TestHelp.start(MatchTeamsListAct2.class, new Intent().putExtra("matchID", 3L));
        final RecyclerView list = (RecyclerView) events.findViewById(R.id.recyclerView);
        // The loop below matches teamNameTv exactly rather than by contains, so asking for 团体赛
        // cannot pick 混合团体赛.
        TestHelp.await(() -> rowsShow(list, event));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only positions on screen, so each position is scrolled to and
            // laid out first. A position that is still unbound gives a null holder and is skipped.
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && ((TextView) h.itemView.findViewById(R.id.teamNameTv)).getText().toString().equals(event)) {
                h.itemView.performClick();
                break;
            }
        }
        final Activity confirm = TestHelp.follow(events);
        // The confirm screen counts as loaded once its unit name shows.
        TestHelp.await(() -> ((TextView) confirm.findViewById(R.id.unitNameTv)).getText().length() > 0);
        return confirm;
    }

    /** Adds a team of these members on the confirm screen, through the member list it opens. */
    static void addTeam(Activity confirm, String... names) throws Exception {
        TestHelp.clickText(confirm.getWindow().getDecorView(), "添加队伍");
        // The request intent is kept before follow so the result can later be delivered against
        // that same request.
        Intent asked = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity members = TestHelp.follow(confirm);
        assertTrue(members instanceof MatchMemberListAct);
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.mRecyclerView);
        // Only the last name is awaited; the earlier names are expected to be in the same list
        // reply.
        TestHelp.await(() -> rowsShow(list, names[names.length - 1]));
        for (String name : names) {
            TestHelp.clickText(row(list, name), name);
        }
        members.findViewById(R.id.sureTv).performClick();
        // The member list finishes only on an accepted pick. Its result intent is then handed to
        // the confirm screen by hand, as Robolectric does not deliver activity results itself.
        TestHelp.await(members::isFinishing);
        shadowOf(confirm).receiveResult(asked, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        // Laying out the team list creates the new row's views so callers can read its texts.
        layout(confirm.findViewById(R.id.lvList));
    }
}
