/*
 * Shows a paged, refreshable list of one article's comments and lets a logged-in user like,
 * unlike, delete or reply to them. The base list activity builds each page request from
 * getRequestMap, and the adapter reports taps back through the listener methods. Each tap stores
 * its row in doPosition and posts a request under its own action code (4 like, 11 unlike, 8
 * delete, 5 reply). Success then updates that row, or reloads the list after a reply. doPosition
 * and commentChanged together decide whether onBackPressed tells the detail page to refresh.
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

/**
 * 评论列表页面
 */
public class ArticleCommentActivity extends RefreshListActivity<ArticleCommentVo> implements ArticleCommentAdapter.ArticleCommentListener {

    public static final String ALLOW_COMMENT = "allowComment";
    public int articleId;

    int allowComment;

    @Override
    public void beforeCreate() {
        // These are settings the base list activity reads: the helper that sends requests, the
        // comment list endpoint, the empty-state picture and text, and the class each returned row
        // is parsed into.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        servlet = ParamsUtils.articleComment;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = ArticleCommentVo.class;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void afterCreate() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing articleId extra gives -1, and a missing allowComment extra gives 0, which
            // makes onReply refuse every reply.
            articleId = intent.getIntExtra("articleId", -1);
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
    public void onBackPressed() {
        // Any value but -1 refreshes the detail page, such as the -2 set after a reply. -1 is the
        // start value, and a cancelled delete sets it again while nothing has changed.
        if (doPosition != -1) {
            ReceiverHelper.sendRefreshReceiver(this, "ArticleDetailActivityTag");
        }
        super.onBackPressed();
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Every page request carries the login parameters plus the article id and the base class's
        // current pageIndex and pageSize, all sent as strings.
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        loginRequestMap.put("articleID", articleId + "");
        loginRequestMap.put("pageNum", pageIndex + "");
        loginRequestMap.put("pageSize", pageSize + "");
        return loginRequestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }


    private void showCommentDialog(String hint, String editText) {
        final ReplyDialogForMessage dialog = ReplyDialogForMessage.newInstance();
        dialog.addOnDialogReplyClickListerner(new ReplyDialogForMessage.OnDialogReplyClickListener() {
            @Override
            public void onReplyClick(String string) {
                // An empty reply keeps the dialog open and shows a hint; otherwise the reply is
                // sent and the dialog closed.
                if (TextUtils.isEmpty(string)) {
                    ToastUtil.showToast("请输入回复内容");
                } else {
                    doReply(string);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog(dialog, getFragmentManager(), hint, editText, "回复");
    }


    /**
     * 执行回复
     */
    private void doReply(String detail) {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("articleID", articleId + "");
        map.put("commentContent", detail + "");

        // The target comment comes from commentVo, which onReply sets before the dialog opens;
        // that comment's author becomes the person replied to.
        map.put("articleCommentID", commentVo.getArticleCommentID() + "");
        map.put("assesseeID", commentVo.getAssessorID() + "");
        map.put("assesseeName", commentVo.getAssessorName() + "");

        okHttpActionHelper.post(5, ParamsUtils.articleCommentReply, map, this);

    }


    //////////////////////////////////////////////////////////
    //评论
    private ArticleCommentVo commentVo;
    /**
     * Adapter row the current request acts on; Success reads it, so it must still name the same
     * row when the response arrives. -1 means nothing done, and -2 marks a reply.
     */
    private int doPosition = -1;
    /**
     * Set when any like, unlike, delete or reply succeeds and never cleared, so a later cancelled
     * delete cannot put doPosition back to -1.
     */
    private boolean commentChanged;
    MyMessageAlert messageAlert;

    @Override
    public void onPraise(int position, ArticleCommentVo commentVo) {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
            return;
        }
        // Only a liked flag of exactly 0 sends a like; 1, any other value or null sends an unlike
        // as a DELETE under action 11.
        if (commentVo.getLiked() != null && commentVo.getLiked() == 0) {
            //点赞
            showDialog();
            doPosition = position;
            HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
            requestMap.put("articleCommentID", commentVo.getArticleCommentID());
            okHttpActionHelper.post(4, ParamsUtils.articleCommentLike, requestMap, this);
        } else {
            //取消点赞
            showDialog();
            doPosition = position;
            HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
            requestMap.put("articleCommentID", commentVo.getArticleCommentID());
            okHttpActionHelper.delete(11, ParamsUtils.articleCommentLike, null, requestMap, this);
        }
    }

    @Override
    public void onDel(final int position, final ArticleCommentVo commentVo) {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
            return;
        }
        // The left button confirms the delete; the right one cancels and resets doPosition to -1
        // unless a comment action has already succeeded.
        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "确定删除吗？"), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                showDialog();
                doPosition = position;
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                requestMap.put("articleCommentID", commentVo.getArticleCommentID());
                ArrayList<String> ids = new ArrayList<String>();
                ids.add(commentVo.getArticleCommentID());
                // The id goes both in the id list and in the parameters; action 8 makes Success
                // drop row doPosition from the adapter.
                okHttpActionHelper.delete(8, ParamsUtils.articleComment, ids, requestMap, ArticleCommentActivity.this);
            }

            @Override
            public void right() {
                if (!commentChanged) {
                    doPosition = -1;
                }
            }
        }, 0);
    }

    @Override
    public void onReply(int position, ArticleCommentVo commentVo) {
        // Replies are refused before the login check when the article was opened with allowComment
        // 0 or without that extra.
        if (allowComment == 0) {
            ZhUtils.ToastUtils.MyToast(this, R.string.information_reply_error);
            return;
        }
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
            return;
        }
        // doPosition is set here even if the dialog is then closed without sending, so going back
        // will still refresh the detail page.
        doPosition = position;
        this.commentVo = commentVo;
        if (commentVo != null) {
            showCommentDialog("回复：" + commentVo.getAssessorName(), "");
        }
    }

    @Override
    protected void Success(int action, JSONObject response) {
        super.Success(action, response);
        // Only these four action codes mark the list as changed; any other code is still handled
        // by super.Success.
        if (action == 4 || action == 5 || action == 8 || action == 11) {
            commentChanged = true;
        }
        switch (action) {
            case 4:
                //点赞
                ArticleCommentVo vo = adapter.getItem(doPosition);
                vo.setLiked(1);
                vo.setLikeNum(vo.getLikeNum() + 1);
                adapter.notifyItemChanged(doPosition);
                break;
            case 5:
                //回复评论
                doPosition = -2;
                initData();
                break;
            case 8:
                //删除评论
                adapter.getData().remove(doPosition);
                adapter.notifyItemRemoved(doPosition);
                break;
            case 11:
                //取消点赞
                ArticleCommentVo vo1 = adapter.getItem(doPosition);
                // Reverse of the like case: liked becomes 0 and the count drops by one.
                vo1.setLiked(0);
                vo1.setLikeNum(vo1.getLikeNum() - 1);
                adapter.notifyItemChanged(doPosition);
                break;
        }
    }
}
