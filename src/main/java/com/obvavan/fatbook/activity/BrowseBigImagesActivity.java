/*
 * Shows a book's images full size in a swipeable pager. On creation it reads the book held in the
 * shared ComposeState, titles the toolbar with the book's title and builds one zoomable PhotoView
 * per image URL for the pager adapter. If no book is held, it logs an error and closes at once.
 */
package com.obvavan.fatbook.activity;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.PhotoPagerAdapter;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityBrowseBigImagesBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 *  查看大图.
 */
public class BrowseBigImagesActivity extends BaseActivity  {
    private static final String LOG_TAG = BrowseBigImagesActivity.class.getSimpleName();
    private ActivityBrowseBigImagesBinding binding;

    private BookVO bookVO;
    private PhotoPagerAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_browse_big_images);

        initViews();
    }


    private void initViews() {
        // The book comes from shared static state rather than the intent, so a caller has to put
        // it there before starting this screen; otherwise the branch below closes the screen.
        bookVO = ComposeState.current.getBookVO();

        if (bookVO == null) {
            LogUtil.e(LOG_TAG, "bookVO没有值");
            finish();
        } else {
            //初始化工具条、绑定界面
            viewModel = new ToolbarViewModel(this,bookVO.getTitle() );
            binding.setTitleBarViewModel(viewModel);

            //初始化图片滚动、图片适配器
            imageAdapter = new PhotoPagerAdapter(this);
            binding.viewPager.setAdapter(imageAdapter);
            // The capacity matches the URL count, and views are added in URL order, so page i
            // shows the i-th URL.
            List<PhotoView> views =  new ArrayList<>(bookVO.getImageUrls().size());

            for(String url: bookVO.getImageUrls()) {
                PhotoView view = new PhotoView(this);
                view.setImageURI(Uri.parse(url));
                views.add(view);
            }

            // The pages are handed over only after the adapter is already attached to the pager.
            imageAdapter.setViews(views);

            // The pager always opens on the first image.
            binding.viewPager.setCurrentItem(0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
