/*
 * Covers BookAddActivity when started from the home screen's add button, from the owner's edit of
 * a published book, and in the "addRemark" review mode. pickPhoto adds a photo by tapping the
 * grid's last tile and feeding a file Uri of a generated JPEG back as the picker's result.
 * publishAndWait taps the title bar's right item and reads the saved book from ComposeState once
 * the screen finishes. Stored results are checked through BookApi rather than the views.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.activity.book.BookDetailActivityTest.open;
import static com.obvavan.fatbook.activity.book.BookTestSupport.first;
import static com.obvavan.fatbook.activity.book.BookTestSupport.locateAt;
import static com.obvavan.fatbook.activity.book.BookTestSupport.photo;
import static com.obvavan.fatbook.activity.book.BookTestSupport.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.viewmodel.ComposeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Publish a book with photos, take it offline / online / edit and republish, add a review. */
@RunWith(RobolectricTestRunner.class)
public class BookAddActivityTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the grid's add tile and picks a photo in the system picker that the PictureSelector stand-in opens. */
    private static void pickPhoto(BookAddActivity add, String name) {
        ViewGroup grid = add.findViewById(R.id.llImg);
        // The test relies on the add tile being the grid's last child, with new photos inserted
        // before it.
        first(grid.getChildAt(grid.getChildCount() - 1), ImageView.class).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // The same start is read again from the plain started-activity queue, to check that the
        // picker asks for content.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(add).getNextStartedActivity().getAction());
        // Answers the picker's request with RESULT_OK and a file Uri, as the system picker would.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(name))));
    }

    /** Taps "发布" and waits until the screen closes; answers the book it saved. */
    private static BookVO publishAndWait(BookAddActivity add) {
        add.findViewById(R.id.title_bar_title_right).performClick();
        idleUntil(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The activity leaves the saved book in ComposeState.current, which is where the test
        // reads it.
        return ComposeState.current.getBookVO();
    }

    @Test
    public void publishWithTwoPhotosOpensTheNewBook() {
        signIn();
        locateAt(23.1291, 113.2644);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_bar_right_image).performClick(); // Home's "+"
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BookAddActivity.class.getName(), open.getComponent().getClassName());
        BookAddActivity add = Robolectric.buildActivity(BookAddActivity.class, open).setup().get();
        // Publishing before a purpose is chosen is refused with a toast, and the screen stays
        // open.
        add.findViewById(R.id.title_bar_title_right).performClick();
        assertEquals("请选择您的用意", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.view_book_purpose_exchange).performClick();
        type(add, R.id.view_book_title_tv, "许三观卖血记");
        type(add, R.id.view_book_author_tv, "余华");
        type(add, R.id.view_book_remark_tv, "平凡人的坚韧");
        pickPhoto(add, "front");
        pickPhoto(add, "back");
        // Two picked photos plus the add tile.
        assertEquals(3, ((ViewGroup) add.findViewById(R.id.llImg)).getChildCount());

        BookVO saved = publishAndWait(add);
        Intent detail = shadowOf(add).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        BookVO stored = BookApi.getBook(saved.getId()).blockingFirst();
        assertEquals("许三观卖血记", stored.getTitle());
        // The author is stored with the 作者: prefix, and the purpose is stored as its Chinese
        // label.
        assertEquals("作者:余华", stored.getAuthor());
        assertEquals("交换", stored.getPurpose());
        assertEquals(2, stored.getImageUrls().size());
        // The book was published at the device's current position, so its distance from the
        // signed-in user is 0m.
        assertEquals("0m", stored.getDistance());
    }

    @Test
    public void ownerTakesTheBookOfflinePutsItOnlineThenEditsAndRepublishes() throws Exception {
        signIn();
        locateAt(23.1291, 113.2644);
        BookVO book = publish("骆驼祥子", 30);
        BookDetailActivity detail = open(book);
        assertEquals("取消发布", detail.viewBinding.viewBookBtn2.getText().toString());

        detail.viewBinding.viewBookBtn2.performClick();
        idleUntil(() -> "发布上线".contentEquals(detail.viewBinding.viewBookBtn2.getText()));
        // Status 2 is offline and 1 is online, matching the button label's switch between 发布上线 and
        // 取消发布.
        assertEquals(2, (int) BookApi.getBook(book.getId()).blockingFirst().getStatusId());
        detail.viewBinding.viewBookBtn2.performClick();
        idleUntil(() -> "取消发布".contentEquals(detail.viewBinding.viewBookBtn2.getText()));
        assertEquals(1, (int) BookApi.getBook(book.getId()).blockingFirst().getStatusId());

        // A third tap takes the book offline again, after which the edit button viewBookBtn1 is
        // shown.
        detail.viewBinding.viewBookBtn2.performClick();
        idleUntil(() -> detail.viewBinding.viewBookBtn1.isShown());
        detail.viewBinding.viewBookBtn1.performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        BookAddActivity add = Robolectric.buildActivity(BookAddActivity.class, edit).setup().get();
        assertEquals("骆驼祥子", ((EditText) add.findViewById(R.id.view_book_title_tv)).getText().toString());
        assertEquals("佚名", ((EditText) add.findViewById(R.id.view_book_author_tv)).getText().toString());
        // publish stores a borrow time of 14 for purpose 30, and the editor prefills it.
        assertEquals("14", ((EditText) add.findViewById(R.id.view_book_time_tv)).getText().toString());
        // The borrow purpose is disabled when editing an existing book.
        assertFalse(add.findViewById(R.id.view_book_purpose_borrow).isEnabled());
        type(add, R.id.view_book_time_tv, "30");
        // the grid shows the stored photo before one picked now, and so does the preview it opens
        pickPhoto(add, "extra");
        ViewGroup grid = add.findViewById(R.id.llImg);
        first(grid.getChildAt(0), ImageView.class).performClick();
        Intent preview = shadowOf(add).getNextStartedActivity();
        // The preview receives the grid's URLs and the index of the tapped one, which must resolve
        // to the book's first stored photo.
        assertEquals(book.getImageUrls().get(0), preview.getStringArrayExtra("image_urls")[preview.getIntExtra("image_index", -1)]);
        ((ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick(); // the picked photo's delete badge
        // Deleting the picked photo leaves the stored photo and the add tile.
        assertEquals(2, grid.getChildCount());

        publishAndWait(add);
        // Republishing an edit also finishes the detail and starts MainActivity.
        assertTrue(detail.isFinishing());
        Intent main = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        BookVO stored = BookApi.getBook(book.getId()).blockingFirst();
        assertEquals(1, (int) stored.getStatusId());
        assertEquals("30", stored.getBorrowTime());
        assertEquals("作者:佚名", stored.getAuthor());
        // The picked photo was removed before saving, so the stored images are the original ones.
        assertEquals(book.getImageUrls(), stored.getImageUrls());
    }

    @Test
    public void reviewOfABookIsPublishedAsTheReadersOwnCopy() throws Exception {
        // Unreachable in the app (no caller sets "addRemark"): started the way BookAddActivity.gotoActivity would.
        signIn();
        locateAt(23.1291, 113.2644);
        BookVO book = publish("茶馆", 10);
        signIn();
        // The application is the context here, so the started intent is read from the
        // application's shadow.
        BookAddActivity.gotoActivity(RuntimeEnvironment.getApplication(), book, "addRemark");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BookAddActivity add = Robolectric.buildActivity(BookAddActivity.class, intent).setup().get();
        assertEquals("茶馆", ((EditText) add.findViewById(R.id.view_book_title_tv)).getText().toString());

        // The review is published with the gift purpose.
        add.findViewById(R.id.view_book_purpose_gift).performClick();
        type(add, R.id.view_book_remark_tv, "三幕写尽五十年");
        pickPhoto(add, "review");
        BookVO review = publishAndWait(add);
        assertEquals("茶馆", review.getTitle());
        assertEquals("作者:佚名", review.getAuthor());
        assertEquals("三幕写尽五十年", review.getRemark());
        // refsByBook lists the copies linked to the original book, and this review is the only
        // one.
        assertEquals(1, BookApi.refsByBook(book, 1).blockingFirst().size());
    }
}
