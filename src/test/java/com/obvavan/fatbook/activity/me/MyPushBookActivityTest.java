/*
 * Drives MyPushBookActivity end to end under Robolectric against the server reached through
 * BookApi and SessionApi. It signs in, publishes two books and takes one of them offline, then
 * checks that the first tab lists only the listed book and the third tab only the offline one. It
 * then switches to the third tab, opens the offline book's detail, and deletes the listed book
 * through its confirmation dialog. The delete is checked both on screen and through a server
 * query. The activity reads its user from ComposeState.current, so that must be set before the
 * activity is built.
 */
package com.obvavan.fatbook.activity.me;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.activity.book.BookTestSupport.locateAt;
import static com.obvavan.fatbook.activity.book.BookTestSupport.publish;
import static com.obvavan.fatbook.activity.book.BookTestSupport.row;
import static com.obvavan.fatbook.activity.book.BookTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookFindRequest;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.viewmodel.ComposeState;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Manage my books: MyPushBookActivity's tabs, deleting a book, opening an offline one. */
@RunWith(RobolectricTestRunner.class)
public class MyPushBookActivityTest {

    @Test
    public void tabsSortMyBooksAndADeletedBookLeavesTheList() throws Exception {
        signIn();
        locateAt(36.0671, 120.3826);
        BookVO listed = publish("追风筝的人", 20);
        BookVO offline = publish("解忧杂货店", 10);
        // Taking the second book offline on the server before the activity opens is what puts it
        // on the third tab instead of the first.
        BookApi.offline(offline).blockingFirst();

        ComposeState.current.setUserVO(SessionApi.currentUser); // as MeFragment's "我的书" sets it
        MyPushBookActivity my = Robolectric.buildActivity(MyPushBookActivity.class).setup().get();
        // Lets the main looper run for 200 ms so the pager attaches its fragments before
        // getFragments is read. The casts below assume the fragment manager lists the tabs in
        // pager order: index 0 is the first tab and index 2 the third.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<Fragment> tabs = my.getSupportFragmentManager().getFragments();
        PublishingFragment publishing = (PublishingFragment) tabs.get(0);
        PublishDownFragment down = (PublishDownFragment) tabs.get(2);
        // Both lists load asynchronously, so the test waits until each shows its own book before
        // checking that neither shows the other's.
        idleUntil(() -> row(publishing.binding.publishList, "追风筝的人") != null && row(down.binding.publishList, "解忧杂货店") != null);
        assertNull(row(publishing.binding.publishList, "解忧杂货店"));
        assertNull(row(down.binding.publishList, "追风筝的人"));

        my.binding.systemRadioButton.performClick();
        // This radio button selects pager page 2, the offline tab.
        assertEquals(2, my.binding.viewPager.getCurrentItem());
        row(down.binding.publishList, "解忧杂货店").performClick();
        Intent detail = shadowOf(my).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // An offline book is opened with status 3 in the intent. The chosen book itself is handed
        // over through ComposeState, not the intent, so its id is checked there.
        assertEquals(3, detail.getIntExtra("status", 0));
        assertEquals(offline.getId(), ComposeState.current.getBookVO().getId());

        withText(row(publishing.binding.publishList, "追风筝的人"), "删除").performClick();
        assertEquals("确定删除该书本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the dialog sends the delete, but the row goes away only after the server
        // answers, hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> row(publishing.binding.publishList, "追风筝的人") == null);
        assertNull(row(publishing.binding.publishList, "追风筝的人"));
        // Asks the server directly for page 1, ten per page, of the publishing books. An empty
        // result shows the delete reached the server and not just the list.
        BookFindRequest publishingBooks = new BookFindRequest();
        publishingBooks.setSearchType("publishing");
        assertTrue(BookApi.bookByOwner(1, 10, publishingBooks).blockingFirst().getItems().isEmpty());
    }
}
