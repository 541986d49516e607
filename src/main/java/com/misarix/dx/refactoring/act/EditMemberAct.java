/*
 * Shows the member-edit screen: it sets the layout, then the top bar's title and back button. It
 * has no other behavior.
 */
package com.misarix.dx.refactoring.act;

import android.os.Bundle;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

/**
 * 编辑成员信息页面
 */
public class EditMemberAct  extends BaseAct{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_member);
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("编辑成员信息");
        topBar.setLeftBack();
    }
}
