/*
 * Displays a coach's profile page. The CoachInfo passed under the "CoachInfo" extra supplies the
 * userid for a COACH_INFO2 request. Its CoachInfo2Ret reply reaches notifyData and fills the
 * header, counters, sport tags, certification marks, text sections, photo strip, comment rows and
 * lesson list. While the page scrolls, EJScrollView reports the offset to onScroll, which fades
 * the overlaid top bar. Clicks open sharing, an enlarged avatar, the certification and comment
 * screens, chat or a phone popup; chat may first go through login, whose result returns through
 * onActivityResult. A receiver for "IF_Finish" is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CoachLessonListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datareq.CoachInfoReq;
import com.misarix.dx.data.datareturn.CoachInfo2Ret;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IScrollViewOnScroll;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.CircularImage;
import com.misarix.dx.view.EJScrollView;
import com.misarix.dx.view.SeeMore;

import java.util.ArrayList;

public class CoachInfo2Act extends BaseAct_SSO implements IScrollViewOnScroll {

    RelativeLayout vPage;
    LinearLayout llBtnGZ;
    LinearLayout llBtnChat;
    LinearLayout llBtnTel;
    RelativeLayout vTopBarItem;
    EJScrollView sv0;
    TextView topbar_ivLeft0;
    ImageView topbar_ivRight0;

    ImageView ivHeader;
    TextView tvName;
    TextView tvMsg;
    TextView tvPoint;
    TextView tvPoint1;
    TextView tvPoint2;
    TextView tvViewCnt;

    TextView tvAge;
    LinearLayout llItems;
    LinearLayout llAuth;
    ImageView ivAuth1;
    ImageView ivAuth2;
    TextView tvMsg1;
    SeeMore vSeeMore1;
    TextView tvMsg2;
    SeeMore vSeeMore2;

    TextView tvNoPhoto;
    HorizontalScrollView hsvPhotos;
    LinearLayout llPhotos;

    LinearLayout llComment;
    TextView tvCommentCnt;
    LinearLayout llComments;

    ListView lvLesson;
    CoachLessonListAdapter mLessonAdapter;
    ArrayList<LessonInfo> mLessonInfos = new ArrayList<>();

    CoachInfo coachInfo;
    /**
     * Starts as an empty reply object, so click handlers that read it before the server answers
     * have a non-null object to read.
     */
    CoachInfo2Ret coachInfo2Ret = new CoachInfo2Ret();
    MyReceiver mReceiver = new MyReceiver();

    LayoutInflater layoutInflater;
    PopUtil popUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachinfo2);
        layoutInflater = this.getLayoutInflater();
        popUtil = new PopUtil(this, getLayoutInflater());
        initView();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("CoachInfo")) {
                coachInfo = (CoachInfo) bundle.get("CoachInfo");
            }
        }
        // Falls back to an empty CoachInfo when no extra arrives, so initData and the click
        // handlers can still read its userid.
        if (null == coachInfo) coachInfo = new CoachInfo();
        // Must follow initView, which creates the adapter; the adapter and the activity then share
        // the same CoachInfo instance.
        mLessonAdapter.coachInfo = this.coachInfo;

        initData(REQCODE.COACH_INFO2);

        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Finish");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 998 is the one the chat button passes to the login checks. When that login
        // finishes with RESULT_OK, the chat account is signed in using the ids from the latest
        // profile reply.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 998: {
                    ChatUtil.loginUmeng(this, coachInfo2Ret.imuserid, coachInfo2Ret.imappkey, true);
                }
                break;
            }
        }
    }

    /**
     * The BaseAct_SSO callbacks below are left empty; this screen receives its data through
     * notifyData instead.
     */
    @Override
    protected void Success(int actionId, JSONObject object) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void initView() {
        super.initView();

        llBtnGZ = (LinearLayout) findViewById(R.id.llBtnGZ);
        llBtnChat = (LinearLayout) findViewById(R.id.llBtnChat);
        llBtnTel = (LinearLayout) findViewById(R.id.llBtnTel);

        vPage = (RelativeLayout) findViewById(R.id.vPage);
        vTopBarItem = (RelativeLayout) findViewById(R.id.vTopBarItem);
        // The overlaid top bar begins at the alpha for scroll offset 0, and onScroll updates it
        // from then on.
        ViewUtil.setAplha(vTopBarItem, 0);
        sv0 = (EJScrollView) findViewById(R.id.sv0);
        sv0.setIScrollViewOnScroll(this);
        topbar_ivLeft0 = (TextView) findViewById(R.id.topbar_ivLeft0);
        topbar_ivRight0 = (ImageView) findViewById(R.id.topbar_ivRight0);
        topbar_ivRight0.setImageResource(R.mipmap.ic_share_white);

        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvPoint = (TextView) findViewById(R.id.tvPoint);
        tvPoint1 = (TextView) findViewById(R.id.tvPoint1);
        tvPoint2 = (TextView) findViewById(R.id.tvPoint2);
        tvViewCnt = (TextView) findViewById(R.id.tvViewCnt);

        tvAge = (TextView) findViewById(R.id.tvAge);
        llItems = (LinearLayout) findViewById(R.id.llItems);
        llAuth = (LinearLayout) findViewById(R.id.llAuth);
        ivAuth1 = (ImageView) findViewById(R.id.ivAuth1);
        ivAuth2 = (ImageView) findViewById(R.id.ivAuth2);
        tvMsg1 = (TextView) findViewById(R.id.tvMsg1);
        vSeeMore1 = (SeeMore) findViewById(R.id.vSeeMore1);
        tvMsg2 = (TextView) findViewById(R.id.tvMsg2);
        vSeeMore2 = (SeeMore) findViewById(R.id.vSeeMore2);

        lvLesson = (ListView) findViewById(R.id.lvLesson);
        mLessonAdapter = new CoachLessonListAdapter(this, mLessonInfos);
        lvLesson.setAdapter(mLessonAdapter);

        tvNoPhoto = (TextView) findViewById(R.id.tvNoPhoto);
        hsvPhotos = (HorizontalScrollView) findViewById(R.id.hsvPhotos);
        llPhotos = (LinearLayout) findViewById(R.id.llPhotos);

        llComment = (LinearLayout) findViewById(R.id.llComment);
        llComments = (LinearLayout) findViewById(R.id.llComments);
        tvCommentCnt = (TextView) findViewById(R.id.tvCommentCnt);

        llBtnGZ.setOnClickListener(this);
        llBtnChat.setOnClickListener(this);
        llBtnTel.setOnClickListener(this);
        topbar_ivLeft0.setOnClickListener(this);
        topbar_ivRight0.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        llAuth.setOnClickListener(this);
        llComment.setOnClickListener(this);

        // Each SeeMore control is tied both to its text view and to the page scroll view.
        vSeeMore1.setTvAndSv(tvMsg1, sv0);
        vSeeMore2.setTvAndSv(tvMsg2, sv0);
    }

    /**
     * Sends the profile request for the current coach's userid; the reply type given here is the
     * object notifyData later receives.
     */
    void initData(REQCODE reqcode) {
        CoachInfoReq coachInfoReq = new CoachInfoReq(coachInfo.userid);
        HcHttpRequest.getInstance().doReq(reqcode, coachInfoReq, new CoachInfo2Ret(), this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbar_ivLeft0) {
            // The left top-bar button closes the page through MyApplication.removeAct rather than
            // finish.
            MyApplication.getInstance().removeAct(this);
        } else if (v.getId() == R.id.topbar_ivRight0) {
            share(0, coachInfo.userid);
        } else if (v.getId() == R.id.ivHeader) {
            popUtil.showBigPhotoView(vPage, coachInfo2Ret.img);
        } else if (v.getId() == R.id.llAuth) {
            // Passes the raw aptitudetype string on; CoachAuthAct applies the same "1" and "3"
            // substring checks used in notifyData.
            Intent intent = new Intent(this, CoachAuthAct.class);
            intent.putExtra("sel_type", coachInfo2Ret.aptitudetype);
            startActivity(intent);
        } else if (v.getId() == R.id.llComment) {
            CommentTypeInfo commentTypeInfo = new CommentTypeInfo();
            commentTypeInfo.id = coachInfo.userid;
            commentTypeInfo.type = 1;
            Intent intent = new Intent(this, CommentAct.class);
            intent.putExtra("CommentTypeInfo", commentTypeInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.llBtnChat) {
            // The else binds to the inner check. It runs only after ViewUtil.isLogin passed but
            // the chat session is not logged in, and it sends the user to login with code 998.
            if (ViewUtil.isLogin(this, 998, 0))
                if (ChatUtil.isLogin()) {
                    ChatUtil.startIMChat(this, coachInfo2Ret.imuserid, coachInfo2Ret.imappkey);
                } else ViewUtil.toLogin(this, 998, 0);
        } else if (v.getId() == R.id.llBtnTel) {
            // Opens the popup list with a fixed number string rather than a value from the reply.
            popUtil.showPopListView(vPage, "4000000000");
        }
    }

    @Override
    public void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof CoachInfo2Ret) {
            // Replacing the field makes later clicks on the avatar, certifications and chat use
            // this reply's values.
            coachInfo2Ret = null;
            coachInfo2Ret = (CoachInfo2Ret) obj;
            ImageLoadHelper.loadPicWithHead(this, "http://img.sportsapp.example/app/" + coachInfo2Ret.img, ivHeader);
            tvName.setText(coachInfo2Ret.username);
            tvMsg.setText(coachInfo2Ret.signature);
            // The first counter is the size of the reply's lesson list, not a separate total.
            tvPoint.setText(coachInfo2Ret.lessons.size() + "");
            tvPoint1.setText(coachInfo2Ret.studentnum + "");
            // lev is shown one higher, so a lev of 0 appears as 1.
            tvPoint2.setText((coachInfo2Ret.lev + 1) + "");
            tvViewCnt.setText(coachInfo2Ret.viewcnt + "人看过");

            tvAge.setText(coachInfo2Ret.workage + "年教龄");
            // Example: "a,b" yields two tags. String.split drops trailing empty pieces, while an
            // empty string still yields one element and so one blank tag.
            String[] sportTypeNames = coachInfo2Ret.sporttypenames.split(new String(","));
            addItems(sportTypeNames);
            if (coachInfo2Ret.aptitudetype.indexOf("1") >= 0) {
                ivAuth1.setImageResource(R.mipmap.ic_gou);
            }

            if (coachInfo2Ret.aptitudetype.indexOf("3") >= 0) {
                ivAuth2.setImageResource(R.mipmap.ic_gou);
            }

            tvMsg1.setText(coachInfo2Ret.content);
            tvMsg2.setText(coachInfo2Ret.honor);

            addPhotos();
            addComments();

            // Lessons are appended to the list the adapter already holds, and then the adapter is
            // told to redraw.
            mLessonInfos.addAll(coachInfo2Ret.lessons);
            mLessonAdapter.notifyDataSetChanged();
        } else if (obj instanceof ShareContentRet) {
            // A share content reply is kept in the inherited shareContentRet field, and share is
            // called again with the same arguments.
            shareContentRet = (ShareContentRet) obj;
            share(0, coachInfo.userid);
        }
    }

    @Override
    public void onScroll(int y) {
        ViewUtil.setAplha(vTopBarItem, y);
    }

    /**
     * Inflates one tag row per name and appends it to llItems in array order.
     */
    private void addItems(String[] sportitems) {
        for (int i = 0; i < sportitems.length; i++) {
            String s = sportitems[i];
            View view = layoutInflater.inflate(R.layout.item_coach2_sport, null);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(sportitems[i]);

            llItems.addView(view);
        }
    }

    /**
     * Rebuilds the photo strip from the comma-separated photos field, skipping empty names.
     */
    private void addPhotos() {
        llPhotos.removeAllViews();
        String[] photos = coachInfo2Ret.photos.split(",");
        ArrayList<String> arrPhotos = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            final String photo = photos[i];
            if (StrUtil.isEmpty(photo)) continue;
            arrPhotos.add(photo);
            View view = layoutInflater.inflate(R.layout.item_coach2_photo, null);
            LinearLayout vItem = (LinearLayout) view.findViewById(R.id.vItem);
            ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
            // Every entry after index 0 of the split array gets a left margin of margin_few to
            // space it from the previous item.
            if (i > 0) {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) params).setMargins((int) getResources().getDimension(R.dimen.margin_few),
                    0, 0, 0);
                vItem.setLayoutParams(params);
            }

            ViewGroup.LayoutParams param_iv = ivImg.getLayoutParams();
            // Thumbnails are square, each side a quarter of the screen width after 35 dp is taken
            // off. At 1080 px wide with 105 px for 35 dp, (1080 − 105) / 4 = 243 px per side,
            // using integer division.
            param_iv.height = (MyApplication.getInstance().widthPX - StrUtil.dp2px(this, 35)) / 4;
            param_iv.width = param_iv.height;
            ivImg.setLayoutParams(param_iv);
            ImageLoadHelper.loadPic(this, "http://img.sportsapp.example/app/" + photo, ivImg, R.mipmap.img_no_16_9);

            // Each listener captures its own final photo name, so a tap enlarges that photo.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popUtil.showBigPhotoView(vPage, photo);
                }
            });

            llPhotos.addView(view);
        }

        // Only the kept, non-empty names are passed, so a photos field holding only commas counts
        // as no data when the strip and the empty label are chosen.
        ViewUtil.checkNoData(arrPhotos, hsvPhotos, tvNoPhoto);
    }

    private void addComments() {
        // With no comments, the count label keeps its layout text.
        if (coachInfo2Ret.commentnum > 0) tvCommentCnt.setText("评价(" + coachInfo2Ret.commentnum + ")");
        for (int i = 0; i < coachInfo2Ret.comments.size(); i++) {
            Comment2Info comment = coachInfo2Ret.comments.get(i);

            View view = layoutInflater.inflate(R.layout.item_coach2_comment, null);

            ImageView ivHeader = (CircularImage) view.findViewById(R.id.ivHeader);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

            // Avatar addresses are the reply's relative names appended to the same image prefix
            // used for the header and the photos.
            ImageLoadHelper.loadPicWithHead(this, "http://img.sportsapp.example/app/" + comment.img, ivHeader);
            tvName.setText(comment.username);
            tvTime.setText(StrUtil.getTimeStrByTimestamp(comment.commenttime));
            tvMsg.setText(comment.content);

            llComments.addView(view);
            // A separator follows every comment row, including the last, so n comments add 2n
            // children to llComments.
            View v_line = layoutInflater.inflate(R.layout.v_line, null);
            llComments.addView(v_line);
        }
    }
}
