/*
 * Collects a personal introduction for a join request and hands it back to the calling screen. The
 * confirm button trims the text and shows a toast if it is empty. Otherwise it returns the text as
 * a RESULT_OK extra under ExtraUtils._Notice and then closes. The back button closes without
 * setting a result.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ZhUtils;

public class RequestNoticeAct extends BaseAct {

    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;
    @InjectView(R.id.et_notice)
    EditText etNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_create_notice);
        // Injection must come before init, because init reads vToolbar and etNotice and would find
        // them null otherwise.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        vToolbar.setTitle("申请加入");
        vToolbar.setRightBtn("确定");
        etNotice.setHint("请输入个人简介");

        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult call is made on this path, unlike the confirm button.
                MyApplication.getInstance().removeAct(RequestNoticeAct.this);
                hideSoft(v);
            }
        });

        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty; for example "   " becomes ""
                // and triggers the toast.
                String str=etNotice.getText().toString().trim();
                if(TextUtils.isEmpty(str)){
                    ZhUtils.ToastUtils.MyToast(RequestNoticeAct.this, "请输入个人简介,以便通过审核");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra(ExtraUtils._Notice,str);
                    // The result is attached before the activity is removed, so it is in place
                    // when the screen closes.
                    setResult(RESULT_OK, intent);
                    MyApplication.getInstance().removeAct(RequestNoticeAct.this);
                    hideSoft(v);
                }
            }
        });
    }
}
