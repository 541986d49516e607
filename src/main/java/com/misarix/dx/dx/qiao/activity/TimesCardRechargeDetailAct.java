/*
 * Shows one times-card recharge order. init sets the layout, binds the views and reads the order
 * number from the Intent. Each resume then requests the order detail and fills the views from the
 * returned infobean. The status looked up through AllUtil colors both the status text and the
 * recharge amount. Once data has arrived, a tap on the top block opens the card's detail screen
 * with its card id.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.card.act.TimesCardDetailAct;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.TimesRechargeCardDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class TimesCardRechargeDetailAct extends RechangeCardBaseAct {

    public String orderNo;

    @InjectView(R.id.ivHead)
    CircularImage ivHead;

    @InjectView(R.id.venueNameTv)
    TextView venueNameTv;

    @InjectView(R.id.llTop)
    LinearLayout llTop;

    @InjectView(R.id.orderNameTv)
    TextView orderNameTv;

    @InjectView(R.id.orderNoTv)
    TextView orderNoTv;

    @InjectView(R.id.createTimeTv)
    TextView createTimeTv;

    @InjectView(R.id.paymentTypeTv)
    TextView paymentTypeTv;

    @InjectView(R.id.cardRechargeTv)
    TextView cardRechargeTv;

    @InjectView(R.id.cardTimesTv)
    TextView cardTimesTv;

    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;


    /**
     * Layout and injection happen here rather than in onCreate. orderNo has to be set before
     * onResume sends the request, since it is the only order-specific parameter.
     */
    @Override
    public void init() {
        setContentView(R.layout.times_rechange_card_order_detail);
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
    }

    private void initData() {
        dialogUtil.showDialog();
        LOG.D(orderNo);
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        // Success handles the reply under action id 1 and reads its infobean.
        ActionHelper.request(0, 1, "card/times/order/detail", map, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume keeps the detail current after the user returns from the card
        // screen opened through llTop.
        initData();
    }

    @Override
    protected void Success(int actionId, JSONObject root) {
        switch (actionId) {
            case 1:
                TimesRechargeCardDetailInfo timesRechargeCardDetailInfo = root.getObject("infobean", TimesRechargeCardDetailInfo.class);
                doTimesRecharCardDetail(timesRechargeCardDetailInfo);
                break;
            default:
                break;
        }
    }

    private void doTimesRecharCardDetail(final TimesRechargeCardDetailInfo timesRechargeCardDetailInfo) {
        if (timesRechargeCardDetailInfo != null) {
            ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + timesRechargeCardDetailInfo.getCardLogo(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(timesRechargeCardDetailInfo.getCardName());
            orderNameTv.setText(timesRechargeCardDetailInfo.getOrderDesc());
            orderNoTv.setText(timesRechargeCardDetailInfo.getOrderNo());
            // The creation time is a timestamp formatted as yyyy-MM-dd HH:mm.
            String createTime = StrUtil.getTimeStrByTimestamp(timesRechargeCardDetailInfo.getCreateTime().longValue(), "yyyy-MM-dd HH:mm");
            createTimeTv.setText(createTime);
            paymentTypeTv.setText(PayUtil.getPayStatus(timesRechargeCardDetailInfo.getPaymentType()));
            // The selling price goes through keep2Double and gets 元. The recharge times get 次, so
            // 10 shows as "10次".
            cardRechargeTv.setText(WayUtils.keep2Double(timesRechargeCardDetailInfo.getSellingPrice()) + "元");
            cardTimesTv.setText(timesRechargeCardDetailInfo.getRechargeTimes() + "次");
            orderStatusTv.setText(AllUtil.getByCode(timesRechargeCardDetailInfo.getOrderStatus()));
            // The status color from AllUtil is applied to both the status text and the recharge
            // amount. Unlike the ticket screen, the text here stays as getByCode set it.
            AllUtil all = AllUtil.get(timesRechargeCardDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(all.textColor));
            cardRechargeTv.setTextColor(getBaseContext().getResources().getColor(all.textColor));
            // The click handler is attached only after a non-null detail arrives, so llTop has no
            // listener from this class before then. Each reload replaces the listener with one
            // bound to the new response's card id.
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TimesCardRechargeDetailAct.this, TimesCardDetailAct.class).putExtra("cardId", timesRechargeCardDetailInfo.getCardID());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void Failed(int actionId, int HttpStatus) {

    }

    @Override
    protected void Exception(int actionId, String Exception) {

    }

    @Override
    protected void Close() {
        super.Close();
        // After the base close, the activity is removed from the list kept by MyApplication.
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    public void requestInit() {

    }

}
