/*
 * Drives the venue, booking, order and court-light screens end to end under Robolectric, starting
 * each job from the main screen (or, in three tests, from a directly started activity) and
 * checking both what the screens show and the records the server holds afterwards. Each test opens
 * screens, taps views found by their text or id, and then checks conditions passed to
 * TestHelp.await before asserting. The static helpers at the end are shared by the tests. scrolled
 * and names read a RecyclerView row by row, cell locates a court-hour in the booking grid, scan
 * feeds a code through the scanner screen, and openVenue and openOrders reach the screens most
 * tests start from.
 */
package com.misarix.dx.venue;

import static com.misarix.dx.TestHelp.clickText;
import static com.misarix.dx.TestHelp.find;
import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.TestHelp.openMain;
import static com.misarix.dx.TestHelp.picture;
import static com.misarix.dx.TestHelp.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.QRCode.MipcaActivityCapture;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.dx.qiao.activity.SiteOrderDetailAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.act.MapAct;
import com.misarix.dx.act.OrderConfirm2Act;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.venue.activitys.SiteDetailActivity;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.venue.activitys.LightSwitchAct;
import com.misarix.dx.venue.activitys.VenueCommentCreateAct;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.venue.activitys.VenueListAct;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.CameraStandIn;
import stubs.server.Server;

