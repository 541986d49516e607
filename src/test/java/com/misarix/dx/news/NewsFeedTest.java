/*
 * Exercises the news tab (tab 1) and the search screen its search bar opens, against the test
 * server. feed() waits until the home list has at least four rows. search() opens the search
 * screen and submits a keyword as the keyboard's search key would. tab() taps one category of the
 * search menu and returns that category fragment's result list. The tests cover paging, a
 * per-member dislike that survives refresh, the detail screen and id each row opens, a guest being
 * sent to log in, pinned rows, picture addresses built from names, and a blank keyword.
 */
package com.misarix.dx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.misarix.dx.R;
import com.misarix.dx.TestHelp;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.home.adapters.HomeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Before
    public void setUp() throws Exception {
        // There is no sign-in here. Tests that need a member log in themselves, and the others run
        // as a guest.
        TestHelp.server();
    }

    private static RecyclerView feed(MainActivity main) throws Exception {
        final RecyclerView feed = (RecyclerView) main.homeFrg.getView().findViewById(R.id.rv_home);
        // At least four rows must be in before any row is looked up by title.
        TestHelp.await(() -> feed.getAdapter().getItemCount() >= 4);
        return feed;
    }

    @Test
    public void theNewsTabPagesInArticlesAndVideosOpensThemAndDropsARowTheUserIsNotInterestedIn() throws Exception {
        TestHelp.login("13800000001");
        MainActivity main = TestHelp.tab(1);
        final RecyclerView feed = feed(main);
        // Ten rows come first; reaching the end of the list brings the second page.
        TestHelp.await(() -> Kit.rows(feed).contains("运动后如何科学补水"));
        String rows = Kit.rows(feed);
        assertTrue(rows, rows.contains("羽毛球入门：握拍与步法") && rows.contains("游泳换气技巧视频"));

        Kit.row(feed, "杭州城市马拉松报名开启").findViewById(R.id.iv_dislike).performClick();
        TestHelp.await(() -> !Kit.rows(feed).contains("杭州城市马拉松报名开启"));
        // The dislike is stored on the server for item 2 under user 1, the signed-in seed member.
        assertEquals(1, TestHelp.record("dislikes", "primaryID", 2).getIntValue("userID"));
        main.homeFrg.onRefresh(); // pulled down: the dropped row stays away
        // Ten is the first page's size, so this marks the refresh as landed before the dropped
        // row's absence is checked.
        TestHelp.await(() -> ((HomeAdapter) feed.getAdapter()).getData().size() == 10);
        assertFalse(Kit.rows(feed).contains("杭州城市马拉松报名开启"));
        // The member changes without rebuilding the screen; the next refresh asks as that member,
        // who has no dislike stored.
        TestHelp.login("13800000050"); // another member still sees it
        main.homeFrg.onRefresh();
        TestHelp.await(() -> Kit.rows(feed).contains("杭州城市马拉松报名开启"));

        Kit.row(feed, "羽毛球入门：握拍与步法").performClick();
        // getNextStartedActivity removes the intent it returns, so the video click's intent is the
        // next one read.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The id travels as an int extra. The -1 default makes a missing extra fail rather than
        // pass.
        assertEquals(1, article.getIntExtra(ArticleDetailActivity.ARTICLE_ID, -1));
        Kit.row(feed, "游泳换气技巧视频").performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra(VideoDetailActivity.VIDEO_ID, -1));
    }

    @Test
    public void aGuestWhoIsNotInterestedIsAskedToLogInAndAPinnedRowCannotBeDropped() throws Exception {
        MainActivity main = TestHelp.tab(1);
        RecyclerView feed = feed(main);
        Kit.row(feed, "杭州城市马拉松报名开启").findViewById(R.id.iv_dislike).performClick();
        // As a guest, the dislike starts the login screen and leaves the row in place.
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Kit.rows(feed).contains("杭州城市马拉松报名开启"));
        // The pinned row hides its dislike button and shows the pinned mark instead.
        assertFalse(Kit.row(feed, "羽毛球入门：握拍与步法").findViewById(R.id.iv_dislike).isShown());
        assertTrue(Kit.row(feed, "羽毛球入门：握拍与步法").findViewById(R.id.iv_top).isShown());
    }

    @Test
    public void feedPicturesAreAskedOfTheImageHostByTheirNames() throws Exception {
        RecyclerView feed = feed(TestHelp.tab(1));
        // Picture addresses are a type folder plus a file name taken from the id: article 1 gives
        // article/1.jpg, and video 3 gives video/3.jpg.
        assertEquals("http://image.sportsapp.example/app/article/1.jpg",
                Kit.image((ImageView) Kit.row(feed, "羽毛球入门：握拍与步法").findViewById(R.id.iv_img)));
        assertEquals("http://image.sportsapp.example/app/video/3.jpg",
                Kit.image((ImageView) Kit.row(feed, "游泳换气技巧视频").findViewById(R.id.iv_img)));
        RecyclerView pictures = (RecyclerView) Kit.row(feed, "杭州城市马拉松报名开启").findViewById(R.id.rv_item_imgs);
        // The nested picture list must be laid out before getChildAt(0) has a child to read. Its
        // first picture for post 2 is 2a.jpg.
        TestHelp.layout(pictures);
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals("http://image.sportsapp.example/app/article/2a.jpg",
                Kit.image((ImageView) pictures.getChildAt(0).findViewById(R.id.iv_item_img)));
    }

    /** The search screen the news tab's search bar opens, with a keyword typed and sent from the keyboard. */
    private static MainSearchActivity search(String keyword) {
        MainActivity main = TestHelp.tab(1);
        TestHelp.clickText(main.homeFrg.getView(), "搜索");
        MainSearchActivity search = (MainSearchActivity) TestHelp.follow(main);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box); // Robolectric keeps the focused view apart from the window
        box.setText(keyword);
        // Triggers the editor action as the keyboard's search key would, then idles so the search
        // request and its results run.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHelp.idle();
        return search;
    }

    /** The result list of category tab i, after tapping that tab. */
    private static RecyclerView tab(MainSearchActivity search, int i) {
        RecyclerView menu = (RecyclerView) search.findViewById(R.id.rv_menu);
        // findViewHolderForAdapterPosition returns null until the menu has been laid out.
        TestHelp.layout(menu);
        menu.findViewHolderForAdapterPosition(i).itemView.performClick();
        TestHelp.idle();
        // The code takes the i-th fragment in the manager's list as tab i's. The not-hidden
        // assertion checks that this is the one the tap showed.
        Fragment shown = search.getSupportFragmentManager().getFragments().get(i);
        assertFalse(shown.isHidden());
        return (RecyclerView) shown.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aKeywordSearchedFromTheNewsTabFindsArticlesVideosAndTheOtherCategories() throws Exception {
        MainSearchActivity search = search("羽毛球");
        final RecyclerView news = tab(search, 0);
        // Both badminton entries must be found, while the marathon post, which lacks the keyword,
        // must not be.
        TestHelp.await(() -> news.getAdapter().getItemCount() >= 2);
        String rows = Kit.rows(news);
        assertTrue(rows, rows.contains("羽毛球入门：握拍与步法") && rows.contains("羽毛球杀球发力教学"));
        assertFalse(rows, rows.contains("杭州城市马拉松"));
        // Tapping the video entry in the results starts the video detail screen.
        Kit.row(news, "羽毛球杀球发力教学").performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        final RecyclerView venues = tab(search, 1);
        TestHelp.await(() -> Kit.rows(venues).contains("滨江羽毛球馆"));
        // Tabs 2 to 4 need only some result, not particular rows.
        for (int i = 2; i <= 4; i++) {
            final RecyclerView other = tab(search, i);
            TestHelp.await(() -> other.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void anEmptyKeywordIsAnsweredWithAHintAndSearchesNothing() throws Exception {
        // A keyword of spaces counts as empty. The hint toast shows, and the news fragment's
        // results container stays GONE.
        MainSearchActivity search = search("  ");
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
        Fragment news = search.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, news.getView().findViewById(R.id.fl_container).getVisibility());
    }
}
