/*
 * Checks the message center end to end. One user publishes a book, then after a fresh sign-in a
 * request and a comment are made on it, and the owner signed back in sees two unread notices under
 * S0. Opening the center from the home screen's 消息 entry must do several things: list the comment
 * on the comment tab and the request on the reminder tab, leave the system tab empty, and clear
 * the unread count. Tapping a comment must open the book's detail, and deleting a reminder must
 * remove it on screen and on the server.
 */
package com.obvavan.fatbook.activity.message;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.SocialSupport.first;
import static com.obvavan.fatbook.SocialSupport.labelled;
import static com.obvavan.fatbook.SocialSupport.nextStarted;
import static com.obvavan.fatbook.SocialSupport.texts;
import static com.obvavan.fatbook.SocialSupport.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvavan.fatbook.SocialSupport;
import com.obvavan.fatbook.activity.book.BookTestSupport;
import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.ReplyCreateRequest;
import com.obvavan.fatbook.apis.center.MessageApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.viewmodel.ComposeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Message center: replies, reminders and system notices, opened from the home bell. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void tabsListTheNoticesMarkThemReadOpenTheBookAndDeleteOne() throws Exception {
        UserVO owner = signIn();
        BookVO book = BookTestSupport.publish("围城", 20);
        signIn();
        SocialSupport.requestBook(book, "想换这本书");
        ReplyCreateRequest comment = new ReplyCreateRequest();
        comment.setBookId(book.getId());
        comment.setRemark("写得真好");
        BookApi.createReply(comment).blockingFirst();
        // Signing the owner back in by mobile before counting makes the notices the owner's; the
        // two unread are the request and the comment.
        signIn(owner.getMobile());
        assertEquals(2, unread("S0"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) labelled(main.getWindow().getDecorView(), "消息").getParent()).performClick();
        // The click only records a start intent. The center is built from that recorded intent, so
        // it gets exactly what the home screen sent.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, nextStarted(MessageCenterActivity.class)).setup().get();
        RecyclerView replies = list(center, CommentFragment.class), reminders = list(center, PriseFragment.class);
        // The unread count drops only after the center has loaded the notices, so the wait covers
        // that server round trip as well as the two lists.
        idleUntil(() -> texts(replies).contains("新的评论") && texts(reminders).contains("新的申请") && unread("S0") == 0);
        assertTrue(texts(replies).contains("新的评论"));
        assertTrue(texts(reminders).contains("新的申请"));
        // The system tab must show no text at all.
        assertEquals("", texts(list(center, SystemFragment.class)));
        assertEquals(0, unread("S0"));

        replies.getChildAt(0).performClick();
        assertNotNull(nextStarted(BookDetailActivity.class));
        // The detail screen takes the book from ComposeState, so the id is checked there rather
        // than in an intent.
        assertEquals(book.getId(), ComposeState.current.getBookVO().getId());

        labelled(reminders.getChildAt(0), "删除").performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(reminders).contains("新的申请"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(reminders).contains("新的申请"));
        // A server query of the latest messages must return no items once the reminder is deleted.
        assertEquals(0, MessageApi.latest(1, 10, 6).blockingFirst().getItems().size());
    }

    private static RecyclerView list(MessageCenterActivity center, Class<? extends Fragment> tab) {
        // Picks the attached fragment of the given tab class and returns the first RecyclerView in
        // its view. If no such fragment exists, get throws and fails the test.
        return center.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .map(f -> first(f.getView(), RecyclerView.class)).findFirst().get();
    }
}
