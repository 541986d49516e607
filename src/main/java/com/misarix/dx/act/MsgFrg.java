/*
 * Fragment showing a summary of five message categories, one row per category, each with a time
 * text and a content text. Tapping row n opens MsgListAct with the extra sel_type set to n under
 * request code 1007. When needSetData is set, the next onResume sends a MsgHomeReq, and notifyData
 * hands the returned messages to addMsg, which writes each one into the row chosen by its
 * messagetype.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseFrg;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MsgInfo;
import com.misarix.dx.data.datareq.MsgHomeReq;
import com.misarix.dx.data.datareturn.MsgListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

public class MsgFrg extends BaseFrg {
    LinearLayout ll0,
            ll1,
            ll2,
            ll3,
            ll4;
    TextView tvTime0,
            tvTime1,
            tvTime2,
            tvTime3,
            tvTime4;
    TextView tvMsg0,
            tvMsg1,
            tvMsg2,
            tvMsg3,
            tvMsg4;
    /**
     * Parallel arrays indexed by category, 0 to 4, filled in initView; addMsg uses that index to
     * place each message.
     */
    TextView[] tvTimes;
    TextView[] tvMsgs;

    /**
     * Instance flag, unlike the static one in Msg3Frg, so it must be set on this fragment object;
     * onResume clears it before sending, so one setting triggers one load.
     */
    public boolean needSetData = false;

    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.msg, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("消息");
        ll0 = (LinearLayout) view.findViewById(R.id.ll0);
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        ll3 = (LinearLayout) view.findViewById(R.id.ll3);
        ll4 = (LinearLayout) view.findViewById(R.id.ll4);
        tvTime0 = (TextView) view.findViewById(R.id.tvTime0);
        tvTime1 = (TextView) view.findViewById(R.id.tvTime1);
        tvTime2 = (TextView) view.findViewById(R.id.tvTime2);
        tvTime3 = (TextView) view.findViewById(R.id.tvTime3);
        tvTime4 = (TextView) view.findViewById(R.id.tvTime4);
        tvTimes = new TextView[]{
                tvTime0,
                tvTime1,
                tvTime2,
                tvTime3,
                tvTime4};
        tvMsg0 = (TextView) view.findViewById(R.id.tvMsg0);
        tvMsg1 = (TextView) view.findViewById(R.id.tvMsg1);
        tvMsg2 = (TextView) view.findViewById(R.id.tvMsg2);
        tvMsg3 = (TextView) view.findViewById(R.id.tvMsg3);
        tvMsg4 = (TextView) view.findViewById(R.id.tvMsg4);
        tvMsgs = new TextView[]{
                tvMsg0,
                tvMsg1,
                tvMsg2,
                tvMsg3,
                tvMsg4};
        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needSetData) {
            needSetData = false;
            // Built without a page argument, unlike the paged requests in Msg3Frg.
            MsgHomeReq msgHomeReq = new MsgHomeReq();
            HcHttpRequest.getInstance().doReq(REQCODE.MSG_HOME, msgHomeReq,
                    new MsgListRet(), this, getActivity());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The rows differ only in the sel_type value, which MsgListAct reads as the category to
        // list; the shared request code 1007 is what onActivityResult checks.
        if (v.getId() == R.id.ll0) {
            Intent intent = new Intent(getActivity(), MsgListAct.class);
            intent.putExtra("sel_type", 0);
            startActivityForResult(intent, 1007);
        } else if (v.getId() == R.id.ll1) {
            Intent intent = new Intent(getActivity(), MsgListAct.class);
            intent.putExtra("sel_type", 1);
            startActivityForResult(intent, 1007);
        } else if (v.getId() == R.id.ll2) {
            Intent intent = new Intent(getActivity(), MsgListAct.class);
            intent.putExtra("sel_type", 2);
            startActivityForResult(intent, 1007);
        } else if (v.getId() == R.id.ll3) {
            Intent intent = new Intent(getActivity(), MsgListAct.class);
            intent.putExtra("sel_type", 3);
            startActivityForResult(intent, 1007);
        } else if (v.getId() == R.id.ll4) {
            Intent intent = new Intent(getActivity(), MsgListAct.class);
            intent.putExtra("sel_type", 4);
            startActivityForResult(intent, 1007);
        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof MsgListRet) {
            MsgListRet msgListRet = (MsgListRet) data;
            addMsg(msgListRet.msgs);
        }
    }

    /**
     * Every row is first reset to an empty time and the placeholder text, so a category absent
     * from the reply does not keep old content.
     */
    void addMsg(ArrayList<MsgInfo> msgs) {
        for (int i = 0; i < tvTimes.length && i < tvMsgs.length; i++) {
            tvTimes[i].setText("");
            tvMsgs[i].setText("暂无数据");
        }
        // A message with messagetype 2 fills row 2; types of 5 or more are skipped, and when
        // several messages share a type the last one in the list wins.
        for (MsgInfo msg : msgs) {
            if (msg.messagetype < tvTimes.length && msg.messagetype < tvMsgs.length) {
                // createtime is turned into display text by StrUtil.getTimeStrByTimestamp.
                tvTimes[msg.messagetype].setText(StrUtil.getTimeStrByTimestamp(msg.createtime));
                tvMsgs[msg.messagetype].setText(msg.content);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from a MsgListAct started by this fragment is acted on.
        if (resultCode == Activity.RESULT_OK && requestCode == 1007) {
            initData();
        }
    }
}
