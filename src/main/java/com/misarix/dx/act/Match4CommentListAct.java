/*
 * Shows a paged list of comments for the match group passed in the "Match4Info" extra. Each page
 * is requested through HcHttpRequest, and the response comes back to notifyData. A refresh resets
 * the inherited page counter to 0 and sends the refresh request code, so notifyData clears the
 * list before adding; loading more sends the plain code, so results are appended. The top bar's
 * right button opens MatchOfCommentCreateAct for a result, and an OK result for that request
 * triggers a refresh.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4CommentAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4CommentInfo;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datareq.MatchOfCommentInfoReq;
import com.misarix.dx.data.datareturn.Match4CommentListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * Description: 赛事评论列表【MATCH4_COMMENT_LIST】
 */
public class Match4CommentListAct extends BaseAct_PtrView {

    /**
     * UI
     */
    ListView lvList;
    /**
     * ADAPTER
     */
    Match4CommentAdapter mAdapter;

    /**
     * DATA
     */
    ArrayList<Match4CommentInfo> mInfos = new ArrayList<>();
    LayoutInflater layoutInflater;
    Match4Info match4Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4list);
        layoutInflater = getLayoutInflater();

        Bundle bundle = getIntent().getExtras();
        // The extra is read only when present; without it match4Info stays null here.
        if (bundle != null && bundle.containsKey("Match4Info")) {
            match4Info = (Match4Info) bundle.get("Match4Info");
        }
        initView();
        // With no extra, no request is sent and an empty Match4Info is put in place, so onClick
        // can still read matchgroupid without a null object.
        if (match4Info != null) {
            initData(REQCODE.MATCH4_COMMENT_LIST);
        } else {
            match4Info = new Match4Info();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1019 is the same request code onClick passes to startActivityForResult, so only a
            // returning comment-creation screen causes a reload.
            if (requestCode == 1019) {
                refreshData();
            }
        }
    }

    protected void initData(REQCODE reqCode) {
        MatchOfCommentInfoReq matchGroupInfoReq = new MatchOfCommentInfoReq(
                match4Info.matchgroupid, page);
        HcHttpRequest.getInstance().doReqM(reqCode, matchGroupInfoReq, new Match4CommentListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("评论");
        topBar.setLeftBack();
        topBar.setRight("", R.mipmap.iv_comment, this);

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new Match4CommentAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            Intent intent = new Intent(this, MatchOfCommentCreateAct.class);
            intent.putExtra("id", match4Info.matchgroupid);
            startActivityForResult(intent, 1019);
        }
    }

    @Override
    protected void refreshData() {
        page = 0;
        initData(REQCODE.MATCH4_COMMENT_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // A page of -1 marks the last page as already loaded, so pulling for more sends nothing
        // until refreshData sets page back to 0.
        if (page >= 0) {
            initData(REQCODE.MATCH4_COMMENT_LIST);
        }
    }

    @Override
    public void notifyData(Object reqdata) {
        super.notifyData(reqdata);
        if (reqdata instanceof Match4CommentListRet) {
            Match4CommentListRet ret = (Match4CommentListRet) reqdata;
            // Only refresh responses replace the list; every other response is appended to what is
            // already shown.
            if (ret.reqCode == REQCODE.MATCH4_COMMENT_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.comments);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();

            // A full page of 10 or more comments means more may follow: page goes from 0 to 1 for
            // the next moreData. A page of 7 sets page to -1 and stops further loads.
            if (ret.comments.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
