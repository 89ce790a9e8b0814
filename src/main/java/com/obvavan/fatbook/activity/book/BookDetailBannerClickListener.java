/*
 * Banner click adapter: the created listener keeps one BookDetailActivity and passes each clicked
 * position unchanged to BookDetailActivity.handleBannerClick.
 */
package com.obvavan.fatbook.activity.book;

/**
 * 将轮播图点击转发给 BookDetailActivity。
 */
final class BookDetailBannerClickListener implements com.youth.banner.a.b {
    private final BookDetailActivity activity;

    private BookDetailBannerClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance per call, typed only as the implemented interface.
     */
    public static com.youth.banner.a.b create(BookDetailActivity activity) {
        return new BookDetailBannerClickListener(activity);
    }

    @Override
    public void OnBannerClick(int position) {
        BookDetailActivity.handleBannerClick(activity, position);
    }
}
