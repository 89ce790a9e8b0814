/*
 * A Robolectric test creates a reminder and a new-friend notice for a book owner through the
 * server APIs. It then sends MainActivity the JPush broadcasts for a notification and checks the
 * tab badges and the title-bar dot. push builds the received or opened intent with the inbox
 * message id in the JSON extras. Opening the notification must start MessageCenterActivity, and
 * building that screen clears the dot. Badge counts are read from BadgeRadioButton's private "num"
 * field by reflection, and unread counts per category come from SocialSupport.unread.
 */
package com.obvavan.fatbook.activity.main;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.SocialSupport.labelled;
import static com.obvavan.fatbook.SocialSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.SocialSupport;
import com.obvavan.fatbook.activity.book.BookTestSupport;
import com.obvavan.fatbook.activity.message.MessageCenterActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.center.MessageApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.widget.BadgeRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/** A push notification arrives and is opened; the badges it refreshes and the read marks that clear them. */
@RunWith(RobolectricTestRunner.class)
public class PushBadgeTest {

    @Test
    public void pushRefreshesBadgesAndOpeningItShowsTheMessageCenterWhichMarksItRead() throws Exception {
        // The owner signs up and publishes the book that the second user asks for.
        UserVO owner = signIn();
        BookVO book = BookTestSupport.publish("围城", 20);
        // A new user becomes current and sends both notices to the owner.
        signIn();
        SocialSupport.requestBook(book, "想换这本书");          // a reminder (kind 6) for the owner
        SocialSupport.befriend(owner.getId());                  // a new-friend notice (kind 8)
        // The owner signs in again by mobile so the messages belong to the current session.
        signIn(owner.getMobile());
        // The id of the owner's newest kind-6 message, which both pushes name.
        int reminderId = MessageApi.latest(1, 10, 6).blockingFirst().getItems().get(0).getId();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BadgeRadioButton friendsTab = main.findViewById(R.id.tab_bar_mail_rb);
        BadgeRadioButton chatsTab = main.findViewById(R.id.tab_bar_contact_rb);
        View newMessageDot = newMessageDot(main);
        // The dot is hidden before any push arrives.
        assertEquals(View.GONE, newMessageDot.getVisibility());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, reminderId);
        // The received broadcast refreshes the badges; the friends tab counts the new-friend
        // notice.
        idleUntil(() -> count(friendsTab) == 1 && newMessageDot.getVisibility() == View.VISIBLE);
        assertEquals(1, count(friendsTab));
        // The chats tab stays at zero for these notices.
        assertEquals(0, count(chatsTab));
        assertEquals(View.VISIBLE, newMessageDot.getVisibility());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, reminderId);
        Intent opened = nextStarted(MessageCenterActivity.class);
        assertNotNull(opened);

        // Setting up the message center marks the message as read.
        Robolectric.buildActivity(MessageCenterActivity.class, opened).setup();
        idleUntil(() -> newMessageDot.getVisibility() == View.GONE);
        assertEquals(View.GONE, newMessageDot.getVisibility());
        // The friends badge is unchanged: opening the center clears only the dot.
        assertEquals(1, count(friendsTab));
        assertEquals(0, SocialSupport.unread("S0"));
        // Category S0 drops to zero unread, while S2 keeps its one.
        assertEquals(1, SocialSupport.unread("S2"));
    }

    /** The broadcast JPush sends the app for a notification, its extras naming the inbox message. */
    private static void push(String action, int msgId) {
        Intent intent = new Intent(action);
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        // For msgId 42 the extra is {"msgId":42}.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgId\":" + msgId + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private static int count(BadgeRadioButton tab) {
        // getField returns a generic value, which is unboxed to int here.
        return ReflectionHelpers.getField(tab, "num");
    }

    /** The red dot beside the message bell in the home title bar. */
    private static View newMessageDot(Activity main) {
        // The dot is the second child of the parent of the view labelled "消息".
        return ((ViewGroup) labelled(main.getWindow().getDecorView(), "消息").getParent()).getChildAt(1);
    }
}
