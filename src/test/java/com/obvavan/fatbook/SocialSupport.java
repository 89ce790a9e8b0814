package com.obvavan.fatbook;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookRelation;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.message.InboxApi;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.viewmodel.contact.FriendIdRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.robolectric.RuntimeEnvironment;

/**
 * What the social job tests share: their data (a book, a request for it, a friendship), the other user's
 * chat device, and finding what a screen shows.
 */
public final class SocialSupport {

    private SocialSupport() {
    }

    /** The signed-in user asks to exchange the book (purpose 20). */
    public static CommentVO requestBook(BookVO book, String remark) {
        BookRelation relation = new BookRelation();
        relation.setBookId(book.getId());
        relation.setPurposeKindId(20);
        relation.setRemark(remark);
        return CommentApi.add(relation).blockingFirst();
    }

    /** The signed-in user befriends this one (who gets a new-friend notice). */
    public static void befriend(int userId) {
        FriendIdRequest request = new FriendIdRequest();
        request.setFriendId(userId);
        BookApi.addFriend(request).blockingFirst();
    }

    /** The signed-in user's unread count of an inbox badge (S0 notices, S1 chats, S2 new friends). */
    public static int unread(String kindId) {
        return InboxApi.getBadges().blockingFirst().stream().filter(b -> kindId.equals(b.getKindId())).findFirst().get().getTotalUnread();
    }

    /** The texts of the shown TextViews (buttons and inputs included) under a view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The first view of this class under a view, depth first. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under a view whose text or content description is this label. */
    public static View labelled(View view, String label) {
        if (label.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity the app starts of this class (others started before it are passed over). */
    public static Intent nextStarted(Class<?> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        idleUntil(() -> {
            for (Intent i; found.get() == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found.set(i);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The other user's device: a socket.io client of the chat stand-in, logged in as that user. */
    public static Socket peerSocket(int userId, BlockingQueue<JSONObject> inbox) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        Socket socket = IO.socket(ServerConfig.imageHost, options);
        CountDownLatch loggedIn = new CountDownLatch(1);
        socket.on("bookMessage", args -> inbox.add(JSON.parseObject(String.valueOf(args[0]))));
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("login", "{\"userId\":" + userId + "}", (Ack) ack -> loggedIn.countDown()));
        socket.connect();
        assertTrue(loggedIn.await(10, TimeUnit.SECONDS));
        return socket;
    }
}
