/*
 * Paged list of replies to the user's comments, loaded through the message request helper. Tapping
 * reply on a row either shows an error when the item does not allow comments or opens a reply
 * dialog. On submit, the text is posted to the article or video reply endpoint, chosen by the
 * row's commentType, through a separate helper with action ids 11 and 12. Success shows a toast
 * for each.
 */
package com.misarix.dx.message.activity;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.dialog.ReplyDialogForMessage;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.message.adapter.ReplyAdapter;
import com.misarix.dx.message.bean.ReplyBean;
import com.misarix.dx.message.httputils.MessageOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回复列表页面
 */
public class ReplyListActivity extends RefreshListActivity<ReplyBean> {

    /**
     * Sends the reply posts, while okHttpActionHelper loads the list itself.
     */
    private MainOkHttpHelper replyHelper;

    @Override
    public void requestInit() {
    }

    @Override
    public void afterCreate() {
        flContainer.setBackgroundColor(Color.WHITE);
        replyHelper = MainOkHttpHelper.getInstance();

        adapter = new ReplyAdapter(this);

        ((ReplyAdapter) adapter).addOnReplyClickListener(new ReplyAdapter.OnReplyClickListener() {
            @Override
            public void onClick(final int position) {

                // An allowComment of 0 blocks replying and shows an error instead of the dialog.
                if (((ReplyAdapter) adapter).getData().get(position).getAllowComment() == 0) {
                    ZhUtils.ToastUtils.MyToast(ReplyListActivity.this, R.string.information_reply_error);
                } else {
                    // A new dialog is made on each tap.
                    final ReplyDialogForMessage replyDialog = ReplyDialogForMessage.newInstance();

                    replyDialog.showDialog(replyDialog, getFragmentManager(), "回复: " + ((ReplyAdapter) adapter).getData().get(position).getCommentUserName(), "", "回复");
                    replyDialog.addOnDialogReplyClickListerner(new ReplyDialogForMessage.OnDialogReplyClickListener() {
                        @Override
                        public void onReplyClick(String str) {
                            // Empty text keeps the dialog open, because dismiss is reached only in
                            // the else branch.
                            if (TextUtils.isEmpty(str)) {
                                ZhUtils.ToastUtils.MyToast(ReplyListActivity.this, "请输入回复内容！");
                            } else {
                                //动态 回复
                                if (((ReplyAdapter) adapter).getData().get(position).getCommentType() != null
                                        && ((ReplyAdapter) adapter).getData().get(position).getCommentType() == 1) {
                                    doReplyArticle(str, ((ReplyAdapter) adapter).getData().get(position));
                                }
                                //回复视频
                                else if (((ReplyAdapter) adapter).getData().get(position).getCommentType() != null
                                        && ((ReplyAdapter) adapter).getData().get(position).getCommentType() == 2) {
                                    doReplyVideo(str, ((ReplyAdapter) adapter).getData().get(position));
                                }
                                replyDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        initAdapter(10, 1);
        toolBar.setTitle("回复");
        initData();
    }

    /**
     * 动态 回复
     *
     * @param replyContext
     */
    private void doReplyArticle(String replyContext, ReplyBean bean) {
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        // If getInteger returns null, string concatenation sends the text "null".
        requestMap.put("articleID", bean.getReplyParam().getInteger("articleID") + "");
        requestMap.put("commentContent", replyContext + "");
        requestMap.put("articleCommentID", bean.getReplyParam().getString("articleCommentID"));
        requestMap.put("assesseeID", bean.getReplyParam().getInteger("assesseeID") + "");
        requestMap.put("assesseeName", bean.getCommentUserName());
        // Action id 11 is routed back to Success as an article reply.
        replyHelper.post(11, ParamsUtils.articleCommentReply, requestMap, this);
    }

    /**
     * 视频回复
     *
     * @param replyContext
     */
    private void doReplyVideo(String replyContext, ReplyBean bean) {
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("videoID", bean.getReplyParam().getInteger("videoID") + "");
        requestMap.put("commentContent", replyContext + "");
        requestMap.put("videoCommentID", bean.getReplyParam().getString("videoCommentID"));
        requestMap.put("assesseeID", bean.getReplyParam().getInteger("assesseeID") + "");
        requestMap.put("assesseeName", bean.getCommentUserName());
        // Action id 12 is routed back to Success as a video reply.
        replyHelper.post(12, ParamsUtils.videoCommentReply, requestMap, this);
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.replyList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = ReplyBean.class;
        okHttpActionHelper = MessageOkHttpHelper.getInstance();
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("pageNum", pageIndex + "");
        requestMap.put("pageSize", pageSize + "");
        return requestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    protected void Success(int actionId, JSONObject result) {
        // After a reply only a toast is shown; the list is not reloaded.
        super.Success(actionId, result);
        switch (actionId) {
            case 11://动态回复
                ToastUtil.showToast("回复成功");
                break;
            case 12://视频回复
                ToastUtil.showToast("回复成功");
                break;
        }
    }
}
