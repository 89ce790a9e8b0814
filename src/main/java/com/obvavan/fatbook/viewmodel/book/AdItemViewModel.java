package com.obvavan.fatbook.viewmodel.book;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.view.View;

import com.obvavan.fatbook.activity.book.AdDetailActivity;
import com.obvavan.fatbook.apis.book.BookVO;

public class AdItemViewModel {
    public final BookVO book;

    private Context context;

    public AdItemViewModel(Context context, BookVO book) {
        this.book = book;
        this.context = context;
    }

    /**
     * Fixed item type code for this view model; MyBookItemViewModel returns its own code from a
     * method of the same name.
     */
    public int getType() {
        return 6;
    }

    /**
     * A non-empty extUrl wins even when content is also set; the detail screen opens only when
     * extUrl is empty and content is not.
     */
    public void goToDetail(View view) {

        String ext = book.getMessageVo().getExtUrl();
        String title = book.getMessageVo().getContent();

        if (!TextUtils.isEmpty(ext) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(ext)) {
                AdDetailActivity.goToDetail(view.getContext(), book.getMessageVo());
            } else {
                if (!URLUtil.isNetworkUrl(ext)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse("http://" + ext);
                    intent.setData(url);
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse(ext);
                    intent.setData(url);
                    view.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Opposite priority to goToDetail: any non-empty content opens the detail screen, and the link
     * is opened only when content is empty.
     */
    public void goToDetailNext(View view) {
        String ext = book.getMessageVo().getExtUrl();
        String title = book.getMessageVo().getContent();
        Intent intent;
        if (TextUtils.isEmpty(ext) && TextUtils.isEmpty(title)) {
            return;
        } else {
            if (!TextUtils.isEmpty(ext) && URLUtil.isNetworkUrl(ext) && TextUtils.isEmpty(title)) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse(ext);
                intent.setData(url);
                view.getContext().startActivity(intent);
            } else if (!TextUtils.isEmpty(ext) && !URLUtil.isNetworkUrl(ext) && TextUtils.isEmpty(title)) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse("http://" + ext);
                intent.setData(url);
                view.getContext().startActivity(intent);
            } else {
                AdDetailActivity.goToDetail(view.getContext(), book.getMessageVo());
            }
        }
    }
}
