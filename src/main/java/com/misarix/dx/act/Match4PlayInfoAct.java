/*
 * Shows one competition group's detail page. It paints the group passed in the Intent at once,
 * then requests that group's info by matchgroupid. When the Match4InfoRet arrives in notifyData,
 * it fills the five stage dates, highlights the progress bar and sets the sign-up button
 * background. The returned Match4Info then replaces the Intent copy, and every click handler reads
 * that shared field and forwards it to sub-screens under the same "Match4Info" extra key. initView
 * must run before setData or notifyData, because both write to the views it looks up.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareq.Match4GroupInfoReq;
import com.misarix.dx.data.datareturn.Match4InfoRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.Match4StrUtil;
import com.misarix.dx.utils.StrUtil;

/**
 * 比赛详情
 */
public class Match4PlayInfoAct extends BaseAct {

    /**
     * Group shown on this screen. It comes from the "Match4Info" extra, is replaced by the server
     * reply in notifyData, and is the object every click handler forwards.
     */
    Match4Info match4Info;

    TextView tvName;

    ImageView ivImg, ivStatus;

    TextView tvTime0;
    TextView tvTime1;

    TextView tv0, tv1, tv2, tv3, tv4;
    /**
     * Five progress step markers, tv0 to tv4, indexed 0 to 4 by setTextArrayStatus. tvs1 holds the
     * matching date labels, and lls1 holds the four connectors, where connector i joins step i and
     * step i+1.
     */
    TextView[] tvs0;
    TextView tv10, tv11, tv12, tv13,tv14;
    TextView[] tvs1;
    LinearLayout ll10, ll11, ll12, ll13;
    LinearLayout[] lls1;

