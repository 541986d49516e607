/*
 * Shows one article, chosen by the articleId intent extra, in a WebView with read, like and
 * comment counters, plus the first two comments in a RecyclerView. Every server call goes through
 * okHttpActionHelper with a numeric action id and this activity as callback, and Success switches
 * on that id to update the screen. The id values are 1 for detail, 2 for comments, 3 for a new
 * comment, 4 and 11 for liking and unliking a comment, 5 for a reply, 6 and 10 for liking and
 * unliking the article, 7 and 9 for adding and removing a favorite, and 8 for deleting a comment.
 * Fields shared between requests and their responses carry the state between them: articleDetail
 * stays null until the detail arrives and blocks the article actions until then, doPosition holds
 * the adapter row of a pending comment action, and commentVo holds the comment being replied to.
 * The page script can reach three methods through the jsObject bridge: resizing the WebView,
 * opening a share dialog and opening the dialer.
 */
package com.misarix.dx.home.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.datainfo.ShareContentInfo;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.dx.qiao.other.OpenFileWebChromeClient;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.adapters.ArticleCommentAdapter;
import com.misarix.dx.home.models.ArticleCommentVo;
import com.misarix.dx.home.models.ArticleDetailVo;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.receiver.ReceiverHelper;
import com.misarix.dx.other.base.widget.MyAlertDialog;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ArticleDetailActivity extends NetWorkBaseAct implements ArticleCommentAdapter.ArticleCommentListener {
    public static final String TAG = "ArticleDetailActivityTag";
    public static final String ARTICLE_ID = "articleId";
    MyMessageAlert messageAlert;
    BaseReceiver baseReceiver;
    @InjectView(R.id.wv_article)
    WebView wvArticle;
    /**
     * Stays -1 when the intent has no articleId extra; refreshDetail and refreshComment then send
     * nothing.
     */
    int articleId;
    /**
     * Filled only by setDataView; onClick and onReply return early while it is still null.
     */
    ArticleDetailVo articleDetail;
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
    MyEditAlert editAlert;
    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;
    @InjectView(R.id.rv_comment)
    RecyclerView rvComment;
    ArticleCommentAdapter commentAdapter;
    @InjectView(R.id.iv_praise)
    ImageView ivPraise;
    @InjectView(R.id.iv_collect)
    ImageView ivCollect;
    MyAlertDialog myAlertDialog;
    @InjectView(R.id.ll_detail)
    LinearLayout llDetail;
    @InjectView(R.id.iv_comment_placeholder)
    ImageView ivCommentReplace;
    /**
     * Draft text of an article comment. The dismiss listener saves it, showCommentDialog restores
     * it the next time the dialog opens, and Success case 3 clears it once the comment has been
     * posted.
     */
    String articleCommentString = "";
    private ArticleCommentVo commentVo;
    /**
     * Adapter position of the comment whose like, unlike or delete request is pending. -1 means
     * none, and Success cases 4 and 11 use it to find the row to update.
     */
    private int doPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.inject(this);
        initialise();
    }

    /**
     * Called after ButterKnife.inject, so the injected views are ready here. okHttpActionHelper
     * must be assigned before the refresh calls that use it, and setRecyclers must run before
     * refreshComment, because setCommentData writes into commentAdapter.
     */
    private void initialise() {
        messageAlert = new MyMessageAlert(this);
        baseReceiver = ZhUtils.initReceiver(this, TAG);
        Intent intent = getIntent();
        if (null != intent) {
            articleId = intent.getIntExtra(ARTICLE_ID, -1);
        }
        editAlert = new MyEditAlert(this);
        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ArticleDetailActivity.this);
            }
        });
        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the detail to load, because setDataView is where
                // shareContentRet gets filled in.
                if (null != articleDetail) {
                    share(1, articleId);
                }
            }
        });
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        setWebView();
        setRecyclers();
        refreshDetail();
        refreshComment();
    }

    /**
     * Sends the article id as a path segment, not as a query parameter; for example, articleId 42
     * gives route ["42"]. Action id 1 sends the response to setDataView.
     */
    public void refreshDetail() {
        if (articleId != -1) {
            showDialog();
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            ArrayList<String> route = new ArrayList<>();
            route.add("" + articleId);
            okHttpActionHelper.get(1, ParamsUtils.article, route, loginRequestMap, this);
        }
    }

    /**
     * Asks only for page 1 with page size 2, so this screen shows at most two comments; the full
     * list opens in ArticleCommentActivity through ll_more_comment.
     */
    public void refreshComment() {
        if (articleId != -1) {
            showDialog();
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("articleID", "" + articleId);
            loginRequestMap.put("pageNum", "1");
            loginRequestMap.put("pageSize", "2");
            okHttpActionHelper.get(2, ParamsUtils.articleComment, loginRequestMap, this);
        }
    }

    /**
     * Posts to the same articleComment path that refreshComment reads from. Action id 3 clears the
     * draft and reloads both the detail and the comments, so the counters and the comment preview
     * show the new comment.
     */
    private void doComment(String comment) {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("articleID", "" + articleId);
        pa.put("commentContent", comment);
        okHttpActionHelper.post(3, ParamsUtils.articleComment, pa, this);
    }

    private void setRecyclers() {
        rvComment.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        commentAdapter = new ArticleCommentAdapter(this);
        commentAdapter.setArticleCommentListener(this);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * JavaScript is enabled so the page can call the jsObject bridge added at the end. Below
     * KitKat, image loading starts switched off and onPageFinished turns it on, so images load
     * only after the page has finished.
     */
    private void setWebView() {
        wvArticle.getSettings().setJavaScriptEnabled(true);
        wvArticle.getSettings().setDomStorageEnabled(true);
        //不可访问文件
        wvArticle.getSettings().setAllowFileAccess(false);
        wvArticle.getSettings().setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            wvArticle.getSettings().setLoadsImagesAutomatically(true);
        else
            wvArticle.getSettings().setLoadsImagesAutomatically(false);

        if (Build.VERSION.SDK_INT >= 21) {
            wvArticle.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        wvArticle.setWebChromeClient(mOpenFileWebChromeClient);

        // Together with the timestamp query that setDataView adds to the URL, this makes each load
        // fetch the page fresh.
        wvArticle.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置Web视图
        wvArticle.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {

                if (!wvArticle.getSettings().getLoadsImagesAutomatically()) {
                    wvArticle.getSettings().setLoadsImagesAutomatically(true);
                }


                // 300 ms after the page finishes, the WebView's height goes back to wrap-content
                // at full width. The measured content height is only printed here; a fixed height
                // comes only from the bridge's resize method.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        int height = wvArticle.getContentHeight();
                        System.out.println("网页高度：" + height);
                        wvArticle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }, 300);

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

        // Page scripts reach the bridge under the name jsObject. On API 17 and later, only the
        // methods marked @JavascriptInterface can be called from the page.
        wvArticle.addJavascriptInterface(new JavaScriptInterface(), "jsObject");
    }

    /**
     * Runs for the four clickable views; until the detail has loaded, every click is ignored.
     */
    @OnClick({R.id.ll_more_comment, R.id.ll_search, R.id.iv_praise, R.id.iv_collect})
    @Override
    public void onClick(View v) {
        // the article detail has not been loaded yet
        if (articleDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_more_comment:
                Intent intent = new Intent(this, ArticleCommentActivity.class);
                intent.putExtra("articleId", articleId);
                // A null allowComment is sent to the comment screen as 0.
                intent.putExtra("allowComment", (articleDetail.getAllowComment() == null ? 0 : articleDetail.getAllowComment()));
                startActivity(intent);
                break;
            case R.id.ll_search:
                // Commenting counts as disabled when allowComment is null or 0. Otherwise a
                // logged-in user gets the dialog with the saved draft, and a guest is sent to
                // LoginAct.
                if (articleDetail.getAllowComment() == null || articleDetail.getAllowComment() == 0) {
                    ZhUtils.ToastUtils.MyToast(this, R.string.information_comment_error);
                } else if (MyApplication.getInstance().isLogin())
                    showCommentDialog("说点什么吧", articleCommentString, true);
                else {
                    Intent logIntent = new Intent(this, LoginAct.class);
                    startActivity(logIntent);
                }
                break;
            case R.id.iv_praise:
                if (MyApplication.getInstance().isLogin()) doPraise();
                else {
                    Intent logIntent = new Intent(this, LoginAct.class);
                    startActivity(logIntent);
                }

                break;
            case R.id.iv_collect:
                if (MyApplication.getInstance().isLogin()) doFavorite();
                else {
                    Intent logIntent = new Intent(this, LoginAct.class);
                    startActivity(logIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the current user's like on the article from articleDetail.getLiked(). A value above
     * 0 sends DELETE (action 10); null or 0 sends POST (action 6). For example, with liked 1 and
     * likeNum 8, success on 10 sets liked to 0 and shows 7.
     */
    private void doPraise() {
        if (articleDetail.getLiked() != null && articleDetail.getLiked() > 0) {
            showDialog();
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("articleID", "" + articleId);
            okHttpActionHelper.delete(10, ParamsUtils.articleLike, null, loginRequestMap, this);
        } else {
            showDialog();
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("articleID", "" + articleId);
            okHttpActionHelper.post(6, ParamsUtils.articleLike, loginRequestMap, this);
        }
    }

    /**
     * Same toggle for favorites, using isFavorite: above 0 sends DELETE (action 9), otherwise POST
     * (action 7).
     */
    private void doFavorite() {
        if (articleDetail.getIsFavorite() != null && articleDetail.getIsFavorite() > 0) {
            showDialog();
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("articleID", "" + articleId);
            okHttpActionHelper.delete(9, ParamsUtils.articleFavorite, null, loginRequestMap, this);
        } else {
            showDialog();
            HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("articleID", "" + articleId);
            okHttpActionHelper.post(7, ParamsUtils.articleFavorite, loginRequestMap, this);
        }
    }

    /**
     * isArticle true opens the dialog for a new comment on the article, prefilled with text, and
     * saves the draft when the dialog is dismissed. false opens a reply to commentVo with an empty
     * field and nothing saved on dismiss.
     */
    private void showCommentDialog(String hint, String text, boolean isArticle) {
        if (isArticle) {
            myAlertDialog = new MyAlertDialog(ArticleDetailActivity.this, new MyAlertDialog.onFinishListener() {
                @Override
                public void finish(String content) {
                    if (content.isEmpty()) {
                        ZhUtils.ToastUtils.MyToast(ArticleDetailActivity.this, "请输入评论内容");
                    } else {
                        myAlertDialog.dismiss();
                        doComment(content);
                        hideSoft(null);
                    }
                }
            }, hint, text);
            myAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Keeps the trimmed text as the draft, whether the dialog closed by sending,
                    // cancelling or tapping outside; after a send, Success case 3 then clears it.
                    if (null != myAlertDialog.etReply)
                        articleCommentString = myAlertDialog.etReply.getText().toString().trim();
                }
            });

            myAlertDialog.setView(new EditText(this));
            myAlertDialog.show();
            // Widens the dialog window to full screen width; this call comes after show().
            myAlertDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            myAlertDialog = new MyAlertDialog(ArticleDetailActivity.this, new MyAlertDialog.onFinishListener() {
                @Override
                public void finish(String content) {
                    if (TextUtils.isEmpty(content)) {
                        ZhUtils.ToastUtils.MyToast(ArticleDetailActivity.this, "请输入回复内容");
                    } else {
                        doReply(content);
                        myAlertDialog.dismiss();
                        hideSoft(null);
                    }
                }
            }, hint, text, "回复");
            myAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            myAlertDialog.setView(new EditText(this));
            myAlertDialog.show();
            myAlertDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Needs commentVo to have been set by onReply. The reply names that comment's author as the
     * assessee. Action id 5 reloads both the detail and the comments and clears commentVo.
     */
    private void doReply(String content) {
        showDialog();
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        loginRequestMap.put("articleID", "" + articleId);
        loginRequestMap.put("commentContent", "" + content);
        loginRequestMap.put("articleCommentID", "" + commentVo.getArticleCommentID());
        loginRequestMap.put("assesseeID", "" + commentVo.getAssessorID());
        loginRequestMap.put("assesseeName", "" + commentVo.getAssessorName());
        okHttpActionHelper.post(5, ParamsUtils.articleCommentReply, loginRequestMap, this);
    }

    /**
     * A liked value of exactly 0 sends a like (action 4); any other value, null included, sends an
     * unlike (action 11). For example, at position 1 with likeNum 3, success on action 4 sets
     * liked to 1 and likeNum to 4 and redraws row 1.
     */
    @Override
    public void onPraise(int position, ArticleCommentVo commentVo) {
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginAct.class);
            startActivity(intent);
        } else {
            if (commentVo.getLiked() != null && commentVo.getLiked() == 0) { //点赞
                showDialog();
                doPosition = position;
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                requestMap.put("articleCommentID", commentVo.getArticleCommentID());
                okHttpActionHelper.post(4, ParamsUtils.articleCommentLike, requestMap, this);
            } else { //取消点赞
                showDialog();
                doPosition = position;
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                requestMap.put("articleCommentID", commentVo.getArticleCommentID());
                okHttpActionHelper.delete(11, ParamsUtils.articleCommentLike, null, requestMap, this);
            }
        }
    }

    /**
     * Asks for confirmation first. left() sends the delete, with the comment id both as a path
     * segment and as a parameter (action 8). right() cancels and resets doPosition.
     */
    @Override
    public void onDel(final int position, final ArticleCommentVo commentVo) {
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginAct.class);
            startActivity(intent);
        } else {
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "确定删除吗？"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    showDialog();
                    doPosition = position;
                    HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                    requestMap.put("articleCommentID", commentVo.getArticleCommentID());
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(commentVo.getArticleCommentID());
                    okHttpActionHelper.delete(8, ParamsUtils.articleComment, ids, requestMap, ArticleDetailActivity.this);
                }

                @Override
                public void right() {
                    doPosition = -1;
                }
            }, 0);
        }
    }

    /**
     * Uses the same allowComment rule as ll_search, but with a reply-specific message. It stores
     * the position and the comment before opening the dialog, because doReply reads commentVo.
     */
    @Override
    public void onReply(int position, ArticleCommentVo commentVo) {
        // the article detail has not been loaded yet
        if (articleDetail == null) {
            return;
        }
        if (articleDetail.getAllowComment() == null || articleDetail.getAllowComment() == 0) {
            ZhUtils.ToastUtils.MyToast(this, R.string.information_reply_error);
        } else {
            if (!MyApplication.getInstance().isLogin()) {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            } else {
                doPosition = position;
                this.commentVo = commentVo;
                if (commentVo != null)
                    showCommentDialog("回复：" + commentVo.getAssessorName(), "", false);
            }
        }

    }

    /**
     * Any non-empty server message is shown as a toast before the switch, whatever the action id.
     */
    @Override
    protected void Success(int actionId, JSONObject object) {
        String msg = object.getString("message");
        if (!TextUtils.isEmpty(msg)) {
            ZhUtils.ToastUtils.MyToast(this, msg);
        }
        switch (actionId) {
            case 1:
                ArticleDetailVo articleDetailVo = object.getObject("infobean", ArticleDetailVo.class);
                setDataView(articleDetailVo);
                break;
            case 2:
                JSONArray infobean = object.getJSONArray("infobean");
                setCommentData(infobean);
                break;
            case 3:
                articleCommentString = "";
                refreshDetail();
                refreshComment();
                break;
            case 4:
                // Updates the comment row in place instead of reloading the list; this depends on
                // doPosition still pointing at the row that was tapped.
                ArticleCommentVo item = commentAdapter.getItem(doPosition);
                item.setLiked(1);
                item.setLikeNum(item.getLikeNum() + 1);
                commentAdapter.notifyItemChanged(doPosition);
                doPosition = -1;
                break;
            case 5:
                refreshDetail();
                refreshComment();
                doPosition = -1;
                commentVo = null;
                break;
            case 6:
                // Like and favorite results update articleDetail and the icons locally, so the
                // next tap in doPraise or doFavorite sends the opposite request.
                articleDetail.setLikeNum(articleDetail.getLikeNum() + 1);
                tvPraiseNum.setText("" + articleDetail.getLikeNum());
                articleDetail.setLiked(1);
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise_chose);
                break;
            case 7:
                articleDetail.setIsFavorite(1);
                ivCollect.setImageResource(R.mipmap.btn_particulars_collec_chose);
                // Broadcasts a refresh under the tag CollectionListActTag, so a collection list
                // that listens for it can reload after a favorite is added or removed.
                ReceiverHelper.sendRefreshReceiver(this, "CollectionListActTag");
                break;
            case 8:
                // After a delete, both the detail and the comments are fetched again instead of
                // removing the row, so the comment count and the two-item preview stay in step
                // with the server.
                refreshDetail();
                refreshComment();
                doPosition = -1;
                commentVo = null;
                break;
            case 9:
                articleDetail.setIsFavorite(0);
                ivCollect.setImageResource(R.mipmap.btn_particulars_collect);
                ReceiverHelper.sendRefreshReceiver(this, "CollectionListActTag");
                break;
            case 10:
                articleDetail.setLiked(0);
                articleDetail.setLikeNum(articleDetail.getLikeNum() - 1);
                tvPraiseNum.setText("" + articleDetail.getLikeNum());
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise);
                break;
            case 11:
                ArticleCommentVo vo = commentAdapter.getItem(doPosition);
                vo.setLiked(0);
                vo.setLikeNum(vo.getLikeNum() - 1);
                commentAdapter.notifyItemChanged(doPosition);
                doPosition = -1;
                break;
            default:
                break;
        }
    }

    /**
     * A null array leaves the comment area unchanged. An empty array clears the adapter and shows
     * the placeholder image instead.
     */
    private void setCommentData(JSONArray infobean) {
        if (infobean != null) {
            llDetail.setVisibility(View.VISIBLE);
            List<ArticleCommentVo> commentVos = JSON.parseArray(infobean.toJSONString(), ArticleCommentVo.class);
            commentAdapter.setNewData(commentVos);
            if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                ivCommentReplace.setVisibility(View.VISIBLE);
            } else {
                ivCommentReplace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the detail is null, so articleDetail stays null and clicks remain ignored.
     */
    private void setDataView(ArticleDetailVo articleDetailVo) {

        if (articleDetailVo != null) {
            llDetail.setVisibility(View.VISIBLE);

            // shareContentRet is built here, and the toolbar share button only calls share once
            // articleDetail is set.
            shareContentRet = new ShareContentRet();
            shareContentRet.title = articleDetailVo.getTitle();
            shareContentRet.content = articleDetailVo.getSummary();
            shareContentRet.img = "http://image.articlehost.example/app/" + articleDetailVo.getImg();
            shareContentRet.url = articleDetailVo.getSharePath();

            this.articleDetail = articleDetailVo;
            if (articleDetailVo.getLiked() != null && articleDetailVo.getLiked() > 0) {
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise_chose);
            } else {
                ivPraise.setImageResource(R.mipmap.btn_particulars_praise);
            }
            if (articleDetailVo.getIsFavorite() != null && articleDetailVo.getIsFavorite() > 0) {
                ivCollect.setImageResource(R.mipmap.btn_particulars_collec_chose);
            } else {
                ivCollect.setImageResource(R.mipmap.btn_particulars_collect);
            }
            // The current time in milliseconds is added as a query value, so each load has a
            // different URL and no cached copy is used.
            wvArticle.loadUrl("https://image.articlehost.example/app/" + articleDetailVo.getFilePath() + "?a=" + System.currentTimeMillis());
            vToolbar.setTitle("");
            tvReadNum.setText(articleDetailVo.getViewNum() + "访问");
            tvPraiseNum.setText("" + articleDetailVo.getLikeNum());
            // The comment count fills two labels: for example, 5 shows as "5" and as "(5)".
            tvReplyNum.setText("" + articleDetailVo.getCommentNum());
            tvCommentNum.setText("(" + articleDetailVo.getCommentNum() + ")");

        }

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

    /**
     * Calls stopDialog, the counterpart of the showDialog call made in each request method.
     */
    @Override
    public void requestOtherInit() {
        stopDialog();
    }

    //activity销毁，webview也要释放
    @Override
    protected void onDestroy() {
        // Releases the WebView and unregisters baseReceiver, which ZhUtils.initReceiver returned
        // in initialise.
        super.onDestroy();
        if (wvArticle != null) {
            wvArticle.destroy();
        }
        unregisterReceiver(baseReceiver);
    }

    //js调用Android方法
    class JavaScriptInterface {

        @JavascriptInterface
        public void resize(final float height) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("resize--height:" + height);
                    wvArticle.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                            (int) ((height + 10) * getResources().getDisplayMetrics().density)));
                }
            });
        }

        @JavascriptInterface
        public void openShareDialog(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareContentInfo shareContentInfo = null;
                    try {
                        shareContentInfo = new ShareContentInfo(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    share(shareContentInfo);
                }
            });
        }

        @JavascriptInterface
        public void openTel(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * Created along with the activity instance, before onCreate, so setWebView can attach it.
     */
    public OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(ArticleDetailActivity.this);

}
