package com.obvavan.fatbook.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.apis.book.BookApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens the screen a deep link names. The app's only link is the book share link,
 * apiHost + "/book/share.html?id={bookId}": it loads that book and opens its detail. Other links
 * are ignored.
 */
public class SchemeRouter {

    private static final String TAG = "SchemeRouter";
    private static final SchemeRouter instance = new SchemeRouter();

    private Uri uri;

    public static SchemeRouter getInstance() {
        return instance;
    }

    public SchemeRouter build(Uri uri) {
        this.uri = uri;
        return this;
    }

    public void goToPage(final Activity activity) {
        String id = uri.getQueryParameter("id");
        if (!"/book/share.html".equals(uri.getPath()) || TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            LogUtil.d(TAG, "No page for " + uri);
            return;
        }
        BookApi.getBook(Integer.valueOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> BookDetailActivity.gotoActivity(activity, book),
                        e -> LogUtil.e(TAG, e));
    }
}