    LinearLayout llContent, llMD, llDraw, llSK, llIntegral, llResult, llBtnTel, llComment;
    Button btnOK;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4playinfo);
        layoutInflater = getLayoutInflater();
        Bundle extras = getIntent().getExtras();
        // The extras may be absent or may lack the key; match4Info then stays null and is handled
        // below.
        if (extras != null && extras.containsKey("Match4Info")) {
            match4Info = (Match4Info) extras.get("Match4Info");
        }
        // Views must be looked up before setData or the request runs, since both write to them.
        initView();
        // Without a group there is no id to request, so nothing is loaded. An empty Match4Info is
        // set so the click handlers read fields of a real object instead of null.
        if (match4Info != null) {
            setData();
            initData();
        } else {
            match4Info = new Match4Info();
        }
    }

    void setData() {
        tvName.setText(match4Info.matchgroupname);
        ivStatus.setImageResource(Match4StrUtil.getMatch4StatusImg(match4Info.matchnowtype));
        ViewGroup.LayoutParams param = ivImg.getLayoutParams();
        // Image height is half of MyApplication's widthPX, e.g. 1080 gives 540. The params object
        // is changed and then set back so the view is laid out again.
        param.height = (int) (MyApplication.getInstance().widthPX * 0.5F);
        ivImg.setLayoutParams(param);
        // The image address is imgurl appended to a fixed host prefix, with R.mipmap.img_no_16_9
        // passed as the default image.
        asyncImageLoader.showImageAsyn(ivImg, "http://media.example/" + match4Info.imgurl, R.mipmap.img_no_16_9);
        // Registration window as two yyyy-MM-dd dates joined by " - "; the next line does the same
        // for the match window.
        tvTime0.setText(StrUtil.getTimeStrByTimestamp(match4Info.registerstarttime, "yyyy-MM-dd") + " - " + StrUtil.getTimeStrByTimestamp(match4Info.registerendtime, "yyyy-MM-dd"));
        tvTime1.setText(StrUtil.getTimeStrByTimestamp(match4Info.matchstarttime, "yyyy-MM-dd") + " - " + StrUtil.getTimeStrByTimestamp(match4Info.matchendtime, "yyyy-MM-dd"));
    }

    void initData() {
        // The request is keyed only by matchgroupid; its reply is handled as a Match4InfoRet in
        // notifyData.
        Match4GroupInfoReq match4GroupInfoReq = new Match4GroupInfoReq(match4Info.matchgroupid);
        HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_PLAY_INFO, match4GroupInfoReq, new Match4InfoRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("比赛详情");
        tvName = (TextView) findViewById(R.id.tvName);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        tvTime0 = (TextView) findViewById(R.id.tvTime0);
        tvTime1 = (TextView) findViewById(R.id.tvTime1);
        tv0 = (TextView) findViewById(R.id.tv0);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tvs0 = new TextView[]{tv0, tv1, tv2, tv3, tv4};
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv13 = (TextView) findViewById(R.id.tv13);
        tv14 = (TextView) findViewById(R.id.tv14);
        tvs1 = new TextView[]{tv10, tv11, tv12, tv13, tv14};
        ll10 = (LinearLayout) findViewById(R.id.ll10);
        ll11 = (LinearLayout) findViewById(R.id.ll11);
        ll12 = (LinearLayout) findViewById(R.id.ll12);
        ll13 = (LinearLayout) findViewById(R.id.ll13);
        lls1 = new LinearLayout[]{ll10, ll11, ll12, ll13};

        llContent = (LinearLayout) findViewById(R.id.llContent);
        llMD = (LinearLayout) findViewById(R.id.llMD);
        llDraw = (LinearLayout) findViewById(R.id.llDraw);
        llSK = (LinearLayout) findViewById(R.id.llSK);
        llIntegral = (LinearLayout) findViewById(R.id.llIntegral);
        llResult = (LinearLayout) findViewById(R.id.llResult);
        llBtnTel = (LinearLayout) findViewById(R.id.llBtnTel);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        btnOK = (Button) findViewById(R.id.btnOK);

        // This activity is the click listener for every row and for the button; onClick tells them
        // apart by view id.
        llContent.setOnClickListener(this);
        llMD.setOnClickListener(this);
        llDraw.setOnClickListener(this);
        llSK.setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        llResult.setOnClickListener(this);
        llBtnTel.setOnClickListener(this);
        llComment.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }


    @Override
    public void notifyData(Object object) {
        super.notifyData(object);
        // Other reply types are handled only by the base class.
        if (object instanceof Match4InfoRet) {
            Match4InfoRet match4InfoRet = (Match4InfoRet) object;
            // Stage dates in MM-dd form, one per label in tvs1 order: registration start,
            // registration end, draw start, match start and match end.
            tv10.setText(StrUtil.getTimeStrByTimestamp(match4InfoRet.match4Info.registerstarttime, "MM-dd"));
            tv11.setText(StrUtil.getTimeStrByTimestamp(match4InfoRet.match4Info.registerendtime, "MM-dd"));
            tv12.setText(StrUtil.getTimeStrByTimestamp(match4InfoRet.match4Info.drawstarttime, "MM-dd"));
            tv13.setText(StrUtil.getTimeStrByTimestamp(match4InfoRet.match4Info.matchstarttime, "MM-dd"));
            tv14.setText(StrUtil.getTimeStrByTimestamp(match4InfoRet.match4Info.matchendtime, "MM-dd"));
            // Both UI updates use the fresh matchnowtype, so the progress bar and the button
            // follow the server rather than the Intent copy.
            setTextArrayStatus(match4InfoRet.match4Info.matchnowtype);
            setBtnStatus(match4InfoRet.match4Info.matchnowtype);
            // Stored last, so later clicks, including btnOK's status check and the dial number,
            // use the server's data.
            match4Info = match4InfoRet.match4Info;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Most rows open their sub-screen with the current match4Info. The content row instead
        // wraps the HTML content in a PassInfo with a fixed title for WebViewHtmlAct.
        if (view.getId() == R.id.llContent) {
            PassInfo info = new PassInfo();
            info.title = "比赛介绍及章程";
            info.value = match4Info.content;
            Intent intent = new Intent(this, WebViewHtmlAct.class);
            intent.putExtra("PassInfo", info);
            startActivity(intent);
        } else if (view.getId() == R.id.llMD) {
            Intent intent = new Intent(this, Match4MDListAct.class);
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (view.getId() == R.id.llDraw) {
            Intent intent = new Intent(this, Match4DrawListAct.class);
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (view.getId() == R.id.llSK) {
            Intent intent = new Intent(this, Match4SKAct.class);
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (view.getId() == R.id.llIntegral) {
            Intent intent = new Intent(this, DevelopingAct.class);
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (view.getId() == R.id.llResult) {
            Intent intent = new Intent(this, Match4ResultListAct.class);
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (view.getId() == R.id.llBtnTel) {
            // ACTION_DIAL only opens the dialer with the tel: number filled in. No call is placed,
            // and no call permission is needed.
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + match4Info.groupcontactnumber));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else if (view.getId() == R.id.llComment) {
            // Comments need a logged-in user; otherwise the login screen opens, and this tap does
            // not start the comment list.
            if (MyApplication.getInstance().isLogin()) {
                Intent intent = new Intent(this, MatchOfCommentListAct.class);
                intent.putExtra("Match4Info", match4Info);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.btnOK) {
            // Only status 1 leads to the team list, the same status for which setBtnStatus picks
            // btn_order over the gray variant. On any other status the tap does nothing.
            if (match4Info.matchnowtype == 1) {
                Intent intent = new Intent(this, Match4TeamListAct.class);
                intent.putExtra("Match4Info", match4Info);
                startActivity(intent);
            }
        }
    }

    // Highlights the progress steps reached by the given status
    private void setTextArrayStatus(int status) {
        // Thresholds are cumulative: each later block adds to the earlier ones. For example,
        // status 5 lights steps 0 to 3 and connectors 0 to 2, status 2 looks the same as 1, and 0
        // or less lights nothing. Views are only ever set orange and never reset, so the unreached
        // look comes from the layout.
        if (status >= 1) {
            tvs0[0].setBackgroundResource(R.mipmap.ic_match4_prog_orange);
            tvs1[0].setTextColor(getResources().getColor(R.color.text_orange));
            lls1[0].setBackgroundResource(R.color.text_orange);
            tvs0[1].setBackgroundResource(R.mipmap.ic_match4_prog_orange);
            tvs1[1].setTextColor(getResources().getColor(R.color.text_orange));
        }

        // Status 3 or higher adds the connector from step 1 to step 2, and step 2 itself.
        if (status >= 3) {
            lls1[1].setBackgroundResource(R.color.text_orange);
            tvs0[2].setBackgroundResource(R.mipmap.ic_match4_prog_orange);
            tvs1[2].setTextColor(getResources().getColor(R.color.text_orange));
        }

        if (status >= 5) {
            lls1[2].setBackgroundResource(R.color.text_orange);
            tvs0[3].setBackgroundResource(R.mipmap.ic_match4_prog_orange);
            tvs1[3].setTextColor(getResources().getColor(R.color.text_orange));
        }

        // Status 6 or higher completes the bar with the last connector and step 4.
        if (status >= 6) {
            lls1[3].setBackgroundResource(R.color.text_orange);
            tvs0[4].setBackgroundResource(R.mipmap.ic_match4_prog_orange);
            tvs1[4].setTextColor(getResources().getColor(R.color.text_orange));
        }
    }

    private void setBtnStatus(int status) {
        // Every value other than 1 gets the gray background, matching the status check on btnOK in
        // onClick.
        if (status == 1) btnOK.setBackgroundResource(R.drawable.btn_order);
        else btnOK.setBackgroundResource(R.drawable.btn_order_gray);
    }
}
