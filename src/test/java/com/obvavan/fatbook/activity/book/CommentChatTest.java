/*
 * Drives the chat screen end to end under Robolectric with two signed-in accounts, where the
 * second sign-in is the sender, and a socket connected as the peer that drops each message it
 * receives into a queue. The first test sends text, emits the peer's answer on that socket,
 * reopens the chat to check the stored order, and then sends a picture through the gallery picker.
 * The second test types three refused inputs and checks the toast each one raises. Both tests open
 * the screen through openChatWith, which builds the activity from the intent that gotoActivity
 * started.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.SocialSupport.labelled;
import static com.obvavan.fatbook.SocialSupport.nextStarted;
import static com.obvavan.fatbook.SocialSupport.peerSocket;
import static com.obvavan.fatbook.SocialSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.SocialSupport;
import com.obvavan.fatbook.apis.friend.FriendApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.config.ServerConfig;

import io.socket.client.Socket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat with a user: text and a picture over the socket to the other user's device, their answer, the
 * history. Voice is not covered: Robolectric's MediaRecorder records no file, and the screen sends none then.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentChatTest {

    @Test
    public void textReachesThePeersSocketTheirAnswerShowsBothStayInTheHistoryAndAPictureGoesToo() throws Exception {
        // The order of the two sign-ins matters, because the test expects the later one, me, as
        // the fromUserId the peer receives.
        UserVO peer = signIn();
        UserVO me = signIn();
        // The peer socket fills this queue, so the test can wait on what the peer's device
        // receives.
        BlockingQueue<JSONObject> peerInbox = new LinkedBlockingQueue<>();
        Socket peerDevice = peerSocket(peer.getId(), peerInbox);

        CommentChatActivity chat = openChatWith(peer);
        ((EditText) chat.findViewById(R.id.view_chat_input_tv)).setText("你好，书还在吗");
        chat.findViewById(R.id.view_chat_btn_send).performClick();
        // poll gives up after 10 seconds and returns null, and the next line then fails instead of
        // the test hanging.
        JSONObject received = peerInbox.poll(10, TimeUnit.SECONDS);
        assertEquals("你好，书还在吗", received.getString("content"));
        assertEquals(me.getId(), received.getInteger("fromUserId"));
        // A successful send also clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.view_chat_input_tv)).getText().toString());
        // The sent text must also appear in my own view of the conversation before the peer
        // answers.
        idleUntil(() -> texts(chat.getWindow().getDecorView()).contains("你好，书还在吗"));

        // The reply goes out as a bookMessage event whose body is a JSON string addressed from the
        // peer to me; its channelKind is the same 2 that openChatWith passes.
        peerDevice.emit("bookMessage", "{\"fromUserId\":" + peer.getId() + ",\"toUserId\":" + me.getId()
                + ",\"msgId\":\"p1\",\"opId\":10,\"channelKind\":2,\"targetId\":0,\"targetType\":\"\",\"content\":\"在的\"}");
        idleUntil(() -> texts(chat.getWindow().getDecorView()).contains("在的"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("在的"));

        // The first screen is finished and a new one opened, so the texts below can only come from
        // the stored history.
        chat.finish();
        CommentChatActivity again = openChatWith(peer);
        idleUntil(() -> texts(again.getWindow().getDecorView()).contains("在的"));
        String history = texts(again.getWindow().getDecorView());
        // The sent text must come before the reply: for example, if the question sits at index 0
        // of the rendered text, the answer has to appear at a larger index. The history string is
        // the failure message.
        assertTrue(history, history.indexOf("你好，书还在吗") >= 0 && history.indexOf("你好，书还在吗") < history.indexOf("在的"));

        // A real 40x30 JPEG is written to disk, so the Uri handed back from the gallery points at
        // image data.
        File photo = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        again.findViewById(R.id.view_chat_image_ib).performClick();
        // The image button opens a chooser dialog, and its 相册选择 entry leads to the gallery.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择").performClick();
        // The gallery request must be a GET_CONTENT intent started for a result; it is answered by
        // hand with RESULT_OK and the file's Uri.
        Intent gallery = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs asynchronously, so the test waits for the peer's queue to fill; the
        // message it gets carries a pictureUrl under the API host's /files/ path.
        idleUntil(() -> !peerInbox.isEmpty());
        assertTrue(peerInbox.poll().getString("pictureUrl").startsWith(ServerConfig.apiHost + "/files/"));
        peerDevice.close();
    }

    @Test
    public void blankOverlongAndBlockedTextIsRefused() throws Exception {
        UserVO me = signIn();
        UserVO peer = signIn();
        // Signed in as peer, the account puts me on its black list; signing me in again by mobile
        // makes me the sender.
        FriendApi.addBlackList(me.getId()).blockingFirst();
        signIn(me.getMobile());
        CommentChatActivity chat = openChatWith(peer);
        // Each pair is an input and its expected toast: whitespace only, 51 copies of 书 (one over
        // the 50 limit), and plain text to a user who has blocked me.
        String[][] refusals = {{"   ", "请输入消息内容"}, {new String(new char[51]).replace('\0', '书'), "内容太长了，限50字"},
                {"你好", "发送失败，您已被对方拉入黑名单"}};
        for (String[] refusal : refusals) {
            ((EditText) chat.findViewById(R.id.view_chat_input_tv)).setText(refusal[0]);
            chat.findViewById(R.id.view_chat_btn_send).performClick();
            // The loop variable is captured by the lambda, so each round waits for its own toast.
            idleUntil(() -> ShadowToast.showedToast(refusal[1]));
            assertTrue(refusal[1], ShadowToast.showedToast(refusal[1]));
        }
        // The refused 你好 must not show up in the conversation.
        assertFalse(texts(chat.getWindow().getDecorView()).contains("你好"));
    }

    /** A friend's chat the way the address book row opens it. */
    private static CommentChatActivity openChatWith(UserVO user) {
        // The new activity is built from the intent gotoActivity started and then taken through
        // setup.
        CommentChatActivity.gotoActivity(RuntimeEnvironment.getApplication(), user, 2);
        return Robolectric.buildActivity(CommentChatActivity.class, nextStarted(CommentChatActivity.class)).setup().get();
    }
}
