/*
 * Robolectric tests that drive the club screens against a stub server and check the outcome in two
 * places: the screen (texts, toasts, dialogs and the next started activity) and the server's
 * tables, read through Server.records. Each test logs in as needed, opens a screen through the
 * helpers at the bottom with the same intent extras its caller would set, and acts on rows found
 * by their text. Most steps wait on a Club.await condition, because lists and buttons change only
 * after a server reply. The records checked identify the login 13800000001 as userID 1. One test
 * briefly repoints the dx.server system property and restores it in a finally block.
 */
package com.misarix.dx.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.activitys.acts.ActivityCreateAct;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.activitys.acts.ActivityTimeSetAct;
import com.misarix.dx.club.fragments.ClubSearchFragment;
import com.misarix.dx.club.league.acts.ClubAuthActivity;
import com.misarix.dx.club.league.acts.ClubBusinessAuthAct;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.ClubMemberAllAct2;
import com.misarix.dx.club.league.acts.ClubMoreDetailAct;
import com.misarix.dx.club.league.acts.RequestNoticeAct;
import com.misarix.dx.home.activity.MainSearchActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/**
 * The rules the clubs jobs rest on: what the owner, an admin and a member may do, joining and quitting, sign-up,
 * activity times and certification. Deep screens start from the intent their caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any login or screen start, since each test reads and
        // changes the stub server's tables.
        TestHelp.server();
    }

    @Test
    public void onAClubsPageTheOwnerManagesActivitiesAnAdminStartsThemAndAMemberMayNot() throws Exception {
        TestHelp.login("13800000001");
        // Owner (西湖羽毛球俱乐部): deletes the draft after confirming.
        Activity owner = club(1);
        // The list fills only after the server answers, so the wait on a non-empty list comes
        // before any row lookup.
        final RecyclerView list = (RecyclerView) owner.findViewById(R.id.clubDetailRecycler);
        Club.await(() -> list.getChildCount() > 0);
        TestHelp.row(list, "秋季羽毛球联赛(草稿)").findViewById(R.id.itemClubActivityDelete).performClick();
        View confirm = TestHelp.dialog();
        assertTrue(TestHelp.texts(confirm).contains("确定删除活动吗？"));
        TestHelp.clickText(confirm, "确定");
        // Activity 3 is the draft; the server record must go, not just the row on screen.
        Club.await(() -> !Club.has(Server.records("activities"), "activityID", "3"));
        // Both conditions are needed: a list that is briefly empty while it reloads would
        // otherwise pass the "draft is gone" check.
        Club.await(() -> !TestHelp.texts(list).contains("秋季羽毛球联赛(草稿)") && list.getChildCount() > 0);

        // Admin (钱塘篮球社): may start an activity, but not delete one.
        Activity admin = club(2);
        final RecyclerView adminList = (RecyclerView) admin.findViewById(R.id.clubDetailRecycler);
        Club.await(() -> TestHelp.texts(adminList).contains("篮球三对三"));
        // itemCommit is the join or quit button; for an admin it is not shown at all.
        assertFalse(admin.findViewById(R.id.itemCommit).isShown());
        TestHelp.row(adminList, "篮球三对三").findViewById(R.id.itemClubActivityDelete).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog may still be the owner's confirmation from earlier in this test, so
        // the check allows either no dialog or one that is no longer showing.
        assertTrue(shown == null || !shown.isShowing());
        // Club.right returns the right-hand action of the toolbar, which starts activity creation
        // when the role allows it.
        Club.right(admin, R.id.clubDetailToolBar).performClick();
        assertEquals(ActivityCreateAct.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());

        // Member (城西跑步团): is told only the creator starts activities, and may quit.
        final Activity member = club(3);
        // A member's button reads 退出 (quit) once the club has loaded.
        Club.await(() -> "退出".equals(((TextView) member.findViewById(R.id.itemCommit)).getText().toString()));
        Club.right(member, R.id.clubDetailToolBar).performClick();
        assertEquals("只有社团创建者才能发起活动哦", ShadowToast.getTextOfLatestToast());
        // The toast replaces navigation: nothing is started.
        assertNull(shadowOf(member).getNextStartedActivity());
    }

    @Test
    public void aClubThatApprovesMembersAsksForAnIntroductionAndThenWaits() throws Exception {
        TestHelp.login("13800000001");
        final Activity tennis = club(4);
        final TextView join = (TextView) tennis.findViewById(R.id.itemCommit);
        Club.await(() -> "加入".equals(join.getText().toString()));
        join.performClick();
        // One-slot holder: Club.open fills it, and Club.back later receives it to hand the notice
        // screen's result back to the club page.
        Intent[] asked = new Intent[1];
        Activity notice = Club.open(tennis, asked);
        assertTrue(notice instanceof RequestNoticeAct);
        Club.right(notice, R.id.v_toolbar).performClick();
        // Submitting with an empty introduction is refused with this toast before anything is
        // sent.
        assertEquals("请输入个人简介,以便通过审核", ShadowToast.getTextOfLatestToast());
        TestHelp.type(notice, R.id.et_notice, "打网球五年，周末有空。");
        Club.right(notice, R.id.v_toolbar).performClick();
        Club.back(notice, tennis, asked[0]);
        // After the request is sent, the same button reads 待审核 (pending review).
        Club.await(() -> "待审核".equals(join.getText().toString()));
        // The request is stored with isJoin 2, status 0 and the typed introduction.
        assertTrue(Club.has(Server.records("leagueMembers"), "leagueID", "4", "userID", "1", "isJoin", "2", "status", "0",
                "introduction", "打网球五年，周末有空。"));
        // While waiting, the button asks nothing more.
        join.performClick();
        // A pending request opens no second notice screen.
        assertNull(shadowOf(tennis).getNextStartedActivity());
    }

    @Test
    public void aMemberQuitsAfterConfirmingAndAGuestIsSentToLogIn() throws Exception {
        // No login in this test, so this is a guest.
        final Activity guest = club(5);
        final TextView join = (TextView) guest.findViewById(R.id.itemCommit);
        Club.await(() -> "加入".equals(join.getText().toString()));
        join.performClick();
        // A guest's join tap goes to the login screen instead of asking to join.
        assertEquals(LoginAct.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        TestHelp.login("13800000001");
        final Activity running = club(3);
        final TextView quit = (TextView) running.findViewById(R.id.itemCommit);
        Club.await(() -> "退出".equals(quit.getText().toString()));
        quit.performClick();
        TestHelp.clickText(TestHelp.dialog(), "确定");
        Club.await(() -> "加入".equals(quit.getText().toString()));
        // Quitting deletes the membership record rather than marking it.
        assertFalse(Club.has(Server.records("leagueMembers"), "leagueID", "3", "userID", "1"));
    }

    @Test
    public void onlyTheOwnerReviewsAndRemovesMembersOnEveryPageOfTheList() throws Exception {
        TestHelp.login("13800000001");
        // A plain member of 城西跑步团 (14 members, two pages) gets no remove menu, on the second page either.
        Activity members = TestHelp.start(ClubMemberAllAct2.class, new Intent().putExtra("_leagueId", 3));
        RecyclerView list = (RecyclerView) members.findViewById(R.id.memBerRecycler);
        scrollToEnd(list, "许诺");
        TestHelp.row(list, "许诺").findViewById(R.id.itemLayout).performLongClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Same check as for the admin: no dialog, or none showing.
        assertTrue(shown == null || !shown.isShowing());

        // The owner of 西湖夜跑团 (13 members) removes one on the first page and turns down a request on the second.
        Activity mine = TestHelp.start(ClubMemberAllAct2.class, new Intent().putExtra("_leagueId", 7));
        final RecyclerView own = (RecyclerView) mine.findViewById(R.id.memBerRecycler);
        Club.await(() -> TestHelp.texts(own).contains("吴磊"));
        TestHelp.row(own, "吴磊").findViewById(R.id.itemLayout).performLongClick();
        // Item 0 of the owner's long-press menu is the removal.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Club.await(() -> !Club.has(Server.records("leagueMembers"), "leagueID", "7", "userName", "吴磊"));
        scrollToEnd(own, "许诺");
        // A plain tap, not a long press, on a pending requester opens the review dialog.
        TestHelp.row(own, "许诺").findViewById(R.id.itemLayout).performClick();
        View review = TestHelp.dialog();
        // The review shows the requester's introduction.
        assertTrue(TestHelp.texts(review).contains("想和大家一起夜跑。"));
        TestHelp.clickText(review, "拒绝");
        // Turning a request down deletes its record, which the list then reflects.
        Club.await(() -> !Club.has(Server.records("leagueMembers"), "leagueID", "7", "userName", "许诺"));
        Club.await(() -> !TestHelp.texts(own).contains("许诺"));
    }

    @Test
    public void aRole3MemberKeepsNoOtherRolesTitleWhenARemovalMovesItsRow() throws Exception {
        TestHelp.login("13800000001");
        // Gives leagueMemberID 3 (刘洋) role 3 before the list loads, so the screen reads the
        // changed record.
        Club.record(Server.records("leagueMembers"), "leagueMemberID", "3").put("memberRole", 3); // 羽毛球俱乐部: 张明 会长, 王芳 成员, 刘洋 role 3
        Activity members = TestHelp.start(ClubMemberAllAct2.class, new Intent().putExtra("_leagueId", 1));
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.memBerRecycler);
        Club.await(() -> TestHelp.texts(list).contains("刘洋"));
        // Removing 王芳, who is listed above 刘洋, moves 刘洋's row into a different position.
        TestHelp.row(list, "王芳").findViewById(R.id.itemLayout).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Club.await(() -> !TestHelp.texts(list).contains("王芳"));
        // Since rows are recycled, the moved row must clear any title left from the row it
        // replaces; role 3 shows an empty title.
        assertEquals("", ((TextView) TestHelp.row(list, "刘洋").findViewById(R.id.presidentTv)).getText().toString());
    }

    @Test
    public void noSignUpForAMembersOnlyActivityOfAnotherClubNorForAFullOne() throws Exception {
        TestHelp.login("13800000001");
        final Activity lesson = activity(5);
        final TextView bar = (TextView) lesson.findViewById(R.id.detailEnroolCommit);
        // Activity 5 belongs to a club this user has not joined, so the bar reads 加入社团后报名 in place
        // of a sign-up.
        Club.await(() -> "加入社团后报名".equals(bar.getText().toString()));
        bar.performClick();
        // The tap only repeats that text as a toast and starts nothing.
        assertEquals("加入社团后报名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lesson).getNextStartedActivity());

        // 运河畅游 takes one person and has one.
        final Activity swim = activity(6);
        final TextView swimBar = (TextView) swim.findViewById(R.id.detailEnroolCommit);
        Club.await(() -> "报名".equals(swimBar.getText().toString()));
        swimBar.performClick();
        final Activity signUp = TestHelp.follow(swim);
        pickContacts(signUp, "张明");
        signUp.findViewById(R.id.activitySignUpCommit).performClick();
        // The server refuses with 名额已满, and no sign-up record is created for user 1.
        Club.await(() -> "名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Club.has(Server.records("activityMembers"), "activityID", "6", "userID", "1"));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void aPaidSignUpGoesToPaymentAndCancellingItNeedsAReasonWhileAFreeOneNeedsNone() throws Exception {
        TestHelp.login("13800000001");
        final Activity camp = activity(2);
        final TextView bar = (TextView) camp.findViewById(R.id.detailEnroolCommit);
        Club.await(() -> "报名".equals(bar.getText().toString()));
        // Activity 2 costs ¥50.00 per person.
        assertTrue(TestHelp.texts(camp).contains("¥50.00"));
        bar.performClick();
        final Activity signUp = TestHelp.follow(camp);
        final TextView price = (TextView) signUp.findViewById(R.id.activityPrice);
        Club.await(() -> "¥50.00".equals(price.getText().toString()));
        pickContacts(signUp, "张明", "张小燕");
        // Two contacts at ¥50.00 each give the total 2 × 50 = ¥100.00.
        assertEquals("¥100.00", ((TextView) signUp.findViewById(R.id.activityTotlePrice)).getText().toString());
        signUp.findViewById(R.id.activitySignUpCommit).performClick();
        // The pay screen is started only after the sign-up request returns, so the test waits for
        // it before taking it.
        Club.await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Intent pay = shadowOf(signUp).getNextStartedActivity();
        assertEquals(PaySelect2Act.class.getName(), pay.getComponent().getClassName());
        JSONObject paid = Club.record(Server.records("activityMembers"), "activityID", "2", "userID", "1");
        // The payment screen receives the orderNo of the sign-up record just created, whose status
        // is still 0.
        assertEquals(paid.getString("orderNo"), pay.getStringExtra("orderNo"));
        assertEquals("0", paid.getString("status"));
        // The pay screen finds that order, at the price for both people.
        final Activity paying = Robolectric.buildActivity(PaySelect2Act.class, pay).setup().get();
        Club.await(() -> TestHelp.texts(paying).contains("¥100.00"));

        // Cancelling the paid sign-up asks why.
        Club.await(() -> "取消报名".equals(bar.getText().toString()));
        bar.performClick();
        View why = TestHelp.dialog();
        TestHelp.clickText(why, "确定");
        // Confirming with an empty reason is refused; the dialog stays open for typing.
        assertEquals("请说明一下您取消报名的理由吧", ShadowToast.getTextOfLatestToast());
        // The reason is typed into the dialog that is still showing.
        Club.type(ShadowDialog.getLatestDialog(), "临时出差");
        TestHelp.clickText(why, "确定");
        Club.await(() -> "报名".equals(bar.getText().toString()));
        // A paid cancellation keeps the record, marked status 4 with the reason, instead of
        // deleting it.
        assertTrue(Club.has(Server.records("activityMembers"), "activityID", "2", "userID", "1", "status", "4", "quitReason", "临时出差"));

        // A free one (西溪湿地晨跑) is cancelled at once.
        final Activity run = activity(4);
        final TextView runBar = (TextView) run.findViewById(R.id.detailEnroolCommit);
        Club.await(() -> "取消报名".equals(runBar.getText().toString()));
        // Remembering the latest dialog lets the check below tell whether the tap opened a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        runBar.performClick();
        Club.await(() -> "报名".equals(runBar.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        // A free sign-up is deleted outright, with no reason asked.
        assertFalse(Club.has(Server.records("activityMembers"), "activityID", "4", "userID", "1"));
    }

    @Test
    public void activityTimesNeedTheDeadlineTenMinutesAheadTheStartAfterItAndAnHourOfActivity() throws Exception {
        // Empty strings for all three extras start the screen with no times set.
        Activity times = TestHelp.start(ActivityTimeSetAct.class, new Intent().putExtra(ActivityCreateAct.CLOSE_TIME, "")
                .putExtra(ActivityCreateAct.START_TIME, "").putExtra(ActivityCreateAct.END_TIME, ""));
        View ok = Club.right(times, R.id.toolBar);
        Calendar deadline = Calendar.getInstance();
        // Five minutes ahead is under the ten-minute minimum for the deadline.
        deadline.add(Calendar.MINUTE, 5);
        Club.pickTime(times, R.id.clostTimeEt, deadline);
        ok.performClick();
        assertEquals("报名截止时间需要大于当前时间10分钟", ShadowToast.getTextOfLatestToast());

        // One day later is far enough ahead; the same calendar is moved on, not rebuilt.
        deadline.add(Calendar.DAY_OF_MONTH, 1);
        Club.pickTime(times, R.id.clostTimeEt, deadline);
        Calendar start = (Calendar) deadline.clone();
        // A start one hour before the deadline must be refused.
        start.add(Calendar.HOUR_OF_DAY, -1);
        Club.pickTime(times, R.id.startTimeEt, start);
        ok.performClick();
        assertEquals("活动开始时间需要大于等于报名截止时间", ShadowToast.getTextOfLatestToast());

        // From deadline minus one hour, adding two gives a start one hour after the deadline.
        start.add(Calendar.HOUR_OF_DAY, 2);
        Club.pickTime(times, R.id.startTimeEt, start);
        Calendar end = (Calendar) start.clone();
        // 59 minutes of activity is one minute short of the required hour.
        end.add(Calendar.MINUTE, 59);
        Club.pickTime(times, R.id.endTimeEt, end);
        ok.performClick();
        assertEquals("活动结束时间需要大于开始时间一小时", ShadowToast.getTextOfLatestToast());

        // Exactly 60 minutes is accepted, so the one-hour rule includes its bound.
        end.add(Calendar.MINUTE, 1);
        Club.pickTime(times, R.id.endTimeEt, end);
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(times).getResultCode());
        // The returned END_TIME is the text the screen shows for the end time.
        assertEquals(((TextView) times.findViewById(R.id.endTimeEt)).getText().toString(),
                shadowOf(times).getResultIntent().getStringExtra(ActivityCreateAct.END_TIME));
    }

    @Test
    public void aFailedCertificationCanBeAppliedForAgainAndOnlyTheOwnerIsOfferedIt() throws Exception {
        TestHelp.login("13800000001");
        // 西湖夜跑团's certification failed: its owner applies again, as an enterprise.
        final Activity more = TestHelp.start(ClubMoreDetailAct.class, new Intent().putExtra("_leagueId", 7));
        // League 7's certification has failed, and this login owns it.
        Club.await(() -> TestHelp.texts(more).contains("社团认证失败"));
        TestHelp.clickText(more.getWindow().getDecorView(), "社团认证失败");
        Activity state = TestHelp.follow(more);
        assertTrue(state instanceof ClubAuthActivity);
        assertTrue(TestHelp.texts(state).contains("此社团认证失败"));
        state.findViewById(R.id.commit).performClick();
        Activity choose = TestHelp.follow(state);
        TestHelp.clickText(choose.getWindow().getDecorView(), "企业认证");
        final Activity form = TestHelp.follow(choose);
        assertTrue(form instanceof ClubBusinessAuthAct);
        View submit = Club.right(form, R.id.toolBar);
        TestHelp.type(form, R.id.authName, "杭州西湖夜跑体育文化有限公司");
        TestHelp.type(form, R.id.authTel, "0571-88886666");
        TestHelp.type(form, R.id.authBank, "招商银行杭州分行");
        TestHelp.type(form, R.id.authBankNo, "571900000000001");
        submit.performClick();
        // The form is refused without a business licence picture, even with every text field
        // filled in.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.authPic).performClick();
        TestHelp.clickText(TestHelp.dialog(), "相册选择");
        // Club.album supplies licence.png as the picture chosen from the album.
        Club.album(form, "licence.png");
        submit.performClick();
        // The enterprise choice is stored as authenticationType 1, and the league's status changes
        // to 1 alongside it.
        Club.await(() -> Club.has(Server.records("leagueAuths"), "leagueID", "7", "authenticationType", "1"));
        assertTrue(Club.has(Server.records("leagues"), "leagueID", "7", "status", "1"));

        // A member of 城西跑步团 reads its state and is offered nothing.
        final Activity other = TestHelp.start(ClubMoreDetailAct.class, new Intent().putExtra("_leagueId", 3));
        Club.await(() -> TestHelp.texts(other).contains("此社团尚未认证"));
        // A member sees the state but no 编辑 (edit) action.
        assertFalse(TestHelp.texts(other).contains("编辑"));
        TestHelp.clickText(other.getWindow().getDecorView(), "此社团尚未认证");
        // Tapping the state line starts nothing for a non-owner.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void whileAJoinRequestWaitsAMembersOnlyActivityStillAsksToJoinFirst() throws Exception {
        TestHelp.login("13800000001");
        final Activity lesson = activity(5);
        // Unlike the club page, the activity page has its own join button next to the sign-up bar.
        final TextView join = (TextView) lesson.findViewById(R.id.detailLeagueCommit);
        final TextView bar = (TextView) lesson.findViewById(R.id.detailEnroolCommit);
        Club.await(() -> "加入".equals(join.getText().toString()));
        join.performClick();
        Intent[] asked = new Intent[1];
        Activity notice = Club.open(lesson, asked);
        TestHelp.type(notice, R.id.et_notice, "打网球五年，周末有空。");
        Club.right(notice, R.id.v_toolbar).performClick();
        Club.back(notice, lesson, asked[0]);
        Club.await(() -> "待审核".equals(join.getText().toString()));
        // Read without waiting: by the time the request shows as pending, the sign-up bar must
        // still ask to join first.
        assertEquals("加入社团后报名", bar.getText().toString());
    }

    @Test
    public void tappingATimesRowOpensItsPicker() throws Exception {
        Activity times = TestHelp.start(ActivityTimeSetAct.class, new Intent().putExtra(ActivityCreateAct.CLOSE_TIME, "")
                .putExtra(ActivityCreateAct.START_TIME, "").putExtra(ActivityCreateAct.END_TIME, ""));
        // Tapping the start-time row itself, not its text field, must open the picker.
        times.findViewById(R.id.startTimell).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
    }

    @Test
    public void twoClubsJoinedFromTheSearchBeforeEitherAnswerBothShowJoined() throws Exception {
        // A different user, so the two clubs below start unjoined.
        TestHelp.login("13800000050");
        // Opened at menu position 4; the loop below finds the club results among the search's
        // fragments.
        MainSearchActivity search = TestHelp.start(MainSearchActivity.class, new Intent().putExtra(MainSearchActivity.MENU_POSITION, 4));
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.requestFocus();
        // Focus is set on the view and on the shadow activity, as a keyboard search would find it.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("城东");
        // Fires the keyboard's search action, which runs the search for the typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View clubs = null;
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last ClubSearchFragment found; if none is found, clubs stays
            // null and the next line fails the test.
            clubs = f instanceof ClubSearchFragment ? f.getView() : clubs;
        }
        final RecyclerView list = (RecyclerView) clubs.findViewById(R.id.recyclerView);
        Club.await(() -> TestHelp.texts(list).contains("钱塘篮球社") && TestHelp.texts(list).contains("城东足球联盟"));
        TestHelp.row(list, "钱塘篮球社").findViewById(R.id.tv_join).performClick();
        // Both join taps are sent before either reply arrives.
        TestHelp.row(list, "城东足球联盟").findViewById(R.id.tv_join).performClick();
        // Each row must show 已加入 (joined), so one club's reply must not overwrite the other club's
        // row.
        Club.await(() -> TestHelp.texts(TestHelp.row(list, "钱塘篮球社")).contains("已加入")
                && TestHelp.texts(TestHelp.row(list, "城东足球联盟")).contains("已加入"));
    }

    @Test
    public void aPageOfMembersThatFailsToLoadIsAskedForAgainWithATap() throws Exception {
        TestHelp.login("13800000001");
        Activity members = TestHelp.start(ClubMemberAllAct2.class, new Intent().putExtra("_leagueId", 3));
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.memBerRecycler);
        // The first page loads from the working server before the address is changed.
        Club.await(() -> list.getChildCount() > 0);
        String server = System.getProperty("dx.server");
        // Port 1 on the loopback address accepts no connection, so only the next page's request
        // fails.
        System.setProperty("dx.server", "http://127.0.0.1:1"); // the network is down for the second page
        try {
            scrollToEnd(list, "加载失败，点击重试");
        } finally {
            System.setProperty("dx.server", server);
        }
        // Tapping the failure row repeats the request for the same page, now against the restored
        // server.
        TestHelp.clickText(list, "加载失败，点击重试");
        // Reaching 许诺 shows that the retried page loaded.
        scrollToEnd(list, "许诺");
    }

    // ---- helpers ----

    /** A club's page, opened with the intent the club lists build. */
    static Activity club(int leagueId) {
        // Only the club id extra is set, as the club lists do.
        return TestHelp.start(ClubDetailAct.class, new Intent().putExtra(ClubDetailAct.EXTRA_LEAGUEID, leagueId));
    }

    /** An activity's page, opened with the intent the club page builds. */
    static Activity activity(int activityId) {
        // Only the activity id extra is set, as the club page does.
        return TestHelp.start(ActivityDetailAct.class, new Intent().putExtra(ActivityDetailAct.EXTRA_ACTIVITYID, activityId));
    }

    /** Scrolls the list down, loading its next pages, until it shows the text. */
    static void scrollToEnd(final RecyclerView list, String text) throws Exception {
        Club.await(() -> {
            // Each check scrolls to the current last item, which can trigger the next page load,
            // so the list grows until the text appears.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return TestHelp.texts(list).contains(text);
        });
    }

    /** Picks saved contacts on the sign-up screen through the contacts screen. */
    static void pickContacts(Activity signUp, String... names) throws Exception {
        Intent[] asked = new Intent[1];
        // The contacts screen is reached through the 添加参与人 text on the sign-up screen.
        TestHelp.clickText(signUp.getWindow().getDecorView(), "添加参与人");
        final Activity contacts = Club.open(signUp, asked);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv_member);
        // Waits only for the first name, so every name is taken to arrive in the same load; names
        // must not be empty.
        Club.await(() -> TestHelp.texts(list).contains(names[0]));
        for (String name : names) {
            // Each tap selects one contact by its text.
            TestHelp.clickText(list, name);
        }
        Club.right(contacts, R.id.v_toolbar).performClick();
        // Hands the contacts screen's result back to the sign-up screen, which then shows the
        // chosen people and their total.
        Club.back(contacts, signUp, asked[0]);
    }
}
