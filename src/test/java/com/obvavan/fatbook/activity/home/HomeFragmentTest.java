/*
 * Runs HomeFragment, the first fragment of MainActivity, against books published through
 * BookTestSupport. locateAt sets a position before publishing, and the tests look rows up by the
 * text they show, with a null result when no row matches. The cases are: a guest after the session
 * is cleared, a device with no location, an announcement shown among the books, and a query from
 * the home search box handed to BookSearchActivity and then searched again there.
 */
package com.obvavan.fatbook.activity.home;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.activity.book.BookTestSupport.first;
import static com.obvavan.fatbook.activity.book.BookTestSupport.locateAt;
import static com.obvavan.fatbook.activity.book.BookTestSupport.publish;
import static com.obvavan.fatbook.activity.book.BookTestSupport.row;
import static com.obvavan.fatbook.activity.book.BookTestSupport.systemNotice;
import static com.obvavan.fatbook.activity.book.BookTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.obvavan.fatbook.activity.book.AdDetailActivity;
import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.activity.book.BookSearchActivity;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.viewmodel.ComposeState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Home list of the latest books near me, an announcement mixed into it, the search box. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * This assumes HomeFragment is the first fragment the activity's fragment manager holds.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void guestSeesNearbyBooksAndOpensOne() throws Exception {
        signIn();
        // The location is set before publishing, so the book and the viewer share one point; the
        // session is then cleared to view the list as a guest.
        locateAt(39.9042, 116.4074);
        BookVO book = publish("三体", 20);
        SessionApi.clearSession();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        idleUntil(() -> row(home.binding.recyclerView, "三体") != null);
        View row = row(home.binding.recyclerView, "三体");
        // The row's texts are joined with |, so the expected part is the 交换 label followed by a
        // distance of 0m.
        assertTrue(texts(row), texts(row).contains("交换|0m|"));

        row.performClick();
        // Tapping a row starts BookDetailActivity and puts that book in ComposeState.current.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(book.getId(), ComposeState.current.getBookVO().getId());
    }

    @Test
    public void withoutALocationTheListAsksToLocateFirst() {
        // Here locateAt is never called, so after 200 ms of idling the screen has toasted that it
        // is refreshing the location and the list holds no rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("正在刷新定位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home(main).binding.recyclerView.getChildCount());
    }

    @Test
    public void signedInUserOpensTheAnnouncementBetweenTheBooks() throws Exception {
        signIn();
        locateAt(31.2304, 121.4737);
        publish("活着", 10);
        UserVO reader = signIn();
        // The announcement is addressed to the reader, who is the last account signed in and so
        // the one viewing Home.
        systemNotice(reader.getId(), "四月读书月", "<p>四月借书免押金</p>");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        idleUntil(() -> row(home.binding.recyclerView, "四月读书月") != null);
        // The announcement shares the list with the book published near the same point.
        assertNotNull(row(home.binding.recyclerView, "活着"));

        row(home.binding.recyclerView, "四月读书月").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), next.getComponent().getClassName());
        AdDetailActivity ad = Robolectric.buildActivity(AdDetailActivity.class, next).setup().get();
        // The announcement's HTML body reaches the WebView unchanged as loaded data.
        assertEquals("<p>四月借书免押金</p>", shadowOf(ad.binding.webView).getLastLoadData().data);
    }

    @Test
    public void searchFromHomeListsMatchingBooksAndSearchesAgain() throws Exception {
        signIn();
        locateAt(22.5431, 114.0579);
        // The two titles differ only in their first two characters, so each query matches one book
        // and not the other.
        publish("围城J21", 20);
        publish("边城J21", 10);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Submitting the query, with true as the second argument, starts BookSearchActivity
        // instead of filtering Home.
        home(main).binding.searchView.setQuery("围城J21", true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookSearchActivity.class.getName(), next.getComponent().getClassName());
        BookSearchActivity search = Robolectric.buildActivity(BookSearchActivity.class, next).setup().get();
        RecyclerView list = first(search.getWindow().getDecorView(), RecyclerView.class);
        idleUntil(() -> row(list, "围城J21") != null);
        assertNull(row(list, "边城J21"));

        // A second search on the results screen replaces the list rather than adding to it.
        first(search.getWindow().getDecorView(), SearchView.class).setQuery("边城J21", true);
        idleUntil(() -> row(list, "边城J21") != null);
        assertNull(row(list, "围城J21"));
    }
}
