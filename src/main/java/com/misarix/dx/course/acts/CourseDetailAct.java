/*
 * Shows one course, fetched by the id in the Intent, and lets the user like comments and reply to
 * them. onCreate binds the views and calls init, which reads the extras, registers a receiver,
 * builds both adapters and sends the detail request. Every request goes through okHttpActionHelper
 * with a numeric action id that Success switches on: 1 fills the screen via setData, 1000 marks a
 * comment liked, and 2000 appends a reply. praise and commentCreate share doPosition, so each
 * response updates the row saved by the most recently started request. The receiver registered in
 * init is unregistered in onDestroy.
 */
package com.misarix.dx.course.acts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.HorizontalItemDecoration;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.course.adapter.CourseDetailMemberAdapter;
import com.misarix.dx.course.models.CourseDetail;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.SpreadListView;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.venue.adapters.CommentListAdapter;
import com.misarix.dx.venue.interfaces.CommentInterface;
import com.misarix.dx.venue.models.VenueCommentVo;
import com.misarix.dx.view.CircularImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailAct extends NetWorkBaseAct implements CommentInterface {
    /**
     * Intent extra key used both to read this screen's course id and to pass that id on to the
     * member list, comment list and order preview screens.
     */
    public static String _courseId = "courseId";
    /**
     * Tag handed to ZhUtils.initReceiver in init; the receiver that call returns is unregistered
     * in onDestroy.
     */
    public static String RECEIVE_TAG = CourseDetailAct.class.getSimpleName();

    @InjectView(R.id.courseBackLayout)
    LinearLayout courseBackLayout;

    @InjectView(R.id.courseName)
    TextView courseName;

    @InjectView(R.id.venueImg)
    CircularImage venueImg;

    @InjectView(R.id.venueName)
    TextView venueName;

    @InjectView(R.id.venueTime)
    TextView venueTime;

    @InjectView(R.id.courseTime)
    TextView courseTime;

    @InjectView(R.id.courseAddress)
    TextView courseAddress;

    @InjectView(R.id.courseContent)
    TextView courseContent;

    @InjectView(R.id.detailJoinNum)
    TextView detailJoinNum;

    @InjectView(R.id.detailJoinRecycler)
    RecyclerView detailJoinRecycler;

    @InjectView(R.id.detailJoinShowAll)
    ImageView detailJoinShowAll;

    @InjectView(R.id.courseNum)
    TextView courseNum;

    //评价列表
    @InjectView(R.id.detailPinglunList)
    SpreadListView detailPinglunList;
    /**
     * Adapter for the comment list; it is built in initRecycler, filled in setData and updated in
     * place by the like and reply responses.
     */
    private CommentListAdapter mPinglunAdapter;

    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.container)
    LinearLayout container;

    @InjectView(R.id.courseCommit)
    TextView courseCommit;

    @InjectView(R.id.venueLayout)
    LinearLayout venueLayout;

    @InjectView(R.id.pingjiaZhanweitu)
    ImageView pingjiaZhanweitu;

    @InjectView(R.id.coursePrice)
    TextView coursePrice;
    @InjectView(R.id.courseOldPrice)
    TextView courseOldPrice;

    private BaseReceiver baseReceiver;

    CourseDetailMemberAdapter memberAdapter;
    /**
     * Stays -1 when the extra is missing, and -1 is then still sent as venueCourseID.
     */
    private int courseId = -1;
    /**
     * Read from the "type" extra; any value above 0 makes the venue row close this screen instead
     * of opening venue detail.
     */
    int type = 0;
    private MyEditAlert editAlert;
    /**
     * Set only by setData after a successful detail response; the venue and signup branches of
     * onClick read it.
     */
    CourseDetail info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_course_detail);
        // Injection must follow setContentView, because the bindings look up views in the layout
        // just set, and init relies on those fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(_courseId, -1);
            type = intent.getIntExtra("type", 0);
        }
        baseReceiver = ZhUtils.initReceiver(this, RECEIVE_TAG);
        // Both adapters exist before the detail request goes out, so setData, which fills
        // memberAdapter and mPinglunAdapter, finds them ready.
        initRecycler();
        initData();
        editAlert = new MyEditAlert(this);
    }

    private void initRecycler() {
        // Signed-up members are laid out in a single horizontal row.
        detailJoinRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new CourseDetailMemberAdapter(this);
        detailJoinRecycler.setAdapter(memberAdapter);
        detailJoinRecycler.addItemDecoration(new HorizontalItemDecoration(this, 4));

        mPinglunAdapter = new CommentListAdapter(this);
        detailPinglunList.setAdapter(mPinglunAdapter);
        detailPinglunList.setDividerHeight(0);
        // The footer's itemCommit text opens CourseCommentList for the same course id.
        View footView = LayoutInflater.from(CourseDetailAct.this).inflate(R.layout.liu_arena_detail_pinglun_bottom, null);
        TextView commit = (TextView) footView.findViewById(R.id.itemCommit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseDetailAct.this, CourseCommentList.class);
                intent.putExtra(_courseId, courseId);
                startActivity(intent);
            }
        });
        // Passing false for isSelectable keeps the footer from acting as a clickable list row;
        // only its inner text view responds.
        detailPinglunList.addFooterView(footView, null, false);
        // Row actions in the comment adapter call back into praise and commentCreate on this
        // activity.
        mPinglunAdapter.setCommentInterface(CourseDetailAct.this);

    }

    /**
     * Sends the detail request as action id 1, with the login map, the course id and the current
     * longitude and latitude from MyApplication. Success routes id 1 to setData.
     */
    public void initData() {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueCourseID", "" + courseId);
        pa.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        pa.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
        okHttpActionHelper.post(1, ParamsUtils.venueCourseDetail, pa, this);
    }

    /**
     * 点赞
     */
    @Override
    public void praise(String id, int position) {
        // The network check runs first, then the login check; a user who is not logged in is sent
        // to LoginAct and no request is made.
        if (!ZhUtils.isNetworkConnected(CourseDetailAct.this)) {
            ZhUtils.ToastUtils.netErrToast(CourseDetailAct.this);
            return;
        }
        if (MyApplication.getInstance().isLogin()) {
            showDialog();
            // Saves the tapped row so that Success case 1000 can mark that comment liked once the
            // server answers.
            doPosition = position;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("commentID", "" + id);
            okHttpActionHelper.post(1000, ParamsUtils.venueCourseCommentLike, pa, CourseDetailAct.this);
        } else {
            startActivity(new Intent(CourseDetailAct.this, LoginAct.class));
        }
    }


    /**
     * A reply built locally when the user confirms; it is held until the action 2000 response
     * appends it to the comment at doPosition.
     */
    private VenueCommentVo.SubCommentListBean currentSubCommentListBean;
    /**
     * -1 means no row is waiting for a like or reply response.
     */
    private int doPosition = -1;

    /**
     * 回复
     */
    @Override
    public void commentCreate(View v, final String id, final int position, final VenueCommentVo.SubCommentListBean subId) {
        if (!ZhUtils.isNetworkConnected(CourseDetailAct.this)) {
            ZhUtils.ToastUtils.netErrToast(CourseDetailAct.this);
            return;
        }
        if (MyApplication.getInstance().isLogin()) {
            if (editAlert == null) {
                editAlert = new MyEditAlert(CourseDetailAct.this);
            }
            // The dialog hint names the person being answered when the user replies to a
            // sub-comment; otherwise it asks for a plain review.
            String hint = "请输入评价";
            if (subId != null) {
                hint = "回复(" + subId.getSubAssessorName() + ")";
            }
            editAlert.show(v, "评论",
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText et = (EditText) editAlert.dialog.findViewById(R.id.simple_simpleEdit);
                            // Input that is empty after trimming shows a toast and returns before
                            // anything is sent; the dialog stays open.
                            if (et.getText().toString().trim().length() <= 0) {
                                ZhUtils.ToastUtils.MyToast(CourseDetailAct.this, "请输入评论内容");
                                return;
                            }
                            showDialog();
                            doPosition = position;
                            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                            pa.put("commentID", "" + id);
                            pa.put("commentContent", et.getText().toString().trim());
                            // subAssesseeID is sent only when replying to a sub-comment, not for a
                            // reply to the top-level comment.
                            if (subId != null) {
                                pa.put("subAssesseeID", "" + subId.getSubAssessorID());
                            }
                            // The reply shown on success is built here from the signed-in user's
                            // name and id and the local clock, so the list updates without
                            // reloading the course.
                            currentSubCommentListBean = new VenueCommentVo.SubCommentListBean();
                            currentSubCommentListBean.setSubAssessorName(MyApplication.getInstance().userInfo.username);
                            currentSubCommentListBean.setSubAssessorID(MyApplication.getInstance().userInfo.userid);

                            if (subId != null) {
                                currentSubCommentListBean.setSubAssesseeID(subId.getSubAssessorID());
                                currentSubCommentListBean.setSubAssesseeName(subId.getSubAssessorName());
                            }
                            currentSubCommentListBean.setCommentContent(et.getText().toString().trim());
                            currentSubCommentListBean.setCurrentTime(System.currentTimeMillis());

                            okHttpActionHelper.post(2000, ParamsUtils.venueCourseCommentSubCommentCreate, pa, CourseDetailAct.this);
                            // The dialog closes as soon as the request is sent, without waiting
                            // for the response.
                            editAlert.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editAlert.dismiss();
                        }
                    }, "确定", "取消", 0, hint, 3, 300);
        } else {
            startActivity(new Intent(CourseDetailAct.this, LoginAct.class));
        }
    }


    @Override
    @OnClick({R.id.detailJoinShowAll, R.id.courseBackLayout, R.id.venueLayout, R.id.courseCommit
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detailJoinShowAll:
                //查看所有成员
                startActivity(new Intent(CourseDetailAct.this, CourseMemberAct.class).putExtra(_courseId, courseId));
                break;
            case R.id.courseBackLayout:
                //返回
                MyApplication.getInstance().removeAct(CourseDetailAct.this);
                break;
            case R.id.venueLayout:
                //场馆名称点击事件
                if (type > 0) {
                    MyApplication.getInstance().removeAct(CourseDetailAct.this);
                    return;
                }
                Intent intent = new Intent(CourseDetailAct.this, VenueDetailAct.class);
                intent.putExtra("venueID", info.getVenueID());
                // VenueDetailAct receives this course's id under the "type" extra.
                intent.putExtra("type", courseId);
                startActivity(intent);
                break;
            case R.id.courseCommit:
                //立即报名
                if (info.getSignStatus()) {
                    if (MyApplication.getInstance().isLogin()) {
                        startActivity(new Intent(CourseDetailAct.this, CourseOrderPreview.class).putExtra(_courseId, courseId));
                    } else {
                        startActivity(new Intent(CourseDetailAct.this, LoginAct.class));
                    }
                }
                break;
        }
    }

    /**
     * A null infobean changes nothing, so the scroll panel and signup button show only after a
     * real detail response arrives.
     */
    private void setData(CourseDetail infobean) {
        if (infobean != null) {
            info = infobean;
            //内容panel可见
            scroll.setVisibility(View.VISIBLE);
            courseCommit.setVisibility(View.VISIBLE);
            //课程名称
            courseName.setText(infobean.getCourseName());
            //场馆图标
            ImageLoadHelper.loadPic(this, "http://images.example/app/" + infobean.getImg(), venueImg);
            //场馆名称
            venueName.setText(infobean.getVenueName());
            //场馆发布时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            // Times come in as seconds and are multiplied by 1000 for SimpleDateFormat, which
            // takes milliseconds; for example 60 becomes 60000.
            String time = sdf.format(infobean.getReleaseTime() * 1000);
            String beforeTime = ZhUtils.timeChangeShort(time);
            venueTime.setText(beforeTime + "发布");
            //课程开始结束时间
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
            String startTime = sdf2.format(infobean.getStartTime() * 1000);
            String endTime = sdf2.format(infobean.getEndTime() * 1000);
            courseTime.setText("时间:  " + startTime + "  至  " + endTime);
            //课程地点
            courseAddress.setText("地点:  " + infobean.getLessonsAddress());
            //课程内容
            courseContent.setText(infobean.getContent());
            //课程价格与原价
            coursePrice.setText("¥" + infobean.getPrice());
            courseOldPrice.setText("原价:¥" + infobean.getOriginalPrice());
            //报名人数
            if (infobean.getMaxUser() != null) {
                if (infobean.getMaxUser() == -1) {
                    detailJoinNum.setText("报名人数(" + infobean.getPaymentNum() + ")");
                } else {
                    detailJoinNum.setText("报名人数(" + infobean.getPaymentNum() + "/" + infobean.getMaxUser() + ")");
                }
            }
            //报名人头像
            List<CourseDetail.StudentVo> studentVoList = infobean.getStudentVoList();
            // For an empty or null list setNewData is not called, so the adapter keeps whatever it
            // held before and only the show-all arrow is hidden.
            if (studentVoList != null && studentVoList.size() > 0) {
                memberAdapter.setNewData(studentVoList);
                detailJoinShowAll.setVisibility(View.VISIBLE);
            } else {
                detailJoinShowAll.setVisibility(View.GONE);
            }

            //评论
            int commentCount = infobean.getCommentCount();
            courseNum.setText("全部评价(" + commentCount + ")");
            // A count of zero or less swaps the list for the placeholder image; the adapter still
            // receives the comment list below either way.
            if (commentCount <= 0) {
                pingjiaZhanweitu.setVisibility(View.VISIBLE);
                detailPinglunList.setVisibility(View.GONE);
            } else {
                detailPinglunList.setVisibility(View.VISIBLE);
                pingjiaZhanweitu.setVisibility(View.GONE);
            }
            mPinglunAdapter.setmDatas(infobean.getVenueCourseCommentList());

            // The orange or grey colour mirrors the signStatus check that onClick uses for
            // courseCommit.
            if (infobean.getSignStatus()) {
                //可报名
                courseCommit.setBackgroundColor(Color.parseColor("#f95e00"));
            } else {
                //不可报名
                courseCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
            }
        }
    }


    @Override
    public void requestInit() {
    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog opened by showDialog in initData, praise and commentCreate.
        stopDialog();
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The cases match the action ids passed to post: 1 for the detail, 1000 for a like and
        // 2000 for a reply.
        switch (actionId) {
            case 1:
                CourseDetail infobean = object.getObject("infobean", CourseDetail.class);
                setData(infobean);
                break;
            case 1000:
                // doPosition is reset after use, so a later 1000 response with no pending row
                // leaves the list alone.
                if (doPosition != -1) {
                    VenueCommentVo venueCommentListBean = mPinglunAdapter.getItem(doPosition);
                    venueCommentListBean.setLiked(true);
                    mPinglunAdapter.notifyDataSetChanged();
                    doPosition = -1;
                }
                break;
            case 2000:
                if (doPosition != -1 && currentSubCommentListBean != null) {
                    VenueCommentVo venueCommentListBean = mPinglunAdapter.getmDatas().get(doPosition);
                    List<VenueCommentVo.SubCommentListBean> subCommentList = venueCommentListBean.getSubCommentList();
                    // A comment with no replies yet gets a new list, so the first reply can be
                    // added and stored back on the comment.
                    if (subCommentList == null) {
                        subCommentList = new ArrayList<>();
                    }
                    subCommentList.add(currentSubCommentListBean);
                    mPinglunAdapter.getmDatas().get(doPosition).setSubCommentList(subCommentList);
                    currentSubCommentListBean = null;
                    mPinglunAdapter.notifyDataSetChanged();
                    currentSubCommentListBean = null;
                    doPosition = -1;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init through ZhUtils.initReceiver.
        unregisterReceiver(baseReceiver);
    }


}
