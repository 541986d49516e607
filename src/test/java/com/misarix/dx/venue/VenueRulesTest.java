/*
 * Robolectric tests that drive the venue booking, order, refund, rating, comment and scan screens
 * against a stub server, checking what the user sees (toasts, totals, started activities) and what
 * the server stored. Most tests open the main activity, log in, move through screens by clicking
 * text or row buttons, and take each started activity with TestHelp.follow. Server.records is the
 * stub's live data: tests change it beforehand to set up a case (a new price, a court taken, a
 * closed order) and read it afterwards to check what was posted. The helpers at the end share the
 * longer steps, and grid, scan and list helpers come from VenueJobsTest.
 */
package com.misarix.dx.venue;

import static com.misarix.dx.TestHelp.clickText;
import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.login;
import static com.misarix.dx.TestHelp.openMain;
import static com.misarix.dx.TestHelp.record;
import static com.misarix.dx.venue.VenueJobsTest.cell;
import static com.misarix.dx.venue.VenueJobsTest.clickInRow;
import static com.misarix.dx.venue.VenueJobsTest.openOrders;
import static com.misarix.dx.venue.VenueJobsTest.openVenue;
import static com.misarix.dx.venue.VenueJobsTest.scan;
import static com.misarix.dx.venue.VenueJobsTest.scrolled;
import static com.misarix.dx.venue.VenueJobsTest.visibleOrders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.CommentCreateAct;
import com.misarix.dx.act.GymnasiumOrder2Act;
import com.misarix.dx.act.GymnasiumOrderHalfAct;
import com.misarix.dx.act.GymnasiumOrderTicketAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.OrderConfirm2Act;
import com.misarix.dx.act.OrderConfirm2TicketAct;
import com.misarix.dx.act.OrderConfirmAct;
import com.misarix.dx.act.OrderInfoAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.act.PaySelectAct;
import com.misarix.dx.act.SaoCodeAct;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.dx.qiao.activity.ApplyRefundsAct;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.dx.qiao.activity.QuickPayDetailAct;
import com.misarix.dx.dx.qiao.activity.RateSiteAct;
import com.misarix.dx.dx.qiao.activity.RefundDetailsAct;
import com.misarix.dx.dx.qiao.activity.SiteOrderDetailAct;
import com.misarix.dx.dx.qiao.activity.TicketOrderDetailAct;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.venue.activitys.LightContralMaintainAct;
import com.misarix.dx.venue.activitys.LightDamageAct;
import com.misarix.dx.venue.activitys.SiteDetailActivity;
import com.misarix.dx.venue.activitys.VenueCommentListAct;
import com.misarix.dx.venue.activitys.VenueDetailAct;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/** The rules, branches and error paths the venue, booking and order jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class VenueRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The tests below change Server.records in place, so the seed
        // values they expect (orders 10001 to 10003, the courts' prices) rest on the state this
        // call sets up.
        TestHelp.server();
    }

    /**
     * Per-cell prices can be read from the totals in this test and the next: 1号场 costs 40 at 18:00
     * and 60 at both 19:00 and 20:00, and the 3号场 bundle costs 120 for its two cells.
     */
    @Test
    public void theCourtGridTakesAtMostFourCellsABundleCountingAsAllItsCells() throws Exception {
        SiteDetailActivity grid = openGrid();
        TextView total = (TextView) grid.findViewById(R.id.tvTotal);
        // With nothing selected, booking is refused by a toast and no screen opens.
        clickText(grid.getWindow().getDecorView(), "立即预订");
        assertEquals("请选择场地", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).peekNextStartedActivity());
        cell(grid, "2号场", 19).performClick(); // booked: nothing happens
        cell(grid, "1号场", 18).performClick();
        cell(grid, "1号场", 19).performClick();
        cell(grid, "1号场", 20).performClick();
        // 40 + 60 + 60 = 160 for three single cells.
        assertEquals("160元", total.getText().toString());
        // 3号场 19-21 is one bundle of two cells: 3 + 2 is over the limit.
        cell(grid, "3号场", 19).performClick();
        assertEquals("预订数量不得超过4个", ShadowToast.getTextOfLatestToast());
        assertEquals("160元", total.getText().toString());
        // Dropping 18:00 leaves two cells worth 120, so the two-cell bundle now fits: 2 + 2 = 4
        // cells and 120 + 120 = 240.
        cell(grid, "1号场", 18).performClick();
        cell(grid, "3号场", 19).performClick();
        assertEquals("240元", total.getText().toString());
        // The toast is cleared because the next check expects the same text again and would
        // otherwise pass on the earlier toast.
        ShadowToast.reset();
        // At four cells, even a single free cell is refused.
        cell(grid, "2号场", 21).performClick();
        assertEquals("预订数量不得超过4个", ShadowToast.getTextOfLatestToast());
        // Tapping the bundle's other cell lets go of the whole bundle.
        cell(grid, "3号场", 20).performClick();
        // Only 1号场 19:00 and 20:00 remain: 60 + 60 = 120.
        assertEquals("120元", total.getText().toString());
    }

    @Test
    public void pricesComeFromTheServersRecordsAndACourtTakenMeanwhileIsRefused() throws Exception {
        // The first court's line in the first siteStatus record. Its siteGrids are indexed by
        // hour: 1 is 19:00 and 2 is 20:00.
        JSONObject court1 = Server.records("siteStatus").get(0).getJSONArray("siteLines").getJSONObject(0);
        // Changed before the grid opens, so the screen must read the price from the server's
        // record and not from a fixed value.
        court1.getJSONArray("siteGrids").getJSONObject(1).put("fullCourtPrice", 75.0); // 1号场 19:00
        final SiteDetailActivity grid = openGrid();
        assertEquals("75.00", cell(grid, "1号场", 19).getText().toString());
        cell(grid, "1号场", 19).performClick();
        cell(grid, "1号场", 20).performClick();
        // 75 for the changed 19:00 cell plus 60 for 20:00.
        assertEquals("135元", ((TextView) grid.findViewById(R.id.tvTotal)).getText().toString());
        clickText(grid.getWindow().getDecorView(), "立即预订");
        final OrderConfirm2Act confirm = (OrderConfirm2Act) TestHelp.follow(grid);
        // The confirm screen formats the same sum with two decimals.
        TestHelp.await(() -> ((TextView) confirm.findViewById(R.id.tvTotal)).getText().toString().equals("135.00元"));
        // Insurance is on at first: an order without an insured person is refused.
        clickText(confirm.getWindow().getDecorView(), "提交订单");
        assertEquals("请添加被保险人", ShadowToast.getTextOfLatestToast());
        // After this tap, the next submit gets past the insured-person check and reaches the
        // confirm dialog.
        confirm.findViewById(R.id.addInsuranceIv).performClick();
        // The court is taken on the server after the confirm screen has loaded, so only the check
        // made when the order is submitted can catch it.
        court1.getJSONArray("siteGrids").getJSONObject(2).put("siteStatus", 1); // someone takes 20:00
        int before = Server.records("orders").size();
        clickText(confirm.getWindow().getDecorView(), "提交订单");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelp.await(() -> "所选场地已被预订".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the order count unchanged and opens no payment screen.
        assertEquals(before, Server.records("orders").size());
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }

    @Test
    public void halfCourtAndDayTicketOrdersGoThroughTheOldConfirmScreenToPayment() throws Exception {
        MainActivity main = openMain();
        login("13800000001");
        VenueDetailAct detail = openVenue(main);
        // Half court: an hour x day grid (today's 19:00 is taken), two hours today.
        clickInRow(detail.getWindow().getDecorView(), "篮球半场", R.id.itemCommit);
        final GymnasiumOrderHalfAct half = (GymnasiumOrderHalfAct) TestHelp.follow(detail);
        final ListView hours = (ListView) half.findViewById(R.id.lvList);
        // Three hour rows; row 1 (19:00) is marked as booked and is skipped.
        TestHelp.await(() -> hours.getChildCount() == 3);
        assertEquals("已订", ((TextView) hours.getChildAt(1).findViewById(R.id.tv0)).getText().toString());
        hours.getChildAt(0).findViewById(R.id.tv0).performClick();
        hours.getChildAt(2).findViewById(R.id.tv0).performClick();
        assertEquals("¥180元", ((TextView) half.findViewById(R.id.tvTotal)).getText().toString());
        clickText(half.getWindow().getDecorView(), "立即预订");
        // No extra quantity on the half-court order, so the confirm screen shows the same ¥180.
        PaySubmitInfo paid = confirmOld((OrderConfirmAct) TestHelp.follow(half), "¥180", 0);
        // The payment info's transactionid is the number the server stores as orderNo.
        JSONObject stored = record("orders", "orderNo", String.valueOf(paid.transactionid));
        assertEquals(180.0, stored.getDoubleValue("totalAmount"), 0.001);
        assertEquals(2, stored.getJSONArray("siteList").size());
        // The first booked hour is row 0 of the list.
        assertEquals("18:00-19:00", stored.getJSONArray("siteList").getJSONObject(0).getString("siteHour"));
        // Its detail shows the day booked.
        final Activity siteDetail = TestHelp.start(SiteOrderDetailAct.class, new Intent().putExtra("orderNo", stored.getString("orderNo")));
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which the detail shows followed by "
        // (".
        TestHelp.await(() -> TestHelp.texts(siteDetail).contains(java.time.LocalDate.now() + " ("));

        // Day ticket: the day's ticket, one more on the confirm screen.
        clickInRow(detail.getWindow().getDecorView(), "游泳单次票", R.id.itemCommit);
        final GymnasiumOrderTicketAct ticket = (GymnasiumOrderTicketAct) TestHelp.follow(detail);
        // The ticket screen shows one day ticket at ¥30.0, and confirmOld then adds a second on
        // the confirm screen.
        TestHelp.await(() -> ((TextView) ticket.findViewById(R.id.tvTotal)).getText().toString().equals("¥30.0"));
        clickText(ticket.getWindow().getDecorView(), "立即预订");
        paid = confirmOld((OrderConfirmAct) TestHelp.follow(ticket), "¥30", 1);
        stored = record("orders", "orderNo", String.valueOf(paid.transactionid));
        // Two tickets at 30 each give 60, and the quantity is stored as the string "2".
        assertEquals(60.0, stored.getDoubleValue("totalAmount"), 0.001);
        assertEquals("2", stored.getString("purchaseQuantity"));
        assertEquals(11, stored.getIntValue("orderType"));
    }

    @Test
    public void aTicketOrderKeepsToItsPurchaseLimitAndStoresTheQuantity() throws Exception {
        MainActivity main = openMain();
        login("13800000001");
        VenueDetailAct detail = openVenue(main);
        clickInRow(detail.getWindow().getDecorView(), "羽毛球散客票", R.id.itemCommit);
        final OrderConfirm2TicketAct confirm = (OrderConfirm2TicketAct) TestHelp.follow(detail);
        final TextView total = (TextView) confirm.findViewById(R.id.tvTotal);
        // One ticket is the starting quantity, at 25.00元.
        TestHelp.await(() -> total.getText().toString().equals("25.00元"));
        assertEquals("(限购4张)", ((TextView) confirm.findViewById(R.id.buyQuantityTv)).getText().toString());
        for (int n = 2; n <= 4; n++) {
            // Built with the app's own StrUtil.getDoubleStr, so the expected total follows the
            // screen's number format; for n = 3 it is the string for 75.0 followed by 元.
            final String expected = StrUtil.getDoubleStr(25.0 * n) + "元";
            confirm.findViewById(R.id.tvAdd).performClick();
            TestHelp.await(() -> total.getText().toString().equals(expected));
        }
        // The add button is pressed once more than the limit of four allows.
        confirm.findViewById(R.id.tvAdd).performClick(); // a fifth is over the limit
        // The quantity field stays at 4, so the stored order below must hold 4 tickets.
        assertEquals("4", ((TextView) confirm.findViewById(R.id.etC)).getText().toString());
        ((EditText) confirm.findViewById(R.id.etPhone)).setText("13900000003");
        clickText(confirm.getWindow().getDecorView(), "提交订单");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelp.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // This newer confirm screen pays through PaySelect2Act, while the older one in confirmOld
        // goes to PaySelectAct.
        assertEquals(PaySelect2Act.class.getName(), pay.getComponent().getClassName());
        JSONObject stored = record("orders", "orderNo", pay.getStringExtra("orderNo"));
        assertEquals("4", stored.getString("purchaseQuantity"));
        // 4 × 25 = 100.
        assertEquals(100.0, stored.getDoubleValue("totalAmount"), 0.001);
        assertEquals("13900000003", stored.getString("contactNumber"));
    }

    @Test
    public void aRefundNeedsAReasonThenItsProgressIsShown() throws Exception {
        final OrderListAct orders = openOrders();
        clickText(orders.getWindow().getDecorView(), "待使用");
        final RecyclerView toUse = visibleOrders(orders);
        TestHelp.await(() -> scrolled(toUse).contains("游泳单次票"));
        // Only visible rows have view holders, so the tap targets position 0, the row just
        // awaited.
        clickText(toUse.findViewHolderForAdapterPosition(0).itemView, "取消订单");
        final ApplyRefundsAct apply = (ApplyRefundsAct) TestHelp.follow(orders);
        final TextView amounts = (TextView) apply.findViewById(R.id.refundTvMessage);
        // Both the amount paid and the refund are 60.0 for this ticket order.
        TestHelp.await(() -> amounts.getText().toString().equals("实际付款60.0,退款金额60.0"));
        // Without a reason the request is refused before any dialog opens.
        apply.findViewById(R.id.refundBtApply).performClick();
        assertEquals("请输入退款理由", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.refundTvReason)).setText("下雨去不了");
        apply.findViewById(R.id.refundBtApply).performClick();
        // The refund is posted only after the dialog is confirmed.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestHelp.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        // Order 10002 is the row cancelled above. Its stored status and reason show the refund
        // request reached the server.
        JSONObject stored = record("orders", "orderNo", "10002");
        assertEquals(10, stored.getIntValue("orderStatus"));
        assertEquals("下雨去不了", stored.getString("refundReason"));
        // After the request, the app moves on to the refund progress screen, which shows the
        // submitted step and the +60.0 amount.
        final Activity progress = TestHelp.follow(apply);
        assertTrue(progress instanceof RefundDetailsAct);
        TestHelp.await(() -> TestHelp.texts(progress).contains("退款申请已提交"));
        assertTrue(TestHelp.texts(progress).contains("+60.0"));
    }

    @Test
    public void aPlayedOrderIsRatedWithTextAndTheCommentJoinsItsVenue() throws Exception {
        final OrderListAct orders = openOrders();
        final RecyclerView all = visibleOrders(orders);
        TestHelp.await(() -> scrolled(all).contains("待评价"));
        View row = null;
        // RecyclerView binds only the rows on screen, so each position is scrolled to and the
        // looper run before its view holder is read; the loop stops at the first row showing 待评价.
        for (int i = 0; row == null; i++) {
            all.scrollToPosition(i);
            idle();
            View v = all.findViewHolderForAdapterPosition(i).itemView;
            row = TestHelp.texts(v).contains("待评价") ? v : null;
        }
        clickText(row, "评价");
        final RateSiteAct rate = (RateSiteAct) TestHelp.follow(orders);
        // vRight is the submit button; with neither text nor picture the rating is refused.
        rate.findViewById(R.id.vRight).performClick();
        assertEquals("请填写评价文字或选择图片", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.rate_et_message)).setText("篮筐高度标准，灯光好");
        rate.findViewById(R.id.vRight).performClick();
        // The screen closes itself once the rating is accepted.
        TestHelp.await(rate::isFinishing);
        // Rating order 10003 moves it to status 6 and stores the text on the order.
        assertEquals(6, record("orders", "orderNo", "10003").getIntValue("orderStatus"));
        assertEquals("篮筐高度标准，灯光好", record("orders", "orderNo", "10003").getString("commentContent"));
        // The newest venueComments record is the one the rating just created, tied to venue "2".
        JSONObject comment = Server.records("venueComments").get(Server.records("venueComments").size() - 1);
        assertEquals("篮筐高度标准，灯光好", comment.getString("commentContent"));
        assertEquals("2", comment.getString("venueID"));
    }

    @Test
    public void anOrderOpensTheDetailOfItsTypeAndAClosedOneCanBeDeleted() throws Exception {
        // Order 10001 is set to status -2 before the list loads, so the list shows it as closed.
        Server.records("orders").stream().filter(o -> "10001".equals(o.getString("orderNo"))).findFirst().get().put("orderStatus", -2);
        final OrderListAct orders = openOrders();
        final RecyclerView all = visibleOrders(orders);
        TestHelp.await(() -> scrolled(all).contains("已关闭"));
        // The newest order is the closed court order: delete it.
        View closed = all.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestHelp.texts(closed).contains("已关闭"));
        clickText(closed, "删除订单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Deleting removes the record from the server and then the row from the list.
        TestHelp.await(() -> Server.records("orders").stream().noneMatch(o -> "10001".equals(o.getString("orderNo"))));
        TestHelp.await(() -> !scrolled(all).contains("已关闭"));
        // A ticket order opens the ticket detail with its code.
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Activity detail = TestHelp.follow(orders);
        assertTrue(detail instanceof TicketOrderDetailAct);
        TestHelp.await(() -> TestHelp.texts(detail).contains("X2"));
        assertTrue(TestHelp.texts(detail).contains("游泳单次票"));
    }

    @Test
    public void venueCommentsAreListedLikedAndAnswered() throws Exception {
        MainActivity main = openMain();
        login("13800000001");
        VenueDetailAct detail = openVenue(main);
        clickText(detail.findViewById(R.id.list_comment), "查看全部评价");
        final VenueCommentListAct list = (VenueCommentListAct) TestHelp.follow(detail);
        final View page = list.getWindow().getDecorView();
        // The first comment and the reply already attached to it appear together on the list page.
        TestHelp.await(() -> TestHelp.texts(page).contains("停车方便"));
        assertTrue(TestHelp.texts(page).contains("感谢支持，欢迎再来！"));
        // findViewById returns the first praise button in the hierarchy, which belongs to the
        // first comment, venueComments record 0.
        list.findViewById(R.id.itemPraise).performClick();
        TestHelp.await(() -> Server.records("venueComments").get(0).getBooleanValue("liked"));
        // The icon switches to the selected praise image once the like is stored.
        TestHelp.await(() -> shadowOf(((ImageView) list.findViewById(R.id.itemPraise)).getDrawable()).getCreatedFromResId() == R.mipmap.venues_btn_praise_sel);
        list.findViewById(R.id.itemComment).performClick();
        EditText reply = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.simple_simpleEdit);
        reply.setText("谢谢推荐");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The first comment starts with one sub-comment, so two means the reply was stored.
        TestHelp.await(() -> Server.records("venueComments").get(0).getJSONArray("subCommentList").size() == 2);
        assertEquals("谢谢推荐", Server.records("venueComments").get(0).getJSONArray("subCommentList").getJSONObject(1).getString("commentContent"));
        // The list shows the new reply as the replier's name, a colon, then the text.
        TestHelp.await(() -> TestHelp.texts(page).contains("张明:谢谢推荐"));
    }

    @Test
    public void aScannedCodeLeadsByWhatTheServerSaysOfItAndNeedsALogin() throws Exception {
        MainActivity main = openMain();
        // A guest is sent to log in.
        clickText(main.serveFragment.getView(), "扫一扫");
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13800000001");
        View serve = main.serveFragment.getView();
        // Two codes of the same download-page form differ only in venueID and siteSeq, and they
        // open different screens: the damage report here, the light maintenance screen for the
        // second.
        scan(main, serve, "http://download.sportsapp.example/download/download.jsp?02venueID=1&siteSeq=2");
        assertTrue(TestHelp.follow(main) instanceof LightDamageAct);
        scan(main, serve, "http://download.sportsapp.example/download/download.jsp?02venueID=2&siteSeq=1");
        final Activity maintain = TestHelp.follow(main);
        assertTrue(maintain instanceof LightContralMaintainAct);
        // With no booking there, its button books the court: the old grid of that venue's courts.
        ViewGroup stage = (ViewGroup) maintain.findViewById(R.id.rl_bg);
        // Every ImageView showing the booking-space image is clicked; the next started activity is
        // the booking grid.
        for (int i = 0; i < stage.getChildCount(); i++) {
            View v = stage.getChildAt(i);
            if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.mipmap.light_booking_space) {
                v.performClick();
            }
        }
        final Activity book = TestHelp.follow(maintain);
        assertTrue(book instanceof GymnasiumOrder2Act);
        // The grid lists that venue's courts, including A场.
        TestHelp.await(() -> TestHelp.texts(book.findViewById(R.id.hlistview_scroll_list)).contains("A场"));
        // A code the app does not recognise opens an invalid-code dialog and starts no activity.
        scan(main, serve, "http://www.example.com/other");
        assertTrue(TestHelp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("此二维码无效"));
        assertNull(shadowOf(main).peekNextStartedActivity());
        // A venue's pay code: an amount and a note, then the payment of the order made.
        ((ViewGroup) main.findViewById(R.id.menuContaner)).getChildAt(1).performClick();
        idle();
        scan(main, main.homeFrg.getView(), "01V0001");
        final SaoCodeAct pay = (SaoCodeAct) TestHelp.follow(main);
        TestHelp.await(() -> TestHelp.texts(pay).contains("西湖体育馆"));
        // Submitting with no amount is refused by a toast.
        pay.findViewById(R.id.btnOK).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.etPrice)).setText("45");
        ((EditText) pay.findViewById(R.id.etMsg)).setText("饮料");
        pay.findViewById(R.id.btnOK).performClick();
        TestHelp.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JSONObject stored = record("orders", "orderNo", shadowOf(pay).getNextStartedActivity().getStringExtra("orderNo"));
        // The pay-code order is stored with type 15, the entered amount and the venue's name as
        // seller.
        assertEquals(15, stored.getIntValue("orderType"));
        assertEquals(45.0, stored.getDoubleValue("totalAmount"), 0.001);
        assertEquals("西湖体育馆", stored.getString("sellerName"));
    }

    // ---- helpers ----

    /** The booking grid of 西湖体育馆's badminton courts, reached from the first tab, logged in. */
    static SiteDetailActivity openGrid() throws Exception {
        // Logs in first so the venue's booking buttons can open the grid.
        MainActivity main = openMain();
        login("13800000001");
        VenueDetailAct detail = openVenue(main);
        clickInRow(detail.getWindow().getDecorView(), "羽毛球场地", R.id.itemCommit);
        final SiteDetailActivity grid = (SiteDetailActivity) TestHelp.follow(detail);
        // Waits until the grid has drawn a cell the tests use, so cell() lookups made right after
        // return do not run before the grid has loaded.
        TestHelp.await(() -> cell(grid, "3号场", 20) != null);
        return grid;
    }

    /** The old confirm screen: its total, more of them (+), the prefilled phone, submit; the payment it opens. */
    static PaySubmitInfo confirmOld(final OrderConfirmAct confirm, String total, int more) throws Exception {
        final TextView shown = (TextView) confirm.findViewById(R.id.tvTotal);
        TestHelp.await(() -> shown.getText().toString().equals(total));
        // Each tap of + adds one more of the same item.
        for (int i = 0; i < more; i++) {
            confirm.findViewById(R.id.tvAdd).performClick();
        }
        // With more > 0 this waits until the total has changed from the first value; for example,
        // with "¥30" and one tap it waits until the text is no longer "¥30". With more = 0 it only
        // needs non-empty text, which already holds.
        TestHelp.await(() -> !shown.getText().toString().equals(more > 0 ? total : ""));
        // The phone field comes filled with the number used to log in.
        assertEquals("13800000001", ((EditText) confirm.findViewById(R.id.etPhone)).getText().toString());
        clickText(confirm.getWindow().getDecorView(), "提交订单");
        // Submitting opens a confirm dialog, and the order is posted only after its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelp.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaySelectAct.class.getName(), pay.getComponent().getClassName());
        // The caller reads transactionid from this to find the stored order.
        return pay.getParcelableExtra("PaySubmitInfo");
    }


    @Test
    public void aPageOfOrdersThatFailedToLoadIsAskedForAgainByATap() throws Exception {
        JSONObject me = login("13800000001");
        // Seven extra orders together with the seed orders make more than one page of 10.
        for (int i = 1; i <= 7; i++) {
            counterOrder(me, "饮料" + i); // with the seed orders: more than a page of 10
        }
        final OrderListAct orders = openOrders();
        final RecyclerView all = visibleOrders(orders);
        // 11 items: ten orders and the load-more row at position 10.
        TestHelp.await(() -> all.getAdapter().getItemCount() == 11); // the first page and its load-more row
        String server = System.getProperty("dx.server");
        // Port 1 on localhost refuses connections, so the next page request fails. The finally
        // block restores the real address even if the wait fails, so the steps and tests that
        // follow still reach the server.
        System.setProperty("dx.server", "http://127.0.0.1:1"); // the network drops
        try {
            all.scrollToPosition(10);
            // later() is called inside the condition so each poll moves the looper forward;
            // without it the delayed page request would never run.
            TestHelp.await(() -> later() && TestHelp.texts(all.findViewHolderForAdapterPosition(10).itemView).equals("加载失败，点击重试"));
        } finally {
            System.setProperty("dx.server", server);
        }
        // The address is back, so the retry triggered by the tap below can succeed.
        later(); // the user reads the row, then taps it
        all.findViewHolderForAdapterPosition(10).itemView.performClick();
        TestHelp.await(() -> later() && all.getAdapter().getItemCount() > 11); // the second page is shown
        all.scrollToPosition(10);
        idle();
        // Position 10 now holds an order row showing its total, no longer the failure row.
        assertTrue(TestHelp.texts(all.findViewHolderForAdapterPosition(10).itemView).contains("合计：¥"));
    }

    @Test
    public void aQuickPayOrderOffersPaymentOnlyUntilItIsPaid() throws Exception {
        // The order is made through the server directly; being the newest, it sits at row 0 of the
        // list.
        String orderNo = counterOrder(login("13800000001"), "饮料");
        final OrderListAct orders = openOrders();
        final RecyclerView all = visibleOrders(orders);
        TestHelp.await(() -> scrolled(all).contains("饮料"));
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built with a controller instead of TestHelp.follow, so the test can pause and resume the
        // screen below.
        ActivityController<QuickPayDetailAct> detail = Robolectric.buildActivity(QuickPayDetailAct.class, shadowOf(orders).getNextStartedActivity()).setup();
        final TextView right = (TextView) detail.get().findViewById(R.id.vRight);
        TestHelp.await(() -> right.getText().toString().equals("付款"));
        // Paid on the payment screen; back on the detail it reloads.
        record("orders", "orderNo", orderNo).fluentPut("orderStatus", 1).fluentPut("paymentStatus", 1);
        // The detail reloads on resume and now shows the paid state.
        detail.pause().resume();
        TestHelp.await(() -> TestHelp.texts(detail.get()).contains("预约中"));
        // Once paid, the pay button's text is empty.
        assertEquals("", right.getText().toString());
    }

    @Test
    public void anOldOrderDetailShowingThePenOpensTheComment() throws Exception {
        login("13800000001");
        // Only the transaction number is set; the screen loads the rest of the order from the
        // server.
        OrderInfo order = new OrderInfo();
        order.transactionid = 20001;
        // As the activity page opens a paid sign-up's order.
        final Activity detail = TestHelp.start(OrderInfoAct.class, new Intent().putExtra("OrderInfo", order));
        TestHelp.await(() -> TestHelp.texts(detail).contains("已完成"));
        TextView right = (TextView) detail.findViewById(R.id.vRight);
        // Index 2 of getCompoundDrawables is the right-hand drawable, the pen icon shown for a
        // completed order.
        assertTrue(right.getCompoundDrawables()[2] != null);
        right.performClick();
        assertEquals(CommentCreateAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets a second of the main looper's delayed work run (the list asks for a page 1 ms after its end shows). */
    static boolean later() {
        // idleFor runs every main-looper task due within the next second, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns true so it can be chained with && inside an await condition, moving time forward
        // on each poll.
        return true;
    }

    /** A venue counter's pay-code order (what SaoCodeAct posts) for the logged-in user; its number. */
    static String counterOrder(JSONObject me, String content) throws Exception {
        // Posts to the same endpoint the pay-code screen uses, skipping the UI so tests can make
        // orders quickly.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Server.url() + "/api.example/taiqianCreat").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The login JSON supplies userID and sessionToken. The amount 45 and the qrCode are fixed,
        // and content is URL-encoded in UTF-8 because it is Chinese text.
        c.getOutputStream().write(("userID=" + me.getString("userID") + "&sessionToken=" + me.getString("sessionToken")
                + "&paymentAmount=45&qrCode=01V0001&content=" + java.net.URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
        // The response's infobean field holds the new order's number, which callers use as
        // orderNo.
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("infobean");
    }
}
