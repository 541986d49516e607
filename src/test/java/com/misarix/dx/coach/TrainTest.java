/*
 * Exercises the training screens: the hot courses on the training tab and the full course list
 * with its status filter and price sort. It also covers a course's detail with its favourite star
 * and live cameras, and the favourites list under the bottom bar. Tests change stub server records
 * directly where needed. They wait on both the screen and the Server records, because the star and
 * the stored favourite update only after replies. favourite looks up the stored record that the
 * detail's star adds and removes.
 */
package com.misarix.dx.coach;

import static com.misarix.dx.TestHelp.clickText;
import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.my.activity.CollectionListAct;
import com.misarix.dx.train.activity.TrainDetailActivity;
import com.misarix.dx.train.activity.TrainListActivity;
import com.misarix.dx.train.fragment.TrainFragment;
import com.misarix.dx.venue.activitys.DirectSeedingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/** Job 3: training (TrainFragment): hot and filtered courses, a course's detail, a favourite that shows in my favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrainTest {

    @Before
    public void setUp() throws Exception {
        // TestHelp.server() runs before each test, and favourite and the other record reads go to
        // that server.
        TestHelp.server();
    }

    @Test
    public void aUserFiltersCoursesByStatusAndKeepsOneInMyFavouritesUntilRemoved() throws Exception {
        final MainActivity main = TestHelp.openMain();
        // Entry 2 of the menu is training. The tab shows one course but not another that only the
        // full list shows.
        CoachTest.tapMenu(main, 2);
        final View page = main.getWindow().getDecorView();
        TestHelp.await(() -> TestHelp.texts(page).contains("青少年羽毛球周末班"));
        assertFalse(TestHelp.texts(page).contains("成人游泳速成"));

        clickText(page, "查看全部");
        final TrainListActivity list = (TrainListActivity) TestHelp.follow(main);
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).contains("成人游泳速成"));
        // The filter popup loads its groups from the server first, hence the await. Picking the
        // signing-up status and confirming removes one course and keeps two, while a third stays
        // absent.
        clickText(list.llHeader, "筛选");
        idle();
        View popup = list.mPopupWindow.getContentView();
        RecyclerView groups = (RecyclerView) popup.findViewById(R.id.rv_menu);
        TestHelp.await(() -> TestHelp.texts(groups).contains("运动类型"));
        clickText(row(groups, "课程状态"), "报名中");
        clickText(popup, "确定");
        TestHelp.await(() -> !TestHelp.texts(list.recyclerView).contains("成人羽毛球提高班"));
        String shown = TestHelp.texts(list.recyclerView);
        assertTrue(shown, shown.contains("青少年羽毛球周末班") && shown.contains("成人游泳速成") && !shown.contains("少儿游泳启蒙班"));

        TestHelp.login("13800000001");
        row(list.recyclerView, "成人游泳速成").performClick();
        final Activity detail = TestHelp.follow(list);
        assertTrue(detail instanceof TrainDetailActivity);
        TestHelp.await(() -> ((TextView) detail.findViewById(R.id.tv_course_name)).getText().toString().equals("成人游泳速成"));
        final ImageView collect = (ImageView) detail.findViewById(R.id.iv_collect);
        // iv_collect is the favourite star, and the tap is sent while logged in.
        collect.performClick();
        // The star turns once the reply is in; only then does the screen know the course is kept.
        TestHelp.await(() -> favourite("4") != null
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.btn_particulars_collec_chose);
        // The stored favourite records open type 16 and course id 4 inside openParam.
        assertEquals(16, favourite("4").getIntValue("openType"));
        assertEquals(4, favourite("4").getJSONObject("openParam").getIntValue("trainCourseID"));

        ((ViewGroup) main.findViewById(R.id.menuContaner)).getChildAt(3).performClick();
        // idle lets the bottom-bar switch finish before the favourites entry is tapped.
        idle();
        main.findViewById(R.id.ll_collection).performClick();
        final CollectionListAct mine = (CollectionListAct) TestHelp.follow(main);
        TestHelp.await(() -> TestHelp.texts(mine.recyclerView).contains("成人游泳速成"));

        // Tapping the star again deletes the stored favourite. The already open favourites list
        // then drops the course without being reopened.
        collect.performClick();
        TestHelp.await(() -> favourite("4") == null);
        TestHelp.await(() -> !TestHelp.texts(mine.recyclerView).contains("成人游泳速成"));
    }

    @Test
    public void aLiveCameraPlaysOnlyWhenVisibleAndAGuestMustLogInToKeepAFavourite() throws Exception {
        final Activity detail = TestHelp.start(TrainDetailActivity.class, new Intent().putExtra("courseId", 3));
        final RecyclerView cameras = (RecyclerView) detail.findViewById(R.id.rv_live);
        TestHelp.await(() -> TestHelp.texts(cameras).contains("2号场地"));
        detail.findViewById(R.id.iv_collect).performClick();
        // Course 3 is opened as a guest, so the star sends the user to LoginAct instead of storing
        // anything.
        assertEquals(LoginAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        row(cameras, "2号场地").performClick();
        // The second camera is paused, so tapping it gives a toast and starts nothing.
        assertEquals("该直播已暂停", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        ConnectivityManager net = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set on the shadow ConnectivityManager before the first
        // camera is tapped. That tap then opens DirectSeedingActivity with the camera's stream
        // url.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        row(cameras, "1号场地").performClick();
        Intent live = shadowOf(detail).getNextStartedActivity();
        assertEquals(DirectSeedingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://live.sports-app.example/train/3/1", live.getStringExtra("url"));
    }

    @Test
    public void sortingByPriceDescendingOrdersTheCourses() throws Exception {
        // The list is built directly rather than from the tab.
        final TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class).setup().get();
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).contains("成人游泳速成"));
        clickText(list.llHeader, "智能排序");
        idle();
        clickText(list.mPopupWindow.getContentView(), "价格降序");
        // Price descending puts the highest-priced course first and orders the rest by falling
        // price, and the sort header shows the choice.
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).startsWith("成人羽毛球提高班"));
        String shown = TestHelp.texts(list.recyclerView);
        assertTrue(shown, shown.indexOf("青少年羽毛球周末班") < shown.indexOf("成人游泳速成")
                && shown.indexOf("成人游泳速成") < shown.indexOf("少儿游泳启蒙班"));
        assertEquals("价格降序", list.tvIntelligent.getText().toString());
    }

    @Test
    public void aRefreshThatFindsNoHotCourseShowsTheEmptyNoteInsteadOfTheOldCourses() throws Exception {
        final MainActivity main = TestHelp.openMain();
        CoachTest.tapMenu(main, 2);
        final View page = main.getWindow().getDecorView();
        TestHelp.await(() -> TestHelp.texts(page).contains("青少年羽毛球周末班"));
        // Every training course's hot flag is cleared in the stub server. The next refresh then
        // finds no hot course and must show the empty note instead of keeping the earlier rows.
        for (JSONObject course : Server.records("trainCourses")) {
            course.put("hot", 0);
        }
        // The training tab is the serve fragment's child under tag serve_child_2, and onRefresh is
        // called on it directly.
        TrainFragment train = (TrainFragment) main.serveFragment.getChildFragmentManager().findFragmentByTag("serve_child_2");
        train.onRefresh();
        TestHelp.await(() -> TestHelp.texts(page).contains("暂无数据"));
        assertFalse(TestHelp.texts(page).contains("青少年羽毛球周末班"));
        // Setting hot on course 1 again and refreshing brings that course back and removes the
        // empty note.
        TestHelp.record("trainCourses", "trainCourseID", 1).put("hot", 1);
        train.onRefresh();
        TestHelp.await(() -> TestHelp.texts(page).contains("青少年羽毛球周末班") && !TestHelp.texts(page).contains("暂无数据"));
    }

    /** The seed user's stored favourite of the training course, or null. */
    static JSONObject favourite(String trainCourseID) {
        for (JSONObject f : Server.records("favorites")) {
            // Only favourites of user "1" count. Both ids are compared through getString, so a
            // stored number matches its string form.
            if (trainCourseID.equals(f.getString("trainCourseID")) && "1".equals(f.getString("userID"))) {
                return f;
            }
        }
        return null;
    }
}
