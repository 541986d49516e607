/*
 * Shows the paged comments for one video and lets the user like, unlike, delete and reply to them.
 * Each action records the row it acts on in doPosition, posts a request with its own code (4 like,
 * 11 unlike, 8 delete, 5 reply), and Success updates that row by code. Replies use the comment
 * stored by onReply. When leaving, a refresh broadcast is sent if any action was started, so the
 * video detail screen can reload.
 */
package com.misarix.dx.home.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dialog.ReplyDialogForMessage;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.adapters.ArticleCommentAdapter;
import com.misarix.dx.home.models.ArticleCommentVo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.receiver.ReceiverHelper;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoCommentActivity extends RefreshListActivity<ArticleCommentVo> implements ArticleCommentAdapter.ArticleCommentListener {
    /**
     * Intent extra key; 0, also the default when absent, makes onReply refuse to reply.
     */
    public static final String ALLOW_COMMENT = "allowComment";
    public int videoId;
    int allowComment;
@Override
protected ArrayList<String> getUrls() {
    return null;
}

    /**
     * Page requests carry the video id plus the base class's current page index and size, each
     * turned into a string by concatenation.
     */
    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("videoID", videoId + "");
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        return map;
    }

    @Override
    public void afterCreate() {
        Intent intent = getIntent();

        if (intent != null) {
            // A missing intent extra leaves videoId at -1 and allowComment at 0.
            videoId = intent.getIntExtra("videoId", -1);
            allowComment = intent.getIntExtra(ALLOW_COMMENT, 0);
        }
        messageAlert = new MyMessageAlert(this);

        adapter = new ArticleCommentAdapter(this);
        ((ArticleCommentAdapter) adapter).setArticleCommentListener(this);

        toolBar.setTitle("全部评论");

        initAdapter(5, 0);
        initData();
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        servlet = ParamsUtils.videoComment;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = ArticleCommentVo.class;
    }

    @Override
    public void requestInit() {

    }

    /**
     * An empty reply keeps the dialog open with a toast; only a non-empty one is sent and closes
     * the dialog.
     */
    private void showCommentDialog(String hint, String content) {
        final ReplyDialogForMessage dialog = ReplyDialogForMessage.newInstance();
        dialog.addOnDialogReplyClickListerner(new ReplyDialogForMessage.OnDialogReplyClickListener() {
            @Override
            public void onReplyClick(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast("请输入回复内容");
                } else {
                    doReply(msg);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog(dialog, getFragmentManager(), hint, content, "回复");
    }

    /**
     * Depends on commentVo having been set by onReply; the reply targets that comment and its
     * author, and success (code 5) reloads the list.
     */
    private void doReply(String msg) {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("videoID", videoId + "");
        map.put("commentContent", msg + "");
        map.put("videoCommentID", commentVo.getArticleCommentID() + "");
        map.put("assesseeID", commentVo.getAssessorID() + "");
        map.put("assesseeName", commentVo.getAssessorName() + "");
        okHttpActionHelper.post(5, ParamsUtils.videoCommentReply, map, this);
    }

    /**
     * A liked value of exactly 0 sends a like (POST, code 4); null or any other value sends an
     * unlike (DELETE, code 11). For example, a comment whose liked is null goes down the unlike
     * path.
     */
    @Override
    public void onPraise(int position, ArticleCommentVo commentVo) {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(VideoCommentActivity.this, LoginAct.class));
        } else {
            if (commentVo.getLiked() != null && commentVo.getLiked() == 0) {
                showDialog();
                doPosition = position;
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("videoCommentID", commentVo.getArticleCommentID());
                okHttpActionHelper.post(4, ParamsUtils.videoCommentLike, map, this);
            } else {
                showDialog();
                doPosition = position;
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("videoCommentID", commentVo.getArticleCommentID());
                okHttpActionHelper.delete(11, ParamsUtils.videoCommentLike, null, map, this);
            }

        }
    }

    /**
     * Deletion runs only from the dialog's left button; the right button just closes it. The
     * comment id is sent both as a list entry and in the map.
     */
    @Override
    public void onDel(final int position, final ArticleCommentVo commentVo) {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(VideoCommentActivity.this, LoginAct.class));
        } else {
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示",
                    "确定删除吗？"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    showDialog();
                    doPosition = position;
                    HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                    map.put("videoCommentID", commentVo.getArticleCommentID());
                    ArrayList<String> list = new ArrayList<>();
                    list.add(commentVo.getArticleCommentID());
                    okHttpActionHelper.delete(8, ParamsUtils.videoComment, list, map, VideoCommentActivity.this);
                }

                @Override
                public void right() {
                }
            }, 0);
        }
    }

    /**
     * Comment being replied to, set by onReply and read by doReply.
     */
    private ArticleCommentVo commentVo;
    /**
     * Index of the row the last action touched; -1 means no action yet, and -2 is set after a
     * reply succeeds.
     */
    private int doPosition = -1;

    MyMessageAlert messageAlert;

    /**
     * The allowComment check comes before the login check, so replies stay blocked even for a
     * logged-out user.
     */
    @Override
    public void onReply(int position, ArticleCommentVo commentVo) {
        if (allowComment == 0) {
            ZhUtils.ToastUtils.MyToast(this, R.string.information_reply_error);
            return;
        }
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(VideoCommentActivity.this, LoginAct.class));
        } else {
            doPosition = position;
            this.commentVo = commentVo;
            if (commentVo != null) {
                showCommentDialog("回复：" + commentVo.getAssessorName(), "");
            }
        }
    }

    /**
     * Any action started here, even one that later failed, changes doPosition from -1 and triggers
     * the refresh broadcast.
     */
    @Override
    public void onBackPressed() {
        if (doPosition != -1) {
            ReceiverHelper.sendRefreshReceiver(this, "VideoDetailActivityTag");
        }
        super.onBackPressed();
    }

    /**
     * Codes 4 and 11 change the like state and count of the row at doPosition by one, up or down.
     * Code 8 removes that row, and code 5 reloads the whole list. Any other code, including the
     * page loads, is handled only by the base class.
     */
    @Override
    protected void Success(int what, JSONObject jsonObject) {
        super.Success(what, jsonObject);
        switch (what) {
            case 4:
                ArticleCommentVo data = adapter.getItem(doPosition);
                data.setLiked(1);
                data.setLikeNum(data.getLikeNum() + 1);
                adapter.notifyItemChanged(doPosition);
                break;
            case 5:
                doPosition = -2;
                initData();
                break;
            case 8:
                adapter.getData().remove(doPosition);
                adapter.notifyItemRemoved(doPosition);
                break;
            case 11:
                data = adapter.getItem(doPosition);
                data.setLiked(0);
                data.setLikeNum(data.getLikeNum() - 1);
                adapter.notifyItemChanged(doPosition);
                break;
        }
    }
}
