/*
 * Screen with no logic beyond setup: onCreate sets the activity_light_flow layout, then initView
 * gives the top bar the flow_title string and calls setLeftBack2.
 */
package com.misarix.dx.venue.activitys;

import android.os.Bundle;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

/**
 * 流量详情界面
 */

public class LightFlowAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_flow);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(R.string.flow_title);
        topBar.setLeftBack2();
    }

}
