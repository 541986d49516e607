/*
 * Shows the details of one challenge match: the time, address and score, one column for each
 * player, winner badges and an image for the result. onCreate reads a PKInfo from the intent
 * extras under the key "PKInfo" and, if present, setData copies it into the views. notifyData
 * fills the same views from a PKInfoRet instead, whose entries each carry their own time, address
 * and meeting state. Both paths need initView to have run first, because they write only to the
 * view fields it assigns.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PKDetailInfo;
import com.misarix.dx.data.datainfo.PKInfo;
import com.misarix.dx.data.datareturn.PKInfoRet;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

/**
 * 约战详情
 *
 */
public class PKInfoAct extends BaseAct {
    LinearLayout llP1, llP2;

    /**
     * Fields ending in 1 belong to the home-court player (ishomecourt 1) and fields ending in 2 to
     * the other player (ishomecourt 0); tvTime1, tvAddress and tvPoint hold the match-wide values.
     */
    ImageView ivOrderResult, ivHeader1, ivWin1, ivHeader2, ivWin2;
    TextView tvTime, tvName1, tvPoint1, tvName2, tvPoint2, tvTime1, tvAddress, tvPoint;

    /**
     * Stays null until onCreate reads the extras, and is replaced by an empty PKInfo when no match
     * was passed.
     */
    PKInfo pkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkinfo);
        // initView must come before setData, since setData writes to views that are null until
        // initView finds them.
        initView();

        // Both checks guard the cast: with no extras, or no "PKInfo" key, pkInfo stays null and
        // the fallback below applies.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("PKInfo")) {
                pkInfo = (PKInfo) getIntent().getExtras().get("PKInfo");
            }
        }

        if (pkInfo != null) {
            setData();
        } else {
            // With no match passed, setData is skipped and the views keep their layout defaults;
            // the empty object only keeps pkInfo non-null.
            pkInfo = new PKInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("约战详情");
        topBar.setLeftBack();

        ivOrderResult = (ImageView) findViewById(R.id.ivOrderResult);

        tvTime = (TextView) findViewById(R.id.tvTime);

        ivHeader1 = (ImageView) findViewById(R.id.ivHeader1);
        tvName1 = (TextView) findViewById(R.id.tvName1);
        tvPoint1 = (TextView) findViewById(R.id.tvPoint1);
        ivWin1 = (ImageView) findViewById(R.id.ivWin1);

        ivHeader2 = (ImageView) findViewById(R.id.ivHeader2);
        tvName2 = (TextView) findViewById(R.id.tvName2);
        tvPoint2 = (TextView) findViewById(R.id.tvPoint2);
        ivWin2 = (ImageView) findViewById(R.id.ivWin2);

        tvTime1 = (TextView) findViewById(R.id.tvTime1);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvPoint = (TextView) findViewById(R.id.tvPoint);
    }

    void initData() {

    }

    /**
     * Each detail entry is routed by ishomecourt: 1 fills the left column, 0 the right, and any
     * other value is skipped. If two entries share a value, the later one overwrites the earlier
     * one. Winner badges are only ever made visible here, never hidden.
     */
    void setData() {
        tvTime1.setText(StrUtil.getTimeStrByTimestamp(pkInfo.battletime));
        tvAddress.setText(pkInfo.battleaddress);
        tvPoint.setText(pkInfo.score);

        for (int i = 0; i < pkInfo.pkDetails.size(); i++) {
            PKDetailInfo pkDetailInfo = pkInfo.pkDetails.get(i);
            if (pkDetailInfo.ishomecourt == 1) {
                ImageLoadHelper.loadPicWithHead(this, pkDetailInfo.img, ivHeader1);
                tvName1.setText(pkDetailInfo.username);
                // The power value is shown after the fightpoint label, so a cpv of 1200 displays
                // as that label followed by 1200.
                tvPoint1.setText(getResources().getString(R.string.fightpoint) + pkDetailInfo.cpv);
                if (pkDetailInfo.isvictory == 1) {
                    ivWin1.setVisibility(View.VISIBLE);
                }
            } else if (pkDetailInfo.ishomecourt == 0) {
                ImageLoadHelper.loadPicWithHead(this, pkDetailInfo.img, ivHeader2);
                tvName2.setText(pkDetailInfo.username);
                tvPoint2.setText(getResources().getString(R.string.fightpoint) + pkDetailInfo.cpv);
                if (pkDetailInfo.isvictory == 1) {
                    ivWin2.setVisibility(View.VISIBLE);
                }
            }
        }

        // ismeet selects the result image: 0 failed, 1 success, 2 waiting; any other value leaves
        // whatever image the layout set.
        if (pkInfo.ismeet == 0) {
            ivOrderResult.setImageResource(R.mipmap.pk_order_failed);
        } else if (pkInfo.ismeet == 1) {
            ivOrderResult.setImageResource(R.mipmap.pk_order_suc);
        } else if (pkInfo.ismeet == 2) {
            ivOrderResult.setImageResource(R.mipmap.pk_order_waitting);
        }

    }

    /**
     * Unlike setData, time, address and score come from the first detail entry only (i == 0), and
     * the address is read from the field battleaddres.
     */
    protected void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof PKInfoRet) {
            PKInfoRet pkInfoRet = (PKInfoRet) obj;
            for (int i = 0; i < pkInfoRet.pkDetails.size(); i++) {
                PKDetailInfo pkDetailInfo = pkInfoRet.pkDetails.get(i);
                if (i == 0) {
                    tvTime1.setText(StrUtil.getTimeStrByTimestamp(pkDetailInfo.battletime));
                    tvAddress.setText(pkDetailInfo.battleaddres);
                    tvPoint.setText(pkDetailInfo.score);
                }
                if (pkDetailInfo.ishomecourt == 1) {
                    ImageLoadHelper.loadPicWithHead(this, pkDetailInfo.img, ivHeader1);
                    tvName1.setText(pkDetailInfo.username);
                    tvPoint1.setText(getResources().getString(R.string.fightpoint) + pkDetailInfo.cpv);
                    if (pkDetailInfo.isvictory == 1) {
                        ivWin1.setVisibility(View.VISIBLE);
                    }
                } else if (pkDetailInfo.ishomecourt == 0) {
                    ImageLoadHelper.loadPicWithHead(this, pkDetailInfo.img, ivHeader2);
                    tvName2.setText(pkDetailInfo.username);
                    tvPoint2.setText(getResources().getString(R.string.fightpoint) + pkDetailInfo.cpv);
                    if (pkDetailInfo.isvictory == 1) {
                        ivWin2.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The result needs both of the first two entries. Both ismeet 1 gives success and both
            // 0 gives failed; a mixed pair, such as 1 and 0, leaves the image unchanged. With
            // fewer than two entries the image shows waiting.
            if (pkInfoRet.pkDetails.size() > 1) {
                PKDetailInfo pkDetailInfo = pkInfoRet.pkDetails.get(0);
                PKDetailInfo pkDetailInfo1 = pkInfoRet.pkDetails.get(1);
                if (pkDetailInfo.ismeet == 1 && pkDetailInfo1.ismeet == 1) {
                    ivOrderResult.setImageResource(R.mipmap.pk_order_suc);
                } else if (pkDetailInfo.ismeet == 0 && pkDetailInfo1.ismeet == 0) {
                    ivOrderResult.setImageResource(R.mipmap.pk_order_failed);
                }
            } else {
                ivOrderResult.setImageResource(R.mipmap.pk_order_waitting);
            }

        }
    }
}
