/*
 * Shows one membership card's details and a Code 128 barcode of its card code, with entries for
 * deposit, usage and deposit history, venues, phone dialing and deletion. onCreate takes the card
 * from the intent and requests full details. The CARDBAG_INFO reply replaces cardBagInfo and fills
 * the views, and the first such reply starts a timer that asks only for a new barcode value every
 * minute. The timer posts to handler_qr, so the GET_QR request and the barcode redraw run on the
 * handler's thread, and onDestroy cancels the timer. Deleting returns the card as the result and
 * then finishes.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagHisotryReqInfo;
import com.misarix.dx.data.datainfo.CardBagInfo;
import com.misarix.dx.data.datareq.CardinfoReq;
import com.misarix.dx.data.datareturn.CardBagInfoRet;
import com.misarix.dx.data.datareturn.CardBagQrInfoRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopListItem1;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.BarcodeUtil;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.google.zxing.WriterException;

import java.util.Timer;
import java.util.TimerTask;

public class CardBagInfoAct extends BaseAct {
    /**
     * Barcode refresh period in milliseconds; both the first delay and the interval are 60 000 ms.
     */
    private static final int TIME_REFRESH_QR = 60 * 1000;
    LayoutInflater layoutInflater;

    LinearLayout vPage;
    ImageView ivHeader, ivCode;
    TextView tvName;
    TextView tvNo;
    TextView tvCode;
    LinearLayout llItems;
    LinearLayout llDeposit;
    LinearLayout llUseList;
    LinearLayout llDepositList;
    LinearLayout llGymnasium;
    LinearLayout llPhone;
    TextView tvPhone;

    CardBagInfo cardBagInfo;
    LinearLayout vItem;

    PopUtil popUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardbaginfo);
        layoutInflater = getLayoutInflater();
        popUtil = new PopUtil(this, getLayoutInflater());
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("CardBagInfo")) {
                cardBagInfo = (CardBagInfo) bundle.get("CardBagInfo");
            }
        }
        if (cardBagInfo != null) {
            // The request uses only clubcardid from the passed card; the views are filled from the
            // server's reply, not from this object.
            initData();
        } else {
            // When no card is passed no request is sent, so setData never runs and the timer is
            // never started.
            cardBagInfo = new CardBagInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1010 is the deposit screen; after a successful deposit the details are reloaded,
        // and the reply does not reschedule the timer because isFirst is already false.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1010) {
                initData();
            }
        }
    }

    /**
     * Guards timer.schedule: a TimerTask can be scheduled only once, and a second call throws
     * IllegalStateException, so later detail reloads skip it.
     */
    boolean isFirst = true;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic barcode requests so that no GET_QR request is sent after the screen
        // is gone.
        timer.cancel();
    }

    void setData() {
        topBar.setTitle(cardBagInfo.cardname);
        topBar.setBackColor(cardBagInfo.bgcolor);
        // bgcolor must be a color string that Color.parseColor accepts, such as #RRGGBB; otherwise
        // an IllegalArgumentException is thrown.
        vItem.setBackgroundColor(Color.parseColor(cardBagInfo.bgcolor));
        ImageLoadHelper.loadPic(this, "http://img.cardapp.example/app/" + cardBagInfo.logoimg, ivHeader, R.mipmap.img_no_16_9);
        tvName.setText(cardBagInfo.showname);
        tvNo.setText("卡号：" + cardBagInfo.cardno);
        tvPhone.setText(cardBagInfo.tel);
        // sporttypename is a comma-separated list and must not be null; each non-empty piece
        // becomes one row.
        String[] strs = cardBagInfo.sporttypename.split(",");
        addItems(strs);

        setQr();
    }

    void setQr(){
        // An empty code leaves the earlier barcode and text in place.
        if (!StrUtil.isEmpty(cardBagInfo.cardqr)) {
            // The barcode size follows the screen width: on a screen 1080 px wide it is 864 by 216
            // px.
            int width = (int) (0.8f * MyApplication.getInstance().widthPX);
            int height = (int) (0.2f * MyApplication.getInstance().widthPX);
            try {
                Bitmap code = BarcodeUtil.writeCode128(cardBagInfo.cardqr, width, height);
                ivCode.setImageBitmap(code);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            tvCode.setText(cardBagInfo.cardqr);
        }
    }

    void initData() {
        CardinfoReq datareq = new CardinfoReq(cardBagInfo.clubcardid);
        HcHttpRequest.getInstance().doReq(REQCODE.CARDBAG_INFO, datareq, new CardBagInfoRet(), this, this);
    }

    Timer timer = new Timer();
    /**
     * This runs on the Timer's own background thread, so it only posts message 104 to handler_qr
     * and does not touch views or send the request itself.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 104;
            handler_qr.sendMessage(message);
        }
    };
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper;
     * it acts only on what 104.
     */
    Handler handler_qr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 104) {
                refreshQr();
            }
        }
    };

    void refreshQr(){
        CardinfoReq datareq = new CardinfoReq(cardBagInfo.clubcardid);
        // Same card id request as the details call, but with GET_QR, whose reply updates only
        // cardqr in notifyData.
        HcHttpRequest.getInstance().doReq(REQCODE.GET_QR, datareq, new CardBagQrInfoRet(), this, this);
    }

    private void addItems(String[] strs) {
        // Clears earlier rows so that a reload after a deposit does not duplicate the sport tags.
        llItems.removeAllViews();
        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];
            // Skips empty pieces; for example "a,,b" gives two rows.
            if (StrUtil.isEmpty(str))
                continue;

            View view = layoutInflater.inflate(R.layout.item_cardbag_sport, null);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(strs[i]);
            llItems.addView(view);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        // Clicking the right button reaches onClick with the id vRight, which opens the delete
        // menu.
        topBar.setRight("", R.mipmap.ic_more, this);
        vPage = (LinearLayout) findViewById(R.id.vPage);
        vItem = (LinearLayout) findViewById(R.id.vItem);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNo = (TextView) findViewById(R.id.tvNo);
        ivCode = (ImageView) findViewById(R.id.ivCode);
        tvCode = (TextView) findViewById(R.id.tvCode);
        llItems = (LinearLayout) findViewById(R.id.llItems);
        llDeposit = (LinearLayout) findViewById(R.id.llDeposit);
        llUseList = (LinearLayout) findViewById(R.id.llUseList);
        llDepositList = (LinearLayout) findViewById(R.id.llDepositList);
        llGymnasium = (LinearLayout) findViewById(R.id.llGymnasium);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvPhone = (TextView) findViewById(R.id.tvPhone);

        llDeposit.setOnClickListener(this);
        llUseList.setOnClickListener(this);
        llDepositList.setOnClickListener(this);
        llGymnasium.setOnClickListener(this);
        llPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            // The popup offers a single delete item; the request is sent only when that item is
            // tapped, and its StatusRet reply is handled in notifyData.
            popUtil.showPopListView(vPage, "删除", new IPopListItem1() {
                @Override
                public void onItem1Click() {
                    CardinfoReq datareq = new CardinfoReq(cardBagInfo.clubcardid);
                    HcHttpRequest.getInstance().doReq(REQCODE.CARDBAG_DELETE, datareq, new StatusRet(cardBagInfo.clubcardid), CardBagInfoAct.this, CardBagInfoAct.this);
                }
            });
        } else if (v.getId() == R.id.llDeposit) {
            Intent intent = new Intent(this, CardBagDepositAct.class);
            intent.putExtra("CardBagInfo", cardBagInfo);
            // Started for a result with 1010 so that onActivityResult can reload the card after a
            // deposit.
            startActivityForResult(intent, 1010);
        } else if (v.getId() == R.id.llUseList) {
            Intent intent = new Intent(this, CardBagHistoryListAct.class);
            CardBagHisotryReqInfo reqInfo = new CardBagHisotryReqInfo();
            reqInfo.reqcode = REQCODE.CARDBAGUSE_LIST;
            reqInfo.reqcode_refresh = REQCODE.CARDBAGUSE_LIST_REFRESH;
            // showtype 1 and 0 pick the titles in CardBagHistoryListAct's setData; the two history
            // entries differ only in their request codes and showtype.
            reqInfo.showtype = 1;
            reqInfo.targettype = 0;
            reqInfo.cardid = cardBagInfo.clubcardid;
            intent.putExtra("CardBagHisotryReqInfo", reqInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.llDepositList) {
            Intent intent = new Intent(this, CardBagHistoryListAct.class);
            CardBagHisotryReqInfo reqInfo = new CardBagHisotryReqInfo();
            reqInfo.reqcode = REQCODE.CARDBAGDEPOSIT_LIST;
            reqInfo.reqcode_refresh = REQCODE.CARDBAGDEPOSIT_LIST_REFRESH;
            reqInfo.showtype = 0;
            reqInfo.targettype = 0;
            reqInfo.cardid = cardBagInfo.clubcardid;
            intent.putExtra("CardBagHisotryReqInfo", reqInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.llGymnasium) {
            Intent intent = new Intent(this, CardBagGymnasiumAct.class);
            intent.putExtra("CardBagInfo", cardBagInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.llPhone) {
            // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cardBagInfo.tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void notifyData(Object msg) {
        super.notifyData(msg);
        if (msg instanceof CardBagInfoRet) {
            CardBagInfoRet ret = (CardBagInfoRet) msg;
            cardBagInfo = null;
            // The server's copy replaces the card entirely, so the clubcardid and cardqr used by
            // later requests come from it.
            cardBagInfo = ret.cardBagInfo;
            setData();
            if(isFirst){
                isFirst = false;
                timer.schedule(task, TIME_REFRESH_QR, TIME_REFRESH_QR);
            }
        } else if (msg instanceof CardBagQrInfoRet) {
            CardBagQrInfoRet ret = (CardBagQrInfoRet) msg;
            // Only the code changes; the rest of the page stays as drawn.
            cardBagInfo.cardqr = ret.cardqr;
            setQr();
        } else if (msg instanceof StatusRet) {
            StatusRet ret = (StatusRet) msg;
            if (ret.reqCode == REQCODE.CARDBAG_DELETE) {
                ToastUtil.showToast(ret.message);
                Intent intent = getIntent();
                // The card is returned under the same CardBagInfo key that CardBagListAct reads
                // for its delete request code 1009.
                intent.putExtra("CardBagInfo", cardBagInfo);
                setResult(CardBagInfoAct.this.RESULT_OK, intent);
                finish();
            }
        }
    }
}
