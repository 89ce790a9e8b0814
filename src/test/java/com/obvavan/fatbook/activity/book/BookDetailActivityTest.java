/*
 * Runs as a reader on a book another user published in @Before. It covers the detail's fields, the
 * full-screen photo pager, one like per user, share targets that are not installed, the report
 * flow, and a guest being sent to sign in. open, also used by the other book tests, puts the book
 * into ComposeState before building the activity and waits for its view model's page data, so each
 * test starts from a loaded page.
 */
package com.obvavan.fatbook.activity.book;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.activity.book.BookTestSupport.first;
import static com.obvavan.fatbook.activity.book.BookTestSupport.locateAt;
import static com.obvavan.fatbook.activity.book.BookTestSupport.publish;
import static com.obvavan.fatbook.activity.book.BookTestSupport.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.activity.report.ReportActivity;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.util.ShareDialog;
import com.obvavan.fatbook.viewmodel.ComposeState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A book's detail, its photos full screen, like, share, report, as a reader of another user's book. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * The owner's book, published fresh before every test.
     */
    private BookVO book;

    @Before
    public void ownerPublishesThenReaderSignsIn() throws Exception {
        signIn();
        locateAt(30.5728, 104.0668);
        book = publish("平凡的世界", 30);
        // The second signIn leaves the reader, not the owner, as the current user.
        signIn();
    }

    /** Opens the detail the way a list row does (BookDetailActivity.gotoActivity) and waits for the page data. */
    static BookDetailActivity open(BookVO book) {
        // buildActivity passes no intent here, so the book reaches the activity through
        // ComposeState.
        ComposeState.current.setBookVO(book);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class).setup().get();
        // Page data loads asynchronously, and until it arrives the views are not filled.
        idleUntil(() -> detail.detailViewModel.pageData != null);
        return detail;
    }

    @Test
    public void readerSeesTheBookOpensItsPhotoAndLikesItOnce() throws Exception {
        BookDetailActivity detail = open(book);
        assertEquals("平凡的世界", detail.viewBinding.viewBookTitle.getText().toString());
        assertEquals("出借", detail.viewBinding.viewBookStatus.getText().toString());
        // The 14 days come from the borrow time that publish sets for purpose 30.
        assertEquals("出借时长：14天", detail.viewBinding.viewBookTime.getText().toString());
        assertEquals("0", detail.viewBinding.viewBookHit.getText().toString());

        // The banner must be measured and laid out at a real size before its page ImageViews exist
        // to be tapped.
        detail.viewBinding.viewBanner.measure(1080, 600);
        detail.viewBinding.viewBanner.layout(0, 0, 1080, 600);
        first(detail.viewBinding.viewBanner, ImageView.class).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertArrayEquals(book.getImageUrls().toArray(), photos.getStringArrayExtra("image_urls"));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, photos).setup().get();
        // There is one photo, so the indicator reads 1/1, and tapping the image closes the pager.
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        pager.findViewById(R.id.image).performClick();
        assertTrue(pager.isFinishing());

        detail.viewBinding.viewBookHit.performClick();
        idleUntil(() -> "1".contentEquals(detail.viewBinding.viewBookHit.getText()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        detail.viewBinding.viewBookHit.performClick();
        // A second like by the same user is refused with a toast, and the server count stays at 1.
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) BookApi.getBook(book.getId()).blockingFirst().getTotalHit());
    }

    @Test
    public void shareToWeChatOrQqTellsThatNeitherAppIsThere() {
        BookDetailActivity detail = open(book);
        // The share icon is the first child of the parent it shares with the report icon.
        View shareIcon = ((ViewGroup) detail.findViewById(R.id.title_bar_right_image).getParent()).getChildAt(0);

        shareIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.share_wx).performClick();
        // Choosing WeChat closes the dialog before the missing-app toast appears.
        idleUntil(() -> !dialog.isShowing());
        assertEquals("您没有安装微信，请安装微信", ShadowToast.getTextOfLatestToast());

        shareIcon.performClick();
        dialog.findViewById(R.id.share_qq).performClick();
        // The QQ share reports failure at once, with no wait needed.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportNeedsAReasonThenThanksAndCloses() {
        BookDetailActivity detail = open(book);
        detail.findViewById(R.id.title_bar_right_image).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The report screen receives the book's id as the bookId extra.
        assertEquals(book.getId().intValue(), next.getIntExtra("bookId", 0));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();

        report.findViewById(R.id.report_submit).performClick();
        // Submitting with no reason selected is refused.
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) report.findViewById(R.id.rv_book_list), "发布假消息").performClick();
        report.findViewById(R.id.report_submit).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(report::isFinishing);
        assertTrue(report.isFinishing());
        // Only the report screen closes, and the detail stays open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aGuestIsAskedToSignInBeforeReportingOrRequesting() {
        // Clears the session so the detail opens as a guest.
        SessionApi.clearSession();
        BookDetailActivity detail = open(book);
        detail.findViewById(R.id.title_bar_right_image).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // A guest who tries to report gets a toast and no screen is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.viewBinding.viewBookBtn3.performClick();
        // A guest who tries to request is sent to LoginActivity instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
