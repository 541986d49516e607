/*
 * Shows four full-screen guide images in a ViewPager and leaves for MainActivity when the last
 * image is tapped. Every page uses the same v_guide layout with a different picture. Only the last
 * image has a click listener, so the user must swipe to the end to go on. Umeng page and session
 * tracking is paired in onResume and onPause.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.misarix.dx.R;
import com.misarix.dx.adapter.HcPageAdapter;
import com.misarix.dx.home.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideAct extends Activity implements View.OnClickListener{

    private ViewPager mPager;
    private ArrayList<View> vList;

    HcPageAdapter hcPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        this.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    void initView(){
        mPager = (ViewPager) findViewById(R.id.vp1);

        vList = new ArrayList<>();
        // Each page inflates its own copy of v_guide, so all four images share the id vImg.
        View v0 = getLayoutInflater().inflate(R.layout.v_guide, null);
        ImageView iv0 = (ImageView) v0.findViewById(R.id.vImg);
        iv0.setImageResource(R.mipmap.guide0);

        View v1 = getLayoutInflater().inflate(R.layout.v_guide, null);
        ImageView iv1 = (ImageView) v1.findViewById(R.id.vImg);
        iv1.setImageResource(R.mipmap.guide1);

        View v2 = getLayoutInflater().inflate(R.layout.v_guide, null);
        ImageView iv2 = (ImageView) v2.findViewById(R.id.vImg);
        iv2.setImageResource(R.mipmap.guide2);

        View v3 = getLayoutInflater().inflate(R.layout.v_guide, null);
        ImageView iv3 = (ImageView) v3.findViewById(R.id.vImg);
        iv3.setImageResource(R.mipmap.guide3);
        // Only the last page listens, so taps on the first three images do nothing.
        iv3.setOnClickListener(this);

        vList.add(v0);
        vList.add(v1);
        vList.add(v2);
        vList.add(v3);

        hcPageAdapter = new HcPageAdapter(vList);
        mPager.setAdapter(hcPageAdapter);
    }

    @Override
    public void onClick(View v) {
        // The shared vImg id is safe to match here because only the last image has this listener.
        if(v.getId() == R.id.vImg){
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the guide, so Back from MainActivity does not return to it.
            finish();
        }
    }
}
