/*
 * Edits an activity's notice text and returns it to the caller. The field starts from the "notice"
 * extra with the cursor at its end. The toolbar's left button leaves without a result. The right
 * button returns the trimmed text as "notice" with RESULT_OK, but only if it is not empty;
 * otherwise a toast asks for input. Both buttons hide the soft keyboard after passing the screen
 * to removeAct.
 */
package com.misarix.dx.club.activitys.acts;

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
import com.misarix.dx.utils.helper.ZhUtils;

public class ActivityCreateNoticeAct extends BaseAct {
    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;
    @InjectView(R.id.et_notice)
    EditText etNotice;

    /**
     * Holds the incoming notice, or null when the extra is missing.
     */
    String notice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_create_notice);
        ButterKnife.inject(this);
        init();

    }

    private void init() {
        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().removeAct(ActivityCreateNoticeAct.this);
                hideSoft(view);
            }
        });
        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = etNotice.getText().toString().trim();
                // Text made only of spaces trims to empty and is rejected in the same way as no
                // text.
                if (TextUtils.isEmpty(trim)) {
                    ZhUtils.ToastUtils.MyToast(ActivityCreateNoticeAct.this,"请输入须知内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("notice",trim);
                    setResult(RESULT_OK,intent);
                    MyApplication.getInstance().removeAct(ActivityCreateNoticeAct.this);
                    hideSoft(view);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            notice = intent.getStringExtra("notice");
            // When there is no prior notice, the field stays empty and the cursor is not moved.
            if (notice != null) {
                etNotice.setText(notice);
                etNotice.setSelection(notice.length());
            }
        }
    }
}
