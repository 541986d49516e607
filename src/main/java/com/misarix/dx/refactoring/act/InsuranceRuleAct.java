/*
 * Displays the insurance rules: a titled screen with a back button in the top bar and a fixed text
 * from string resources, placed in the shared rule-text layout.
 */
package com.misarix.dx.refactoring.act;

import android.os.Bundle;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

/**
 * The rules of the court-booking insurance, from the order confirmation.
 */
public class InsuranceRuleAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_text);
        // initView must run after setContentView, because it looks up tvRule in that layout.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(R.string.insurance_rule_title);
        topBar.setLeftBack2();
        ((TextView) findViewById(R.id.tvRule)).setText(R.string.insurance_rule_text);
    }
}
