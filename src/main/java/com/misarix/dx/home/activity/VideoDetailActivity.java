/*
 * Shows one video's details, its first comments and a strip of related videos, and lets a
 * logged-in user like, favourite, comment, reply and delete comments. onCreate binds the views,
 * then initialise reads the video ID from the intent, sets up the toolbar and both lists, and
 * fires the detail and comment requests. Every request goes through okHttpActionHelper with a
 * numeric action ID and this activity as callback, and Success branches on that ID to update
 * videoDetailVo, the adapters and the views. State that links a request to its reply lives in
 * fields: videoDetailVo gates the click actions, doPosition names the comment row being changed,
 * and commentVo holds the comment being replied to.
 */
package com.misarix.dx.home.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.dialog.ReplyDialog;
import com.misarix.dx.dialog.ReplyDialogForMessage;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.adapters.ArticleCommentAdapter;
import com.misarix.dx.home.adapters.MoreVideoAdapter;
import com.misarix.dx.home.models.ArticleCommentVo;
import com.misarix.dx.home.models.MoreVideoVo;
import com.misarix.dx.home.models.VideoDetailVo;
import com.misarix.dx.other.base.activity.NetWorkBaseActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.receiver.ReceiverHelper;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetailActivity extends NetWorkBaseActivity implements ArticleCommentAdapter.ArticleCommentListener {
    /**
     * The intent extra key read in initialise, and the same key this screen uses when it starts
     * VideoCommentActivity.
     */
    public static final String VIDEO_ID = "videoId";
    @InjectView(R.id.tv_read_num)
    TextView tvReadNum;
    @InjectView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @InjectView(R.id.tv_reply_num)
    TextView tvReplyNum;
    @InjectView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @InjectView(R.id.ll_more_comment)
    LinearLayout llMoreComment;
    @InjectView(R.id.v_scroll)
    ScrollView vScroll;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.ll_function)
    LinearLayout llFunction;
    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;
    @InjectView(R.id.rv_comment)
    RecyclerView rvComment;
    @InjectView(R.id.iv_praise)
    ImageView ivPraise;
    @InjectView(R.id.iv_collect)
    ImageView ivCollect;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_author)
    TextView tvAuthor;
    @InjectView(R.id.tv_play_num)
    TextView tvPlayNum;
    @InjectView(R.id.tv_describe)
    TextView tvDescribe;
    @InjectView(R.id.v_video)
    JCVideoPlayerStandard vVideo;
    @InjectView(R.id.iv_comment_placeholder)
    ImageView ivCommentPlaceholder;
    @InjectView(R.id.ll_detail)
    LinearLayout llDetail;
    @InjectView(R.id.rv_more_video)
    RecyclerView rvMoreVideo;
    @InjectView(R.id.ll_more_video)
    LinearLayout llMoreVideo;


    MoreVideoAdapter moreVideoAdapter;
    ArticleCommentAdapter commentAdapter;
    /**
     * Stays null until the first detail reply reaches setDataView, and while it is null onClick
     * and the toolbar share button do nothing.
     */
    VideoDetailVo videoDetailVo;
    //来自外界的数据
    int videoId;
    private AudioManager mAudioManager;
    private int mMaxVolume;
    /**
     * Passed to ZhUtils.initReceiver in initialise as the tag for baseReceiver.
     */
    public static final String TAG = "VideoDetailActivityTag";

    MyEditAlert editAlert;

    /**
     * Created in initialise and unregistered in onDestroy.
     */
    BaseReceiver baseReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Views must be injected before initialise, which uses vToolbar and both RecyclerViews
        // straight away.
        ButterKnife.inject(this);
        initialise();
    }

    @Override
    protected void onPause() {
        // Releases every player when the screen leaves the foreground, so playback does not go on
        // behind other screens.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(baseReceiver);
    }

    private void initialise() {
        // Built first because onDel shows its confirmation through it.
        messageAlert = new MyMessageAlert(this);
        baseReceiver = ZhUtils.initReceiver(this, TAG);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing ID. refreshDetail and refreshComment then send nothing, and the
            // detail views are never filled.
            videoId = intent.getIntExtra(VIDEO_ID, -1);
        }
        editAlert = new MyEditAlert(this);
        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands this activity to MyApplication.removeAct instead of going
                // through onBackPressed, so the video player's back handling is skipped here.
                MyApplication.getInstance().removeAct(VideoDetailActivity.this);
            }
        });
        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the loaded detail, because setDataView builds shareContentRet
                // from it.
                if (videoDetailVo != null) {
                    share(1, videoId);
                }
            }
        });

        // Must be assigned before refreshDetail and refreshComment, since both send through it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        setRecyclers();
        refreshDetail();
        refreshComment();
    }


    /**
     * Action 1 sends a GET to ParamsUtils.video with the ID as a path segment; for example,
     * videoId 42 gives the route ["42"]. Success case 1 handles the reply.
     */
    public void refreshDetail() {
        if (videoId != -1) {
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            ArrayList<String> route = new ArrayList<>();
            route.add("" + videoId);
            okHttpActionHelper.get(1, ParamsUtils.video, route, loginRequestMap, this);
        }

    }

    /**
     * Action 2 asks for page 1 with pageSize 2, so only the first couple of comments are requested
     * here. llMoreComment opens VideoCommentActivity for the full list.
     */
    public void refreshComment() {
        if (videoId != -1) {
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("videoID", "" + videoId);
            loginRequestMap.put("pageNum", "1");
            loginRequestMap.put("pageSize", "2");
            okHttpActionHelper.get(2, ParamsUtils.videoComment, loginRequestMap, this);
        }
    }

    /**
     * Action 3 POSTs to the same videoComment endpoint that action 2 reads. On success, Success
     * clears the saved draft and reloads both detail and comments, so the counts update as well as
     * the list.
     */
    private void doComment(String comment) {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("videoID", "" + videoId);
        pa.put("commentContent", comment);
        okHttpActionHelper.post(3, ParamsUtils.videoComment, pa, this);
    }

    private void setRecyclers() {

        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new ArticleCommentAdapter(this);
        commentAdapter.setArticleCommentListener(this);
        rvComment.setAdapter(commentAdapter);


        // The related videos scroll sideways, unlike the vertical comment list above.
        rvMoreVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMoreVideo.addItemDecoration(new HorizontalItemDe(this, 0, 20));
        moreVideoAdapter = new MoreVideoAdapter(this);
        rvMoreVideo.setAdapter(moreVideoAdapter);
        moreVideoAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                showDialog();
                // videoId is replaced before both reloads so they fetch the tapped video. The page
                // reuses the same activity and adapters rather than starting a new screen.
                MoreVideoVo moreVideoVo = moreVideoAdapter.getData().get(position);
                VideoDetailActivity.this.videoId = moreVideoVo.getPrimaryID();
                refreshDetail();
                refreshComment();
            }
        });
    }

    @OnClick({R.id.ll_more_comment, R.id.iv_praise, R.id.iv_collect, R.id.iv_comment})
    @Override
    public void onClick(View v) {
        // All four buttons need the loaded detail, so taps made before the first action 1 reply
        // are ignored.
        if (videoDetailVo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_more_comment: {
                Intent intent = new Intent(this, VideoCommentActivity.class);
                intent.putExtra(VIDEO_ID, videoId);
                // A null allowComment is passed on as 0.
                intent.putExtra("allowComment", videoDetailVo.getAllowComment() == null ? 0 : videoDetailVo.getAllowComment());
                startActivity(intent);
            }
            break;
            case R.id.iv_comment: {
                // Commenting needs allowComment to be non-null and non-zero, and then a login. The
                // dialog opens filled with articleCommentString, the draft saved the last time the
                // box closed.
                if (videoDetailVo.getAllowComment() != null && videoDetailVo.getAllowComment() != 0) {
                    if (MyApplication.getInstance().isLogin()) {

                        showCommentDialog("说点儿什么", articleCommentString, true);
                    } else {
                        startActivity(new Intent(this, LoginAct.class));
                    }
                } else {
                    ZhUtils.ToastUtils.MyToast(this, R.string.information_comment_error);
                }

            }
            break;
            case R.id.iv_praise: {
                if (MyApplication.getInstance().isLogin()) {
                    doPraise();

                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
            }
            break;
            case R.id.iv_collect: {
                if (MyApplication.getInstance().isLogin()) {
                    doFavorite();
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
            }
            break;
        }
    }

    /**
     * Toggles the like: a liked value above 0 means it is already liked, so action 10 DELETEs it;
     * otherwise action 6 POSTs one. The local state only flips once Success receives the reply.
     */
    private void doPraise() {
        if (videoDetailVo.getLiked() != null && videoDetailVo.getLiked() > 0) {
            //执行取消点赞视频
            showDialog();
            HashMap<String, String> m = ZhUtils.getLoginRequestMap(true);
            m.put("videoID", "" + videoId);
            okHttpActionHelper.delete(10, ParamsUtils.videoLike, null, m, this);


        } else {
            //执行点赞视频
            showDialog();
            HashMap<String, String> m = ZhUtils.getLoginRequestMap(true);
            m.put("videoID", "" + videoId);
            okHttpActionHelper.post(6, ParamsUtils.videoLike, m, this);
        }

    }

    /**
     * Same toggle for favourites: an isFavorite value above 0 sends the DELETE as action 9;
     * otherwise the POST goes out as action 7.
     */
    private void doFavorite() {
        if (videoDetailVo.getIsFavorite() != null && videoDetailVo.getIsFavorite() > 0) {
            //取消收藏该视频；
            showDialog();
            HashMap<String, String> m = ZhUtils.getLoginRequestMap(true);
            m.put("videoID", "" + videoId);
            okHttpActionHelper.delete(9, ParamsUtils.videoFavorite, null, m, this);
        } else {
            showDialog();
            HashMap<String, String> m = ZhUtils.getLoginRequestMap(true);
            m.put("videoID", "" + videoId);
            okHttpActionHelper.post(7, ParamsUtils.videoFavorite, m, this);
        }
    }


    /**
     * The comment a reply is aimed at. onReply sets it, doReply reads it, and Success clears it
     * after actions 5 and 8. Note that onPraise and onDel take a parameter with the same name,
     * which hides it.
     */
    private ArticleCommentVo commentVo;
    /**
     * isArticle picks ReplyDialog for a new comment on the video, or ReplyDialogForMessage for a
     * reply to commentVo.
     */
    private void showCommentDialog(String hint, String text, final boolean isArticle) {
        if (isArticle) {
            final ReplyDialog dialog = ReplyDialog.newInstance();
            dialog.addOnDialogReplyClickListerner(new ReplyDialog.OnDialogReplyClickListener() {

                @Override
                public void onReplyClick(String content) {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToast("请输入评论内容");
                    } else {
                        // Closed first, so the box saves its text before the send's reply clears it.
                        dialog.dismiss();
                        doComment(content);
                    }
                }
            });
            dialog.addDissmissListener(new ReplyDialog.OnDismissListener() {
                @Override
                public void beforeDismiss(String content) {
                    if (isArticle) {
                        // Saves the box's text as the draft, so the next comment dialog reopens
                        // with it.
                        articleCommentString = content;
                    }
                }
            });
            dialog.showDialog(dialog, getFragmentManager(), hint, text);
        } else {
            final ReplyDialogForMessage dialog = ReplyDialogForMessage.newInstance();
            dialog.addOnDialogReplyClickListerner(new ReplyDialogForMessage.OnDialogReplyClickListener() {

                @Override
                public void onReplyClick(String content) {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToast("请输入回复内容");
                    } else {
                        // For replies the request goes out before the dialog closes, and nothing
                        // is saved on dismiss, so reply text is not kept as a draft.
                        doReply(content);
                        dialog.dismiss();
                    }
                }
            });
            dialog.addDissmissListener(new ReplyDialogForMessage.OnDismissListener() {
                @Override
                public void beforeDismiss(EditText editText) {
                }
            });
            dialog.showDialog(dialog, getFragmentManager(), hint, text, "回复");
        }
    }

    //进行回复评论的操作；
    private void doReply(String content) {
        //进行回复评论的方法；
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("videoID", "" + videoId);
        map.put("commentContent", "" + content);
        // The reply sends the comment's ArticleCommentID as videoCommentID and its assessor as the
        // person replied to. commentVo must be non-null here, which onReply checks before it opens
        // this dialog.
        map.put("videoCommentID", "" + commentVo.getArticleCommentID());
        map.put("assesseeID", "" + commentVo.getAssessorID());
        map.put("assesseeName", "" + commentVo.getAssessorName());

        okHttpActionHelper.post(5, ParamsUtils.videoCommentReply, map, this);
    }

    /**
     * Unsent comment text kept between dialog openings; action 3's success resets it to empty.
     */
    String articleCommentString = "";
    /**
     * Index of the comment row a pending like or delete refers to, with -1 meaning none.
     */
    private int doPosition = -1;


    @Override
    public void onPraise(int position, ArticleCommentVo commentVo) {

        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
        } else {
            // Only a liked value of exactly 0 sends a like, as action 4. Null or any other value
            // sends the unlike, as action 11. doPosition records the row so Success can update
            // that item.
            if (commentVo.getLiked() != null && commentVo.getLiked() == 0) {
                //点赞评论,如果没点赞的话；
                showDialog();
                doPosition = position;
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                requestMap.put("videoCommentID", commentVo.getArticleCommentID());
                okHttpActionHelper.post(4, ParamsUtils.videoCommentLike, requestMap, this);

            } else {
                //取消点赞；
                showDialog();
                doPosition = position;
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                requestMap.put("videoCommentID", commentVo.getArticleCommentID());
                okHttpActionHelper.delete(11, ParamsUtils.videoCommentLike, null, requestMap, this);
            }
        }
    }

    private MyMessageAlert messageAlert;

    //执行删除评论的操作；
    @Override
    public void onDel(final int position, final ArticleCommentVo commentVo) {

        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
        } else {
            // In the confirmation dialog, left confirms the delete and right cancels it and clears
            // doPosition.
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "确定删除吗？"),
                    new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {
                            showDialog();
                            doPosition = position;
                            HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                            requestMap.put("videoCommentID", commentVo.getArticleCommentID());
                            ArrayList<String> ids = new ArrayList<String>();
                            ids.add(commentVo.getArticleCommentID());
                            // Action 8 sends the comment ID both as a path segment and as the
                            // videoCommentID parameter. On success the detail and comments reload
                            // rather than the row being removed locally.
                            okHttpActionHelper.delete(8, ParamsUtils.videoComment, ids, requestMap, VideoDetailActivity.this);

                        }

                        @Override
                        public void right() {
                            doPosition = -1;
                        }
                    }, 0);
        }
    }


    @Override
    public void onReply(int position, ArticleCommentVo commentVo) {

        // Uses the same allowComment rule as the comment button, then requires a login. The
        // comment is stored for doReply, and the reply dialog opens with an empty box.
        if (videoDetailVo.getAllowComment() != null && videoDetailVo.getAllowComment() != 0) {
            if (!MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(this, LoginAct.class));
            } else {
                doPosition = position;
                this.commentVo = commentVo;
                if (commentVo != null) {
                    showCommentDialog("回复：" + commentVo.getAssessorName(), "", false);

                }
            }
        } else {
            ZhUtils.ToastUtils.MyToast(this, R.string.information_reply_error);
        }
    }

    /**
     * Each case number matches the action ID given to okHttpActionHelper: 1 detail, 2 comments, 3
     * new comment, 4 and 11 comment like and unlike, 5 reply, 6 and 10 video like and unlike, 7
     * and 9 favourite and unfavourite, 8 delete.
     */
    @Override
    protected void Success(int actionId, JSONObject rootJson) {
        rootJson.getString("message");
        switch (actionId) {
            case 1: {
                // This local variable hides the field; setDataView is what stores it on the field.
                final VideoDetailVo videoDetailVo = rootJson.getObject("infobean", VideoDetailVo.class);
                setDataView(videoDetailVo);
            }
            break;
            case 2: {
                JSONArray infobean = rootJson.getJSONArray("infobean");
                setCommentData(infobean);
            }
            break;
            case 3: {
                articleCommentString = "";
                refreshDetail();
                refreshComment();
            }
            break;
            case 4: {
                // Updates the row in place: doPosition from onPraise picks the item, liked becomes
                // 1, the count rises by one and only that row is redrawn. For example, a comment
                // at position 1 with 3 likes becomes liked with 4.
                ArticleCommentVo articleCommentVo = commentAdapter.getItem(doPosition);
                articleCommentVo.setLiked(1);
                articleCommentVo.setLikeNum(articleCommentVo.getLikeNum() + 1);
                commentAdapter.notifyItemChanged(doPosition);
                doPosition = -1;
            }
            break;
            case 5: {
                refreshDetail();
                refreshComment();
                doPosition = -1;
                commentVo = null;
            }
            break;
            case 6: {
                // Adjusts the cached detail and the counter by one without fetching again; for
                // example, 7 likes become 8 and the icon switches to the chosen image.
                videoDetailVo.setLiked(1);
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise_chose);
                videoDetailVo.setLikeNum(videoDetailVo.getLikeNum() + 1);
                tvPraiseNum.setText("" + videoDetailVo.getLikeNum());
            }
            break;
            case 7: {
                videoDetailVo.setIsFavorite(1);
                ivCollect.setImageResource(R.mipmap.btn_particulars_collec_chose);
                // After a favourite changes, a refresh is sent through ReceiverHelper to the
                // CollectionListActTag tag, so that list can reload.
                ReceiverHelper.sendRefreshReceiver(this, "CollectionListActTag");

            }
            break;
            case 8: {
                refreshDetail();
                refreshComment();
                doPosition = -1;
                commentVo = null;
            }
            break;
            case 9: {
                videoDetailVo.setIsFavorite(0);
                ivCollect.setImageResource(R.mipmap.btn_particulars_collect);
                ReceiverHelper.sendRefreshReceiver(this, "CollectionListActTag");
            }
            break;
            case 10: {
                videoDetailVo.setLiked(0);
                // The reverse of case 6: 8 likes drop to 7, and the icon goes back to the plain
                // image.
                videoDetailVo.setLikeNum(videoDetailVo.getLikeNum() - 1);
                tvPraiseNum.setText("" + videoDetailVo.getLikeNum());
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise);

            }
            break;
            case 11: {
                // Reverse of case 4 for the same row: liked becomes 0 and the count drops by one.
                ArticleCommentVo articleCommentVo = commentAdapter.getItem(doPosition);
                articleCommentVo.setLiked(0);
                articleCommentVo.setLikeNum(articleCommentVo.getLikeNum() - 1);
                commentAdapter.notifyItemChanged(doPosition);
                doPosition = -1;
            }
            break;
        }
    }

    /**
     * A null array leaves the current list and placeholder as they are. An empty array shows the
     * placeholder image in place of the comment list.
     */
    private void setCommentData(JSONArray infobean) {
        if (infobean != null) {
            List<ArticleCommentVo> commentVos = JSON.parseArray(infobean.toJSONString(), ArticleCommentVo.class);
            commentAdapter.setNewData(commentVos);
            if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                ivCommentPlaceholder.setVisibility(View.VISIBLE);
            } else {
                ivCommentPlaceholder.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A null detail changes nothing, and the previous videoDetailVo stays in place. Otherwise the
     * detail is cached, share content is built, the icons follow liked and isFavorite (above 0
     * means set), the texts are filled and the player is loaded.
     */
    private void setDataView(VideoDetailVo videoDetailVo) {
        if (videoDetailVo != null) {
            llDetail.setVisibility(View.VISIBLE);
            // A new ShareContentRet is built on each detail load, so after switching videos, share
            // uses the current video's data.
            shareContentRet = new ShareContentRet();
            shareContentRet.title = videoDetailVo.getVideoName();
            shareContentRet.content = videoDetailVo.getDescribe();
            shareContentRet.img = "http://image.app.example/app/" + videoDetailVo.getImgUrl();
            shareContentRet.url = videoDetailVo.getShareUrl();
            this.videoDetailVo = videoDetailVo;
            if (videoDetailVo.getLiked() != null && videoDetailVo.getLiked() > 0) {
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise_chose);

            } else {
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise);
            }
            if (videoDetailVo.getIsFavorite() != null && videoDetailVo.getIsFavorite() > 0) {
                ivCollect.setImageResource(R.mipmap.btn_particulars_collec_chose);
            } else {
                ivCollect.setImageResource(R.mipmap.btn_particulars_collect);
            }
            vToolbar.setTitle("");
            tvReadNum.setText(videoDetailVo.getPlayCount() + "访问");
            tvPraiseNum.setText(videoDetailVo.getLikeNum() + "");
            tvReplyNum.setText(videoDetailVo.getCommentNum() + "");
            // The same comment count appears twice: plain next to the actions, and in brackets as
            // the comments section header.
            tvCommentNum.setText("(" + videoDetailVo.getCommentNum() + ")");

            tvTitle.setText(videoDetailVo.getVideoName());
            tvTime.setText(ZhUtils.timeChangeShort(videoDetailVo.getCreateTime()));
            tvAuthor.setText(videoDetailVo.getAuthor());
            tvPlayNum.setText("播放" + videoDetailVo.getPlayCount() + "次");
            tvDescribe.setText(videoDetailVo.getDescribe());
            moreVideoAdapter.setNewData(videoDetailVo.getRecommendVoList());
            // The related-video strip is hidden when the recommendation list is empty.
            if (videoDetailVo.getRecommendVoList().size() == 0) {
                llMoreVideo.setVisibility(View.GONE);
            } else {
                llMoreVideo.setVisibility(View.VISIBLE);
            }
            // The player is set up on every detail load, so tapping a related video loads its
            // stream into the same player.
            vVideo.setUp(videoDetailVo.getVideoUrl()
                    , 0, "");

        }
    }

    @Override
    protected void Exception(int actionId, String json) {

    }

    @Override
    protected void Failed(int actionId, int status) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog that showDialog opened before each request.
        stopDialog();
    }


    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the player used up the press, and then the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
