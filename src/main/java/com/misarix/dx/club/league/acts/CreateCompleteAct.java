/*
 * Shows a completion screen whose text and main button depend on the "type" extra (default 1),
 * read in init together with "_leagueId". For type 1 the button opens ClubDetailAct for that
 * league and then closes this screen. For type 2 the button is relabelled and only closes.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ZhUtils;

/**
 * Description:完成页（创建成功/报名成功）
 */

public class CreateCompleteAct extends BaseAct {
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.successTv)
    TextView successTv;
    @InjectView(R.id.activitySuccessll)
    LinearLayout activitySuccessll;
    @InjectView(R.id.clubSuccessTv)
    TextView clubSuccessTv;

    public static final String EXTRA_TYPE = "type";

    /**
     * Any other value leaves successTv and clubSuccessTv as the layout defines them; onClick still
     * closes for 3 and does nothing for other values.
     */
    int type = 1;//类型 1=创建成功 2=报名成功
    /**
     * Passed on to ClubDetailAct under "_leagueId"; -1 when the extra is missing.
     */
    int leagueId=-1;//联盟id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_create_complete);
        ButterKnife.inject(this);
        init();

    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(EXTRA_TYPE, 1);
            leagueId=intent.getIntExtra("_leagueId",-1);
        }

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CreateCompleteAct.this);
            }
        });

        switch (type) {
            case 1:
                clubSuccessTv.setVisibility(View.VISIBLE);
                successTv.setText("创建成功");
                break;
            case 2:
                clubSuccessTv.setText("返回");
                clubSuccessTv.setVisibility(View.VISIBLE);
                successTv.setText("报名成功");
                break;

        }


    }

    @Override
    @OnClick({R.id.activityOrder, R.id.activityBack, R.id.clubSuccessTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityOrder:
                // Only shows a toast; no order screen is opened.
                ZhUtils.ToastUtils.MyToast(this, "订单详情");
                break;
            case R.id.activityBack:
              MyApplication.getInstance().removeAct(CreateCompleteAct.this);
                break;
            case R.id.clubSuccessTv:
                switch (type) {
                    case 1://成功创建联盟
                        // The detail screen is started first, and this one is removed afterwards.
                        startActivity(new Intent(this,ClubDetailAct.class).putExtra("_leagueId",leagueId));
                        MyApplication.getInstance().removeAct(CreateCompleteAct.this);
                        break;
                    case 2://报名成功，返回
                        MyApplication.getInstance().removeAct(CreateCompleteAct.this);
                        break;
                    case 3:
                        MyApplication.getInstance().removeAct(CreateCompleteAct.this);
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;

        }
    }
}
