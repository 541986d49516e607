/*
 * Shows one coach's profile, passed in as the "CoachInfo" intent extra, with three tabs chosen by
 * checkboxes: the intro text, the coach's lessons and the comments about the coach. onCreate fills
 * the header through setData. The lesson list is requested the first time the lessons tab is
 * opened. Comments load page by page through initComment, either on first opening of the comments
 * tab or through the base class's refreshData/moreData hooks. Every server reply comes back
 * through notifyData, which fills the shared lists and their adapters and sets the shared vNoData
 * view.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CoachLessonListAdapter;
import com.misarix.dx.adapter.CommentListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.CommentInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datareq.CoachLessonListReq;
import com.misarix.dx.data.datareq.CommentListReq;
import com.misarix.dx.data.datareturn.CommentListRet;
import com.misarix.dx.data.datareturn.LessonListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

/**
 * 教练详情
 *
 */
public class CoachInfoAct extends BaseAct_PtrView {

    LinearLayout vPage;
    ImageView ivHeader, ivSex;
    TextView tvName, tvPrice, tvLevel, tvAge, tvDistance;
    CheckBox cb0, cb1, cb2;
    /**
     * Tab checkboxes in the order intro, lessons, comments; index i here must match index i of
     * lls, because onClick passes the same index to ViewUtil.setCbs and setLls.
     */
    CheckBox[] cbs = new CheckBox[3];

    TextView tvMsg;
    LinearLayout llMsg, llLesson, llComment;
    WebView wvComment;
    LinearLayout llItems;
    /**
     * Content panels for the three tabs; setLls shows exactly the one at the chosen index and
     * hides the rest.
     */
    LinearLayout[] lls = new LinearLayout[3];

    PopUtil popUtil;


    ListView lvLesson, lvComment;
    CoachLessonListAdapter mLessonAdapter;
    CommentListAdapter mCommentAdapter;
    ArrayList<LessonInfo> mLessonInfos = new ArrayList<LessonInfo>();
    ArrayList<CommentInfo> mCommentInfos = new ArrayList<CommentInfo>();

    /**
     * Never null once onCreate finishes; initComment and the lesson request read coachInfo.userid
     * from it.
     */
    CoachInfo coachInfo;
    /**
     * Set by the first reply of each kind; until then, opening the tab sends a request instead of
     * reading the list.
     */
    boolean isLessonListGetted = false;
    boolean isCommentListGetted = false;


    MyReceiver mReceiver = new MyReceiver();
    /**
     * Index of the next comment page to request, starting at 0; -1 means the last reply was a
     * short page and moreData should stop.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachinfo);
        popUtil = new PopUtil(CoachInfoAct.this, getLayoutInflater());
        initView();

        // When the extra is missing, an empty CoachInfo stands in so later code has an object to
        // read. setData is then skipped, so the header keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("CoachInfo")) {
                coachInfo = (CoachInfo) bundle.get("CoachInfo");
            }
        }
        if (coachInfo != null) {
            setData();
        } else {
            coachInfo = new CoachInfo();
        }
        // Must run after initView, which creates mLessonAdapter; the adapter gets the same
        // coachInfo object this activity uses.
        mLessonAdapter.coachInfo = coachInfo;

        // Registered here and paired with the unregister in onDestroy; what MyReceiver does with
        // "IF_Finish" is decided in that class.
        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Finish");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Only that case is swallowed; any other IllegalArgumentException still propagates.
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        // Clicks on the phone icon reach onClick with the vRight id, which opens the phone popup
        // anchored on vPage.
        topBar.setRight("", R.mipmap.ic_phone1, this);

        vPage = (LinearLayout) findViewById(R.id.vPage);


        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        ivSex = (ImageView) findViewById(R.id.ivSex);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        llItems = (LinearLayout) findViewById(R.id.llItems);

        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvDistance = (TextView) findViewById(R.id.tvDistance);

        cb0 = (CheckBox) findViewById(R.id.cb0);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);
        cb2.setTag(R.id.cb2, 1001);
        cbs[0] = cb0;
        cbs[1] = cb1;
        cbs[2] = cb2;

        llMsg = (LinearLayout) findViewById(R.id.llMsg);
        llLesson = (LinearLayout) findViewById(R.id.llLesson);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        lls[0] = llMsg;
        lls[1] = llLesson;
        lls[2] = llComment;

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        lvLesson = (ListView) findViewById(R.id.lvLesson);
        lvComment = (ListView) findViewById(R.id.lvComment);
        // Both adapters hold the same list objects as this activity, so notifyData changes
        // mLessonInfos and mCommentInfos in place and then calls notifyDataSetChanged.
        mLessonAdapter = new CoachLessonListAdapter(CoachInfoAct.this, mLessonInfos);
        lvLesson.setAdapter(mLessonAdapter);


        mCommentAdapter = new CommentListAdapter(this, mCommentInfos);
        lvComment.setAdapter(mCommentAdapter);

        cb0.setOnClickListener(this);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
    }




    /**
     * 获取评论列表
     */
    private void initComment(REQCODE reqcode) {
        // The current page value goes into the request. The reqcode travels back as
        // CommentListRet.reqCode, which tells notifyData whether to replace the list or append to
        // it.
        CommentListReq commentListReq = new CommentListReq(1, page, coachInfo.userid);
        HcHttpRequest.getInstance().doReq(reqcode, commentListReq, new CommentListRet
                (), CoachInfoAct.this, CoachInfoAct.this);
    }

