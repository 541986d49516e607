/*
 * Covers cards, wallet, payments and club funds end to end. Each test drives the screens through
 * Robolectric, then reads the server's records (orders, userCards, wallets, walletTransactions,
 * cardTransactions, clubAssets, fundRecords, bankCards) to check what moved. post() sends a form
 * straight to the server as the user in the static me, which lets a test act as if from another
 * phone. setPayPassword builds on post(). see(), shows(), find(), list() and tap() locate visible
 * text by walking the view tree, scrolling the first list they find position by position until the
 * text appears. Tests that switch members must also reassign me, or post() keeps sending the
 * previous member's credentials.
 */
package com.misarix.dx.payments;

import static com.misarix.dx.TestHelp.dialog;
import static com.misarix.dx.TestHelp.fromMe;
import static com.misarix.dx.TestHelp.idle;
import static com.misarix.dx.TestHelp.next;
import static com.misarix.dx.TestHelp.popup;
import static com.misarix.dx.TestHelp.record;
import static com.misarix.dx.TestHelp.start;
import static com.misarix.dx.TestHelp.texts;
import static com.misarix.dx.TestHelp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.act.PaySelectAct;
import com.misarix.dx.act.Wallet2Act;
import com.misarix.dx.card.act.CardListAct;
import com.misarix.dx.card.act.CardListMine;
import com.misarix.dx.card.act.MonthsCardDetailAct;
import com.misarix.dx.card.act.MonthsCardRechargeAct;
import com.misarix.dx.card.act.RechargeCardDetailAct;
import com.misarix.dx.card.act.RechargeCardDetailPreviewAct;
import com.misarix.dx.card.act.RechargeCardRechargeAct;
import com.misarix.dx.card.act.RechargeCardUseInfoListAct;
import com.misarix.dx.card.act.TimesCardDetailAct;
import com.misarix.dx.card.act.TimesCardRechargeAct;
import com.misarix.dx.club.withdraw.acts.BankEditAct;
import com.misarix.dx.club.withdraw.acts.FundMainAct;
import com.misarix.dx.club.withdraw.acts.WithdrawPreviewAct;
import com.misarix.dx.club.withdraw.acts.WithdrawSetbacks;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.refactoring.act.PayCodeAct;
import com.misarix.dx.refactoring.act.WalletAccountDetailsAct;
import com.misarix.dx.refactoring.act.WalletRechargeListAct;
import com.misarix.dx.utils.MD5Util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/**
 * Cards, wallet and payments: one test a job (venue cards and claiming, my cards, card recharge, the wallet,
 * the payment choice, the pay code, club funds and bank cards), then the rules they rest on. The seed user
 * is signed in through the server; the screen is a phone's (411 x 891 dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PaymentsTest {
    /**
     * The same phone number serves both the sign-in and the SMS-code requests in setPayPassword.
     */
    static final String TEL = "13800000001";
    /**
     * This field is shared by all tests and is read by post(). setUp sets it after each sign-in,
     * and tests that log in as another member set it again.
     */
    static UserInfo me;

    @Before
    public void setUp() throws Exception {
        TestHelp.server();
        TestHelp.login(TEL);
        // Read after login so it holds this member's id and token.
        me = MyApplication.getInstance().userInfo;
    }

    /** Posts a form to the server stand-in as the signed-in user (once there is one); the reply's infobean. */
    static Object post(String path, String form) throws Exception {
        // The default host name becomes the first path segment, so one local server answers for
        // several API hosts.
        return post("napi.sportsapp.example", path, form);
    }

    static Object post(String host, String path, String form) throws Exception {
        // The request address is the server base, then "/" plus the host, then "/" plus the path.
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/" + host + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The caller's form must already be encoded. The member's id and token are appended as
            // extra fields, so "cardID=1" goes out as "cardID=1&userID=…&sessionToken=…". With no
            // member, the form goes out unchanged.
            out.write((form + (me == null ? "" : "&userID=" + me.userid + "&sessionToken=" + me.token)).getBytes(StandardCharsets.UTF_8));
        }
        // Only the reply's infobean is returned. It is an Object because it may be a plain value,
        // such as the order number activitySignUp returns, or a JSON structure.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("infobean");
    }

    /** Sets the wallet pay password the way PayPwdAct does: an SMS code, then the reset. */
    static void setPayPassword(String pwd) throws Exception {
        // The code must be requested first, because the reset reads the code the server last
        // issued for this phone. The password travels as its MD5 hash.
        post("user/getSmsVerifyCodeForResetWalletPwd", "tel=" + TEL + "&smsType=0");
        post("user/resetWalletPwd", "tel=" + TEL + "&pwdWallet=" + MD5Util.getMD5(pwd) + "&smsVerifyCode=" + Server.lastCode(TEL));
    }

    /** Waits until the screen shows all the texts, scrolling its list (as a user does) to those further down. */
    static void see(final Activity a, final String... texts) throws Exception {
        try {
            // All the texts must be showing in the same check; a text seen once and then scrolled
            // away does not count.
            TestHelp.await(() -> java.util.Arrays.stream(texts).allMatch(t -> shows(a.getWindow().getDecorView(), t)));
        } catch (AssertionError e) {
            // The wait's AssertionError is replaced by one listing the screen's texts, so a
            // failure shows what was there instead.
            throw new AssertionError(java.util.Arrays.toString(texts) + " not in " + texts(a));
        }
    }

    static boolean shows(View root, String text) {
        // If the text is already on screen, nothing is scrolled.
        if (find(root, text) != null) {
            return true;
        }
        // Only the first shown list found depth-first is scrolled; a second list on the screen is
        // never searched.
        ViewGroup list = list(root);
        // The item count comes from AbsListView.getCount or the RecyclerView's adapter. It is 0
        // when there is no list, which skips the loop.
        int n = list instanceof android.widget.AbsListView ? ((android.widget.AbsListView) list).getCount()
                : list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : 0;
        // Scrolls one position at a time and stops as soon as the text shows. Each step idles the
        // main looper for 50 ms, so binding can run; 20 steps cost one second of looper time.
        for (int i = 0; i < n && find(root, text) == null; i++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(i);
            } else {
                ((android.widget.AbsListView) list).setSelection(i);
            }
            // Without this idle, the scrolled-to rows would not be bound before find() looks
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return find(root, text) != null;
    }

    /** Taps the shown text as a user does (scrolling a list to it first): the nearest view around it that takes taps. */
    static void tap(View root, String text) {
        // The result is not checked here, because the assertion below reports a missing text
        // together with the screen's texts.
        shows(root, text);
        View v = find(root, text);
        assertTrue("no \"" + text + "\" in " + TestHelp.texts(root), v != null);
        // The listener usually sits on the row or button around the text, so the code climbs to
        // the nearest ancestor that has one. If none has, the topmost view reached is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs the work the click posted before the test goes on.
        idle();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The screen's list (a shown ListView, GridView or RecyclerView). */
    static ViewGroup list(View v) {
        // Hidden subtrees are skipped, so a list in a GONE or INVISIBLE part is never chosen.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.AbsListView || v instanceof RecyclerView) {
            return (ViewGroup) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewGroup hit = list(((ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The shown text view with exactly this text, else the first one holding it. */
    static View find(View v, String text) {
        // An exact match wins over a partial one, so a label such as "100元" picks the view showing
        // just that, even if an earlier view's longer text contains it.
        View exact = find(v, text, true);
        return exact != null ? exact : find(v, text, false);
    }

    static View find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A TextView matches by equality or containment, depending on exact. Only views whose own
        // visibility is VISIBLE are searched, and their children likewise.
        if (v instanceof TextView && (exact ? ((TextView) v).getText().toString().equals(text) : ((TextView) v).getText().toString().contains(text))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text, exact);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The pay password popup: types the password and confirms. */
    static void enterPayPassword(String pwd) {
        // The popup's first child is expected to be the password field; the confirm button is then
        // tapped inside the popup only.
        View popup = popup();
        ((EditText) ((ViewGroup) popup).getChildAt(0)).setText(pwd);
        tap(popup, "确定");
    }

    /** Waits for a toast with this text. */
    static void toast(String text) throws Exception {
        try {
            // On a timeout, the rethrown error carries the latest toast and the server's orders,
            // since most waits here follow a payment.
            TestHelp.await(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", latest " + ShadowToast.getTextOfLatestToast() + "; orders " + Server.records("orders"));
        }
    }

    // Job 1: a venue's cards, claiming one as a member who holds none (the seed user holds it); then it is his own.
    @Test
    public void aVenueCardIsClaimedAndThenListedAmongMyCards() throws Exception {
        // This member holds no card at the start. me is reassigned so direct posts also go as him.
        TestHelp.login("13800000050");
        me = MyApplication.getInstance().userInfo;
        final Activity cards = start(CardListAct.class, new Intent().putExtra("venueID", 1));
        see(cards, "西湖储值卡");
        assertTrue(texts(cards).contains("羽毛球次卡"));
        assertFalse(texts(cards).contains("游泳月卡"));
        // The venue's card list shows no card numbers.
        assertFalse(texts(cards).contains("NO:"));
        tap(cards, "西湖储值卡");
        final Activity preview = next(cards);
        assertTrue(preview instanceof RechargeCardDetailPreviewAct);
        see(preview, "永久有效");
        preview.findViewById(R.id.getVipCard).performClick();
        // Confirming the claim dialog takes the member to his own card list.
        tap(dialog(), "确定");
        final Activity mine = next(preview);
        assertTrue(mine instanceof CardListMine);
        see(mine, "西湖储值卡");
        assertFalse(texts(mine).contains("羽毛球次卡"));
        tap(mine, "西湖储值卡");
        final Activity card = next(mine);
        // The new card shows a zero balance and not the seed user's card number. The seed card
        // 10001 keeps its 200.
        see(card, "0.00");
        assertFalse(texts(card).contains("10001"));
        assertEquals(200.0, record("userCards", "userCardNo", 10001).getDoubleValue("cardBalance"), 0.001);

        // A second claim is refused.
        post("api.example", "venueRechargeCardUserReceive", "cardID=1");
        assertEquals(1, Server.records("userCards").stream().filter(c -> c.getIntValue("userID") == 50).count());
    }

    // Job 1: my cards, a card's balance, use range and barcode (new every minute), and its history.
    @Test
    public void myCardShowsItsBalanceARefreshedBarcodeAndItsHistory() throws Exception {
        final Activity mine = fromMe(R.id.ll_vip_card);
        see(mine, "西湖储值卡");
        assertFalse(texts(mine).contains("西湖金卡"));
        tap(mine, "西湖储值卡");
        final Activity card = next(mine);
        assertTrue(card instanceof RechargeCardDetailAct);
        see(card, "220.00");
        assertTrue(texts(card).contains("200.00元"));
        assertTrue(texts(card).contains("场地预订"));
        final TextView code = (TextView) card.findViewById(R.id.barCodeNo);
        // The barcode is 18 characters. Idling the main looper 61 seconds passes the one-minute
        // renewal, after which a different 18-character code must show.
        assertEquals("100010000000000001", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestHelp.await(() -> code.getText().length() == 18 && !code.getText().toString().equals("100010000000000001"));
        card.findViewById(R.id.useInfoLayout).performClick();
        // Tapping the use-info row opens the card's history list.
        final Activity history = TestHelp.follow(card);
        assertTrue(history instanceof RechargeCardUseInfoListAct);
        see(history, "羽毛球场地 1小时");
    }

    // Job 2: recharge a card: pick a package, the order is made, then the payment choice.
    @Test
    public void aCardRechargePackageBecomesAnOrderToPay() throws Exception {
        setPayPassword("123456");
        final Activity card = start(RechargeCardDetailAct.class, new Intent().putExtra("cardId", 1));
        see(card, "220.00");
        card.findViewById(R.id.rechargeLayout).performClick();
        final Activity recharge = next(card);
        assertTrue(recharge instanceof RechargeCardRechargeAct);
        see(recharge, "580.00");
        recharge.findViewById(R.id.btnOK).performClick();
        // Confirming before any package is picked gives a toast and no order.
        assertEquals("请选择付款金额", ShadowToast.getTextOfLatestToast());
        // The 110.00 package is paid as ¥100.00 (100 plus 10 given). The order it makes carries
        // type 50, the card number and status 0 until paid.
        tap(recharge, "110.00");
        recharge.findViewById(R.id.btnOK).performClick();
        final Activity pay = next(recharge);
        assertTrue(pay instanceof PaySelect2Act);
        see(pay, "¥100.00");
        JSONObject order = record("orders", "orderNo", pay.getIntent().getStringExtra("orderNo"));
        assertEquals(50, order.getIntValue("orderType"));
        assertEquals(10001, order.getIntValue("userCardNo"));
        assertEquals(0, order.getIntValue("orderStatus"));
        // Paid from the wallet, the package (100 + 10 given) is on the card.
        tap(pay, "钱包支付");
        // llBottom is the pay button; the password popup opens only after the wallet option is
        // picked.
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        next(pay);
        final Activity after = start(RechargeCardDetailAct.class, new Intent().putExtra("cardId", 1));
        // 220 + 110 = 330. The history row shows the 100.00 paid, not the 110 credited.
        see(after, "330.00");
        after.findViewById(R.id.useInfoLayout).performClick();
        see(TestHelp.follow(after), "会员卡充值", "+100.00元");
    }

    // Job 2: a lapsed month card is renewed from today; a card still running is not renewed again.
    @Test
    public void aLapsedMonthCardIsRenewedAndThenNotAgainWhileItRuns() throws Exception {
        setPayPassword("123456");
        final Activity card = start(MonthsCardDetailAct.class, new Intent().putExtra("cardId", 3));
        see(card, "2026-09-30");
        card.findViewById(R.id.rechargeLayout).performClick();
        final Activity renew = next(card);
        assertTrue(renew instanceof MonthsCardRechargeAct);
        see(renew, "售价:299.00");
        tap(renew, "售价:299.00");
        renew.findViewById(R.id.btnOK).performClick();
        final Activity pay = next(renew);
        see(pay, "¥299.00");
        tap(pay, "钱包支付");
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        next(pay);
        // The expected expiry is computed at run time as today plus one month, because a lapsed
        // card renews from today.
        String until = java.time.LocalDate.now().plusMonths(1).toString();
        final Activity renewed = start(MonthsCardDetailAct.class, new Intent().putExtra("cardId", 3));
        see(renewed, until);
        renewed.findViewById(R.id.rechargeLayout).performClick();
        // A running month card refuses renewal with a toast and starts no screen.
        toast("月卡未到期，暂不能续费");
        assertNull(shadowOf(renewed).peekNextStartedActivity());
        JSONObject used = record("cardTransactions", "orderNo", pay.getIntent().getStringExtra("orderNo"));
        // The stored expiry is the epoch second of that day's start in the system zone, built from
        // the same LocalDate as the text checked above.
        assertEquals(java.time.LocalDate.now().plusMonths(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond(), used.getLongValue("userCardExpireDate"));
    }

    // Job 3: the wallet: balance, account history, and a recharge through the payment choice.
    @Test
    public void theWalletShowsBalanceHistoryAndRechargesThroughThePaymentChoice() throws Exception {
        final Activity wallet = fromMe(R.id.ll_wallet);
        assertTrue(wallet instanceof Wallet2Act);
        // The wallet shows 300.00, and its history holds the -200.00 venue booking.
        see(wallet, "300.00元");
        wallet.findViewById(R.id.llUseList).performClick();
        final Activity history = TestHelp.follow(wallet);
        assertTrue(history instanceof WalletAccountDetailsAct);
        see(history, "西湖体育馆 羽毛球场地");
        assertTrue(texts(history).contains("-200.00元"));

        wallet.findViewById(R.id.llDeposit).performClick();
        final Activity recharge = TestHelp.follow(wallet);
        assertTrue(recharge instanceof WalletRechargeListAct);
        see(recharge, "100元");
        recharge.findViewById(R.id.rechargeTv).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        tap(recharge, "100元");
        // Tapping a preset fills the amount field with its plain number.
        assertEquals("100", ((EditText) recharge.findViewById(R.id.et_recharge_amount)).getText().toString());
        recharge.findViewById(R.id.rechargeTv).performClick();
        final Activity pay = next(recharge);
        assertTrue(pay instanceof PaySelect2Act);
        see(pay, "¥100.00", "支付宝");
        // A wallet recharge cannot be paid from the wallet, so that option is absent. The order is
        // type 30.
        assertFalse(texts(pay).contains("钱包支付"));
        JSONObject order = record("orders", "orderNo", pay.getIntent().getStringExtra("orderNo"));
        assertEquals(30, order.getIntValue("orderType"));
    }

    // Job 4: the payment choice: Alipay and WeChat (the stand-ins do not pay) leave the order unpaid; the wallet pays it.
    @Test
    public void anOrderStaysUnpaidByAlipayOrWeChatAndIsPaidFromTheWallet() throws Exception {
        setPayPassword("123456");
        // P1001 is a seeded unpaid order of ¥100.00.
        final Activity pay = start(PaySelect2Act.class, new Intent().putExtra("orderNo", "P1001"));
        see(pay, "¥100.00", "余额: 300.00元");
        // With no method chosen, the pay button only shows a toast.
        pay.findViewById(R.id.llBottom).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(pay, "支付宝");
        pay.findViewById(R.id.llBottom).performClick();
        // Both outside pay options fail here. The order stays at status 0, and the screen stays
        // open for another choice.
        toast("支付失败");
        tap(pay, "微信支付");
        pay.findViewById(R.id.llBottom).performClick();
        toast("无法打开微信支付");
        assertEquals(0, record("orders", "orderNo", "P1001").getIntValue("orderStatus"));
        assertFalse(pay.isFinishing());

        tap(pay, "钱包支付");
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        Activity orders = next(pay);
        assertTrue(orders instanceof OrderListAct);
        // Paid from the wallet, the order reaches status 2, the balance goes from 300 to 200, and
        // the transaction records the 200 left.
        assertEquals(2, record("orders", "orderNo", "P1001").getIntValue("orderStatus"));
        assertEquals(200.0, record("wallets", "userID", 1).getDoubleValue("walletBalance"), 0.001);
        assertEquals(200.0, record("walletTransactions", "orderNo", "P1001").getDoubleValue("walletBalance"), 0.001);
    }

    // Job 4: a member card held at the order's venue pays it from its balance, with the pay password.
    @Test
    public void anOrderIsPaidFromAMemberCardHeldAtItsVenue() throws Exception {
        setPayPassword("123456");
        final Activity pay = start(PaySelect2Act.class, new Intent().putExtra("orderNo", "P1001"));
        // Only the card held at this order's venue is offered, with its 200 balance.
        see(pay, "西湖储值卡", "余额: 200.00元");
        assertFalse(texts(pay).contains("羽毛球次卡"));
        tap(pay, "西湖储值卡");
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        assertTrue(next(pay) instanceof OrderListAct);
        JSONObject order = record("orders", "orderNo", "P1001");
        assertEquals(2, order.getIntValue("orderStatus"));
        // The card payment is recorded as paymentType 4. The card goes from 200 to 100 and the
        // wallet keeps its 300.
        assertEquals(4, order.getIntValue("paymentType"));
        assertEquals(100.0, record("userCards", "userCardNo", 10001).getDoubleValue("cardBalance"), 0.001);
        assertEquals(300.0, record("wallets", "userID", 1).getDoubleValue("walletBalance"), 0.001);
        assertEquals(100.0, record("cardTransactions", "orderNo", "P1001").getDoubleValue("totalBalance"), 0.001);

        // No card of the other venue, and none for a member who holds none.
        final Activity other = start(PaySelect2Act.class, new Intent().putExtra("orderNo", "P1002"));
        see(other, "钱包支付");
        assertFalse(texts(other).contains("西湖储值卡"));
        TestHelp.login("13800000050");
        me = MyApplication.getInstance().userInfo;
        // Asked straight from the API as the second member, the payment list for P1001 offers no
        // card.
        assertFalse(String.valueOf(post("api.example", "order/payment/list", "orderNo=P1001")).contains("西湖储值卡"));
    }

    // Job 4: the older pay choice (the old confirm screen's) offers the same terms and pays from the wallet.
    @Test
    public void theOlderPayChoiceOffersTheSameTermsAndPaysFromTheWallet() throws Exception {
        setPayPassword("123456");
        // The older screen takes the order as a PaySubmitInfo whose amount is the string "120.0",
        // shown as it stands.
        PaySubmitInfo info = new PaySubmitInfo(10001, "西湖体育馆 羽毛球场地", "西湖体育馆 羽毛球场地", "120.0", "", "", "10001");
        final Activity pay = start(PaySelectAct.class, new Intent().putExtra("PaySubmitInfo", info));
        see(pay, "¥120.0", "钱包支付", "支付宝", "微信支付", "西湖储值卡");
        tap(pay, "钱包支付");
        pay.findViewById(R.id.btnOK).performClick();
        enterPayPassword("123456");
        // The older screen finishes after paying instead of opening the order list. The wallet
        // goes from 300 to 180.
        TestHelp.await(pay::isFinishing);
        assertEquals(2, record("orders", "orderNo", 10001).getIntValue("orderStatus"));
        assertEquals(180.0, record("wallets", "userID", 1).getDoubleValue("walletBalance"), 0.001);
        assertEquals(180.0, record("walletTransactions", "orderNo", 10001).getDoubleValue("walletBalance"), 0.001);
    }

    // Job 5: the pay code to show at a venue, renewed on a tap.
    @Test
    public void thePayCodeIsShownAndRenewedOnATap() throws Exception {
        setPayPassword("123456");
        Activity wallet = fromMe(R.id.ll_wallet);
        wallet.findViewById(R.id.llPayCode).performClick();
        final Activity payCode = TestHelp.follow(wallet);
        assertTrue(payCode instanceof PayCodeAct);
        final TextView code = (TextView) payCode.findViewById(R.id.payCodeTv);
        // The pay code loads asynchronously as 18 characters. After a tap on refresh, a different
        // 18-character code must show.
        TestHelp.await(() -> code.getText().length() == 18);
        String first = code.getText().toString();
        payCode.findViewById(R.id.refreshLayout).performClick();
        TestHelp.await(() -> code.getText().length() == 18 && !code.getText().toString().equals(first));
    }

    // Job 6: club funds, a withdrawal to a bank card, and its progress.
    @Test
    public void clubFundsAreWithdrawnToABankCardAndTheWithdrawalIsTraced() throws Exception {
        Activity wallet = fromMe(R.id.ll_wallet);
        // The funds entry becomes visible only once the wallet data has loaded, so both conditions
        // are awaited before the tap.
        TestHelp.await(() -> wallet.findViewById(R.id.llCashList).getVisibility() == View.VISIBLE && texts(wallet).contains("300.00元"));
        wallet.findViewById(R.id.llCashList).performClick();
        final Activity funds = TestHelp.follow(wallet);
        assertTrue(funds instanceof FundMainAct);
        // Total funds are 1280.50, of which 880.50 can be withdrawn, which leaves 400 frozen.
        see(funds, "1280.50", "羽毛球周末活动报名费");
        assertTrue(texts(funds).contains("880.50"));

        funds.findViewById(R.id.withdrawCommit).performClick();
        final Activity preview = TestHelp.follow(funds);
        assertTrue(preview instanceof WithdrawPreviewAct);
        see(preview, "招商银行(尾号5678)");
        preview.findViewById(R.id.withdrawPreviewCommit).performClick();
        // Checks run in order: the amount first, then the bank card.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(preview, R.id.cashMoney, "100");
        preview.findViewById(R.id.withdrawPreviewCommit).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        tap(preview, "招商银行(尾号5678)");
        preview.findViewById(R.id.withdrawPreviewCommit).performClick();
        TestHelp.await(preview::isFinishing);
        JSONObject asset = record("clubAssets", "userID", 1);
        // Withdrawing 100 moves it from withdrawable to frozen: 880.5 becomes 780.5, and 400
        // becomes 500.
        assertEquals(780.5, asset.getDoubleValue("canCashAsset"), 0.001);
        assertEquals(500.0, asset.getDoubleValue("frozenAsset"), 0.001);

        // The funds screen below the preview reloads with the new figure and a -100 record, which
        // opens the withdrawal's progress.
        see(funds, "780.50", "-100");
        tap(funds, "-100");
        final Activity trace = TestHelp.follow(funds);
        assertTrue(trace instanceof WithdrawSetbacks);
        see(trace, "-100.00", "提交提现申请");
        assertTrue(texts(trace).contains("招商银行"));
    }

    // Job 6: a paid club-activity order adds its fee to the club's funds, and each fee record opens its order.
    @Test
    public void aPaidActivityFeeIsCreditedToTheClubFunds() throws Exception {
        setPayPassword("123456");
        // The sign-up is posted straight to the club host. Its infobean is the new order's number,
        // for a fee of ¥50.00.
        String orderNo = String.valueOf(post("clubapi.sportsapp.example", "activitySignUp", "activityID=2&userContantIDs=1"));
        final Activity pay = start(PaySelect2Act.class, new Intent().putExtra("orderNo", orderNo));
        see(pay, "¥50.00");
        tap(pay, "钱包支付");
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        next(pay);
        JSONObject asset = record("clubAssets", "userID", 1);
        // The paid fee is credited whole to both figures: 1280.5 + 50 = 1330.5, and 880.5 + 50 =
        // 930.5.
        assertEquals(1330.5, asset.getDoubleValue("totalAsset"), 0.001);
        assertEquals(930.5, asset.getDoubleValue("canCashAsset"), 0.001);

        final Activity funds = start(FundMainAct.class, new Intent());
        see(funds, "1330.50", "羽毛球进阶训练营报名费", "+50");
        tap(funds, "羽毛球进阶训练营报名费");
        final Activity paid = TestHelp.follow(funds);
        // Each fee record opens a detail showing its order and amount, for the new fee as well as
        // the seeded one.
        TestHelp.await(() -> texts(paid).contains(orderNo) && texts(paid).contains("50.00元"));
        tap(funds, "羽毛球周末活动报名费");
        final Activity seed = TestHelp.follow(funds);
        TestHelp.await(() -> texts(seed).contains("羽毛球周末活动") && texts(seed).contains("880.50元"));
    }

    // Job 6: a bank card is added and edited for withdrawals.
    @Test
    public void aBankCardIsAddedAndEdited() throws Exception {
        final Activity preview = start(WithdrawPreviewAct.class, new Intent());
        see(preview, "招商银行(尾号5678)");
        preview.findViewById(R.id.addBankCard).performClick();
        // The pending intent is kept, because receiveResult below must be given the same intent
        // that started the editor.
        Intent asked = shadowOf(preview).peekNextStartedActivityForResult().intent;
        BankEditAct edit = (BankEditAct) TestHelp.follow(preview);
        tap(edit, "保存");
        // Saving an empty form is refused, starting with the name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.nameEt, "张明");
        type(edit, R.id.telEt, TEL);
        type(edit, R.id.bankEt, "工商银行");
        type(edit, R.id.bankNoEt, "6222021234564321");
        tap(edit, "保存");
        TestHelp.await(edit::isFinishing);
        assertTrue(record("bankCards", "bankCardNo", "6222021234564321") != null);
        // Robolectric does not deliver the editor's result by itself, so its result intent is
        // handed back to the preview here.
        shadowOf(preview).receiveResult(asked, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        see(preview, "工商银行(尾号4321)");

        // Edited from a long press; a number shorter than four digits shows whole.
        View row = find(preview.getWindow().getDecorView(), "工商银行(尾号4321)");
        // Climbs from the label to the row that takes long presses.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The first item of the long-press menu opens the editor, prefilled with the stored
        // number.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        asked = shadowOf(preview).peekNextStartedActivityForResult().intent;
        edit = (BankEditAct) TestHelp.follow(preview);
        assertEquals("6222021234564321", ((EditText) edit.findViewById(R.id.bankNoEt)).getText().toString());
        type(edit, R.id.bankNoEt, "888");
        tap(edit, "保存");
        TestHelp.await(edit::isFinishing);
        shadowOf(preview).receiveResult(asked, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        see(preview, "工商银行(尾号888)");
        // The edited number is stored as typed. The preview shows all three digits because there
        // are fewer than four.
        assertTrue(record("bankCards", "bankCardNo", "888") != null);
    }

    // The wallet pays only with the pay password, and only what the stored balance covers.
    @Test
    public void theWalletRefusesWithoutThePayPasswordOrTheBalance() throws Exception {
        // No pay password is set in this test, so the wallet's first attempt leads to the password
        // screen with a toast.
        final Activity pay = start(PaySelect2Act.class, new Intent().putExtra("orderNo", "P1002"));
        see(pay, "¥250.00", "余额: 300.00元");
        tap(pay, "钱包支付");
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        assertTrue(next(pay) instanceof PayPwdAct);
        toast("请先设置支付密码");

        setPayPassword("123456");
        pay.findViewById(R.id.llBottom).performClick();
        // A wrong password is refused by toast.
        enterPayPassword("654321");
        toast("支付密码错误");

        // Meanwhile the wallet pays another order from another phone: the balance no longer covers this one.
        post("api.example", "order/payment/wallet", "orderNo=P1001&paymentCode=" + MD5Util.getMD5("123456"));
        pay.findViewById(R.id.llBottom).performClick();
        enterPayPassword("123456");
        toast("钱包余额不足，请充值后使用");
        // The refused payment leaves P1002 unpaid and the balance at 200.
        assertEquals(0, record("orders", "orderNo", "P1002").getIntValue("orderStatus"));
        assertEquals(200.0, record("wallets", "userID", 1).getDoubleValue("walletBalance"), 0.001);

        // A screen that knows the balance is short does not ask for the password.
        final Activity again = start(PaySelect2Act.class, new Intent().putExtra("orderNo", "P1002"));
        see(again, "余额: 200.00元");
        tap(again, "钱包支付");
        again.findViewById(R.id.llBottom).performClick();
        assertEquals("钱包余额不足，请充值后使用", ShadowToast.getTextOfLatestToast());
        // A new screen knows the balance is 200, so the pay button refuses by toast before the
        // password popup would open.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // A card's recharge check: no pay password yet, a confirmation first, or (a lapsed month card) straight on.
    @Test
    public void theCardRechargeCheckAsksForAPayPasswordAConfirmationOrGoesOn() throws Exception {
        // With no pay password, a stored-value card's recharge goes to the password screen first.
        final Activity stored = start(RechargeCardDetailAct.class, new Intent().putExtra("cardId", 1));
        see(stored, "220.00");
        stored.findViewById(R.id.rechargeLayout).performClick();
        assertTrue(next(stored) instanceof PayPwdAct);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());

        setPayPassword("123456");
        final Activity times = start(TimesCardDetailAct.class, new Intent().putExtra("cardId", 2));
        see(times, "羽毛球次卡");
        times.findViewById(R.id.rechargeLayout).performClick();
        // A times card asks for confirmation that validity restarts on recharge. No screen starts
        // until it is confirmed.
        TestHelp.await(() -> ShadowDialog.getLatestDialog() != null && TestHelp.texts(dialog()).contains("充值后有效期将从充值日起重新计算"));
        assertNull(shadowOf(times).peekNextStartedActivity());
        tap(dialog(), "确定");
        assertTrue(next(times) instanceof TimesCardRechargeAct);

        final Activity months = start(MonthsCardDetailAct.class, new Intent().putExtra("cardId", 3));
        see(months, "游泳月卡");
        months.findViewById(R.id.rechargeLayout).performClick();
        // This month card goes straight to its recharge screen with no dialog.
        assertTrue(next(months) instanceof MonthsCardRechargeAct);
    }

    // A withdrawal is refused above the cash that can be drawn, and at zero; nothing moves.
    @Test
    public void aWithdrawalAboveTheCashOrOfNothingIsRefused() throws Exception {
        final Activity preview = start(WithdrawPreviewAct.class, new Intent());
        see(preview, "招商银行(尾号5678)");
        tap(preview, "招商银行(尾号5678)");
        // 900 is above the 880.5 that can be withdrawn and is refused at once. The zero amount's
        // toast is waited for instead of read at once.
        type(preview, R.id.cashMoney, "900");
        preview.findViewById(R.id.withdrawPreviewCommit).performClick();
        assertEquals("可提现金额不足,请重新输入", ShadowToast.getTextOfLatestToast());
        type(preview, R.id.cashMoney, "0");
        preview.findViewById(R.id.withdrawPreviewCommit).performClick();
        toast("金额有误");
        assertFalse(preview.isFinishing());
        // Neither refusal moves anything: 880.5 stays withdrawable and the 3 seeded fund records
        // stay at 3.
        assertEquals(880.5, record("clubAssets", "userID", 1).getDoubleValue("canCashAsset"), 0.001);
        assertEquals(3, Server.records("fundRecords").size());
    }

    // An amount of only spaces is refused at the wallet recharge, not a crash.
    @Test
    public void anAmountOfOnlySpacesIsRefusedAtTheWalletRecharge() throws Exception {
        final Activity recharge = start(WalletRechargeListAct.class, new Intent());
        see(recharge, "100元");
        // Spaces alone are answered by the amount-range toast, and the screen stays open.
        type(recharge, R.id.et_recharge_amount, "  ");
        recharge.findViewById(R.id.rechargeTv).performClick();
        assertEquals("充值金额范围在1~50000元", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
    }

    // The preset amounts fail to load; an amount typed in is still taken, not a crash.
    @Test
    public void anAmountIsTypedAtTheWalletRechargeWhenItsPresetsFailedToLoad() throws Exception {
        String server = System.getProperty("dx.server");
        // Pointing dx.server at an unreachable port while the screen opens makes its preset
        // request fail. The finally block restores it even if start throws, so the payment request
        // below reaches the server.
        System.setProperty("dx.server", "http://127.0.0.1:1"); // the network is down as the screen opens
        final Activity recharge;
        try {
            recharge = start(WalletRechargeListAct.class, new Intent());
            TestHelp.await(() -> true);
        } finally {
            System.setProperty("dx.server", server);
        }
        type(recharge, R.id.et_recharge_amount, "100");
        recharge.findViewById(R.id.rechargeTv).performClick();
        // The typed amount alone is enough to reach the payment choice.
        assertTrue(next(recharge) instanceof PaySelect2Act);
    }
}
