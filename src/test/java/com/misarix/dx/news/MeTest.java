/*
 * Robolectric tests of the "me" tab: the favourites list, the joined and created activity lists
 * and their empty placeholders, checked against seeded data for two members. Screens are reached
 * through TestHelp.tab or TestHelp.fromMe, and lists are awaited with list. tapped reads the
 * intent that a row tap started without running that screen, while TestHelp.follow is used where
 * the next screen has to load. MimeActivity holds joined activities in fragment 0 and created ones
 * in fragment 1, and a tap on an rv_menu row switches between them.
 */
package com.misarix.dx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.dx.qiao.activity.ConfirmOrderAct;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.my.activity.CollectionListAct;
import com.misarix.dx.my.activity.MimeActivity;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.train.activity.TrainDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    /**
     * Waits until the adapter holds at least one row, so a lookup never runs against an unfilled
     * list.
     */
    private static RecyclerView list(View in) throws Exception {
        final RecyclerView list = (RecyclerView) in.findViewById(R.id.recyclerView);
        TestHelp.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Only reads the started intent; the target screen is not created, so its extras can be
     * checked without its own requests.
     */
    private static Intent tapped(Activity screen, RecyclerView list, String text) {
        Kit.row(list, text).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void favouritesOpenTheArticleVideoOrCourseTheyPointAt() throws Exception {
        TestHelp.login("13800000001");
        final MainActivity main = TestHelp.tab(3);
        // The counter reads 3 for this member: one course, one video and one article, and each
        // opens a different screen.
        TestHelp.await(() -> "3".equals(((TextView) main.myFrg.getView().findViewById(R.id.tv_collection_num)).getText().toString()));
        main.myFrg.getView().findViewById(R.id.ll_collection).performClick();
        Activity favourites = TestHelp.follow(main);
        assertTrue(favourites instanceof CollectionListAct);
        RecyclerView list = list(favourites.getWindow().getDecorView());

        Intent course = tapped(favourites, list, "青少年羽毛球周末班");
        assertEquals(TrainDetailActivity.class.getName(), course.getComponent().getClassName());
        // Course favourites pass courseId, and video favourites pass the VIDEO_ID extra.
        assertEquals(1, course.getIntExtra("courseId", -1));
        Intent video = tapped(favourites, list, "羽毛球杀球发力教学");
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(5, video.getIntExtra(VideoDetailActivity.VIDEO_ID, -1));

        Kit.row(list, "杭州城市马拉松报名开启").performClick();
        final Activity article = TestHelp.follow(favourites);
        assertTrue(article instanceof ArticleDetailActivity);
        // The article screen is followed and has to load its detail; article 2 shows 88 visits.
        TestHelp.await(() -> ((TextView) Kit.view(article, R.id.tv_read_num)).getText().toString().equals("88访问"));
    }

    @Test
    public void myActivitiesListWhatIJoinedAndWhatICreatedAndOpenTheActivity() throws Exception {
        TestHelp.login("13800000001");
        Activity mine = TestHelp.fromMe(R.id.ll_active);
        assertTrue(mine instanceof MimeActivity);
        TestHelp.idle();
        Fragment joined = ((MimeActivity) mine).getSupportFragmentManager().getFragments().get(0);
        RecyclerView joinedList = list(joined.getView());
        String rows = Kit.rows(joinedList);
        // The joined list shows the separator format and the ended status for a past activity.
        assertTrue(rows, rows.contains("周末羽毛球约打") && rows.contains("西湖夜跑 | ") && rows.contains("已结束"));

        Kit.row(joinedList, "周末羽毛球约打").performClick();
        final Activity detail = TestHelp.follow(mine);
        assertTrue(detail instanceof ActivityDetailAct);
        assertEquals(101, detail.getIntent().getIntExtra("activityId", -1));
        TestHelp.await(() -> TestHelp.texts(detail).contains("西湖体育馆"));

        RecyclerView menu = (RecyclerView) mine.findViewById(R.id.rv_menu);
        TestHelp.layout(menu);
        // Row 1 of rv_menu shows the created tab; the joined fragment is hidden, not removed, so
        // the fragments stay at indexes 0 and 1.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestHelp.idle();
        Fragment created = ((MimeActivity) mine).getSupportFragmentManager().getFragments().get(1);
        assertTrue(joined.isHidden() && !created.isHidden());
        RecyclerView createdList = list(created.getView());
        rows = Kit.rows(createdList);
        // The created list holds only activities this member created, so an activity the member
        // only joined is absent.
        assertTrue(rows, rows.contains("周三晚间羽毛球") && rows.contains("新手游泳互助") && !rows.contains("西湖夜跑"));
        Intent open = tapped(mine, createdList, "周三晚间羽毛球");
        assertEquals(ActivityDetailAct.class.getName(), open.getComponent().getClassName());
        assertEquals(104, open.getIntExtra("activityId", -1));
    }

    @Test
    public void anArticleNoLongerFavouredLeavesTheOpenFavouritesList() throws Exception {
        TestHelp.login("13800000001");
        Activity favourites = TestHelp.fromMe(R.id.ll_collection);
        final RecyclerView list = list(favourites.getWindow().getDecorView());
        Kit.row(list, "杭州城市马拉松报名开启").performClick();
        final Activity article = TestHelp.follow(favourites);
        TestHelp.await(() -> ((TextView) Kit.view(article, R.id.tv_read_num)).getText().length() > 0);
        // Unfavouriting on the detail screen removes the row from the favourites list that is
        // still open: 3 rows become 2.
        Kit.view(article, R.id.iv_collect).performClick();
        TestHelp.await(() -> !Kit.rows(list).contains("杭州城市马拉松报名开启"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aJoinedActivityThatWasPaidForOpensItsOrder() throws Exception {
        TestHelp.login("13800000001");
        MimeActivity mine = (MimeActivity) TestHelp.fromMe(R.id.ll_active);
        TestHelp.idle();
        RecyclerView joined = list(mine.getSupportFragmentManager().getFragments().get(0).getView());
        // A joined activity that was paid for opens its order confirmation with the order number,
        // not the activity detail.
        Intent order = tapped(mine, joined, "篮球友谊赛");
        assertEquals(ConfirmOrderAct.class.getName(), order.getComponent().getClassName());
        assertEquals("A20250627001", order.getStringExtra("orderNo"));
    }

    @Test
    public void aMemberWithoutActivitiesOrFavouritesSeesTheEmptyPlaceholders() throws Exception {
        // This member has no activities or favourites: both activity tabs show the club
        // placeholder with refresh GONE, and favourites shows a different placeholder with refresh
        // hidden.
        TestHelp.login("13800000050");
        MimeActivity mine = (MimeActivity) TestHelp.fromMe(R.id.ll_active);
        TestHelp.idle();
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            final MyOccupying empty = (MyOccupying) tab.getView().findViewById(R.id.occupy);
            TestHelp.await(() -> empty.image.getDrawable() != null);
            assertEquals(R.mipmap.club_bg_placeholder, shadowOf(empty.image.getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, tab.getView().findViewById(R.id.refresh).getVisibility());
        }
        Activity favourites = TestHelp.fromMe(R.id.ll_collection);
        final MyOccupying empty = (MyOccupying) favourites.findViewById(R.id.occupy);
        TestHelp.await(() -> empty.image.getDrawable() != null);
        assertEquals(R.mipmap.bg_placeholder_empty_data, shadowOf(empty.image.getDrawable()).getCreatedFromResId());
        assertFalse(favourites.findViewById(R.id.refresh).isShown());
    }
}
