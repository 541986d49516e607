/*
 * Paged list of comments for one target, given by the id and type of a CommentTypeInfo passed in
 * the intent extras. Pages are requested through HcHttpRequest, and replies come back through
 * notifyData. A refresh reply replaces the list, and a load-more reply appends to it. The
 * inherited page counter moves forward after each full page and drops to -1 once a short page
 * shows the end. The pen button opens CommentCreateAct, and an OK result from it triggers a
 * refresh.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.ActiveCommentList2Adapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datareq.Comment2ListReq;
import com.misarix.dx.data.datareturn.Comment2ListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

//活动评价列表
public class ActiveCommentAct extends BaseAct_PtrView {
    ListView lvList;
    ActiveCommentList2Adapter mAdapter;
    ArrayList<Comment2Info> mInfos = new ArrayList<>();

    LayoutInflater layoutInflater;
    CommentTypeInfo commentTypeInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activecomment);
        layoutInflater = getLayoutInflater();
        initView();

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null&&bundle.containsKey("CommentTypeInfo")){
            commentTypeInfo=(CommentTypeInfo) bundle.get("CommentTypeInfo");
        }
        // Falls back to an empty CommentTypeInfo so that initData and onClick can read id and type
        // without a null check; its default field values are then what gets sent.
        if(commentTypeInfo==null)commentTypeInfo=new CommentTypeInfo();

        // The first load uses the append code rather than the refresh code, which is harmless
        // because mInfos is still empty.
        initData(REQCODE.COMMENT2_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results count; 1012 is the request code used when opening CommentCreateAct, so a
        // posted comment reloads the list from page 0.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 1012:
                    refreshData();
                    break;
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("评价");
        topBar.setLeftBack();
        topBar.setRight("", R.mipmap.ic_pen,this);
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new ActiveCommentList2Adapter(this, mInfos);
        lvList.setAdapter(mAdapter);
    }

    void initData(REQCODE REQ_ENUM){
        // The current page counter is sent with the target id and type; page is inherited from
        // BaseAct_PtrView.
        Comment2ListReq comment2ListReq=new Comment2ListReq(commentTypeInfo.id,commentTypeInfo.type,page);
        HcHttpRequest.getInstance().doReq(REQ_ENUM, comment2ListReq,new Comment2ListRet(), this, this);
    }

    @Override
    public void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof Comment2ListRet) {
            Comment2ListRet ret = (Comment2ListRet) obj;
            // The request code chosen in initData comes back on the reply, which lets one handler
            // serve both refresh and load-more. For example, a refresh returning 10 rows gives a
            // 10-item list and page 1; a following load-more returning 4 rows gives 14 items and
            // page -1.
            if (ret.reqCode == REQCODE.COMMENT2_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.comments);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // Ten rows count as a full page, so fewer than ten means the last page. If the last
            // page holds exactly ten, one more request is made and its size decides the end.
            if (ret.comments.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }

    @Override
    protected void moreData() {
        // page -1 marks the end of the list, so pulling for more then sends nothing.
        if (page >= 0) {
            initData(REQCODE.COMMENT2_LIST);
        }
    }

    @Override
    protected void refreshData() {
        // The counter must be reset before the request is built, because initData reads page when
        // it creates the request object.
        page=0;
        initData(REQCODE.COMMENT2_LIST_REFRESH);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            Intent intent = new Intent(this, CommentCreateAct.class);
            // The comment screen receives the target as the "id" and "sel_type" extras.
            intent.putExtra("id", commentTypeInfo.id);
            intent.putExtra("sel_type", commentTypeInfo.type);
            startActivityForResult(intent,1012);
        }
    }
}
