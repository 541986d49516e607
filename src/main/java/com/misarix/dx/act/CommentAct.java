/*
 * Shows the rating summary and a paged list of comments for one item, chosen by the id and type of
 * a CommentTypeInfo passed in the intent extras. onCreate reads that info, or makes an empty one,
 * and asks for the first page through initData. notifyData takes each Comment2ListRet and fills
 * the score texts and star rows. It then adds the comments to mInfos, which the adapter draws. The
 * inherited page field is both the next page to fetch and the end marker: notifyData sets it to -1
 * once a short page arrives, moreData stops fetching at -1, and refreshData resets it to 0.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CommentList2Adapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datareq.Comment2ListReq;
import com.misarix.dx.data.datareturn.Comment2ListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

/**
 * 评价列表
 */
public class CommentAct extends BaseAct_PtrView {

    LayoutInflater layoutInflater;
    TextView tvC;
    TextView tvPoint;
    TextView tvPoint1;
    TextView tvPoint2;
    TextView tvPoint3;
    LinearLayout llPointTotal;
    LinearLayout llPoint1;
    LinearLayout llPoint2;
    LinearLayout llPoint3;
    ListView lvList;

    CommentList2Adapter mAdapter;
    /**
     * Loaded comments; notifyData changes this list in place and then calls notifyDataSetChanged
     * on the adapter built over it.
     */
    ArrayList<Comment2Info> mInfos = new ArrayList<>();

    CommentTypeInfo commentTypeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);

        layoutInflater = this.getLayoutInflater();

        initView();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("CommentTypeInfo")) {
                commentTypeInfo = (CommentTypeInfo) bundle.get("CommentTypeInfo");
            }
        }
        // Fallback so initData never reads id and type from a null object; the request then
        // carries the defaults of a new CommentTypeInfo.
        if (commentTypeInfo == null) {
            commentTypeInfo = new CommentTypeInfo();
        }
        initData(REQCODE.COMMENT2_LIST);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("评价");
        topBar.setLeftBack();

        tvC = (TextView) this.findViewById(R.id.tvC);
        tvPoint = (TextView) this.findViewById(R.id.tvPoint);
        tvPoint1 = (TextView) this.findViewById(R.id.tvPoint1);
        tvPoint2 = (TextView) this.findViewById(R.id.tvPoint2);
        tvPoint3 = (TextView) this.findViewById(R.id.tvPoint3);
        llPointTotal = (LinearLayout) this.findViewById(R.id.llPointTotal);
        llPoint1 = (LinearLayout) this.findViewById(R.id.llPoint1);
        llPoint2 = (LinearLayout) this.findViewById(R.id.llPoint2);
        llPoint3 = (LinearLayout) this.findViewById(R.id.llPoint3);
        lvList = (ListView) this.findViewById(R.id.lvList);

        mAdapter = new CommentList2Adapter(this, mInfos);
        lvList.setAdapter(mAdapter);
    }

    void initData(REQCODE reqCode) {
        // The page sent is the inherited counter, so the request code is the only thing that tells
        // a reload from a next-page fetch.
        Comment2ListReq req = new Comment2ListReq(commentTypeInfo.id, commentTypeInfo.type, page);
        HcHttpRequest.getInstance().doReq(reqCode, req, new Comment2ListRet(), CommentAct.this, this);
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof Comment2ListRet) {
            Comment2ListRet ret = (Comment2ListRet) data;
            // Each score is shown as the whole number plus a fixed suffix, e.g. a rank of 4 is
            // shown as "4.0分".
            tvC.setText(ret.cnt + "人评价");
            tvPoint.setText(ret.rank + ".0分");
            tvPoint1.setText(ret.descriptionrank + ".0分");
            tvPoint2.setText(ret.attituderank + ".0分");
            tvPoint3.setText(ret.speedrank + ".0分");

            // Each star row is given one less than its score, e.g. a rank of 4 passes 3.
            ViewUtil.setStars(llPointTotal, ret.rank - 1, R.layout.item_comment_bigstar, R.layout.item_comment_bigstar_g,
                    layoutInflater);
            ViewUtil.setStars(llPoint1, ret.descriptionrank - 1, R.layout.item_comment_star, R.layout.item_comment_star_g,
                    layoutInflater);
            ViewUtil.setStars(llPoint2, ret.attituderank - 1, R.layout.item_comment_star, R.layout.item_comment_star_g,
                    layoutInflater);
            ViewUtil.setStars(llPoint3, ret.speedrank - 1, R.layout.item_comment_star, R.layout.item_comment_star_g,
                    layoutInflater);

            // Only a refresh reply clears the list; a normal reply is added after what is already
            // shown.
            if (ret.reqCode == REQCODE.COMMENT2_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.comments);
            this.checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // Ten or more comments counts as a full page and moves to the next one; fewer, e.g. 7,
            // means the last page, and -1 stops moreData.
            if (ret.comments.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }


    @Override
    protected void moreData() {
        // Does nothing once the last page has been seen.
        if (page >= 0)
            initData(REQCODE.COMMENT2_LIST);
    }

    @Override
    protected void refreshData() {
        // Resets the counter before the request, so the reply fills page 0 and paging can go on
        // again.
        page = 0;
        initData(REQCODE.COMMENT2_LIST_REFRESH);
    }
}
