/*
 * Exercises the 书友 tab of MainActivity and the screens it launches. The first test follows a
 * conversation row through a peer's message, opening the chat, the unread count, and deletion by
 * long press. The second has a reader request the owner's book and the owner accept it from the
 * chat opened from the news list. The third checks that a friend's new book shows in the push
 * list. Each test prepares data under other accounts and then signs in as the viewer before
 * building MainActivity. openChatsTab clicks the tab and waits until chatsTab finds the
 * ContactFragment's view.
 */
package com.obvavan.fatbook.activity.contact;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.SocialSupport.first;
import static com.obvavan.fatbook.SocialSupport.nextStarted;
import static com.obvavan.fatbook.SocialSupport.peerSocket;
import static com.obvavan.fatbook.SocialSupport.texts;
import static com.obvavan.fatbook.SocialSupport.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.SocialSupport;
import com.obvavan.fatbook.activity.book.BookTestSupport;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.viewmodel.ComposeState;

import io.socket.client.Socket;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 书友 tab: conversation list, news on my books with accepting a request, friends' new books. */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

    @Test
    public void aNewMessageShowsInTheListTheRowOpensTheChatMarksItReadAndLongPressDeletesIt() throws Exception {
        UserVO peer = signIn();
        // The chat client must be connected before the viewer signs in, because the test relies on
        // that live connection to deliver messages to me.
        idleUntil(() -> BaseApplication.getChatClient().isConnected());
        UserVO me = signIn();                                   // the connected chat client now logs in as me
        MainActivity main = openChatsTab();
        // The second child of list_layout is the empty-list view, which shows while there are no
        // conversations.
        View empty = ((ViewGroup) chatsTab(main).findViewById(R.id.list_layout)).getChildAt(1);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The peer's queue is never read here; the socket only sends one bookMessage to me.
        Socket peerDevice = peerSocket(peer.getId(), new LinkedBlockingQueue<>());
        peerDevice.emit("bookMessage", "{\"fromUserId\":" + peer.getId() + ",\"toUserId\":" + me.getId()
                + ",\"msgId\":\"p2\",\"channelKind\":2,\"content\":\"你好\"}");
        RecyclerView list = first(chatsTab(main), RecyclerView.class);
        idleUntil(() -> texts(list).contains(peer.getDisplayName()));
        peerDevice.close();
        assertTrue(texts(list).contains(peer.getDisplayName()));
        assertEquals(View.GONE, empty.getVisibility());
        // The unread count stored under S1 is 1 after one message.
        assertEquals(1, unread("S1"));

        // Tapping the row starts CommentChatActivity and puts the peer in ComposeState.current for
        // that screen.
        list.getChildAt(0).performClick();
        assertNotNull(nextStarted(CommentChatActivity.class));
        assertEquals(peer.getId(), ComposeState.current.getUserVO().getId());
        // Opening the chat clears the unread count, asynchronously.
        idleUntil(() -> unread("S1") == 0);
        assertEquals(0, unread("S1"));

        // A long press asks for confirmation. Confirming toasts 删除成功, empties the list, and also
        // removes the conversation on the server, so myIm returns no items.
        list.getChildAt(0).performLongClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_confirm_btn).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, CommentApi.myIm(1, 10).blockingFirst().getItems().size());
    }

    @Test
    public void ownerSeesTheRequestInBookNewsAndAcceptsItInTheChat() throws Exception {
        UserVO owner = signIn();
        // The owner publishes, a second account requests the book with a message, and the owner
        // signs back in by mobile.
        BookVO book = BookTestSupport.publish("围城", 20);
        signIn();
        SocialSupport.requestBook(book, "想换这本书");
        signIn(owner.getMobile());

        MainActivity main = openChatsTab();
        TextView newsCount = main.findViewById(R.id.view_friends_news_tv);
        // The news badge shows once the single request has loaded and reads 1.
        idleUntil(() -> newsCount.getVisibility() == View.VISIBLE);
        assertEquals("1", newsCount.getText().toString());
        main.findViewById(R.id.view_friends_news_btn).performClick();
        Activity news = Robolectric.buildActivity(ContractNewsListActivity.class, nextStarted(ContractNewsListActivity.class)).setup().get();
        RecyclerView list = first(news.getWindow().getDecorView(), RecyclerView.class);
        idleUntil(() -> texts(list).contains("《围城》"));
        assertTrue(texts(list).contains("《围城》"));

        // Tapping the request's row opens the chat with an action button labelled 交换.
        list.getChildAt(0).performClick();
        Activity chat = Robolectric.buildActivity(CommentChatActivity.class, nextStarted(CommentChatActivity.class)).setup().get();
        TextView action = chat.findViewById(R.id.view_chat_action_btn);
        assertEquals("交换", action.getText().toString());
        action.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the book in its title.
        assertEquals("您确定将《围城》交换吗?", ((TextView) confirm.findViewById(R.id.view_confirm_dialog_title_tv)).getText().toString());
        confirm.findViewById(R.id.view_confirm_dialog_confirm_btn).performClick();
        // After confirming, the label becomes 已同意 and the first news item's status id is 2.
        idleUntil(() -> "已同意".contentEquals(action.getText()));
        assertEquals("已同意", action.getText().toString());
        assertEquals(2, (int) CommentApi.myNews(1, 0).blockingFirst().get(0).getStatusId());
    }

    @Test
    public void friendsNewlyPublishedBooksAreListed() throws Exception {
        UserVO me = signIn();
        signIn();
        BookTestSupport.publish("边城", 20);
        SocialSupport.befriend(me.getId());
        signIn(me.getMobile());

        MainActivity main = openChatsTab();
        main.findViewById(R.id.view_friends_push_btn).performClick();
        Activity pushes = Robolectric.buildActivity(ContractPushListActivity.class, nextStarted(ContractPushListActivity.class)).setup().get();
        idleUntil(() -> texts(pushes.getWindow().getDecorView()).contains("边城"));
        assertTrue(texts(pushes.getWindow().getDecorView()).contains("边城"));
    }

    /** The launcher screen, switched to the 书友 tab. */
    private static MainActivity openChatsTab() {
        // Built with setup, MainActivity starts on another tab, so the contact tab is clicked and
        // its fragment awaited.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_bar_contact_rb).performClick();
        idleUntil(() -> chatsTab(main) != null);
        return main;
    }

    private static View chatsTab(MainActivity main) {
        // Finds the first fragment that is a ContactFragment and returns its view, or null while
        // none is attached yet.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ContactFragment)
                .map(f -> f.getView()).findFirst().orElse(null);
    }
}
