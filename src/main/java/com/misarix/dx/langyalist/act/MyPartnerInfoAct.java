/*
 * Shows the partner registered for a venue and allows no editing. initView sends a partner-info
 * request using the venueID from the intent. notifyData then fills the photo, name, sex label,
 * phone and ID number from the first entry of the reply. It also answers a team-creation StatusRet
 * the same way the registration form does, broadcasting the login change and closing.
 */
package com.misarix.dx.langyalist.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.langyalist.data.datainfo.MyPartnerInfo;
import com.misarix.dx.langyalist.data.datareq.MyPartnerInfoReq;
import com.misarix.dx.langyalist.data.datareturn.MyPartnerInfoRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;

/**
 * @Description: 个人中心——我的搭档
 *
 */
public class MyPartnerInfoAct extends LangyaBaseAct {


    ImageView headerIv;
    TextView usernameTv, maleTv, femaleTv, telTv, idcardTv;

    private int venueID;

    /**
     * Replaced, not refilled, by the list in the reply.
     */
    ArrayList<MyPartnerInfo> mInfos = new ArrayList<MyPartnerInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypartnerinfo);
        // The starting intent must carry extras; a missing venueID reads as 0 and is still sent.
        venueID = getIntent().getExtras().getInt("venueID");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("我的搭档");
        headerIv = (ImageView) findViewById(R.id.headerIv);
        usernameTv = (TextView) findViewById(R.id.userNameTv);
        maleTv = (TextView) findViewById(R.id.maleTv);
        femaleTv = (TextView) findViewById(R.id.femaleTv);
        telTv = (TextView) findViewById(R.id.telTv);
        idcardTv = (TextView) findViewById(R.id.idcardTv);
        MyPartnerInfoReq myPartnerInfoReq = new MyPartnerInfoReq(venueID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_PARTNERINFO, myPartnerInfoReq, new MyPartnerInfoRet(), this,
                this);
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;
            if (statusRet.reqCode == REQCODE.LANGYA_FROMATEAM) {
                sendBroadcast(new Intent("IF_Login"));//广播登录状态变化
                StrUtil.setLogin();
                ToastUtil.showToast(statusRet.message);
                finish();
            }
        }
        if (data instanceof MyPartnerInfoRet) {
            MyPartnerInfoRet myPartnerInfoRet = (MyPartnerInfoRet) data;
            mInfos = myPartnerInfoRet.myPartnerInfos;
            // Only the first entry is shown, and an empty reply list would throw here. The image
            // key is appended to a fixed base address.
            ImageLoadHelper.loadPicWithHead(this, "http://images.example/app/" + mInfos.get(0).img, headerIv);
            usernameTv.setText(mInfos.get(0).userName);
            // A sex of 1 shows the male label; any other value shows the female label.
            if (mInfos.get(0).sex == 1) {
                maleTv.setVisibility(View.VISIBLE);
                femaleTv.setVisibility(View.GONE);
            } else {
                femaleTv.setVisibility(View.VISIBLE);
                maleTv.setVisibility(View.GONE);
            }
            telTv.setText(mInfos.get(0).tel);
            idcardTv.setText(mInfos.get(0).idcard);
        }
    }

}
