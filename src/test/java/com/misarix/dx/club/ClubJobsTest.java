/*
 * Runs each club task as a user would, starting from the main screen under Robolectric, signed in
 * as 13800000001 against the server stub whose records each test reads back. The Club helpers
 * carry the flow. clubTab opens the club page from the first tab's menu, and await idles the main
 * looper in 100 ms steps for up to 15 seconds while replies arrive. open captures the starting
 * intent so that back can hand the finished screen's result to the screen that asked. has and
 * record match stored records field by field as text. The tests cover browsing and joining,
 * creating a club, approving a member, creating an activity, signing up with contacts, and
 * certification.
 */
package com.misarix.dx.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.club.league.acts.ClubCreateAct;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.MainSearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Server;

/** The clubs part's jobs, each run as a user runs it from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    @Test
    public void clubsTabShowsHotClubsAJoinedClubShowsUnderMyClubsAndSearchFindsClubs() throws Exception {
        MainActivity main = TestHelp.openMain();
        // The stored records checked below expect this user's id to be "1".
        TestHelp.login("13800000001");
        final View page = Club.clubTab(main);
        final RecyclerView hot = (RecyclerView) page.findViewById(R.id.rv_clubs);
        // The hot list fills only after the reply arrives, so its text is polled.
        Club.await(() -> TestHelp.texts(hot).contains("运河游泳队"));
        // The recommended row scrolls sideways to its last club.
        final RecyclerView recommended = (RecyclerView) page.findViewById(R.id.rv_recommend_club);
        assertTrue(TestHelp.texts(recommended).startsWith("西湖羽毛球俱乐部"));
        TestHelp.row(recommended, "滨江网球协会");
        // A club missing from the hot list proves the recommended row and the hot list hold
        // different clubs.
        assertFalse(TestHelp.texts(hot).contains("钱塘篮球社"));

        // Join a club that needs no approval, straight from the hot list.
        TestHelp.row(hot, "运河游泳队").findViewById(R.id.tv_join).performClick();
        // The row is looked up again on each poll, because the label changes only after the join
        // reply.
        Club.await(() -> TestHelp.texts(TestHelp.row(hot, "运河游泳队")).contains("已加入"));
        // has compares String.valueOf of each field with the text given, so numeric ids match "5"
        // and "1"; isJoin "1" at once means no approval was needed.
        assertTrue(Club.has(Server.records("leagueMembers"), "leagueID", "5", "userID", "1", "isJoin", "1"));

        // More clubs: all clubs, then my clubs lists the joined one.
        TestHelp.clickText(page, "更多社团");
        final ClubMainAct clubs = (ClubMainAct) TestHelp.follow(main);
        Club.await(() -> TestHelp.texts(clubs.findViewById(R.id.teamRecyclerView)).contains("城东足球联盟"));
        TestHelp.clickText(clubs.getWindow().getDecorView(), "我的社团");
        // The my-clubs list view exists only once that tab is shown, hence the null check inside
        // the wait.
        Club.await(() -> clubs.findViewById(R.id.mineJoinListView) != null
                && TestHelp.texts(clubs.findViewById(R.id.mineJoinListView)).contains("运河游泳队"));
        String created = TestHelp.texts(clubs.findViewById(R.id.mineCreateListView));
        // The user's own clubs show in the created list but the joined one does not; the message
        // argument prints the whole text when this fails.
        assertTrue(created, created.contains("西湖羽毛球俱乐部") && created.contains("西湖夜跑团") && !created.contains("运河游泳队"));

        // Search from the clubs screen opens the club search.
        TestHelp.clickText(clubs.getWindow().getDecorView(), "搜索社团");
        MainSearchActivity search = (MainSearchActivity) TestHelp.follow(clubs);
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword); // Robolectric keeps the activity's focus apart from the window's
        keyword.setText("网球");
        // Sending the IME search action starts the search without any button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View results = search.getWindow().getDecorView();
        Club.await(() -> TestHelp.texts(results).contains("滨江网球协会"));
        // Only clubs matching the keyword are listed.
        assertFalse(TestHelp.texts(results).contains("运河游泳队"));
    }
    @Test
    public void aCreatedClubShowsInMyClubsAndTheClubList() throws Exception {
        MainActivity main = TestHelp.openMain();
        TestHelp.login("13800000001");
        // Removing hasCreateLeague from every wallet lets the test later assert that creating a
        // club sets it to true.
        Server.records("wallets").forEach(w -> w.remove("hasCreateLeague")); // as one who has created no club yet
        TestHelp.clickText(Club.clubTab(main), "更多社团");
        final ClubMainAct clubs = (ClubMainAct) TestHelp.follow(main);
        TestHelp.clickText(clubs.getWindow().getDecorView(), "创建");
        // One-element array, so Club.open can hand back the starting intent that Club.back needs
        // later.
        Intent[] asked = new Intent[1];
        final ClubCreateAct create = (ClubCreateAct) TestHelp.follow(clubs);
        // Club.right scans the toolbar from its last child for a visible view with a click
        // listener; done is kept and clicked twice, once empty and once with the form filled.
        View done = Club.right(create, R.id.clubCreatToolBar);
        done.performClick();
        // With no badge, the form stops at its first check before any request.
        assertEquals("请上传社徽", ShadowToast.getTextOfLatestToast());

        // The badge: a picture from the album, cropped.
        create.findViewById(R.id.clubCreatLeagueImg).performClick();
        // The popup is reached through the fields popUtil and then window by reflection, because
        // the test holds no other handle on it.
        Object pop = ReflectionHelpers.getField(ReflectionHelpers.getField(create, "popUtil"), "window");
        TestHelp.clickText(((PopupWindow) pop).getContentView(), "从相册选择");
        // The album pick is answered with a file URI, and only then does the crop request exist;
        // the crop is answered with a decoded bitmap under the extra "data".
        Intent pick = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(TestHelp.picture("badge.png")))));
        Intent crop = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(TestHelp.picture("badge.png"))));

        TestHelp.type(create, R.id.clubCreatLeagueName, "西溪飞盘社");
        TestHelp.type(create, R.id.clubCreatLeaguePhone, "13812345678");
        TestHelp.type(create, R.id.clubCreatLeagueDetail, "每周日西溪湿地飞盘，新手友好。");
        // Category: badminton, picked in the category screen.
        TestHelp.clickText(create.getWindow().getDecorView(), "选择类别");
        // asked[0] now holds the category screen's intent, and back returns its result to create.
        Activity categories = Club.open(create, asked);
        TestHelp.clickText(categories.getWindow().getDecorView(), "羽毛球");
        Club.right(categories, R.id.categoryChooseToolBar).performClick();
        Club.back(categories, create, asked[0]);
        // A picture of the club, from the album.
        ((ViewGroup) create.findViewById(R.id.picGrid)).getChildAt(0).findViewById(R.id.itemImg).performClick();
        TestHelp.clickText(TestHelp.dialog(), "相册选择");
        Intent album = shadowOf(create).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(TestHelp.picture("club.png")));
        // The chosen paths go under intent_selected_picture, the same extra Club.album uses.
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_selected_picture", chosen));
        // Checking this box is what makes needVerifyWhenJoin "1" below.
        create.findViewById(R.id.needAuditingCheck).performClick();

        done.performClick();
        // Uploading and saving finish off the main thread; the success screen being started is the
        // sign that both are done.
        Club.await(() -> shadowOf(create).peekNextStartedActivity() != null);
        Activity complete = TestHelp.follow(create);
        assertTrue(TestHelp.texts(complete).contains("创建成功"));
        // The new club is taken to be the last leagues record.
        JSONObject club = Server.records("leagues").get(Server.records("leagues").size() - 1);
        assertEquals("西溪飞盘社", club.getString("leagueName"));
        assertEquals("1", club.getString("needVerifyWhenJoin"));
        // Badminton is stored as sport id 3, the same value the registration test's sport pick
        // stored.
        assertEquals("[3]", club.getString("sportTypes"));
        // The badge and the picture were stored by the upload, under the keys the club names.
        File oss = new File(create.getFilesDir(), "oss");
        // stored splits each value on commas and requires every key as a file under app/ in one of
        // the oss folder's buckets.
        assertTrue(Club.stored(oss, club.getString("leagueLogo")) && Club.stored(oss, club.getString("showImages")));
        // The creator is recorded as a member of the new club with memberRole "0".
        assertTrue(Club.has(Server.records("leagueMembers"), "leagueID", club.getString("leagueID"), "userID", "1", "memberRole", "0"));
        // The creator's wallet now offers 提现 (withdrawal of club funds).
        assertTrue(Club.has(Server.records("wallets"), "userID", "1", "hasCreateLeague", "true"));

        // Back on the clubs screen both lists now hold it.
        Club.await(() -> TestHelp.texts(clubs.findViewById(R.id.teamRecyclerView)).contains("西溪飞盘社"));
        TestHelp.clickText(clubs.getWindow().getDecorView(), "我的社团");
        // As on the first visit, the my-clubs list view may not exist yet, so it is null-checked
        // inside the wait.
        Club.await(() -> clubs.findViewById(R.id.mineCreateListView) != null
                && TestHelp.texts(clubs.findViewById(R.id.mineCreateListView)).contains("西溪飞盘社"));
        // The success page leads to the new club, which its creator runs.
        TestHelp.clickText(complete.getWindow().getDecorView(), "查看社团");
        final Activity detail = TestHelp.follow(complete);
        Club.await(() -> TestHelp.texts(detail).contains("西溪飞盘社"));
        assertTrue(TestHelp.texts(detail.findViewById(R.id.clubDetailToolBar)).contains("发起"));
    }
    @Test
    public void theOwnerSeesTheClubsDetailAndMembersAndApprovesAJoinRequest() throws Exception {
        MainActivity main = TestHelp.openMain();
        TestHelp.login("13800000001");
        final RecyclerView hot = (RecyclerView) Club.clubTab(main).findViewById(R.id.rv_clubs);
        // Rows can only be looked up once the list has children.
        Club.await(() -> hot.getChildCount() > 0);
        // ll_item opens the club, whereas tv_join in the first test joins it.
        TestHelp.row(hot, "西湖羽毛球俱乐部").findViewById(R.id.ll_item).performClick();
        final Activity detail = TestHelp.follow(main);
        final RecyclerView activities = (RecyclerView) detail.findViewById(R.id.clubDetailRecycler);
        Club.await(() -> activities.getChildCount() > 0);
        TestHelp.row(activities, "周末羽毛球友谊赛");
        // The owner may start activities and has no join or quit button.
        assertTrue(TestHelp.texts(detail.findViewById(R.id.clubDetailToolBar)).contains("发起"));
        // isShown is false when the view or any of its parents is hidden, so the owner sees no
        // join or quit button at all.
        assertFalse(detail.findViewById(R.id.itemCommit).isShown());

        // Tapping the club's introduction text opens its profile screen.
        TestHelp.clickText(detail.findViewById(R.id.itemLayout), "每周六在西湖体育馆活动，欢迎各水平球友。");
        final Activity more = TestHelp.follow(detail);
        // Waits for the member count, so the profile text checked next has loaded.
        Club.await(() -> TestHelp.texts(more).contains("成员(2)"));
        String profile = TestHelp.texts(more);
        assertTrue(profile, profile.contains("羽毛球") && profile.contains("0571-88000001") && profile.contains("还没认证？去认证") && profile.contains("编辑"));

        // All members: the request waiting for approval is approved after reading its introduction.
        more.findViewById(R.id.showAllPeople).performClick();
        final Activity members = TestHelp.follow(more);
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.memBerRecycler);
        Club.await(() -> TestHelp.texts(list).contains("刘洋"));
        // The first row is the owner; the pattern accepts name and role in either order.
        assertTrue(TestHelp.texts(list.getChildAt(0)).matches("张明 \\| 会长|会长 \\| 张明"));
        // itemState shows while this member's request still waits for approval.
        assertTrue(TestHelp.row(list, "刘洋").findViewById(R.id.itemState).isShown());
        TestHelp.row(list, "刘洋").findViewById(R.id.itemLayout).performClick();
        View review = TestHelp.dialog();
        assertTrue(TestHelp.texts(review).contains("我打羽毛球三年了，希望加入。"));
        TestHelp.clickText(review, "同意");
        // Approving sets membership record 3 to status 1 and isJoin 1 on the stub.
        Club.await(() -> Club.has(Server.records("leagueMembers"), "leagueMemberID", "3", "status", "1", "isJoin", "1"));
        // The waiting marker goes away once the list has refreshed.
        Club.await(() -> !TestHelp.row(list, "刘洋").findViewById(R.id.itemState).isShown());
    }
    @Test
    public void theOwnerCreatesAnActivityThatShowsInTheClub() throws Exception {
        MainActivity main = TestHelp.openMain();
        TestHelp.login("13800000001");
        RecyclerView hot = (RecyclerView) Club.clubTab(main).findViewById(R.id.rv_clubs);
        Club.await(() -> hot.getChildCount() > 0);
        TestHelp.row(hot, "西湖羽毛球俱乐部").findViewById(R.id.ll_item).performClick();
        final Activity detail = TestHelp.follow(main);
        Club.await(() -> TestHelp.texts(detail.findViewById(R.id.clubDetailToolBar)).contains("发起"));
        // For the owner, the right toolbar button starts a new activity.
        Club.right(detail, R.id.clubDetailToolBar).performClick();
        final Activity create = TestHelp.follow(detail);
        View done = Club.right(create, R.id.v_toolbar);
        done.performClick();
        // Without a cover the form stops here. asked is shared by every sub-screen below; each
        // open overwrites it just before the matching back.
        assertEquals("请先添加活动图片", ShadowToast.getTextOfLatestToast());
        Intent[] asked = new Intent[1];

        TestHelp.clickText(create.getWindow().getDecorView(), "添加活动封面");
        TestHelp.clickText(TestHelp.dialog(), "相册选择");
        // album answers the gallery intent that the dialog choice just started.
        Club.album(create, "cover.png");
        TestHelp.type(create, R.id.et_title, "周日羽毛球双打赛");
        TestHelp.type(create, R.id.et_tel, "13800000001");
        TestHelp.type(create, R.id.et_number_limit, "16");
        // The meeting place, found by the map search.
        create.findViewById(R.id.et_address).performClick();
        final Activity place = Club.open(create, asked);
        TestHelp.type(place, R.id.addressEt, "体育");
        place.findViewById(R.id.addressSearch).performClick();
        final RecyclerView places = (RecyclerView) place.findViewById(R.id.addressList);
        // Search results arrive later, so the list is polled before a place is picked from it.
        Club.await(() -> TestHelp.texts(places).contains("黄龙体育中心"));
        TestHelp.clickText(places, "西湖体育馆");
        Club.back(place, create, asked[0]);
        // Times: sign-up closes in two days, the activity runs two hours on the third.
        TestHelp.clickText(create.getWindow().getDecorView(), "活动时间");
        Activity times = Club.open(create, asked);
        // Times are relative to today, so they stay in the future: with today as day D, sign-up
        // closes on D+2 at the current time, and the activity runs D+3 from 09:00 to 11:00.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        Club.pickTime(times, R.id.clostTimeEt, day);
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 0);
        Club.pickTime(times, R.id.startTimeEt, day);
        day.set(Calendar.HOUR_OF_DAY, 11);
        Club.pickTime(times, R.id.endTimeEt, day);
        // Confirming in the time screen sets the result that back hands to create.
        Club.right(times, R.id.toolBar).performClick();
        Club.back(times, create, asked[0]);
        // Details with a picture, and the notice.
        TestHelp.clickText(create.getWindow().getDecorView(), "活动详情");
        Activity details = Club.open(create, asked);
        TestHelp.type(details, R.id.pinglunText, "男双女双混双，按水平分组。");
        ((ViewGroup) details.findViewById(R.id.pinglunGridView)).getChildAt(0).findViewById(R.id.itemImg).performClick();
        TestHelp.clickText(TestHelp.dialog(), "相册选择");
        Club.album(details, "court.png");
        // 完成 sets the details result before it is handed back.
        TestHelp.clickText(details.getWindow().getDecorView(), "完成");
        Club.back(details, create, asked[0]);
        TestHelp.clickText(create.getWindow().getDecorView(), "活动须知");
        Activity notice = Club.open(create, asked);
        TestHelp.type(notice, R.id.et_notice, "请穿运动鞋。");
        Club.right(notice, R.id.v_toolbar).performClick();
        Club.back(notice, create, asked[0]);

        done.performClick();
        // clickOnItem(1) picks the second entry of the list dialog shown on submit.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // record throws when nothing matches, so the wait uses has until the activity is stored.
        Club.await(() -> Club.has(Server.records("activities"), "activityName", "周日羽毛球双打赛"));
        JSONObject made = Club.record(Server.records("activities"), "activityName", "周日羽毛球双打赛");
        // The activity belongs to club 1, the club opened from the hot list.
        assertEquals("1", made.getString("leagueID"));
        assertEquals("1", made.getString("status"));
        assertEquals("16", made.getString("persionNumLimit"));
        assertEquals("西湖体育馆", made.getString("assemblyPlaceStr"));
        // The longitude is the one the stub returned for the chosen place.
        assertEquals("120.134", made.getString("lontitude"));
        assertEquals("请穿运动鞋。", made.getString("activityNotice"));
        // Start and end are stored in seconds: 09:00 to 11:00 gives 3600 * 2 = 7200.
        assertEquals(3600 * 2, made.getLongValue("activityEndTime") - made.getLongValue("activityStartTime"));
        // The cover key and the detail picture keys are joined with a comma, so stored checks all
        // of them at once.
        assertTrue(Club.stored(new File(create.getFilesDir(), "oss"), made.getString("activityImg") + "," + made.getString("showImgs")));
        // The club's list is reloaded and starts with the new activity.
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.clubDetailRecycler);
        // The newest activity is listed first once the club's list reloads.
        Club.await(() -> TestHelp.texts(list).startsWith("周日羽毛球双打赛"));
    }
    @Test
    public void aMemberSignsUpForAnActivityWithContactsAndShowsAmongItsMembers() throws Exception {
        MainActivity main = TestHelp.openMain();
        TestHelp.login("13800000001");
        RecyclerView hot = (RecyclerView) Club.clubTab(main).findViewById(R.id.rv_clubs);
        Club.await(() -> hot.getChildCount() > 0);
        TestHelp.row(hot, "西湖羽毛球俱乐部").findViewById(R.id.ll_item).performClick();
        Activity club = TestHelp.follow(main);
        final RecyclerView activities = (RecyclerView) club.findViewById(R.id.clubDetailRecycler);
        Club.await(() -> activities.getChildCount() > 0);
        TestHelp.row(activities, "周末羽毛球友谊赛").findViewById(R.id.itemLayout).performClick();
        final Activity detail = TestHelp.follow(club);
        final TextView bar = (TextView) detail.findViewById(R.id.detailEnroolCommit);
        // The button reads 报名 once the detail has loaded for a user not yet signed up.
        Club.await(() -> "报名".equals(bar.getText().toString()));
        assertTrue(TestHelp.texts(detail).contains("参加(1)"));

        bar.performClick();
        Activity signUp = TestHelp.follow(detail);
        Club.await(() -> TestHelp.texts(signUp).contains("周末羽毛球友谊赛"));
        signUp.findViewById(R.id.activitySignUpCommit).performClick();
        // Committing with no participants stops at a toast before any request.
        assertEquals("请添加成员", ShadowToast.getTextOfLatestToast());
        // Members: one saved contact, and a new one entered on the spot.
        Intent[] asked = new Intent[1];
        TestHelp.clickText(signUp.getWindow().getDecorView(), "添加参与人");
        // asked[0] holds the contact picker's intent; the new-contact editor below uses its own
        // array, added, so the two results don't overwrite each other.
        final Activity contacts = Club.open(signUp, asked);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv_member);
        Club.await(() -> TestHelp.texts(list).contains("张小燕"));
        TestHelp.clickText(contacts.getWindow().getDecorView(), "新增常用联系人");
        Intent[] added = new Intent[1];
        Activity edit = Club.open(contacts, added);
        TestHelp.type(edit, R.id.nameEt, "李四");
        TestHelp.type(edit, R.id.telEt, "13911112222");
        TestHelp.type(edit, R.id.idCardEt, "110105194912310021");
        Club.right(edit, R.id.toolBar).performClick();
        // The first ID number fails the validity check; the accepted one differs only in its last
        // character.
        assertEquals("请输入有效身份证号码", ShadowToast.getTextOfLatestToast());
        TestHelp.type(edit, R.id.idCardEt, "11010519491231002X");
        Club.right(edit, R.id.toolBar).performClick();
        // Saving goes through the server, so the editor must have finished before its result is
        // handed to the contacts screen.
        Club.await(() -> edit.isFinishing());
        Club.back(edit, contacts, added[0]);
        Club.await(() -> TestHelp.texts(list).contains("李四"));
        // Both contacts are selected, which gives the two userContacts stored with the sign-up.
        TestHelp.clickText(list, "张小燕");
        TestHelp.clickText(list, "李四");
        Club.right(contacts, R.id.v_toolbar).performClick();
        Club.back(contacts, signUp, asked[0]);
        TestHelp.type(signUp, R.id.remark, "两人同行");
        signUp.findViewById(R.id.activitySignUpCommit).performClick();
        // The success screen being started means the sign-up request has completed.
        Club.await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Activity done = TestHelp.follow(signUp);
        assertTrue(TestHelp.texts(done).contains("报名成功"));
        // activityID 1 is the activity opened from the club's list.
        JSONObject mine = Club.record(Server.records("activityMembers"), "activityID", "1", "userID", "1");
        assertEquals("两人同行", mine.getString("remark"));
        assertEquals(2, mine.getJSONArray("userContacts").size());
        assertTrue(Club.has(Server.records("userContacts"), "userName", "李四", "userID", "1", "idCardNo", "11010519491231002X"));

        // The activity now offers to cancel, counts the sign-up and lists it with its members.
        Club.await(() -> "取消报名".equals(bar.getText().toString()));
        // 参加(1) became 参加(2): the count rose by one sign-up, not by the two contacts it brought.
        assertTrue(TestHelp.texts(detail).contains("参加(2)"));
        detail.findViewById(R.id.detailJoinShowAll).performClick();
        final Activity joined = TestHelp.follow(detail);
        final View rows = joined.findViewById(R.id.memBerRecycler);
        // Waits for one name, then checks the others in the same text.
        Club.await(() -> TestHelp.texts(rows).contains("张明"));
        String shown = TestHelp.texts(rows);
        // The member list shows the signed-up contacts as well as the earlier participants.
        assertTrue(shown, shown.contains("王芳") && shown.contains("张小燕") && shown.contains("李四"));
    }
    @Test
    public void theOwnerAppliesForPersonalCertificationOfTheClub() throws Exception {
        MainActivity main = TestHelp.openMain();
        TestHelp.login("13800000001");
        RecyclerView hot = (RecyclerView) Club.clubTab(main).findViewById(R.id.rv_clubs);
        Club.await(() -> hot.getChildCount() > 0);
        TestHelp.row(hot, "西湖羽毛球俱乐部").findViewById(R.id.ll_item).performClick();
        final Activity club = TestHelp.follow(main);
        // The header row holds the club's name once loaded; tapping it opens the profile.
        Club.await(() -> TestHelp.texts(club.findViewById(R.id.itemLayout)).contains("西湖羽毛球俱乐部"));
        club.findViewById(R.id.itemLayout).performClick();
        final Activity more = TestHelp.follow(club);
        Club.await(() -> TestHelp.texts(more).contains("还没认证？去认证"));
        TestHelp.clickText(more.getWindow().getDecorView(), "还没认证？去认证");
        Activity choose = TestHelp.follow(more);
        TestHelp.clickText(choose.getWindow().getDecorView(), "个人认证");
        final Activity form = TestHelp.follow(choose);
        // submit is kept and clicked three times, each time reaching a later check.
        View submit = Club.right(form, R.id.toolBar);

        TestHelp.type(form, R.id.authName, "张明");
        // Ten digits, one short of a valid number, so the phone check fails first.
        TestHelp.type(form, R.id.authTel, "1380000000");
        submit.performClick();
        assertEquals("你输入的手机号码不合法", ShadowToast.getTextOfLatestToast());
        TestHelp.type(form, R.id.authTel, "13800000001");
        TestHelp.type(form, R.id.authIdCard, "330106199003071236");
        TestHelp.type(form, R.id.authBank, "工商银行杭州西湖支行");
        TestHelp.type(form, R.id.authBankNo, "6222021202000000001");
        submit.performClick();
        // With every text field valid, the missing ID pictures are the next check.
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.authPic1).performClick();
        TestHelp.clickText(TestHelp.dialog(), "相册选择");
        // Each picture slot opens the same picker dialog, and album answers the last started
        // gallery intent, so the front and back pictures are answered in turn.
        Club.album(form, "front.png");
        form.findViewById(R.id.authPic2).performClick();
        TestHelp.clickText(TestHelp.dialog(), "相册选择");
        Club.album(form, "back.png");
        submit.performClick();

        // Waits until exactly one application has been stored.
        Club.await(() -> Server.records("leagueAuths").size() == 1);
        JSONObject applied = Server.records("leagueAuths").get(0);
        assertEquals("1", applied.getString("leagueID"));
        // authenticationType "0" is what the 个人认证 choice stores.
        assertEquals("0", applied.getString("authenticationType"));
        assertEquals("330106199003071236", applied.getString("idCardNo"));
        assertTrue(Club.stored(new File(form.getFilesDir(), "oss"), applied.getString("material")));
        // material holds both picture keys separated by a comma, hence two parts.
        assertEquals(2, applied.getString("material").split(",").length);
        // The club's profile now tells its owner the certification is under way.
        Club.await(() -> TestHelp.texts(more).contains("社团认证中"));
    }
}
