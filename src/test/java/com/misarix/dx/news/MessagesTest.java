/*
 * Drives the messages tab of the main screen under Robolectric and then reads the server's records
 * to check what the screens changed. Each test signs in, opens tab 2 and waits for the unread
 * counts. It then taps into the notice, reply or like list through a chain of helpers: messages()
 * yields the main screen once counts are in, open() taps a titled row and follows to the screen it
 * started, and list() waits for that screen's first rows. notices(type) counts the server's notice
 * records of one message type, so each deletion made in the UI is checked on the server as well as
 * on screen.
 */
package com.misarix.dx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.message.activity.InformDetailsListAct;
import com.misarix.dx.message.activity.InformListAct;
import com.misarix.dx.message.activity.ParseListAct;
import com.misarix.dx.message.activity.ReplyListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the sign-in, because each test starts as the seed
        // member, who is signed in against it.
        TestHelp.server();
        TestHelp.login("13800000001");
    }

    /** The messages tab once its counts are in. */
    private static MainActivity messages() throws Exception {
        final MainActivity main = TestHelp.tab(2);
        final RecyclerView rows = (RecyclerView) main.msg3Frg.getView().findViewById(R.id.rv_msg);
        // Waiting for the unread marker means the counts request has answered, so a test that
        // reads the rows right after this sees real counts rather than an empty list.
        TestHelp.await(() -> Kit.rows(rows).contains("条未读"));
        return main;
    }

    /** The list screen a tap on the messages tab's row with this title opens, once its rows are in. */
    private static RecyclerView open(MainActivity main, String title, Class<? extends Activity> screen) throws Exception {
        RecyclerView rows = (RecyclerView) main.msg3Frg.getView().findViewById(R.id.rv_msg);
        Kit.row(rows, title).performClick();
        // follow(main) takes the activity the tap started. The type check proves the titled row
        // leads to the expected screen before that screen's list is searched.
        Activity list = TestHelp.follow(main);
        assertTrue(screen.isInstance(list));
        return list(list);
    }

    private static RecyclerView list(Activity screen) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // At least one row must arrive. A list that stays empty fails here, not later in a row
        // lookup by title.
        TestHelp.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static int notices(int type) {
        List<JSONObject> all = Server.records("notices");
        // Keeps only the records of the given type on the list that records() returns, then counts
        // them. In the first test, type 4 goes from 2 to 1 to 0 as the system list's notices are
        // deleted and then cleared.
        all.removeIf(r -> r.getIntValue("messageType") != type);
        return all.size();
    }

    @Test
    public void theMessagesTabCountsWhatIsUnreadAndNoticesAreDeletedOneByOneOrClearedByType() throws Exception {
        MainActivity main = messages();
        String counts = Kit.rows((RecyclerView) main.msg3Frg.getView().findViewById(R.id.rv_msg));
        // Each expected string holds one row's texts in order, as Kit.rows renders them, so a
        // count must sit in the same row as its label.
        assertTrue(counts, counts.contains("通知 | 5条未读") && counts.contains("回复 | 李雷：坚持就是胜利！ | 3条未读") && counts.contains("韩梅梅等2人赞了您"));

        final RecyclerView types = open(main, "通知", InformListAct.class);
        // The type overview is taken from the list's own context so the detail screen it opens can
        // be followed, and so its rows can be checked again after the detail screen closes.
        Activity overview = (Activity) types.getContext();
        String rows = Kit.rows(types);
        assertTrue(rows, rows.contains("活动") && rows.contains("交易") && rows.contains("系统 | ") && rows.contains("动享 3.4 版上线"));

        Kit.row(types, "系统").performClick();
        Activity system = TestHelp.follow(overview);
        assertTrue(system instanceof InformDetailsListAct);
        final RecyclerView notices = list(system);
        assertEquals(2, notices.getAdapter().getItemCount());
        // A long press then a confirmation deletes a single notice. The wait needs both the list
        // (2 rows to 1) and the server (type 4 down to 1) to agree before the clear step runs.
        Kit.row(notices, "您的账号已完成实名认证").performLongClick();
        Kit.tap("确定");
        TestHelp.await(() -> notices.getAdapter().getItemCount() == 1 && notices(4) == 1);

        // Clearing from the toolbar removes the remaining notices of this type and finishes the
        // screen. notices(0) staying at 2 shows the clear reaches only this screen's type.
        TestHelp.find(system.findViewById(R.id.toolBar), "清空").performClick();
        Kit.tap("确定");
        TestHelp.await(() -> system.isFinishing());
        assertEquals(0, notices(4));
        assertEquals(2, notices(0));
        // The overview has to drop the type row once no notice of it is left, which is checked on
        // the still-open overview list.
        TestHelp.await(() -> !Kit.rows(types).contains("系统"));
    }

    @Test
    public void aReplyIsAnsweredFromTheReplyList() throws Exception {
        RecyclerView replies = open(messages(), "回复", ReplyListActivity.class);
        String rows = Kit.rows(replies);
        assertTrue(rows, rows.contains("李雷") && rows.contains("坚持就是胜利！") && rows.contains("张明: 我练了一周，进步明显"));
        // The reply action is the row's tv_reply view; clicking the row itself would not open the
        // reply input.
        Kit.row(replies, "坚持就是胜利！").findViewById(R.id.tv_reply).performClick();
        Kit.send("谢谢，一起加油");
        TestHelp.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sent reply is found by its text. get() throws if nothing with that content was
        // stored, which fails the test.
        JSONObject sent = Server.records("articleComments").stream().filter(r -> "谢谢，一起加油".equals(r.getString("commentContent"))).findFirst().get();
        // The stored reply carries article 1, with the assessee and assessor names taken from the
        // reply it answers.
        assertEquals("1", sent.getString("articleID"));
        assertEquals("李雷", sent.getString("assesseeName"));
        assertEquals("张明", sent.getString("assessorName"));
    }

    @Test
    public void aReplyAndALikeReachTheMemberTheyAreForAndTheReplyBackReachesTheOther() throws Exception {
        // A second member likes and answers a comment on the article, so that the seed member's
        // counts can be seen to grow.
        TestHelp.login("13800000050");
        Activity article = ArticleVideoTest.open("羽毛球入门：握拍与步法");
        final RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_comment);
        TestHelp.await(() -> Kit.rows(comments).contains("我练了一周，进步明显"));
        Kit.row(comments, "我练了一周，进步明显").findViewById(R.id.ll_praise).performClick();
        // Waiting on comment 3's stored likeNum reaching 2 ensures the like is saved before the
        // reply is sent from the same row.
        TestHelp.await(() -> TestHelp.record("articleComments", "articleCommentID", 3).getIntValue("likeNum") == 2);
        Kit.row(comments, "我练了一周，进步明显").findViewById(R.id.tv_operation).performClick();
        Kit.send("一起练吧");
        TestHelp.await(() -> Kit.rows(comments).contains("一起练吧"));

        TestHelp.login("13800000001");
        MainActivity main = messages();
        String counts = Kit.rows((RecyclerView) main.msg3Frg.getView().findViewById(R.id.rv_msg));
        // Both figures grow by one from the seed state of the first test: 3 unread replies become
        // 4, and 2 likers become 3.
        assertTrue(counts, counts.contains("回复 | 陈新：一起练吧 | 4条未读") && counts.contains("陈新等3人赞了您"));
        RecyclerView replies = open(main, "回复", ReplyListActivity.class);
        String row = TestHelp.texts(Kit.row(replies, "一起练吧"));
        assertTrue(row, row.contains("陈新") && row.contains("张明: 我练了一周，进步明显"));
        Kit.row(replies, "一起练吧").findViewById(R.id.tv_reply).performClick();
        Kit.send("好的，周末见");
        TestHelp.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        // Back as the second member, the seed member's answer arrives as exactly one unread reply.
        TestHelp.login("13800000050");
        counts = Kit.rows((RecyclerView) messages().msg3Frg.getView().findViewById(R.id.rv_msg));
        assertTrue(counts, counts.contains("回复 | 张明：好的，周末见 | 1条未读"));
    }

    @Test
    public void theLikesListShowsWhoLikedWhichComment() throws Exception {
        RecyclerView likes = open(messages(), "赞", ParseListAct.class);
        String rows = Kit.rows(likes);
        assertTrue(rows, rows.contains("李雷") && rows.contains("韩梅梅") && rows.contains("张明: 节奏感很重要"));
        // Fails if any missing field is rendered as the literal text "null".
        assertFalse(rows.contains("null"));
    }

    @Test
    public void replyingWhereCommentsAreClosedOrWithoutTextIsAnsweredAndNothingIsSent() throws Exception {
        int before = Server.records("articleComments").size();
        RecyclerView replies = open(messages(), "回复", ReplyListActivity.class);
        // This row's reply is refused at once with the reply-error string resource, before any
        // input is offered.
        Kit.row(replies, "晚上去人少").findViewById(R.id.tv_reply).performClick();
        assertEquals(replies.getContext().getString(R.string.information_reply_error), ShadowToast.getTextOfLatestToast());
        Kit.row(replies, "坚持就是胜利！").findViewById(R.id.tv_reply).performClick();
        // An empty reply is answered with a hint toast instead of a request.
        Kit.send("");
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        // Idling first lets any queued request reach the server, so an unchanged comment count
        // proves nothing was posted.
        TestHelp.idle();
        assertEquals(before, Server.records("articleComments").size());
    }

    @Test
    public void deletingTheLastNoticeOfATypeClosesItsListAndTheTypeLeavesTheOverview() throws Exception {
        final RecyclerView types = open(messages(), "通知", InformListAct.class);
        Kit.row(types, "交易").performClick();
        final Activity trade = TestHelp.follow((Activity) types.getContext());
        // The trade type holds a single notice, so this deletion empties it. The list screen
        // finishes, type 3 counts 0, and the overview drops the trade row.
        Kit.row(list(trade), "您的订单已支付成功").performLongClick();
        Kit.tap("确定");
        TestHelp.await(() -> trade.isFinishing());
        assertEquals(0, notices(3));
        TestHelp.await(() -> !Kit.rows(types).contains("交易"));
    }
}
