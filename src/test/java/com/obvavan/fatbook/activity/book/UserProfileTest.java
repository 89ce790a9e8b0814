/*
 * Opens another user's profile screen, BookMyActivity, from a plain caller activity and checks
 * what its data binding shows: name, reading, shelf, the add-friend button, and the like box with
 * its count. Each test first signs in the profiled user to prepare data, then signs in a second
 * account as the viewer. open copies only the fields the address book passes and idles past the
 * delayed shelf refresh. publish uploads a small file through Qiniu and adds a book with the
 * resulting attachment id. await idles until a condition holds and then asserts it, so a condition
 * that never comes true fails as an assertion.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookInfo;
import com.obvavan.fatbook.apis.friend.FriendApi;
import com.obvavan.fatbook.apis.integration.QiniuUploadApi;
import com.obvavan.fatbook.apis.integration.QiniuUploadTask;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserUpdateRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.databinding.ActivityBookMyBinding;
import com.obvavan.fatbook.databinding.BookItemBinding;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile and shelf, like/unlike that user (BookMyActivity.goWith). */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void profileShowsTheUserAndTheShelfAndAddsThemAsFriend() throws Exception {
        // While signed in, bob saves a reading field and publishes one book; the signIn after that
        // makes a second account the viewer.
        UserVO bob = AppTestSupport.signIn();
        UserUpdateRequest profile = new UserUpdateRequest();
        profile.setReading("三体");
        UserApi.saveDetail(profile).blockingFirst();
        publish("活着");
        AppTestSupport.signIn();

        ActivityBookMyBinding page = open(bob);
        // This layout shows the name in fansText and the reading in timeText; waiting for the name
        // means the profile has loaded.
        await(() -> bob.getName().equals(page.fansText.getText().toString()));
        assertEquals("三体", page.timeText.getText().toString());
        RecyclerView shelf = page.recyclerView;
        // The shelf holds exactly the one published book, and its row is bound through
        // BookItemBinding.
        await(() -> shelf.getChildCount() == 1);
        BookItemBinding book = DataBindingUtil.getBinding(shelf.getChildAt(0));
        assertEquals("活着", book.titleView.getText().toString());

        // The add-friend button is the first child of relativeLayout.
        TextView add = (TextView) page.relativeLayout.getChildAt(0);
        assertEquals("加好友", add.getText().toString());
        add.performClick();
        // After the click the label turns to 已添加, and the viewer's friend list then holds exactly
        // one entry.
        await(() -> "已添加".equals(add.getText().toString()));
        assertEquals(1, FriendApi.findMyFriendList().blockingFirst().size());
    }

    @Test
    public void likeAndUnlikeUpdateTheBoxAndTheCount() throws Exception {
        UserVO bob = AppTestSupport.signIn();
        AppTestSupport.signIn();
        ActivityBookMyBinding page = open(bob);
        await(() -> bob.getName().equals(page.fansText.getText().toString()));

        // The first click likes bob: the count goes from 0 to 1, the box is checked, and the
        // server's detail for bob reports hasHit.
        page.hitCheckBox.performClick();
        await(() -> "1".equals(page.hitCountText.getText().toString()));
        assertTrue(page.hitCheckBox.isChecked());
        assertTrue(UserApi.getDetail(bob.getId()).blockingFirst().getHasHit());

        // The second click undoes the like, so the count returns to 0 and the box is unchecked.
        page.hitCheckBox.performClick();
        await(() -> "0".equals(page.hitCountText.getText().toString()));
        assertFalse(page.hitCheckBox.isChecked());
    }

    @Test
    public void aUserWhoBlockedMeCannotBeAddedAndTheRefusalShows() throws Exception {
        UserVO me = AppTestSupport.signIn();
        UserVO bob = AppTestSupport.signIn();
        FriendApi.addBlackList(me.getId()).blockingFirst();
        AppTestSupport.signIn(me.getMobile());
        ActivityBookMyBinding page = open(bob);
        await(() -> bob.getName().equals(page.fansText.getText().toString()));
        // Tapping the add-friend button toasts the block, and no friend is added on the server.
        page.relativeLayout.getChildAt(0).performClick();
        await(() -> "对方已将您拉入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FriendApi.findMyFriendList().blockingFirst().isEmpty());
    }

    /** Opens the profile the way the address book's avatar does, with the fields it sets. */
    private static ActivityBookMyBinding open(UserVO user) {
        // Only id, name, displayName and gender are copied, with the name reused as the display
        // name, so the screen has to load the rest itself.
        UserVO shown = new UserVO();
        shown.setId(user.getId());
        shown.setName(user.getName());
        shown.setDisplayName(user.getName());
        shown.setGender(user.getGender());
        // goWith needs an Activity to start from; the intent it starts is handed to the profile
        // activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BookMyActivity.goWith(caller, shown);
        BookMyActivity activity = Robolectric.buildActivity(BookMyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the shelf refreshes after 150 ms
        return activity.binding;
    }

    /** The signed-in user publishes a book with one uploaded photo, as BookAddActivity sends it. */
    private static void publish(String title) throws Exception {
        // A four-byte temp file serves as the cover upload.
        File photo = File.createTempFile("cover", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        AtomicReference<QiniuUploadTask> upload = new AtomicReference<>();
        QiniuUploadApi.upload(1020, photo.getPath(), 0).subscribe(upload::set); // Qiniu answers on the main looper
        // The wait lasts until the subscriber has set the task and its response is OK; the
        // attachment id then links the image to the book.
        await(() -> upload.get() != null && upload.get().getResponseInfo().isOK());
        int imageId = upload.get().getAttachmentVO().getId();
        BookInfo book = new BookInfo();
        book.setPurposeKindId(10);
        book.setTitle(title);
        book.setAuthor("余华");
        book.setRemark("好书");
        // imageIds is a string, here holding a single id.
        book.setImageIds(String.valueOf(imageId));
        BookApi.add(book).blockingFirst();
    }

    /**
     * idleUntil alone may stop before the condition holds, so the assert turns that case into a
     * failure.
     */
    private static void await(BooleanSupplier done) {
        idleUntil(done);
        assertTrue(done.getAsBoolean());
    }
}