/** The jobs of the venues, booking and orders part, each run as a user runs it from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test method, ahead of any activity being built, so every screen a test
        // opens reads and writes the data that TestHelp.server prepares.
        TestHelp.server();
    }

    @Test
    public void venuesPageShowsRecommendedAndNearbyVenuesAndTheListFiltersAndSearches() throws Exception {
        final MainActivity main = openMain();
        // srl_refresh is the root of the first tab's content, and both venue lists are looked up
        // inside it.
        final View venues = main.serveFragment.getView().findViewById(R.id.srl_refresh);
        // The strip holds the recommended venues, the list below the nearest ones.
        TestHelp.await(() -> scrolled(venues.findViewById(R.id.rv_venues)).contains("滨江羽毛球馆")
                && scrolled(venues.findViewById(R.id.rv_hot_venue)).contains("黄龙体育中心"));
        // After the wait, read the strip again to check its full contents: both recommended venues
        // are present and the nearby-only venue is absent.
        String strip = scrolled(venues.findViewById(R.id.rv_hot_venue));
        assertTrue(strip, strip.contains("西湖体育馆") && strip.contains("黄龙体育中心") && !strip.contains("滨江羽毛球馆"));

        clickText(venues, "更多场馆");
        // follow returns the activity started from main, which here is the venue list opened by
        // 更多场馆.
        final VenueListAct list = (VenueListAct) TestHelp.follow(main);
        final View grid = list.findViewById(R.id.arena_recycleView);
        TestHelp.await(() -> scrolled(grid).contains("下沙游泳馆"));
        // Sport: swimming leaves the two venues with a pool.
        final View bar = list.getWindow().getDecorView();
        clickText(bar, "全部科目");
        // popup reads the activity's mPopupWindow and asserts that it is showing before returning
        // its content, so a tap that opened no popup fails at this point.
        clickText(popup(list), "游泳");
        TestHelp.await(() -> !scrolled(grid).contains("滨江羽毛球馆"));
        // names keeps only the venue-name segments of each row, so this string also pins their
        // order.
        assertEquals("西湖体育馆 | 下沙游泳馆", names(grid));
        assertEquals("游泳", ((TextView) list.findViewById(R.id.arena_kemu_text)).getText().toString());
        // District: 余杭区 keeps the one in it; sort by rating puts the best first.
        clickText(bar, "杭州");
        clickText(popup(list), "余杭区");
        TestHelp.await(() -> names(grid).equals("下沙游泳馆"));
        // The sport label now reads 游泳, so that text opens the sport popup again; further down,
        // the district label is found by its current text 余杭区 in the same way.
        clickText(bar, "游泳");
        clickText(popup(list), "游泳");
        // Each filter sends its own request: let this one land before the next is sent.
        TestHelp.await(() -> true);
        clickText(bar, "余杭区");
        clickText(popup(list), "杭州");
        // Four venue names separated by " | " split into four parts; for example "A | B | C |
        // D".split gives a length of 4.
        TestHelp.await(() -> names(grid).split(" \\| ").length == 4);
        clickText(bar, "智能筛选");
        clickText(popup(list), "评分高低");
        // Sorting by rating has to put these two venues first, in this order; the rest of the list
        // is not checked.
        TestHelp.await(() -> names(grid).startsWith("黄龙体育中心 | 西湖体育馆"));

        // Search by keyword from the list's search entry.
        clickText(bar, "搜索");
        MainSearchActivity search = (MainSearchActivity) TestHelp.follow(list);
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        // Focus is set on the view and recorded on the activity's shadow, so the activity reports
        // keyword as its current focus when the search action runs.
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("滨江");
        // IME_ACTION_SEARCH is delivered as if the keyboard's search key were pressed, which
        // submits the keyword 滨江.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View results = search.getWindow().getDecorView();
        TestHelp.await(() -> TestHelp.texts(results).contains("滨江羽毛球馆"));
        // The keyword has to narrow the results, so a venue without 滨江 must not appear.
        assertFalse(TestHelp.texts(results).contains("下沙游泳馆"));
    }

    @Test
    public void venueDetailShowsTheVenueItsPhotosAirMapAndPhoneAndTakesACommentWithAPhoto() throws Exception {
        final MainActivity main = openMain();
        login("13800000001");
        final VenueDetailAct detail = openVenue(main);
        final View page = detail.getWindow().getDecorView();
        TestHelp.await(() -> TestHelp.texts(page).contains("场地干净"));
        String shown = TestHelp.texts(page);
        // Each fragment is checked on its own, so a failure message names the missing part along
        // with the whole page text.
        for (String part : new String[]{"营业时间: 8:00-22:00", "羽毛球场地", "羽毛球散客票", "游泳单次票", "暑期少儿羽毛球训练营", "李伟", "全部评价(2)", "35"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // The hours and facilities stand side by side in their strip, each as wide as its words.
        TestHelp.layout(page);
        ViewGroup facilities = (ViewGroup) detail.findViewById(R.id.rv_support_item);
        // A second facility whose left edge lies inside the strip's width sits beside the first
        // one, not below it.
        assertTrue(facilities.getChildCount() > 1 && facilities.getChildAt(1).getLeft() < facilities.getWidth());

        // A 4-star coach shows four lit stars of five.
        ViewGroup stars = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.rv_coach)).getChildAt(0).findViewById(R.id.itemCoachStar);
        int lit = 0;
        // A star counts as lit only when its drawable was created from coach_ic_star_sel; a 4-star
        // coach gives 4.
        for (int i = 0; i < stars.getChildCount(); i++) {
            lit += shadowOf(((android.widget.ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.coach_ic_star_sel ? 1 : 0;
        }
        assertEquals(4, lit);
        // A comment's photo opens the picture viewer on that photo.
        ((ViewGroup) detail.findViewById(R.id.itemRecycler)).getChildAt(0).findViewById(R.id.itemImage).performClick();
        Activity photos = TestHelp.follow(detail);
        assertTrue(photos instanceof ImageDetail);
        // The viewer opens on the first of the comment's two photos, so its index reads 1/2.
        assertEquals("1/2", ((TextView) photos.findViewById(R.id.textIndex)).getText().toString());
        // Air quality, the map and the phone.
        clickText(page, "空气检测");
        final Activity air = TestHelp.follow(detail);
        // The air screen loads its values, and the 35 reading already shown on the detail page
        // appears here as well.
        TestHelp.await(() -> TestHelp.texts(air).contains("35"));
        clickText(page, "地图导航");
        Activity map = TestHelp.follow(detail);
        assertTrue(map instanceof MapAct);
        assertTrue(TestHelp.texts(map).contains("西湖体育馆"));
        assertFalse(TestHelp.texts(map).contains("距您")); // no location known
        clickText(page, "拨打电话");
        // getNextStartedActivity removes the dial intent from the started list, so later checks on
        // this activity do not see it.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());

        // Writing a comment with a photo from the gallery.
        clickText(page, "写评价");
        final VenueCommentCreateAct create = (VenueCommentCreateAct) TestHelp.follow(detail);
        ((EditText) create.findViewById(R.id.pinglunText)).setText("灯光很亮，地板防滑");
        create.findViewById(R.id.itemImg).performClick();
        // Tapping the add-picture view opens a dialog, and its 相册选择 option starts the gallery for
        // a result.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        // The gallery's answer is handed back as a RESULT_OK intent carrying the picture path
        // under intent_selected_picture.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(picture("court.png")))));
        clickText(create.getWindow().getDecorView(), "发布");
        // The count reaches 4 when this post is stored; the fourth record, at index 3, is the one
        // checked next.
        TestHelp.await(() -> Server.records("venueComments").size() == 4);
        JSONObject stored = Server.records("venueComments").get(3);
        assertEquals("灯光很亮，地板防滑", stored.getString("commentContent"));
        // The assessor name comes from the logged-in user, not from anything typed on the screen.
        assertEquals("张明", stored.getString("assessorName"));
        assertEquals(1, stored.getJSONArray("pictures").size());
        // The detail reloads and lists it.
        TestHelp.await(() -> TestHelp.texts(page).contains("灯光很亮，地板防滑") && TestHelp.texts(page).contains("全部评价(3)"));
    }

    @Test
    public void bookingTwoCourtHoursStoresThemWithTheirPricesAndOpensPaymentForThatOrder() throws Exception {
        final MainActivity main = openMain();
        login("13800000001");
        VenueDetailAct detail = openVenue(main);
        // Taps the itemCommit view in the same row as 羽毛球场地, which opens that item's booking grid.
        clickInRow(detail.getWindow().getDecorView(), "羽毛球场地", R.id.itemCommit);
        final SiteDetailActivity grid = (SiteDetailActivity) TestHelp.follow(detail);
        // cell returns null until the 1号场 row shows its 19:00 cell, so this condition waits for
        // the grid to load.
        TestHelp.await(() -> cell(grid, "1号场", 19) != null);
        assertEquals("18:00 | 19:00 | 20:00 | 21:00", TestHelp.texts(grid.findViewById(R.id.llTimes)));
        // A cell that is already booked shows 已订.
        assertEquals("已订", cell(grid, "2号场", 19).getText().toString());
        cell(grid, "1号场", 19).performClick();
        cell(grid, "1号场", 20).performClick();
        // Two picked hours at 60 each give 120, shown without decimals on this screen.
        assertEquals("120元", ((TextView) grid.findViewById(R.id.tvTotal)).getText().toString());

        clickText(grid.getWindow().getDecorView(), "立即预订");
        final OrderConfirm2Act confirm = (OrderConfirm2Act) TestHelp.follow(grid);
        final TextView total = (TextView) confirm.findViewById(R.id.tvTotal);
        // The confirm screen shows the same total with two decimals, 120.00元, once its data has
        // loaded.
        TestHelp.await(() -> total.getText().toString().equals("120.00元"));
        String shown = TestHelp.texts(confirm.findViewById(R.id.llItems));
        assertTrue(shown, shown.contains("1号场") && shown.contains("19:00-20:00") && shown.contains("20:00-21:00") && shown.contains("现价60.00"));
        confirm.findViewById(R.id.addInsuranceIv).performClick(); // no insurance
        ((EditText) confirm.findViewById(R.id.etPhone)).setText("13900000002");
        clickText(confirm.getWindow().getDecorView(), "提交订单");
        // Submitting asks for confirmation first; the positive button is the one that sends the
        // order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peeking leaves the intent in place, so getNextStartedActivity below still returns the
        // payment start.
        TestHelp.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaySelect2Act.class.getName(), pay.getComponent().getClassName());
        // record finds the server's order by the orderNo the payment screen was given, tying the
        // screen to the stored row.
        JSONObject order = record("orders", "orderNo", pay.getStringExtra("orderNo"));
        assertEquals(10, order.getIntValue("orderType"));
        assertEquals(0, order.getIntValue("orderStatus"));
        assertEquals(1, order.getIntValue("userID"));
        assertEquals(120.0, order.getDoubleValue("totalAmount"), 0.001);
        assertEquals("13900000002", order.getString("contactNumber"));
        assertEquals("西湖体育馆", order.getString("sellerName"));
        // Both hours are on site 101 at 60.0 each, one row per hour: picked formats them as
        // "[{101,19,60.0}, {101,20,60.0}]".
        assertEquals("[{101,19,60.0}, {101,20,60.0}]", picked(order.getJSONArray("siteList")));
    }

    @Test
    public void myOrdersListsTheOrdersByTabOpensOneAndPaysAndCancelsAnUnpaidOne() throws Exception {
        final OrderListAct orders = openOrders();
        final View all = orders.findViewById(R.id.order_rv);
        // The condition waits for the 退款中 order so the whole list has loaded before it is read.
        TestHelp.await(() -> scrolled(all).contains("退款中"));
        String shown = scrolled(all);
        assertTrue(shown, shown.contains("待付款") && shown.contains("待使用") && shown.contains("待评价") && shown.contains("合计：¥120.00"));
        // The unpaid tab holds only the unpaid site order.
        clickText(orders.getWindow().getDecorView(), "待付款");
        // visibleOrders finds the list of the tab that is now showing; the 待付款 tab has its own
        // list, separate from the one at all.
        final RecyclerView unpaid = visibleOrders(orders);
        // The null check is part of the condition because visibleOrders returns null when no
        // visible fragment has a view.
        TestHelp.await(() -> unpaid != null && scrolled(unpaid).contains("待付款"));
        String unpaidShown = scrolled(unpaid);
        assertFalse(unpaidShown, unpaidShown.contains("待使用") || unpaidShown.contains("待评价") || unpaidShown.contains("退款中"));
        // Its detail, by its type (a site order).
        unpaid.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Activity detail = TestHelp.follow(orders);
        assertTrue(detail instanceof SiteOrderDetailAct);
        TestHelp.await(() -> TestHelp.texts(detail).contains("20:00-21:00"));
        // Pay opens the payment screen for it; cancel closes it on the server.
        View row = unpaid.findViewHolderForAdapterPosition(0).itemView;
        clickText(row, "去支付");
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaySelect2Act.class.getName(), pay.getComponent().getClassName());
        assertEquals("10001", pay.getStringExtra("orderNo"));
        clickText(row, "取消订单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Cancelling is confirmed once the server's record for order 10001 has orderStatus -2.
        TestHelp.await(() -> record("orders", "orderNo", "10001").getIntValue("orderStatus") == -2);
        // After the cancel, the unpaid tab no longer lists the 120.00 order.
        TestHelp.await(() -> !scrolled(unpaid).contains("合计：¥120.00"));
    }

    @Test
    public void scanningACourtsCodeOpensItsLightsAndTurnsThemOn() throws Exception {
        final MainActivity main = openMain();
        login("13800000001");
        // scan goes through the scanner screen and returns only once main has started an activity
        // or shown a new dialog.
        Intent result = scan(main, main.serveFragment.getView(), "http://download.sportsapp.example/download/download.jsp?02venueID=1&siteSeq=1");
        final Activity light = TestHelp.follow(main);
        assertTrue(light instanceof LightSwitchAct);
        final TextView hint = (TextView) light.findViewById(R.id.tv_switch_hint);
        // The hint before any tap asks the user to turn the light on; after a successful switch it
        // reads the turn-off text instead.
        assertEquals("点击按钮打开灯光", hint.getText().toString());
        assertTrue(TestHelp.texts(light).contains("1号场"));
        light.findViewById(R.id.iv_switch).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The switch is confirmed in a dialog, then the server's first lamp site record has to
        // reach operateType 2.
        TestHelp.await(() -> Server.records("lampSites").get(0).getIntValue("operateType") == 2);
        TestHelp.await(() -> hint.getText().toString().equals("点击按钮关闭灯光"));
    }

    @Test
    public void aCourtWhoseLampPhaseIsNotKnownStillOpensItsLightSwitch() throws Exception {
        login("13800000001");
        // Parsing the record's JSON string creates a new object, so removing a key below leaves
        // the server's own record as it was.
        JSONObject site = com.alibaba.fastjson.JSON.parseObject(Server.records("lampSites").get(0).toJSONString());
        // Without isTimeToStart the lamp phase is unknown, and the screen must still open and show
        // the court name.
        site.remove("isTimeToStart");
        Activity light = TestHelp.start(LightSwitchAct.class, new Intent().putExtra(LightSwitchAct.LAMP_SITE, site.toJavaObject(com.misarix.dx.venue.models.LampSite.class)));
        assertTrue(TestHelp.texts(light).contains("1号场"));
    }

    @Test
    public void aPictureRemovedAfterAFailedSubmitIsNotPostedWithTheComment() throws Exception {
        login("13800000001");
        // The comment screen is started directly for venue 1, skipping the venue detail page.
        final VenueCommentCreateAct create = TestHelp.start(VenueCommentCreateAct.class, new Intent().putExtra(VenueCommentCreateAct._vennId, 1));
        ((EditText) create.findViewById(R.id.pinglunText)).setText("场地不错");
        create.findViewById(R.id.itemImg).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(picture("court.png")))));
        // The property's value is saved so the finally block can put it back even if the wait
        // fails.
        String server = System.getProperty("dx.server");
        System.setProperty("dx.server", "http://127.0.0.1:1"); // the picture is uploaded, the comment is lost
        try {
            clickText(create.getWindow().getDecorView(), "发布");
            // loadPic holding one entry shows that the picture upload went through before the
            // comment post failed.
            TestHelp.await(() -> ReflectionHelpers.<ArrayList<?>>getField(create, "loadPic").size() == 1);
        } finally {
            System.setProperty("dx.server", server);
        }
        ((ViewGroup) create.findViewById(R.id.pinglunGridView)).getChildAt(0).findViewById(R.id.itemImg2).performClick();
        // Advancing the main looper by one second lets any delayed tasks from the removal run
        // before the next submit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        clickText(create.getWindow().getDecorView(), "发布");
        TestHelp.await(() -> Server.records("venueComments").size() == 4);
        assertEquals("场地不错", Server.records("venueComments").get(3).getString("commentContent"));
        // The stored comment must carry no .jpg picture path, so the picture uploaded before the
        // removal is not posted.
        assertFalse(String.valueOf(Server.records("venueComments").get(3).get("pictures")).contains(".jpg"));
    }

    // ---- helpers ----

    /**
     * Taps the scan button of a tab, shows the code to the scanner's camera (the camera stand-in) and hands
     * the scanner's answer back to the main screen, as the system does; returns that answer.
     */
    static Intent scan(MainActivity main, View tab, String code) throws Exception {
        // Tapping scan calls startActivityForResult, which Robolectric records both as a
        // for-result start and as a plain start.
        clickText(tab, "扫一扫");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity(); // the same start, also on the plain list
        // The scanner is built from the same intent main asked with, so it runs as if the system
        // had started it.
        final MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, asked.intent).setup().get();
        // The camera preview is the first child of the content view; its fake holder stands in for
        // a real surface.
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied before the loop, so any callback that adds or removes callbacks
        // during surfaceCreated cannot break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The scanner's private camera field is set only after surfaceCreated has run, so this
        // call must come after the loop above.
        CameraStandIn.show(ReflectionHelpers.<Camera>getField(scanner, "camera"), code);
        // The scanner finishes once it has decoded the code, and only after that is its result
        // intent set.
        TestHelp.await(scanner::isFinishing);
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(code, result.getStringExtra("result"));
        // The latest dialog is recorded before the result is delivered, so the wait below can tell
        // a new dialog from one that was already there.
        final android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // The answer is delivered against the original request intent, as the system would route
        // it back to main.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        // Handling a code either starts a screen or shows a dialog; either one ends the wait.
        TestHelp.await(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != shown);
        return result;
    }

    /** The 我的 tab's orders entry, for the logged-in seed user. */
    static OrderListAct openOrders() throws Exception {
        MainActivity main = openMain();
        login("13800000001");
        ((ViewGroup) main.findViewById(R.id.menuContaner)).getChildAt(3).performClick();
        // idle lets the tab switch finish, so myFrg has a view before ll_order is looked up in it.
        idle();
        main.myFrg.getView().findViewById(R.id.ll_order).performClick();
        return (OrderListAct) TestHelp.follow(main);
    }

    /** The order list of the tab now shown. */
    static RecyclerView visibleOrders(OrderListAct orders) {
        idle();
        // The first fragment that is not hidden and has a view is treated as the current tab; null
        // means none qualified.
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.order_rv);
            }
        }
        return null;
    }

    /** The first tab's nearest venue, 西湖体育馆, opened from its row. */
    static VenueDetailAct openVenue(MainActivity main) throws Exception {
        final View nearby = main.serveFragment.getView().findViewById(R.id.rv_venues);
        // The nearby list has to start with 西湖体育馆, so position 0 is that venue before its row is
        // tapped.
        TestHelp.await(() -> scrolled(nearby).startsWith("西湖体育馆"));
        ((RecyclerView) nearby).findViewHolderForAdapterPosition(0).itemView.performClick();
        final VenueDetailAct detail = (VenueDetailAct) TestHelp.follow(main);
        TestHelp.await(() -> TestHelp.texts(detail).contains("羽毛球场地"));
        return detail;
    }

    /** Taps the view with this id in the row that shows the text. */
    static void clickInRow(View root, String text, int id) {
        View v = find(root, text);
        // The search walks up from the matched text to the first ancestor that contains a view
        // with this id, so the tap hits this row's button and not another row's.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        idle();
    }

    /** The court-hour cell of a site's row in the booking grid, or null while it is not shown. */
    static TextView cell(SiteDetailActivity grid, String site, int hour) {
        ViewGroup rows = (ViewGroup) grid.findViewById(R.id.hlistview_scroll_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (site.equals(((TextView) row.findViewById(R.id.item_title)).getText().toString())) {
                // Each hour maps to a column id through col_to at index hour + 1; for example hour
                // 19 reads col_to[20].
                TextView c = (TextView) row.findViewById(StrUtil.col_to[hour + 1]);
                // A hidden cell returns null, so callers can wait on the grid until the cell is
                // shown.
                return c.getVisibility() == View.VISIBLE ? c : null;
            }
        }
        return null;
    }

    /** Each picked court hour of an order as {siteID,hour,price}. */
    static String picked(com.alibaba.fastjson.JSONArray sites) {
        java.util.List<String> out = new ArrayList<>();
        for (int i = 0; i < sites.size(); i++) {
            JSONObject s = sites.getJSONObject(i);
            out.add("{" + s.get("siteID") + "," + s.get("hour") + "," + s.get("sitePrice") + "}");
        }
        return out.toString();
    }

    /** The content of the popup the activity shows (its field mPopupWindow). */
    static View popup(Activity activity) {
        idle();
        PopupWindow window = ReflectionHelpers.getField(activity, "mPopupWindow");
        // Asserting that the popup is showing makes a tap that opened nothing fail here, not later
        // on a stale view.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** The texts of every row of a list, scrolling it through as a user does, then back to the top. */
    static String scrolled(View list) {
        RecyclerView rv = (RecyclerView) list;
        StringBuilder out = new StringBuilder();
        // The adapter count is read on every pass, so rows that load while the list is being
        // scrolled are still included.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // Only rows that are laid out have view holders, so each position is scrolled into
            // view and idled before it is read.
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            // Rows with no text are skipped, so they add no empty " | " segments.
            if (row != null && TestHelp.texts(row.itemView).length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(TestHelp.texts(row.itemView));
            }
        }
        // Returning to the top leaves position 0 laid out for callers that tap the first row
        // afterwards.
        rv.scrollToPosition(0);
        idle();
        return out.toString();
    }

    /** The venue names a venue list shows, in order. */
    static String names(View list) {
        StringBuilder out = new StringBuilder();
        // Only segments ending in 馆 or 中心 are kept; for example "西湖体育馆 | 1.2km | 黄龙体育中心" gives
        // "西湖体育馆 | 黄龙体育中心".
        for (String t : scrolled(list).split(" \\| ")) {
            if (t.endsWith("馆") || t.endsWith("中心")) {
                out.append(out.length() > 0 ? " | " : "").append(t);
            }
        }
        return out.toString();
    }
}
