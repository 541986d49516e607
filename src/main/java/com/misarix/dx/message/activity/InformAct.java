/*
 * Shows an InformFrag inside the activity's container and wires the toolbar's left button to close
 * the screen through the application's removeAct.
 */
package com.misarix.dx.message.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.my.fragment.InformFrag;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class InformAct extends BaseAct {
    @InjectView(R.id.v_toolbar)
    MyToolBar llToolbar;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        // Injection has to follow setContentView, because the views it looks up exist only after
        // the layout is inflated.
        ButterKnife.inject(this);

        InformFrag informFrag = new InformFrag();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ll_container, informFrag);
        // commitAllowingStateLoss lets the fragment be added even if the activity's state has
        // already been saved.
        ft.commitAllowingStateLoss();

        llToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is closed through the application object rather than a direct finish
                // call here.
                MyApplication.getInstance().removeAct(InformAct.this);
            }
        });
    }
}
