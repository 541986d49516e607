/*
 * Shows the activity_refunds layout with a back button and a title in the top bar; it loads no
 * data and binds no views of its own.
 */
package com.misarix.dx.dx.qiao.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

/**
 * 退款详情
 */
public class RefundsAct extends BaseAct {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("退款详情");
    }
}
