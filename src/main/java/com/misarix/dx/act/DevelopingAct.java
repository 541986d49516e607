/*
 * Shows a placeholder screen titled 暂未开通 with a back button; its content comes only from the
 * developing layout.
 */
package com.misarix.dx.act;

import android.os.Bundle;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

/**
 * 暂未开通
 */
public class DevelopingAct extends BaseAct{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developing);
        this.initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("暂未开通");
        topBar.setLeftBack();
    }
}
