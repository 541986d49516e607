/*
 * Shows an explanation text supplied by the caller. onCreate inflates the layout and binds the
 * views before initOperation. initOperation makes the toolbar's back button close the screen
 * through MyApplication and copies the useExplain string extra into the text view.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class UseExplainAct extends BaseAct {

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;

    @InjectView(R.id.useExplain)
    TextView useExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_use_explain);
        ButterKnife.inject(this);
        initOperation();
    }

    private void initOperation() {
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(UseExplainAct.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            String explain = intent.getStringExtra("useExplain");
            // A missing extra leaves the text the layout already shows.
            if (explain != null) {
                useExplain.setText(explain);
            }
        }
    }

}
