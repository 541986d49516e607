/*
 * Shows an activity page built from a fixed list of three venue names. Because that list is filled
 * before initView, the non-empty branch adds a header image and a footer with a share link to the
 * ListView and hides the standalone headerIv. The list goes to ActivityListAdapter along with this
 * activity as the callback. entered logs its three arguments and opens LessonInfoAct without
 * passing them on. A tap on the share footer only writes a log line.
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.act.LessonInfoAct;
import com.misarix.dx.refactoring.adapter.ActivityListAdapter;
import com.misarix.dx.refactoring.adapter.ActivityTeamListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewActivityAct extends BaseAct implements ActivityTeamListAdapter.CallBack {
    protected View vNoData;
    LayoutInflater layoutInflater;
    List<String>      venueList;
    ImageView headerIv,headerviewIv;
    TextView shapeTv;
    ListView  lvList;
    ActivityListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ye_activity_main);
        layoutInflater = getLayoutInflater();
        // Built before initView runs, since initView reads its size to choose the header layout.
        venueList=new ArrayList<>(Arrays.asList("下城馆AAAAAA","雪狼馆BBB","城西馆"));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("XX活动");
        vNoData = findViewById(R.id.vNoData);
        headerIv =(ImageView)findViewById(R.id.headerIv);
        lvList = (ListView) findViewById(R.id.lvList);
        // A divider height of 0 leaves no gap between rows.
        lvList.setDividerHeight(0);
        if(venueList.size()>0){
            //查询数据有数据显示ListView
            headerIv.setVisibility(View.GONE);
            LinearLayout headerviewLayout = (LinearLayout) layoutInflater.inflate(R.layout.ye_activity_header_item, null);
            // The header and footer are added before setAdapter below; ListView before Android 4.4
            // requires headers to be added before the adapter is set.
            lvList.addHeaderView(headerviewLayout);
            headerviewIv=(ImageView)headerviewLayout.findViewById(R.id.headerviewIv);

            LinearLayout footerviewLayout = (LinearLayout) layoutInflater.inflate(R.layout.ye_activity_footer_item, null);
            lvList.addFooterView(footerviewLayout);
            shapeTv=(TextView)footerviewLayout.findViewById(R.id.shapeTv);
            // Footer taps reach onClick below, which matches on shapeTv.
            shapeTv.setOnClickListener(this);
        }else{
            headerIv.setVisibility(View.VISIBLE);
        }
        mAdapter=new ActivityListAdapter(this,venueList,this);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void entered(String venuename, int position, String teamName) {
        //页面跳转
        //venuename是活动所在场馆
        //position是点击的图标位置
        //teamName是活动的名称
        Log.e("venuename", venuename);
        Log.e("position", "" + position);
        Log.e("teamName", teamName);
        // The intent carries no extras, so LessonInfoAct receives nothing about the tapped item.
        Intent  intent=new Intent(this,LessonInfoAct.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.shapeTv){
            //TODO:处理分享

            Log.e("分享","aaaaaaaaaaaaaa");

        }
    }
}