    @Override
    protected void refreshData() {
        // Page 0 with the REFRESH code makes the reply replace the list rather than append to it.
        page = 0;
        initComment(REQCODE.COMMENT_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // Once a short page has set page to -1, further load-more calls send nothing until
        // refreshData resets it.
        if (page >= 0) {
            initComment(REQCODE.COMMENT_LIST);
        }
    }

    void setData() {
        topBar.setTitle(coachInfo.username);
        ImageLoadHelper.loadPicWithHead(CoachInfoAct.this, "http://image.sportsapp.example/app/" + coachInfo
                .img, ivHeader);
        tvName.setText(coachInfo.username);
        ViewUtil.setSex(ivSex, coachInfo.sex);

        // For example, a price of "80" shows as "¥80元/小时"; an empty price blanks the field.
        if (!StrUtil.isEmpty(coachInfo.price)) {
            tvPrice.setText("¥" + coachInfo.price + "元/小时");
        } else {
            tvPrice.setText("");
        }
        // Cleared first so a second setData call does not duplicate the sport chips.
        llItems.removeAllViews();
        // Sports come as one comma-separated string. The loop skips empty pieces, so "a,,b" yields
        // two chips.
        String[] sports = coachInfo.sports.split(",");
        if (sports.length > 0) {
            llItems.setVisibility(View.VISIBLE);
        } else {
            llItems.setVisibility(View.GONE);
        }
        for (int i = 0; i < sports.length; i++) {
            if (!StrUtil.isEmpty(sports[i])) {
                View view = getLayoutInflater().inflate(R.layout.item_coach_sports, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sports[i]);
                llItems.addView(view);

            }
        }

        tvLevel.setText(StrUtil.getCoachLevStr(coachInfo.lev));
        tvAge.setText(coachInfo.workage + "年教龄");
        // The distance is divided by 1000 and labelled km; for example, 2500 becomes 2.5 before
        // StrUtil.getFloatStr formats it.
        tvDistance.setText(StrUtil.getFloatStr((float) (coachInfo.distance / 1000.0)) + "km");
        tvMsg.setText(StrUtil.isEmpty(coachInfo.content) ? "暂无简介" : coachInfo.content);
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this method only reacts to the phone button
        // and the three tab ids.
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            popUtil.showPopListView(vPage, "4000000000");
        } else if (v.getId() == R.id.cb0) {
            // The intro tab has nothing to load, so the no-data view is always hidden there.
            ViewUtil.setCbs(cbs, 0);
            setLls(0);
            vNoData.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cb1) {
            ViewUtil.setCbs(cbs, 1);
            setLls(1);
            // Before the first lesson reply, the no-data view stays hidden while the request is in
            // flight. After it, visibility follows the list size without a new request.
            if (!isLessonListGetted) {
                vNoData.setVisibility(View.GONE);
                CoachLessonListReq lessonListReq = new CoachLessonListReq(coachInfo.userid);
                HcHttpRequest.getInstance().doReq(REQCODE.COACH_LESSON_LIST, lessonListReq,
                        new LessonListRet(), this, this);
            } else {
                if (mLessonInfos.size() <= 0) {
                    vNoData.setVisibility(View.VISIBLE);
                } else {
                    vNoData.setVisibility(View.GONE);
                }
            }

        } else if (v.getId() == R.id.cb2) {
            ViewUtil.setCbs(cbs, 2);
            setLls(2);
            // The first comment load uses COMMENT_LIST with the current page, which is 0 unless
            // paging already moved it, so the reply is appended to the still-empty list.
            if (!isCommentListGetted) {
                vNoData.setVisibility(View.GONE);
                initComment(REQCODE.COMMENT_LIST);
            } else {
                if (mCommentInfos.size() <= 0) {
                    vNoData.setVisibility(View.VISIBLE);
                } else {
                    vNoData.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof LessonListRet) {
            LessonListRet lessonListRet = (LessonListRet) data;

            if (!isLessonListGetted) {
                isLessonListGetted = true;
            }
            // Each response replaces the list. Once a response has arrived, the flag stops
            // onClick from requesting again, so the list is filled once.
            mLessonInfos.clear();
            mLessonInfos.addAll(lessonListRet.lessons);
            mLessonAdapter.notifyDataSetChanged();
            if (mLessonInfos.size() <= 0) {
                vNoData.setVisibility(View.VISIBLE);
            } else {
                vNoData.setVisibility(View.GONE);
            }
        } else if (data instanceof CommentListRet) {
            CommentListRet commentlistRet = (CommentListRet) data;

            // Marks the comment list as loaded, so later tab switches show the cached list instead
            // of requesting again.
            if (!isCommentListGetted) {
                isCommentListGetted = true;
            }
            // Only a refresh reply clears the list; COMMENT_LIST replies from the first load or
            // load-more append.
            if (commentlistRet.reqCode == REQCODE.COMMENT_LIST_REFRESH) {
                mCommentInfos.clear();
            }
            mCommentInfos.addAll(commentlistRet.comments);
            mCommentAdapter.notifyDataSetChanged();

            // A full page of 10 advances the page; anything shorter ends paging. For example, 10
            // comments on page 0 make page 1, and then 4 on page 1 set page to -1.
            if (commentlistRet.comments.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
            // Based on the whole accumulated list, not just this reply, so an empty later page
            // does not show the no-data view.
            if (mCommentInfos.size() <= 0) {
                vNoData.setVisibility(View.VISIBLE);
            } else {
                vNoData.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only the panel at pos becomes visible; pos must be 0 to 2 to match lls.
     */
    private void setLls(int pos) {
        for (int i = 0; i < lls.length; i++) {
            if (i == pos) {
                lls[i].setVisibility(View.VISIBLE);
            } else {
                lls[i].setVisibility(View.GONE);
            }
        }
    }


}
