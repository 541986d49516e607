/*
 * Base activity that fixes the setup order: after the parent's onCreate, it runs the subclass's
 * init and then initView.
 */
package com.misarix.dx.dx.qiao.activity;

import android.os.Bundle;

import com.misarix.dx.act.NetWorkBaseAct;

public abstract class RechangeCardBaseAct extends NetWorkBaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }

    public abstract void init();
}
