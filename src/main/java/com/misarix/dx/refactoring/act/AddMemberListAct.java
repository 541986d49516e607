/*
 * Shows a list of member names with an "add member" row that opens the member-info editor, and a
 * top-bar confirm button that shows a toast and passes this activity to the application's
 * removeAct. onCreate builds the views, fills the list with fixed placeholder names, and then
 * decides where the add row lives: as a list header when there are names, otherwise as the static
 * row in the layout. All of these clicks arrive at onClick.
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchEditMemberInfoAct;
import com.misarix.dx.refactoring.adapter.AddMemberAdapter;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddMemberListAct extends BaseAct implements AddMemberAdapter.CallBack {
    LinearLayout headerLayout;
    TextView textTv;
    LinearLayout addMemberLayout,addMemberHeaderLayout;
    ListView lvList;
    AddMemberAdapter mAdapter;
    private List<String> nameList;
    /**
     * Starts empty, and nothing in this activity adds to it.
     */
    private List<String> selectNameList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_member_list);
        initView();
        initData();
        // initData always adds six names, so this branch is the one taken. The else branch shows
        // the static add row and hides textTv when the list is empty.
        if (nameList.size()>0){
            headerLayout.setVisibility(View.GONE);
            // The header is added before setAdapter, because older ListView versions accept header
            // views only before an adapter is set.
            LinearLayout headerviewLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.add_member_header_item,null);
            lvList.addHeaderView(headerviewLayout);
            addMemberHeaderLayout = (LinearLayout)findViewById(R.id.addMemberHeaderLayout);
            addMemberHeaderLayout.setOnClickListener(this);
        }else {
            headerLayout.setVisibility(View.VISIBLE);
            textTv.setVisibility(View.GONE);
        }
       // The activity is both the adapter's context and its CallBack, so item events come back to
       // itemClick.
       mAdapter = new AddMemberAdapter(this,nameList,this);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("新增");
        topBar.setLeftBack();
        topBar.setRight("确定", 0, this);
        headerLayout = (LinearLayout)findViewById(R.id.headerLayout);
        textTv = (TextView)findViewById(R.id.textTv);
        addMemberLayout = (LinearLayout)findViewById(R.id.addMemberLayout);
        lvList = (ListView)findViewById(R.id.lvList);
        addMemberLayout.setOnClickListener(this);
    }

    private void initData() {
        nameList = new ArrayList<>();
        nameList.add("新成员1");
        nameList.add("新成员2");
        nameList.add("新成员3");
        nameList.add("新成员4");
        nameList.add("新成员5");
        nameList.add("新成员6");
    }

    @Override
    public void itemClick(List<String> nameList) {

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the static add row and the header add row open the same editor screen.
        if (v.getId()==R.id.addMemberLayout || v.getId() ==R.id.addMemberHeaderLayout){
            Intent intent = new Intent(this, MatchEditMemberInfoAct.class);
            startActivity(intent);
        }else if(v.getId() ==R.id.vRight) {
            ToastUtil.showToast("aaaaaaaa");
            MyApplication.getInstance().removeAct(this);
        }
    }
}
