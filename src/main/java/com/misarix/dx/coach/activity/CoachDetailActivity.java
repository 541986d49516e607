/*
 * Shows one coach's profile. onCreate binds the views, and initiate reads the coach id from the
 * launching intent, sets up the three lists and sends one detail request with action id 1. The
 * reply comes back through Success, which parses the "infobean" object and passes it to setData;
 * setData fills text, icons and lists and decides which sections are visible. setData also keeps
 * the result in detailVo, which the click handlers in onViewClicked read to open the image viewer,
 * the auth screen and the phone dialog. isExpanding is shared by setData, toggle and the show-all
 * click to collapse or expand the description.
 */
package com.misarix.dx.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.coach.adapter.DetailCoachLessonListAdapter;
import com.misarix.dx.coach.adapter.DetailPhotoAdapter;
import com.misarix.dx.coach.adapter.DetailSportAdapter;
import com.misarix.dx.coach.entity.CoachDetailVo;
import com.misarix.dx.coach.entity.CoachLessonVo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.LimitLinearManager;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.view.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachDetailActivity extends NetWorkBaseAct  {
    DetailPhotoAdapter photoAdapter;
    DetailCoachLessonListAdapter lessonListAdapter;
    DetailSportAdapter sportAdapter;

    /**
     * Integer.MAX_VALUE as a max line count leaves the description effectively unlimited; toggle
     * swaps between this value and 3.
     */
    private final int MAX_LINE = Integer.MAX_VALUE;
    /**
     * Intent extra key under which callers pass the coach id as an int.
     */
    public static final String COACH_ID = "coachId";
    /**
     * True while the description is shown in full and the show-all label offers to collapse it;
     * false while it is clipped to three lines.
     */
    private boolean isExpanding = false;

    @InjectView(R.id.v_tool_bar)
    MyToolBar vToolBar;
    @InjectView(R.id.iv_header)
    CircularImage ivHeader;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_course_num)
    TextView tvCourseNum;
    @InjectView(R.id.tv_student_num)
    TextView tvStudentNum;
    @InjectView(R.id.tv_level)
    TextView tvLevel;
    @InjectView(R.id.rv_sport_type)
    RecyclerView rvSportType;
    @InjectView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @InjectView(R.id.iv_id_auth_icon)
    ImageView ivIdAuthIcon;
    @InjectView(R.id.iv_qualification_auth_icon)
    ImageView ivQualificationAuthIcon;
    @InjectView(R.id.ll_auth)
    LinearLayout llAuth;
    @InjectView(R.id.rv_lesson)
    RecyclerView rvLesson;
    @InjectView(R.id.ll_lesson)
    LinearLayout llLesson;
    @InjectView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @InjectView(R.id.ll_photo)
    LinearLayout llPhoto;
    @InjectView(R.id.tv_describe)
    TextView tvDescribe;
    @InjectView(R.id.tv_show_all)
    TextView tvShowAll;
    @InjectView(R.id.ll_tel)
    LinearLayout llTel;
    @InjectView(R.id.ll_experience)
    LinearLayout llExperience;

    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Stays -1 when the intent carries no coachId extra, and is then sent to the server as "-1".
     */
    int coachId = -1;

    /**
     * Null until a non-null detail reaches setData; the auth and phone handlers check for this.
     */
    CoachDetailVo detailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up every field's view in
        // it, and initiate runs afterwards so the fields are non-null.
        setContentView(R.layout.activity_coach_detail);
        ButterKnife.inject(this);

        initiate();
    }

    private void initiate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        Intent intent = getIntent();
        if (intent!=null){
            coachId = intent.getIntExtra(COACH_ID,-1);
        }
        setRecyclerView();
        vToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's left button passes this activity to the application's removeAct
                // instead of calling finish here.
                MyApplication.getInstance().removeAct(CoachDetailActivity.this);
            }
        });

        // Created before data loads so the phone row's dialog has an alert to show.
        messageAlert = new MyMessageAlert(this);

        // Runs last because setData uses the adapters built in setRecyclerView as soon as the
        // reply arrives.
        initData();
    }

    private void setRecyclerView() {
        rvSportType.setLayoutManager(new LimitLinearManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSportType.addItemDecoration(new HorizontalItemDe(this, 0, 5));
        sportAdapter = new DetailSportAdapter(this);
        rvSportType.setAdapter(sportAdapter);

        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.addItemDecoration(new HorizontalItemDe(this, 0, 1));
        photoAdapter = new DetailPhotoAdapter(this);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CoachDetailActivity.this, ImageDetail.class);
                // Sends the whole photo list plus the tapped position, so the viewer starts at the
                // tapped photo; tapping the third photo passes index 2.
                intent.putExtra("data",(ArrayList)photoAdapter.getData());
                intent.putExtra("index",position);
                startActivity(intent);
            }
        });

        rvLesson.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvLesson.addItemDecoration(new VerticalItemDe(this, 0, 5));
        lessonListAdapter = new DetailCoachLessonListAdapter(this);
        rvLesson.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Booking requires a logged-in user; otherwise the tap opens the login screen and
                // the tapped lesson is not passed on.
                if (MyApplication.getInstance().isLogin()){
                    CoachLessonVo coachLessonVo = lessonListAdapter.getData().get(position);
                    Intent intent = new Intent(CoachDetailActivity.this,CoachLessonOrderActivity.class);
                    intent.putExtra("courseId",coachLessonVo.getCoachCourseID());
                    startActivity(intent);
                }else {
                    startActivity(new Intent(CoachDetailActivity.this, LoginAct.class));
                }

            }
        });
    }

    private void initData() {
        // coachID is added as a decimal string, and action id 1 is the value Success matches to
        // route the reply to setData.
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(false);
        requestMap.put("coachID", coachId + "");
        okHttpActionHelper.get(1, ParamsUtils.coachDetail, requestMap, this);
    }


    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // Only action 1 is handled; replies for any other id are ignored.
                CoachDetailVo infobean = object.getObject("infobean", CoachDetailVo.class);
                setData(infobean);
                break;
        }
    }

    private void setData(CoachDetailVo infobean) {
        // A null detail leaves every view and detailVo unchanged.
        if (infobean!=null){

            llContainer.setVisibility(View.VISIBLE);
            detailVo = infobean;
            ImageLoadHelper.loadPic(this, infobean.getImg(), ivHeader);
            tvName.setText(infobean.getUserName());
            vToolBar.setTitle(infobean.getUserName());
            // Null counts show as "0"; a count of 12 shows as "12".
            tvCourseNum.setText(infobean.getCourseNum() == null ? "0" : "" + infobean.getCourseNum());
            tvStudentNum.setText(infobean.getStudentNum() == null ? "0" : "" + infobean.getStudentNum());
            // 等级从0开始，显示时需要+1
            tvLevel.setText(infobean.getCoachLevel() == null ? "0" : "" + (infobean.getCoachLevel() + 1));
            // The Integer is unboxed and 1 is added before the string join, so 10 viewers shows as
            // 11 followed by the suffix; null shows 0 with the suffix.
            tvWatchNum.setText(infobean.getWatchPeoples() == null ? "0人看过" : infobean.getWatchPeoples()+1 + "人看过");
            // Only status 3 selects the filled icon; null or any other value keeps the unselected
            // one. The qualification status below follows the same rule.
            if (infobean.getIdentityAuthentication() == null || infobean.getIdentityAuthentication() != 3) {
                ivIdAuthIcon.setImageResource(R.mipmap.coach_ic_certification_unsel);
            } else {
                ivIdAuthIcon.setImageResource(R.mipmap.coach_ic_certification_sel);
            }
            if (infobean.getCertification() == null || infobean.getCertification() != 3) {
                ivQualificationAuthIcon.setImageResource(R.mipmap.coach_ic_certification_unsel);
            } else {
                ivQualificationAuthIcon.setImageResource(R.mipmap.coach_ic_certification_sel);
            }
            //设置介绍
            if (TextUtils.isEmpty(infobean.getExperience())) {
                llExperience.setVisibility(View.GONE);
            }else {
                llExperience.setVisibility(View.VISIBLE);
                // Lifting the limit before setText lets the line count reflect the full text
                // rather than an earlier clip.
                if (!isExpanding)
                    tvDescribe.setMaxLines(MAX_LINE);
                tvDescribe.setText(infobean.getExperience());
                int lineCount = tvDescribe.getLineCount();  /*这个是实际显示的行数*/
                if (!isExpanding) {
                    tvDescribe.setMaxLines(MAX_LINE);
                    // With more than three lines, isExpanding is set true first so that toggle
                    // takes its collapse branch: it clips the text to three lines with an
                    // ellipsis, sets the show-more label and leaves isExpanding false. Text of
                    // three lines or fewer hides the show-all link.
                    if (lineCount > 3) {
                        isExpanding = true;
                        tvShowAll.setVisibility(View.VISIBLE);
                        toggle();
                    } else {
                        tvShowAll.setVisibility(View.GONE);
                    }
                }
            }
            //设置运动类型
            ArrayList<String> sportType = new ArrayList<>();
            if (infobean.getTeachYear()!=null){
                // Teaching years become the first tag, so 5 gives "5年教龄" ahead of the sport names
                // resolved from the sport type string.
                sportType.add(infobean.getTeachYear()+"年教龄");
            }
            ArrayList<String> strings = HelpUtils.getSportTypeNameByStringId(infobean.getSportType());
            sportType.addAll(strings);
            sportAdapter.setNewData(sportType);
            //设置图片列表
            if (infobean.getImgArray().size() > 0) {
                llPhoto.setVisibility(View.VISIBLE);
                photoAdapter.setNewData(infobean.getImgArray());
            } else {
                llPhoto.setVisibility(View.GONE);
            }
            //设置课程列表
            if (infobean.getCoachCourseVoList().size()>0){
                llLesson.setVisibility(View.VISIBLE);
                lessonListAdapter.setNewData(infobean.getCoachCourseVoList());
            }else {
                llLesson.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failed and Exception do nothing, so a failed request leaves the page without any detail
     * filled in.
     */
    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }


    /**
     * All four ids are wired to this method, which branches on the clicked view's id.
     */
    @OnClick({R.id.iv_header, R.id.ll_auth, R.id.tv_show_all, R.id.ll_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                // The header image opens the same viewer as the photo list, using a one-item list
                // that holds the header image path and index 0.
                ArrayList<String > imgs = new ArrayList<>();
                imgs.add(detailVo.getImg());
                Intent intent = new Intent(CoachDetailActivity.this, ImageDetail.class);
                intent.putExtra("data",imgs);
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            case R.id.ll_auth:
                if (detailVo != null){
                    Intent authActivityIntent = new Intent(CoachDetailActivity.this,CoachAuthActivity.class);
                    // Null statuses are sent as 0, so the auth screen always receives int extras.
                    authActivityIntent.putExtra("idStatus",detailVo.getIdentityAuthentication()==null ? 0:detailVo.getIdentityAuthentication());
                    authActivityIntent.putExtra("qualificationStatus",detailVo.getCertification() !=null ? detailVo.getCertification() : 0);
                    startActivity(authActivityIntent);
                }
                break;
            case R.id.tv_show_all:
                toggle();
                break;
            case R.id.ll_tel:
                if (detailVo != null){
                    // The phone number is dialed only from the dialog's left button; the right
                    // button's handler is empty.
                    messageAlert.showDialog(view, MyMessageAlert.showMessage("温馨提示",
                            "确定联系客服吗?"), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {
                            ZhUtils.callPhone(CoachDetailActivity.this,detailVo.getTel());
                        }

                        @Override
                        public void right() {

                        }
                    }, 0);
                }
                break;
        }
    }

    /**
     * Switches between the full text with the collapse label and a three-line clip ending in an
     * ellipsis with the show-more label, and updates isExpanding to match. setData calls it for
     * the first collapse, and the show-all click calls it after that.
     */
    public void toggle() {
        if (!isExpanding) {
            isExpanding = true;
            tvDescribe.setMaxLines(MAX_LINE);
            tvShowAll.setText("收起");
        } else {
            tvDescribe.setMaxLines(3);
            tvDescribe.setEllipsize(TextUtils.TruncateAt.END);
            tvShowAll.setText("显示更多");
            isExpanding = false;
        }


    }
}
