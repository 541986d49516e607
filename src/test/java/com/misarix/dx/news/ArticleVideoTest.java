/*
 * Robolectric tests that open article and video detail screens from the home feed and check what
 * the screens show and what the server stub records after likes, favourites, comments, replies and
 * deletes. Each test sets up the server, reaches a detail screen through open, acts through the
 * Kit helpers, then checks server records with where. The asserted numbers come from the seeded
 * data: for example, the first article starts with 12 likes and 4 comments. One test points the
 * app's server property at an address nothing answers, and restores it in finally.
 */
package com.misarix.dx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.TestHelp;
import com.misarix.dx.home.activity.ArticleCommentActivity;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.VideoCommentActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class ArticleVideoTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because each test asserts seeded values such as 12 likes and (4)
        // comments and so expects the same starting data.
        TestHelp.server();
    }

    /** The detail screen a tap on the feed row with this title opens, once its detail is in. */
    static Activity open(String title) throws Exception {
        // Tab index 1 is the tab whose homeFrg holds the feed list rv_home.
        MainActivity main = TestHelp.tab(1);
        final RecyclerView feed = (RecyclerView) main.homeFrg.getView().findViewById(R.id.rv_home);
        // Waits until the adapter holds at least four rows before searching it, so Kit.row has
        // bound rows to scroll through.
        TestHelp.await(() -> feed.getAdapter().getItemCount() >= 4);
        Kit.row(feed, title).performClick();
        // follow returns whichever activity the tap started, article or video detail, and callers
        // check the type themselves.
        final Activity detail = TestHelp.follow(main);
        // The read count text ending in the visit suffix shows that the detail request has
        // answered, so fields read after this point are loaded.
        TestHelp.await(() -> text(detail, R.id.tv_read_num).endsWith("访问"));
        return detail;
    }

    /**
     * Goes through Kit.view, which does not descend into RecyclerViews, so an id that comment rows
     * also use (tv_praise_num) resolves to the screen's own view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) Kit.view(a, id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Returns the resource id that Robolectric's shadow records for the drawable, so tests can
        // compare the chosen and unchosen R.mipmap icons.
        return shadowOf(((ImageView) Kit.view(a, id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Compares both sides as strings, so an int argument such as 1 matches a stored number 1; a
     * record without the field gives null from getString and is dropped.
     */
    private static List<JSONObject> where(String collection, String field, Object value) {
        List<JSONObject> all = Server.records(collection);
        all.removeIf(r -> !String.valueOf(value).equals(r.getString(field)));
        return all;
    }

    @Test
    public void anArticleIsLikedFavouredCommentedAndRepliedToAndTheOwnCommentDeleted() throws Exception {
        TestHelp.login("13800000001");
        final Activity article = open("羽毛球入门：握拍与步法");
        assertTrue(article instanceof ArticleDetailActivity);
        // Seeded state: 12 likes, and 4 comments shown in parentheses.
        assertEquals("12", text(article, R.id.tv_praise_num));
        assertEquals("(4)", text(article, R.id.tv_comment_num));
        TestHelp.clickText(article.getWindow().getDecorView(), "分享");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast()); // the share stand-in answers cancelled

        Kit.view(article, R.id.iv_praise).performClick();
        TestHelp.await(() -> "13".equals(text(article, R.id.tv_praise_num)));
        // One tap changes both the label (12 to 13) and likeNum on article record 1.
        assertEquals(13, where("articles", "articleID", 1).get(0).getIntValue("likeNum"));

        Kit.view(article, R.id.iv_collect).performClick();
        TestHelp.await(() -> where("favorites", "articleID", 1).size() == 1);
        assertEquals("羽毛球入门：握拍与步法", where("favorites", "articleID", 1).get(0).getString("title"));

        TestHelp.clickText(article.getWindow().getDecorView(), "写评论");
        Kit.send("写得很实用");
        // The new comment moves the count from (4) to (5).
        TestHelp.await(() -> "(5)".equals(text(article, R.id.tv_comment_num)));
        final RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_comment);
        TestHelp.await(() -> Kit.rows(comments).contains("写得很实用"));

        // tv_operation on another member's row opens the reply box; the stored reply names the
        // replied-to author as assesseeName and the logged-in member as assessorName.
        Kit.row(comments, "坚持就是胜利！").findViewById(R.id.tv_operation).performClick();
        Kit.send("谢谢鼓励");
        TestHelp.await(() -> "(6)".equals(text(article, R.id.tv_comment_num)));
        JSONObject reply = where("articleComments", "commentContent", "谢谢鼓励").get(0);
        assertEquals("李雷", reply.getString("assesseeName"));
        assertEquals("张明", reply.getString("assessorName"));

        TestHelp.await(() -> Kit.rows(comments).contains("谢谢鼓励"));
        // Deleting takes effect only after the confirm-box tap; the count returns to (5) and the
        // record is gone.
        Kit.row(comments, "谢谢鼓励").findViewById(R.id.tv_del).performClick();
        Kit.tap("确定");
        TestHelp.await(() -> "(5)".equals(text(article, R.id.tv_comment_num)));
        assertTrue(where("articleComments", "commentContent", "谢谢鼓励").isEmpty());

        TestHelp.clickText(article.getWindow().getDecorView(), "查看全部评论");
        Activity all = TestHelp.follow(article);
        assertTrue(all instanceof ArticleCommentActivity);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.recyclerView);
        // Five rows: 4 seeded comments + 1 new comment + 1 reply − 1 deleted reply.
        TestHelp.await(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(Kit.rows(list).contains("讲得很清楚，收藏了"));
    }

    /**
     * Runs without a login: the page address and WebView settings are set when the detail loads.
     */
    @Test
    public void theArticlePageLoadsOverHttpsWithoutFileAccessOrMixedContent() throws Exception {
        Activity article = open("羽毛球入门：握拍与步法");
        WebView page = (WebView) Kit.view(article, R.id.wv_article);
        // The loaded URL is the failure message, so a mismatch shows what was actually loaded;
        // startsWith allows extra text after the path.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://image.articlehost.example/app/article/1.html"));
        assertFalse(page.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void aVideoShowsItsPlayerAndIsLikedFavouredAndCommentedAndAllItsCommentsListed() throws Exception {
        TestHelp.login("13800000001");
        final Activity video = open("游泳换气技巧视频");
        assertTrue(video instanceof VideoDetailActivity);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) Kit.view(video, R.id.v_video);
        // The player holds the video URL but stays in the normal state, so opening the screen does
        // not start playback.
        assertEquals("http://video.sportsapp.example/v/3.mp4", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        String shown = TestHelp.texts(video);
        // One dump of all visible text is checked for the play count, the source name and a
        // related video's title.
        assertTrue(shown, shown.contains("播放150次") && shown.contains("蓝鲸游泳") && shown.contains("羽毛球杀球发力教学"));
        TestHelp.clickText(video.getWindow().getDecorView(), "分享");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        Kit.view(video, R.id.iv_praise).performClick();
        TestHelp.await(() -> "10".equals(text(video, R.id.tv_praise_num)));
        // One tap sets likeNum on video record 3 to 10, matching the label.
        assertEquals(10, where("videos", "videoID", 3).get(0).getIntValue("likeNum"));
        Kit.view(video, R.id.iv_collect).performClick();
        TestHelp.await(() -> where("favorites", "videoID", 3).size() == 1);

        Kit.view(video, R.id.iv_comment).performClick();
        Kit.send("换气节奏讲得好");
        // The label reaching (4) shows that the server accepted the comment.
        TestHelp.await(() -> "(4)".equals(text(video, R.id.tv_comment_num)));
        assertEquals("张明", where("videoComments", "commentContent", "换气节奏讲得好").get(0).getString("assessorName"));

        TestHelp.clickText(video.getWindow().getDecorView(), "查看全部评论");
        final Activity all = TestHelp.follow(video);
        assertTrue(all instanceof VideoCommentActivity);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.recyclerView);
        // The full list holds at least the seeded comments plus the one just sent.
        TestHelp.await(() -> list.getAdapter().getItemCount() >= 4);
        String rows = Kit.rows(list);
        assertTrue(rows, rows.contains("换气节奏讲得好") && rows.contains("换气终于学会了"));
    }

    @Test
    public void closedCommentsAndEmptyTextAreAnsweredAndNothingIsSent() throws Exception {
        TestHelp.login("13800000001");
        // Counted before any tap, so the final comparison proves that neither refused attempt
        // stored a comment.
        int before = Server.records("articleComments").size();
        Activity closed = open("夏季运动防暑指南");
        TestHelp.clickText(closed.getWindow().getDecorView(), "写评论");
        // This article has comments closed, so the tap shows a toast and opens no box.
        assertEquals(closed.getString(R.string.information_comment_error), ShadowToast.getTextOfLatestToast());

        Activity article = open("羽毛球入门：握拍与步法");
        TestHelp.clickText(article.getWindow().getDecorView(), "写评论");
        // Text of only spaces counts as empty: a toast is shown and nothing is sent.
        Kit.send("   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        Activity video = open("羽毛球杀球发力教学");
        Kit.view(video, R.id.iv_comment).performClick();
        assertEquals(video.getString(R.string.information_comment_error), ShadowToast.getTextOfLatestToast());
        // Lets queued main-looper work run before the counts are compared; video comments stay at
        // their total of 3.
        TestHelp.idle();
        assertEquals(before, Server.records("articleComments").size());
        assertEquals(3, Server.records("videoComments").size());
    }

    @Test
    public void aGuestIsSentToLogInToLikeFavourOrComment() throws Exception {
        Activity article = open("羽毛球入门：握拍与步法");
        // For a guest, each tap on like or favourite starts the login screen.
        for (int id : new int[]{R.id.iv_praise, R.id.iv_collect}) {
            Kit.view(article, id).performClick();
            assertEquals(LoginAct.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        }
        TestHelp.clickText(article.getWindow().getDecorView(), "写评论");
        assertEquals(LoginAct.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        // The guest taps leave likeNum at its seeded 12.
        assertEquals(12, where("articles", "articleID", 1).get(0).getIntValue("likeNum"));
    }

    @Test
    public void aSecondTapTakesTheLikeAndTheFavouriteBack() throws Exception {
        TestHelp.login("13800000001");
        final Activity article = open("杭州城市马拉松报名开启");
        // Article 2 starts out favoured by this member, so the chosen icon shows before any tap.
        assertEquals(R.mipmap.btn_particulars_collec_chose, icon(article, R.id.iv_collect));
        Kit.view(article, R.id.iv_praise).performClick();
        // The count goes from 4 to 5 and back to 4, and afterwards no like record for article 2
        // remains.
        TestHelp.await(() -> "5".equals(text(article, R.id.tv_praise_num)));
        Kit.view(article, R.id.iv_praise).performClick();
        TestHelp.await(() -> "4".equals(text(article, R.id.tv_praise_num)));
        assertTrue(where("likes", "articleID", 2).isEmpty());

        // A tap on a favoured article removes the favourite and swaps the icon, and a further tap
        // stores it again.
        assertEquals(1, where("favorites", "articleID", 2).size());
        Kit.view(article, R.id.iv_collect).performClick();
        TestHelp.await(() -> icon(article, R.id.iv_collect) == R.mipmap.btn_particulars_collect);
        assertTrue(where("favorites", "articleID", 2).isEmpty());
        Kit.view(article, R.id.iv_collect).performClick();
        TestHelp.await(() -> where("favorites", "articleID", 2).size() == 1);
    }

    @Test
    public void aCommentIsLikedAndUnlikedOnItsRow() throws Exception {
        TestHelp.login("13800000001");
        Activity article = open("羽毛球入门：握拍与步法");
        final RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_comment);
        // The detail's comment preview binds two rows, although the total label reads (4).
        TestHelp.await(() -> comments.getAdapter().getItemCount() == 2);
        Kit.row(comments, "坚持就是胜利！").findViewById(R.id.ll_praise).performClick();
        TestHelp.await(() -> "1".equals(praises(comments, "坚持就是胜利！")));
        // Liking comment 4 raises its likeNum and adds a parses record naming the liker; unliking
        // removes it from both likes and parses.
        assertEquals(1, where("articleComments", "articleCommentID", 4).get(0).getIntValue("likeNum"));
        assertEquals("张明", where("parses", "articleCommentID", 4).get(0).getString("favourUserName"));
        Kit.row(comments, "坚持就是胜利！").findViewById(R.id.ll_praise).performClick();
        TestHelp.await(() -> "0".equals(praises(comments, "坚持就是胜利！")));
        assertTrue(where("likes", "articleCommentID", 4).isEmpty());
        assertTrue(where("parses", "articleCommentID", 4).isEmpty());
    }

    @Test
    public void aLikeIsTheMembersOwnAndCountsOnceForEach() throws Exception {
        TestHelp.login("13800000001");
        final Activity mine = open("健身新手一周训练计划");
        Kit.view(mine, R.id.iv_praise).performClick();
        // First member's like: 5 to 6.
        TestHelp.await(() -> "6".equals(text(mine, R.id.tv_praise_num)));

        // Second member on the same article: the count shows the first like (6) but the icon stays
        // unliked, because a like belongs to one member; this member's tap makes 7 and leaves two
        // like records.
        TestHelp.login("13800000050");
        final Activity other = open("健身新手一周训练计划");
        assertEquals("6", text(other, R.id.tv_praise_num));
        assertEquals(R.mipmap.btn_particulars_praise, icon(other, R.id.iv_praise));
        Kit.view(other, R.id.iv_praise).performClick();
        TestHelp.await(() -> "7".equals(text(other, R.id.tv_praise_num)));
        assertEquals(2, where("likes", "articleID", 10).size());
    }

    /**
     * Finds the view inside the comment row itself, which Kit.view would not reach because it
     * stops at RecyclerViews.
     */
    private static String praises(RecyclerView comments, String comment) {
        return ((TextView) Kit.row(comments, comment).findViewById(R.id.tv_praise_num)).getText().toString();
    }

    @Test
    public void theAllCommentsScreenOfAVideoDeletesTheOwnCommentAndReplies() throws Exception {
        TestHelp.login("13800000001");
        Activity video = open("游泳换气技巧视频");
        TestHelp.clickText(video.getWindow().getDecorView(), "查看全部评论");
        final Activity all = TestHelp.follow(video);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.recyclerView);
        TestHelp.await(() -> list.getAdapter().getItemCount() >= 3);
        // The delete control is hidden on another member's comment and shown only on the member's
        // own.
        assertFalse(Kit.row(list, "换气终于学会了").findViewById(R.id.tv_del).isShown());

        Kit.row(list, "节奏感很重要").findViewById(R.id.tv_del).performClick();
        Kit.tap("确定");
        TestHelp.await(() -> !Kit.rows(list).contains("节奏感很重要"));
        assertTrue(where("videoComments", "commentContent", "节奏感很重要").isEmpty());

        Kit.row(list, "换气终于学会了").findViewById(R.id.tv_operation).performClick();
        Kit.send("我也是");
        TestHelp.await(() -> Kit.rows(list).contains("我也是"));
        // A reply sent from the all-comments screen also stores the replied-to comment's author as
        // assesseeName.
        assertEquals("韩梅梅", where("videoComments", "commentContent", "我也是").get(0).getString("assesseeName"));
    }

    @Test
    public void aSentCommentIsNotOfferedAgainWhenTheCommentBoxOpensNext() throws Exception {
        TestHelp.login("13800000001");
        final Activity article = open("羽毛球入门：握拍与步法");
        TestHelp.clickText(article.getWindow().getDecorView(), "写评论");
        Kit.send("写得很实用");
        TestHelp.await(() -> "(5)".equals(text(article, R.id.tv_comment_num)));
        TestHelp.clickText(article.getWindow().getDecorView(), "写评论");
        // After a send, the next comment box opens empty; the test checks both the article and the
        // video boxes.
        assertEquals("", box());

        final Activity video = open("游泳换气技巧视频");
        Kit.view(video, R.id.iv_comment).performClick();
        Kit.send("换气节奏讲得好");
        TestHelp.await(() -> "(4)".equals(text(video, R.id.tv_comment_num)));
        Kit.view(video, R.id.iv_comment).performClick();
        assertEquals("", box());
    }

    /**
     * Idles first so that the box the last tap opened is the latest dialog.
     */
    private static String box() {
        TestHelp.idle();
        return ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reply)).getText().toString();
    }

    @Test
    public void tapsOnAVideoWhoseDetailCouldNotLoadDoNothing() throws Exception {
        TestHelp.login("13800000001");
        // The feed loads while the server answers, and the address is changed only afterwards, so
        // only the detail request fails.
        MainActivity main = TestHelp.tab(1);
        final RecyclerView feed = (RecyclerView) main.homeFrg.getView().findViewById(R.id.rv_home);
        TestHelp.await(() -> feed.getAdapter().getItemCount() >= 4);
        System.setProperty("dx.server", "http://127.0.0.1:1"); // the connection is lost: nothing answers
        try {
            Kit.row(feed, "游泳换气技巧视频").performClick();
            Activity video = TestHelp.follow(main);
            TestHelp.await(() -> true);
            // Taps like, favourite, comment and more comments on the screen that never loaded;
            // none of them may start another screen, including login.
            for (int id : new int[]{R.id.iv_praise, R.id.iv_collect, R.id.iv_comment, R.id.ll_more_comment}) {
                Kit.view(video, id).performClick();
            }
            TestHelp.idle();
            assertEquals(null, shadowOf(video).getNextStartedActivity());
        } finally {
            // Restored in finally so that the server address is right again even when an assertion
            // fails.
            System.setProperty("dx.server", Server.url());
        }
    }
}
