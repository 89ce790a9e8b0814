/*
 * Exercises the actions on another user's book detail that open BookActionActivity for a result:
 * an exchange request, a borrow request that needs a paid deposit, and a comment the owner replies
 * to and then deletes. act taps the action and checks the request code; write builds the started
 * activity from its intent, types into its first EditText, saves and waits until it finishes. Each
 * test publishes a book as one user and then signs in as another, and it reads the server state
 * back through CommentApi.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.activity.book.BookDetailActivityTest.open;
import static com.obvavan.fatbook.activity.book.BookTestSupport.first;
import static com.obvavan.fatbook.activity.book.BookTestSupport.locateAt;
import static com.obvavan.fatbook.activity.book.BookTestSupport.publish;
import static com.obvavan.fatbook.activity.book.BookTestSupport.row;
import static com.obvavan.fatbook.activity.book.BookTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.yajin.DepositActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Request a book, comment / reply / delete: BookDetailActivity's actions and BookActionActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookActionActivityTest {

    /** Taps an action of the detail and opens the BookActionActivity it starts for a result; types the text and saves. */
    private static BookActionActivity act(Activity from, View button, int requestCode, String text) {
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The started intent carries what the detail chose, so building BookActionActivity from it
        // reproduces the launch the app would make.
        return write(started.intent, text);
    }

    private static BookActionActivity write(Intent intent, String text) {
        BookActionActivity action = Robolectric.buildActivity(BookActionActivity.class, intent).setup().get();
        // The form has a single text field, found as the first EditText under the decor view.
        first(action.getWindow().getDecorView(), EditText.class).setText(text);
        action.findViewById(R.id.view_save_btn).performClick();
        // The save posts asynchronously and the activity finishes only afterwards, so waiting for
        // isFinishing also waits for the server write.
        idleUntil(action::isFinishing);
        return action;
    }

    @Test
    public void exchangeRequestIsSavedAndTheOwnerIsToldOverChat() throws Exception {
        UserVO owner = signIn();
        locateAt(34.3416, 108.9398);
        BookVO book = publish("红楼梦", 20);
        // The second signIn makes the requester a different user from the owner returned above.
        signIn();
        BookDetailActivity detail = open(book);

        // viewBookBtn3 opens the form with request code 20, the same value that is later stored as
        // the request's purpose kind.
        BookActionActivity action = act(detail, detail.viewBinding.viewBookBtn3, 20, "想用《三国演义》换");
        assertEquals(20, shadowOf(action).getResultCode());
        CommentVO request = CommentApi.byBook(book.getId(), 1, 0).blockingFirst().get(0);
        assertEquals("想用《三国演义》换", request.getRemark());
        assertEquals(20, (int) request.getPurposeKindId());
        // The owner's chat message follows the saved request, so the test polls until the
        // request's message list is non-empty.
        idleUntil(() -> !CommentApi.messages(request, 1, 20).blockingFirst().isEmpty());
        ChatMessageVo told = CommentApi.messages(request, 1, 20).blockingFirst().get(0);
        assertEquals(owner.getId(), told.getToUserId());
        assertEquals("想用《三国演义》换", told.getContent());

        // Hands the detail the result the form would return, which makes it reload its comments so
        // that the request appears as a row.
        shadowOf(detail).receiveResult(new Intent(detail, BookActionActivity.class), 20, null);
        idleUntil(() -> row(detail.viewBinding.rvChapter, "想用《三国演义》换") != null);
        // A freshly opened detail of the same book hides the action buttons once this reader has a
        // request on it.
        assertEquals(View.GONE, open(book).viewBinding.llBookActions.getVisibility());
    }

    @Test
    public void theRequestFormRefusesAnEmptyOrOverlongMessage() throws Exception {
        signIn();
        locateAt(34.3416, 108.9398);
        BookVO book = publish("城南旧事", 10);
        signIn();
        BookDetailActivity detail = open(book);
        detail.viewBinding.viewBookBtn5.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        BookActionActivity action = Robolectric.buildActivity(BookActionActivity.class, intent).setup().get();
        action.findViewById(R.id.view_save_btn).performClick();
        assertEquals("请输入你的留言", ShadowToast.getTextOfLatestToast());
        // Fills the field with 51 copies of 书, one character over the 50 limit, by replacing each
        // '\0' of a 51-char array.
        first(action.getWindow().getDecorView(), EditText.class).setText(new String(new char[51]).replace('\0', '书'));
        action.findViewById(R.id.view_save_btn).performClick();
        assertEquals("留言太长了, 限50字", ShadowToast.getTextOfLatestToast());
        assertFalse(action.isFinishing());
        assertTrue(CommentApi.byBook(book.getId(), 1, 0).blockingFirst().isEmpty());
    }

    @Test
    public void borrowingNeedsThePaidDepositFirst() throws Exception {
        signIn();
        locateAt(34.3416, 108.9398);
        BookVO book = publish("白鹿原", 30);
        UserVO reader = signIn();
        BookDetailActivity detail = open(book);
        detail.viewBinding.viewBookBtn2.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DepositActivity.class.getName(), started.intent.getComponent().getClassName());
        // With no paid deposit, the borrow button sends the reader to DepositActivity with request
        // code 110 instead of to the request form.
        assertEquals(110, started.requestCode);

        Object server = System.getProperties().get("fatbook.stubServer");
        // The stub server is published as a system property and called by reflection, so this test
        // needs no compile-time reference to it.
        server.getClass().getMethod("markDepositPaid", int.class).invoke(server, reader.getId());
        // Reloads the signed-in user so the app sees the paid deposit, and the wait below polls
        // until SessionApi reports it.
        BaseApplication.currentUser.load();
        idleUntil(() -> SessionApi.currentUser.isDeposit());
        BookDetailActivity again = open(book);
        // On a new detail, the borrow button now leads to the form, with request code 30.
        act(again, again.viewBinding.viewBookBtn2, 30, "借两周，按时归还");
        assertEquals(30, (int) CommentApi.byBook(book.getId(), 1, 0).blockingFirst().get(0).getPurposeKindId());
    }

    @Test
    public void readerCommentsOwnerRepliesThenDeletesTheComment() throws Exception {
        UserVO owner = signIn();
        locateAt(34.3416, 108.9398);
        BookVO book = publish("百年孤独", 10);
        signIn();
        BookDetailActivity readerView = open(book);
        act(readerView, readerView.viewBinding.viewBookBtn4, 20, "魔幻现实主义的经典");

        // Signs in again as the owner, using the first account's mobile number.
        signIn(owner.getMobile());
        BookDetailActivity detail = open(book);
        idleUntil(() -> row(detail.viewBinding.rvChapter, "魔幻现实主义的经典") != null);
        View comment = row(detail.viewBinding.rvChapter, "魔幻现实主义的经典");
        withText(comment, "回复").performClick();
        write(shadowOf(detail).getNextStartedActivity(), "谢谢，欢迎来借");
        idleUntil(() -> row(detail.viewBinding.rvChapter, "谢谢，欢迎来借") != null);
        // A reply row shows no 回复 link, so a reply cannot itself be answered.
        assertEquals(View.GONE, withText(row(detail.viewBinding.rvChapter, "谢谢，欢迎来借"), "回复").getVisibility());
        assertEquals(owner.getName(), CommentApi.byBook(book.getId(), 1, 0).blockingFirst().get(0).getReply().getName());

        // Deleting from the reply's row removes the whole comment, reply included, as the two
        // checks below show.
        withText(row(detail.viewBinding.rvChapter, "谢谢，欢迎来借"), "删除").performClick();
        assertEquals("确定删除该留言？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> row(detail.viewBinding.rvChapter, "魔幻现实主义的经典") == null);
        assertNull(row(detail.viewBinding.rvChapter, "魔幻现实主义的经典"));
        assertTrue(CommentApi.byBook(book.getId(), 1, 0).blockingFirst().isEmpty());
    }
}
