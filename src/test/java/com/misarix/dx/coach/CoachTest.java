/*
 * Drives the coach screens end to end under Robolectric against the stub server: the coach list
 * and its header filters, a coach's detail and certification page, the lesson order screen with
 * its quantity, contact phone and coupons, and the coach search. Each test reaches a screen either
 * by tapping through from MainActivity or by starting the activity directly with an Intent extra.
 * It then waits with TestHelp.await for the replies to show before acting. Outcomes are checked on
 * screen and in the orders records the stub server keeps, found by the order number the order
 * screen hands to the payment screen. pickCoupon and tapMenu are also called by the other tests of
 * the package.
 */
package com.misarix.dx.coach;

import static com.misarix.dx.TestHelp.clickText;
import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.TestHelp.openMain;
import static com.misarix.dx.TestHelp.record;
import static com.misarix.dx.TestHelp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.dx.qiao.activity.CoachOrderDetailActivity;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.coach.activity.CoachListActivity;
import com.misarix.dx.coach.activity.CoachLessonOrderActivity;
import com.misarix.dx.course.acts.CouponListAct;
import com.misarix.dx.home.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/** Job 1: coaches (ServeFragment's coach tab): list and filters, detail, certification, booking a lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CoachTest {

    /**
     * TestHelp.server() runs before every test, and the later Server.records and TestHelp.record
     * lookups read the records of that server.
     */
    @Before
    public void setUp() throws Exception {
        TestHelp.server();
    }

    @Test
    public void aUserFiltersCoachesByLevelOpensOneAndBooksTwoLessonsThroughToPayment() throws Exception {
        final MainActivity main = openMain();
        // Entry 4 of the first tab's menu is the coach entry, and the await waits for the coach
        // tab's own list to load before the more-coaches link is tapped.
        tapMenu(main, 4);
        TestHelp.await(() -> TestHelp.texts(main).contains("陈静"));
        clickText(main.getWindow().getDecorView(), "更多教练");
        // The cast holds because the more-coaches link starts the full coach list, which
        // TestHelp.follow hands back from main.
        final CoachListActivity list = (CoachListActivity) TestHelp.follow(main);
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).contains("李伟"));

        // The level header opens a popup, and idle lets it show before its content view is read.
        clickText(list.llHeader, "等级");
        idle();
        clickText(list.mPopupWindow.getContentView(), "四星");
        // Both conditions are needed so the await does not pass on the old, unfiltered list that
        // still holds the earlier rows.
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).contains("王芳") && !TestHelp.texts(list.recyclerView).contains("李伟"));
        // After a choice, the level header shows the chosen level's text in place of its
        // placeholder.
        assertEquals("四星", list.tvLevel.getText().toString());

        // Opening the four-star coach's detail. The await waits for one of the coach's lessons,
        // and then the photo list should hold exactly two items.
        row(list.recyclerView, "王芳").performClick();
        final Activity detail = TestHelp.follow(list);
        TestHelp.await(() -> TestHelp.texts(detail).contains("少儿篮球基础"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        // The certification page states how many certifications the coach has completed, which is
        // one here.
        clickText(detail.getWindow().getDecorView(), "身份认证");
        Activity auth = TestHelp.follow(detail);
        assertEquals("此教练已完成1项认证", ((TextView) auth.findViewById(R.id.tv_msg)).getText().toString());

        // The login comes only now because a guest who taps a lesson is sent to LoginAct instead,
        // as the second test shows.
        login("13800000001");
        row((RecyclerView) detail.findViewById(R.id.rv_lesson), "少儿篮球基础").performClick();
        final Activity order = TestHelp.follow(detail);
        assertTrue(order instanceof CoachLessonOrderActivity);
        final TextView total = (TextView) order.findViewById(R.id.tv_total);
        // One lesson at 100.00 shows a total of 100.00元. The add button raises the count to 2 and
        // the total to 2 × 100.00 = 200.00元.
        TestHelp.await(() -> total.getText().toString().equals("100.00元"));
        order.findViewById(R.id.tv_add).performClick();
        TestHelp.await(() -> total.getText().toString().equals("200.00元"));
        assertEquals("2", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());

        // Committing stores the order and finishes the order screen. The next started intent goes
        // to PaySelect2Act and carries the orderNo used to look up the stored record.
        order.findViewById(R.id.tv_commit).performClick();
        TestHelp.await(() -> order.isFinishing());
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PaySelect2Act.class.getName(), pay.getComponent().getClassName());
        JSONObject stored = record("orders", "orderNo", pay.getStringExtra("orderNo"));
        assertEquals("少儿篮球基础", stored.getString("orderTitle"));
        // The stored total matches the shown 200.00, and userTel is the logged-in number.
        assertEquals(200.0, stored.getDoubleValue("totalAmount"), 0.001);
        assertEquals("13800000001", stored.getString("userTel"));

        // 我的订单 lists it, and its row opens the coach-course order.
        ((ViewGroup) main.findViewById(R.id.menuContaner)).getChildAt(3).performClick();
        // idle lets the bottom-bar switch finish, so myFrg has a view in which to find the order
        // entry.
        idle();
        main.myFrg.getView().findViewById(R.id.ll_order).performClick();
        final Activity orders = TestHelp.follow(main);
        final RecyclerView rows = (RecyclerView) orders.findViewById(R.id.order_rv);
        TestHelp.await(() -> TestHelp.texts(rows).contains("少儿篮球基础"));
        row(rows, "少儿篮球基础").performClick();
        final Activity orderDetail = TestHelp.follow(orders);
        // The coach-course row must open CoachOrderDetailActivity, which shows the coach, the
        // quantity as X2 and the 200.00元 total.
        assertTrue(orderDetail instanceof CoachOrderDetailActivity);
        TestHelp.await(() -> TestHelp.texts(orderDetail).contains("少儿篮球基础"));
        String shown = TestHelp.texts(orderDetail);
        assertTrue(shown, shown.contains("王芳") && shown.contains("X2") && shown.contains("200.00元"));
    }

    @Test
    public void bookingAsksAGuestToLogInAndAnOrderNeedsAContactPhone() throws Exception {
        // The detail is started directly with coachId 101, as a guest with no login yet.
        final Activity detail = TestHelp.start(CoachDetailActivity.class, new Intent().putExtra("coachId", 101));
        final RecyclerView lessons = (RecyclerView) detail.findViewById(R.id.rv_lesson);
        TestHelp.await(() -> TestHelp.texts(lessons).contains("羽毛球进阶提高"));
        row(lessons, "羽毛球一对一入门").performClick();
        // A guest's tap on a lesson starts LoginAct rather than the order screen.
        assertEquals(LoginAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        row(lessons, "羽毛球一对一入门").performClick();
        final Activity order = TestHelp.follow(detail);
        // This lesson costs 120.00. Pressing delete at count 1 leaves the count at 1, so the
        // quantity does not go below one.
        TestHelp.await(() -> ((TextView) order.findViewById(R.id.tv_total)).getText().toString().equals("120.00元"));
        order.findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals("1", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());
        // The orders count is taken before committing, so the test can prove that a refused order
        // adds no record.
        int orders = Server.records("orders").size();
        ((EditText) order.findViewById(R.id.et_phone)).setText(" ");
        // A single space as the contact phone is refused with a toast asking for the contact.
        // After idle, the orders count is unchanged and the screen stays open.
        order.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(orders, Server.records("orders").size());
        assertFalse(order.isFinishing());
    }

    @Test
    public void theContactPhoneTheUserTypesGoesWithTheOrder() throws Exception {
        login("13800000001");
        final Activity order = TestHelp.start(CoachLessonOrderActivity.class, new Intent().putExtra("courseId", 1));
        final EditText phone = (EditText) order.findViewById(R.id.et_phone);
        // The user is logged in before the screen starts, so the phone field fills with the login
        // number once the reply arrives; the typed number then replaces it.
        TestHelp.await(() -> phone.getText().toString().equals("13800000001"));
        phone.setText("13912345678");
        order.findViewById(R.id.tv_commit).performClick();
        TestHelp.await(() -> order.isFinishing());
        JSONObject stored = record("orders", "orderNo", shadowOf(order).getNextStartedActivity().getStringExtra("orderNo"));
        // The stored orderTel is the typed number, not the login number.
        assertEquals("13912345678", stored.getString("orderTel"));
    }

    @Test
    public void aPickedCouponSetsTheTotalIsDroppedByANewQuantityAndGoesWithTheOrder() throws Exception {
        login("13800000001");
        final Activity order = TestHelp.start(CoachLessonOrderActivity.class, new Intent().putExtra("courseId", 1));
        final TextView total = (TextView) order.findViewById(R.id.tv_total);
        final TextView coupon = (TextView) order.findViewById(R.id.tv_coupon_num);
        // Course 1 costs 120.00 and two coupons are offered. The 90% coupon makes the total 120.00
        // × 0.9 = 108.00.
        TestHelp.await(() -> total.getText().toString().equals("120.00元") && coupon.getText().toString().equals("2张"));
        pickCoupon(order, R.id.tv_coupon_num, "9折券");
        assertEquals("108.00元", total.getText().toString());

        // Adding a lesson drops the picked coupon: the total goes to 2 × 120.00 = 240.00 with no
        // discount, and two coupons are still offered.
        order.findViewById(R.id.tv_add).performClick();
        TestHelp.await(() -> total.getText().toString().equals("240.00元"));
        assertEquals("2张", coupon.getText().toString());

        // The 100-minus-20 coupon then gives 240.00 − 20 = 220.00. The order stores that coupon's
        // receive id 11, quantity 2 and the discounted total.
        pickCoupon(order, R.id.tv_coupon_num, "满100减20");
        assertEquals("220.00元", total.getText().toString());
        order.findViewById(R.id.tv_commit).performClick();
        TestHelp.await(() -> order.isFinishing());
        JSONObject stored = record("orders", "orderNo", shadowOf(order).getNextStartedActivity().getStringExtra("orderNo"));
        assertEquals("11", stored.getString("couponReceiveID"));
        assertEquals("2", stored.getString("purchaseQuantity"));
        assertEquals(220.0, stored.getDoubleValue("totalAmount"), 0.001);

        // a 50.00 lesson does not reach 满100减20: only the 9折券 is offered
        final Activity small = TestHelp.start(CoachLessonOrderActivity.class, new Intent().putExtra("courseId", 17));
        // The offered count is read from the same label as above, so a single eligible coupon
        // shows as 1张.
        TestHelp.await(() -> ((TextView) small.findViewById(R.id.tv_coupon_num)).getText().toString().equals("1张"));
    }

    @Test
    public void theCoachListFiltersBySportAndSexAndTheTopSportRowClearsTheSport() throws Exception {
        MainActivity main = openMain();
        tapMenu(main, 4);
        clickText(main.getWindow().getDecorView(), "更多教练");
        final CoachListActivity list = (CoachListActivity) TestHelp.follow(main);
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).contains("李伟"));
        // The category popup's tennis choice must drop one coach from the list and leave two
        // others.
        clickText(list.llHeader, "类目");
        clickText(list.mPopupWindow.getContentView(), "网球");
        TestHelp.await(() -> !TestHelp.texts(list.recyclerView).contains("李伟"));
        assertTrue(TestHelp.texts(list.recyclerView).contains("刘洋") && TestHelp.texts(list.recyclerView).contains("孙丽"));

        // The sex filter narrows the sport-filtered list further; one of the two remaining coaches
        // goes and the other stays.
        clickText(list.llHeader, "性别");
        clickText(list.mPopupWindow.getContentView(), "女");
        TestHelp.await(() -> !TestHelp.texts(list.recyclerView).contains("刘洋"));
        assertTrue(TestHelp.texts(list.recyclerView).contains("孙丽"));

        // After a pick, the category header shows the picked sport, so it is tapped by that text.
        // The unlimited row clears only the sport: the list widens, the coach missing since
        // filtering stays absent, and the header returns to its category label.
        clickText(list.llHeader, "网球");
        clickText(list.mPopupWindow.getContentView(), "不限");
        TestHelp.await(() -> TestHelp.texts(list.recyclerView).contains("王芳"));
        String shown = TestHelp.texts(list.recyclerView);
        assertTrue(shown, shown.contains("陈静") && shown.contains("孙丽") && !shown.contains("李伟"));
        assertEquals("类目", list.tvSportType.getText().toString());
    }

    @Test
    public void theSearchFromTheCoachTabFindsCoachesByName() throws Exception {
        final MainActivity main = openMain();
        tapMenu(main, 4);
        // The search bar on the coach tab opens the search screen.
        main.findViewById(R.id.ll_home_search).performClick();
        final Activity search = TestHelp.follow(main);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        // Focus is set on the box before the search action. An empty box gives a toast asking for
        // a keyword and does not search.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
        // Searching one character shows the coach whose name holds it and leaves out a coach whose
        // name does not.
        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHelp.await(() -> TestHelp.texts(search).contains("王芳"));
        assertFalse(TestHelp.texts(search).contains("李伟"));
    }

    /** Opens the coupon list from the order screen by its shown word, taps the coupon and hands its result back (label shows it). */
    static void pickCoupon(Activity order, int label, String name) {
        // Tapping the coupon word starts CouponListAct for a result. Robolectric does not launch
        // it, so the test builds that activity itself from the same intent.
        clickText(order.getWindow().getDecorView(), "优惠券");
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        Activity coupons = Robolectric.buildActivity(CouponListAct.class, asked.intent).setup().get();
        // Tapping the named coupon sets the coupon list's result, which is passed back to the
        // order screen as if the list had returned. idle lets the order screen apply it before the
        // label is checked.
        row((RecyclerView) coupons.findViewById(R.id.recyclerView), name).performClick();
        shadowOf(order).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        idle();
        assertEquals(name, ((TextView) order.findViewById(label)).getText().toString());
    }

    // ---- shared by the tests of this package ----

    /** Taps entry i of the first tab's menu (0 venues, 1 matches, 2 training, 3 clubs, 4 coaches). */
    static void tapMenu(MainActivity main, int i) {
        ((RecyclerView) main.findViewById(R.id.rv_menu)).getChildAt(i).performClick();
        // getChildAt counts laid-out child views, so entry i is reachable only while it is a
        // child. idle lets the tap's work run before the caller goes on.
        idle();
    }
}
