/*
 * Static screen that shows the app name and the version name from the application singleton, under
 * a titled top bar with a back button.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;

public class AboutUsAct extends BaseAct {
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("关于我们");
        topBar.setLeftBack();
        tvName = (TextView) findViewById(R.id.tvName);
        // The app name string and the version name are joined with a single space.
        tvName.setText(getResources().getString(R.string.app_name) + " " + MyApplication.getInstance().getVersionName());
    }
}
