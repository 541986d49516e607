/*
 * Shows the refund deadline and the approval steps for an order. onCreate reads the order from the
 * intent and requests its progress. The reply reaches notifyData, which formats two messages with
 * their deadline parts coloured orange and then inflates one row per step into llItems. Without an
 * order, an empty OrderInfo is used and no request is made.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datainfo.RefundProgressInfo;
import com.misarix.dx.data.datareq.RefundProgressReq;
import com.misarix.dx.data.datareturn.RefundProgressRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

/**
 * 退款详情，审批进度
 */
public class RefundProgressAct extends BaseAct {

    OrderInfo orderInfo;

    TextView tvMsg0, tvMsg1;
    Button btnBack;

    LinearLayout llItems;// 动态添加审批进度

    /**
     * Cached in onCreate before initView and reused for every progress row.
     */
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.refundprogress);

        layoutInflater = getLayoutInflater();

        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("OrderInfo")) {
                orderInfo = (OrderInfo) bundle.get("OrderInfo");
            }
        }

        if (null != orderInfo) {
            initData();
        } else {
            orderInfo = new OrderInfo();
        }

    }

    @Override
    protected void initView() {
        super.initView();

        topBar.setTitle("退款详情");
        topBar.setLeftBack();

        tvMsg0 = (TextView) findViewById(R.id.tvMsg0);
        tvMsg1 = (TextView) findViewById(R.id.tvMsg1);

        btnBack = (Button) findViewById(R.id.btnBack);

        llItems = (LinearLayout) findViewById(R.id.llItems);

        btnBack.setOnClickListener(this);
    }

    private void initData() {
        // Keyed by the order's transactionid; the RefundProgressRet reply is handled in
        // notifyData.
        RefundProgressReq refundProgressReq=new RefundProgressReq(orderInfo.transactionid);
        HcHttpRequest.getInstance()
                .doReq(REQCODE.REFUND_PROGRESS, refundProgressReq, new RefundProgressRet(), this, this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void notifyData(Object obj) {
        super.notifyData(obj);

        if (obj instanceof RefundProgressRet) {
            RefundProgressRet refundProgressRet = (RefundProgressRet) obj;

            // For a deadline of 3 this gives "3个工作日". It is put into the format string and then
            // found with indexOf, so that only that part is coloured.
            String deadline = refundProgressRet.deadline + "个工作日";
            String msg0 = String.format(
                    getResources().getString(R.string.refundprogress_msg0), deadline);
            // The format resource must contain its placeholder; otherwise indexOf returns -1 and
            // setSpan throws.
            int idx0 = msg0.indexOf(deadline);
            SpannableStringBuilder style0 = new SpannableStringBuilder(msg0);
            style0.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.text_orange)), idx0, idx0 + deadline.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvMsg0.setText(style0);

            // Same pattern as above: StrUtil turns the deadline timestamp into text, and 之前 is
            // appended to it.
            String deadlinetime = StrUtil.getTimeStrByTimestamp(refundProgressRet.deadlinetime) + "之前";
            String msg1 = String.format(
                    getResources().getString(R.string.refundprogress_msg1), deadlinetime);
            int idx1 = msg1.indexOf(deadlinetime);
            SpannableStringBuilder style1 = new SpannableStringBuilder(msg1);
            style1.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.text_orange)), idx1, idx1 + deadlinetime.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvMsg1.setText(style1);

            // Rows are appended to llItems, so each reply adds to the rows already shown.
            addProgress(refundProgressRet.refundProgresses);
        }

    }

    private void addProgress(ArrayList<RefundProgressInfo> refundProgresses) {


        for (int i = 0; i < refundProgresses.size(); i++) {


            RefundProgressInfo refundProgressInfo = refundProgresses.get(i);
            // Inflated with no parent and added to llItems in list order.
            View view = layoutInflater.inflate(R.layout.item_refundprogress, null);

            ImageView iv0 = (ImageView) view.findViewById(R.id.iv0);
            LinearLayout ll0 = (LinearLayout) view.findViewById(R.id.ll0);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);

            tvMsg.setText(refundProgressInfo.projectname);

            String timeText = "";
            // An unfinished step (isfinish 0) is drawn gray and reads "预计 <time> 前完成". A finished
            // step (1) keeps the layout's colours and reads "<time> 已完成". Any other value shows
            // only the time.
            if (refundProgressInfo.isfinish == 0) {
                timeText += "预计 ";

                iv0.setImageResource(R.mipmap.point_gray);
                ll0.setBackgroundColor(getResources().getColor(R.color.text_gray));
                tvMsg.setTextColor(getResources().getColor(R.color.text_gray));
                tvTime.setTextColor(getResources().getColor(R.color.text_gray));
            }

            // createtime serves as both the expected finish time and the completion time.
            timeText += StrUtil.getTimeStrByTimestamp(refundProgressInfo.createtime);
            if (refundProgressInfo.isfinish == 0) {
                timeText += " 前完成";
            } else if (refundProgressInfo.isfinish == 1) {
                timeText += " 已完成";
            }

            tvTime.setText(timeText);
            llItems.addView(view);
        }

    }
}
