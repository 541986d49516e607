/*
 * Walks venue courses through the app. Banners with open types 13 and 12 open the course list and
 * a course activity. The tests also cover the course detail with its students, comments, likes and
 * replies, and the order preview that leads to payment. Screens are reached from the serve
 * fragment's banner handler or started directly, and each test waits for the stub server's replies
 * before acting. Results are checked on screen and in the orders and courseComments records of the
 * stub server, while detail and banner build the starting points.
 */
package com.misarix.dx.coach;

import static com.misarix.dx.TestHelp.clickText;
import static com.misarix.dx.TestHelp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.course.acts.CourseDetailAct;
import com.misarix.dx.course.acts.CourseOrderPreview;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.refactoring.act.CourseActivityAct;
import com.misarix.dx.refactoring.act.CourseListAct;
import com.misarix.dx.venue.models.ADInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: venue courses: the course-activity banners (open types 13 and 12), a course's detail and signing up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseTest {

    @Before
    public void setUp() throws Exception {
        // TestHelp.server() runs before each test, and later record lookups read the records of
        // that server.
        TestHelp.server();
    }

    @Test
    public void theCourseListBannerLeadsToACourseThatAUserSignsUpForAndPays() throws Exception {
        MainActivity main = TestHelp.openMain();
        // A banner with open type 13 and no parameter opens CourseListAct, whose list shows two
        // course images once loaded.
        main.serveFragment.onBannerClick(banner(13, null));
        final CourseListAct list = (CourseListAct) TestHelp.follow(main);
        final ListView images = (ListView) list.findViewById(R.id.lvList);
        TestHelp.await(() -> images.getChildCount() == 2);
        // The first image opens a CourseActivityAct that shows the activity's title and its
        // courses.
        images.getChildAt(0).findViewById(R.id.courseIv).performClick();
        final Activity activity = TestHelp.follow(list);
        assertTrue(activity instanceof CourseActivityAct);
        TestHelp.await(() -> TestHelp.texts(activity).contains("暑期少儿羽毛球训练营"));
        assertTrue(TestHelp.texts(activity).contains("暑期课程节"));

        ListView courses = (ListView) activity.findViewById(R.id.lvList);
        // The sign-up button in the course's row opens CourseDetailAct, and courseName filling
        // means the detail reply has arrived.
        clickText(row(courses, "暑期少儿羽毛球训练营"), "去报名");
        final Activity detail = TestHelp.follow(activity);
        assertTrue(detail instanceof CourseDetailAct);
        TestHelp.await(() -> ((TextView) detail.findViewById(R.id.courseName)).getText().length() > 0);
        String shown = TestHelp.texts(detail);
        // The detail shows a sign-up count of 2 out of 20, two reviews and one review's text.
        assertTrue(shown, shown.contains("报名人数(2/20)") && shown.contains("全部评价(2)") && shown.contains("教练很耐心，孩子进步很快"));

        TestHelp.login("13800000001");
        // Committing after login opens CourseOrderPreview at ¥600.00 for one place. Adding one
        // makes 2 × 600.00 = ¥1200.00.
        detail.findViewById(R.id.courseCommit).performClick();
        final Activity preview = TestHelp.follow(detail);
        assertTrue(preview instanceof CourseOrderPreview);
        final TextView price = (TextView) preview.findViewById(R.id.orderPrice);
        TestHelp.await(() -> price.getText().toString().equals("¥600.00"));
        preview.findViewById(R.id.orderNumTypeAdd).performClick();
        TestHelp.await(() -> price.getText().toString().equals("¥1200.00"));
        CoachTest.pickCoupon(preview, R.id.orderCouponTypeValue, "9折券");
        // The 90% coupon gives 1200.00 × 0.9 = 1080.0, shown as ¥1080.0 with one decimal, unlike
        // the two-decimal prices before it.
        assertEquals("¥1080.0", price.getText().toString());
        clickText(preview.getWindow().getDecorView(), "提交订单");
        // Submitting asks for confirmation in a dialog. Only after its confirm button does the
        // preview finish and start PaySelect2Act.
        clickText(TestHelp.dialog(), "确定");
        TestHelp.await(() -> preview.isFinishing());
        Intent pay = shadowOf(preview).getNextStartedActivity();
        assertEquals(PaySelect2Act.class.getName(), pay.getComponent().getClassName());
        // The stored order keeps the title, quantity 2, the discounted total, the coupon's receive
        // id 12 and the login phone as orderTel.
        JSONObject stored = TestHelp.record("orders", "orderNo", pay.getStringExtra("orderNo"));
        assertEquals("暑期少儿羽毛球训练营", stored.getString("orderTitle"));
        assertEquals("2", stored.getString("purchaseQuantity"));
        assertEquals(1080.0, stored.getDoubleValue("totalAmount"), 0.001);
        assertEquals("12", stored.getString("couponReceiveID"));
        assertEquals("13800000001", stored.getString("orderTel"));
    }

    @Test
    public void theActivityBannerOpensTheActivityItNamesWithItsOwnHeaderWhenItHasNoCourses() throws Exception {
        MainActivity main = TestHelp.openMain();
        // Open type 12 takes the activity id "2" as its parameter. That activity has no courses,
        // so the header layout shows its title and the list adapter is empty.
        main.serveFragment.onBannerClick(banner(12, "2"));
        final Activity activity = TestHelp.follow(main);
        assertTrue(activity instanceof CourseActivityAct);
        TestHelp.await(() -> ((TextView) activity.findViewById(R.id.titleTv)).getText().toString().equals("秋季健身季"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headerLayout).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvList)).getAdapter().getCount());
    }

    @Test
    public void theDetailListsStudentsAndACommentIsLikedAndAnsweredAndTheAnswerComesBack() throws Exception {
        TestHelp.login("13800000001");
        final Activity detail = detail(1);
        // The show-all button for the students opens a members list naming both students.
        detail.findViewById(R.id.detailJoinShowAll).performClick();
        final Activity members = TestHelp.follow(detail);
        TestHelp.await(() -> TestHelp.texts(members).contains("小红"));
        assertTrue(TestHelp.texts(members).contains("小明"));

        ListView comments = (ListView) detail.findViewById(R.id.detailPinglunList);
        // Liking the first comment marks it liked in its stub record and raises its likeNum to 1.
        row(comments, "教练很耐心").findViewById(R.id.itemPraise).performClick();
        TestHelp.await(() -> TestHelp.record("courseComments", "commentID", "1").getBooleanValue("liked"));
        assertEquals(1, TestHelp.record("courseComments", "commentID", "1").getIntValue("likeNum"));

        row(comments, "教练很耐心").findViewById(R.id.itemComment).performClick();
        // The reply button opens a dialog. Confirming it empty gives a toast, and the same dialog
        // view is then filled and confirmed again.
        View box = TestHelp.dialog();
        clickText(box, "确定");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.simple_simpleEdit)).setText("谢谢您的认可");
        clickText(box, "确定");
        // The reply is stored as the comment's only sub-comment, with its text and the name of the
        // replier.
        TestHelp.await(() -> TestHelp.record("courseComments", "commentID", "1").getJSONArray("subCommentList").size() == 1);
        JSONObject answer = TestHelp.record("courseComments", "commentID", "1").getJSONArray("subCommentList").getJSONObject(0);
        assertEquals("谢谢您的认可", answer.getString("commentContent"));
        assertEquals("张明", answer.getString("subAssessorName"));

        // The all-reviews page shows the new reply together with another review.
        clickText(detail.getWindow().getDecorView(), "查看全部评价");
        final Activity all = TestHelp.follow(detail);
        TestHelp.await(() -> TestHelp.texts(all).contains("谢谢您的认可"));
        assertTrue(TestHelp.texts(all).contains("场地干净，课程安排合理"));
    }

    @Test
    public void signingUpNeedsAnOpenCourseALoginAndAValidPhone() throws Exception {
        Activity closed = detail(2);
        // Course 2 does not take sign-ups, so committing starts no activity at all.
        closed.findViewById(R.id.courseCommit).performClick();
        assertNull(shadowOf(closed).getNextStartedActivity());

        Activity open = detail(1);
        // On course 1, a guest is sent to LoginAct. After login, the same button opens the
        // preview.
        open.findViewById(R.id.courseCommit).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        TestHelp.login("13800000001");
        open.findViewById(R.id.courseCommit).performClick();
        final Activity preview = TestHelp.follow(open);
        TestHelp.await(() -> ((TextView) preview.findViewById(R.id.orderPrice)).getText().toString().equals("¥600.00"));
        // The phone is prefilled with the login number. A seven-digit number is refused with a
        // toast, and no confirmation dialog is showing.
        assertEquals("13800000001", ((TextView) preview.findViewById(R.id.orderPhoneEv)).getText().toString());
        ((TextView) preview.findViewById(R.id.orderPhoneEv)).setText("1380000");
        clickText(preview.getWindow().getDecorView(), "提交订单");
        assertEquals("你输入的手机号码不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The course detail as the course activity's rows open it, once its reply has come. */
    private static Activity detail(int courseId) throws Exception {
        // type 0 is passed along with the course id. The await on courseName keeps callers from
        // reading fields before the reply fills them.
        final Activity detail = TestHelp.start(CourseDetailAct.class, new Intent().putExtra(CourseDetailAct._courseId, courseId).putExtra("type", 0));
        TestHelp.await(() -> ((TextView) detail.findViewById(R.id.courseName)).getText().length() > 0);
        return detail;
    }

    /** A top banner of the first tab, as ServeFragment builds it from app/init. */
    static ADInfo banner(int openType, String openParam) {
        ADInfo info = new ADInfo("http://image.sportsapp.example/app/banner.jpg");
        // The serial carries the open type by which onBannerClick chooses the screen to open.
        info.setSerial(openType);
        info.setOpenparam(openParam);
        info.setContent("课程活动");
        info.setName("课程活动");
        info.setNeedLogin(0);
        return info;
    }
}
