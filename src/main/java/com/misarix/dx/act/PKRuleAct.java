/*
 * Static rules screen: shows the pkrule layout under a titled top bar with a back button.
 */
package com.misarix.dx.act;

import android.os.Bundle;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

public class PKRuleAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkrule);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("约战规则");
        topBar.setLeftBack();
    }
}
