/*
 * Shows a full-screen, swipeable gallery of images whose URLs come from the intent extra
 * "image_urls", starting at "image_index" or at the page saved before a restart. One page view is
 * inflated per URL up front; the adapter adds and removes these same views as pages come and go,
 * and each add starts a Glide load. When a load succeeds the image gets a zoomable
 * PhotoViewAttacher, cached per ImageView, and a tap on the image closes the screen. A text
 * indicator shows the 1-based page number and the page count.
 */
package com.obvavan.fatbook.activity.book;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.view.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览
 */
public class ImagePagerActivity extends FragmentActivity {
    private ImagePagerAdapter adapter;
    private HackyViewPager pager;
    private int position;
    private String[] imageUrls; // 图片数组
    private TextView indicator;
    /**
     * Last attacher created or reused by loadImage; it is shared across pages.
     */
    public PhotoViewAttacher photoViewAttacher;
    /**
     * Bar of the most recently instantiated page; loadImage copies it at once because the next
     * page overwrites it.
     */
    public ProgressBar loadingBar;
    /**
     * One inflated page per URL, in URL order; the adapter's count is its size.
     */
    private List<View> imageViews;
    private View currentView;
    private ImageView imageView;
    /**
     * One attacher per ImageView, so reloading a page reuses it instead of attaching a second one.
     */
    private final Map<ImageView, PhotoViewAttacher> attachers = new HashMap<>();

    /**
     * 全屏显示
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_detail_pager);

        // Defaults to 0; a saved position read below replaces it.
        position = getIntent().getIntExtra("image_index", 0);

        //图片数组
        imageUrls = getIntent().getStringArrayExtra("image_urls");
        //载入的View列表
        imageViews = new ArrayList<>();
        //循环载入View
        for (int i = 0; i < imageUrls.length; i++) {
            currentView = getLayoutInflater().inflate(
                    R.layout.image_detail_fragment, null);
            imageViews.add(currentView);
        }

        pager = (HackyViewPager) findViewById(R.id.pager);
        adapter = new ImagePagerAdapter(imageViews, imageUrls);
        pager.setAdapter(adapter);
        //指示器
        indicator = (TextView) findViewById(R.id.indicator);

        // Starts at page 1; when setCurrentItem later moves to another page, PageChangeListener
        // rewrites it.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager
                .getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        pager.addOnPageChangeListener(new PageChangeListener());

        // Read before setCurrentItem so a restart keeps the page the user was on.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        pager.setCurrentItem(position);
    }

    /**
     * 页面切换监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int arg0) {
            // arg0 is zero-based, so page index 2 of 5 pages passes 3 and 5 to the format.
            CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter().getCount());
            indicator.setText(text);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the key onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    class ImagePagerAdapter extends PagerAdapter {
        private String[] urls;
        private List<View> views;

        public ImagePagerAdapter(List<View> views, String[] urls) {
            this.views = views;
            this.urls = urls;
        }

        public int getCount() {
            // Equals the URL count, since onCreate inflated one view per URL.
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

            // The view leaves the container but stays in views, ready for instantiateItem to add
            // it again.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is the whole test.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = views.get(position);
            imageView = (ImageView) view.findViewById(R.id.image);
            loadingBar = (ProgressBar) view.findViewById(R.id.loading);
            // Removing first avoids adding a view that already has this parent; removing a view
            // that is not a child changes nothing.
            container.removeView(view);
            container.addView(view);
            // The imageView and loadingBar fields point at this page only until the next page is
            // instantiated.
            loadImage(urls[position], imageView, position);

            // A tap on the page view closes the screen, even before its image has loaded.
            imageView.setOnClickListener(v -> ImagePagerActivity.this.finish());
            return views.get(position);
        }
    }

    private void loadImage(String imageUrl, final ImageView view,
                           int position) {
        // Copied now because loadingBar is overwritten when the next page is instantiated, while
        // the callbacks run later.
        final ProgressBar pageLoadingBar = loadingBar;

        Glide.with(this)
                .load(imageUrl)
                .listener(
                        new RequestListener<String, GlideDrawable>() {
                            String errorMessage;

                            public boolean onException(Exception e, String model,
                                                       Target<GlideDrawable> target, boolean isFirstResource) {
                                errorMessage = "图片加载异常";
                                pageLoadingBar.setVisibility(View.GONE);
                                Toast.makeText(ImagePagerActivity.this,
                                        errorMessage, Toast.LENGTH_SHORT)
                                        .show();
                                // Returning false lets Glide carry on with its own failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                pageLoadingBar.setVisibility(View.GONE);
                                // Looked up by view, so repeated loads of one page keep a single
                                // attacher.
                                photoViewAttacher = attachers.get(view);
                                if (photoViewAttacher == null) {
                                    photoViewAttacher = new PhotoViewAttacher(
                                            view);
                                    attachers.put(view, photoViewAttacher);
                                }
                                photoViewAttacher
                                        .setZoomable(true);
                                photoViewAttacher
                                        .setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                            @Override
                                            public void onPhotoTap(View arg0,
                                                                   float arg1, float arg2) {
                                                ImagePagerActivity.this.finish();
                                            }


                                            public void onOutsidePhotoTap() {

                                            }
                                        });
                                pageLoadingBar.setVisibility(View.GONE);
                                if (null != photoViewAttacher) {
                                    photoViewAttacher.update();
                                }
                                // Returning false lets Glide put the drawable into the view
                                // itself.
                                return false;
                            }
                        }).into(view);
    }


    protected void onDestroy() {
        super.onDestroy();
        // Drops the page views and URLs along with the screen.
        photoViewAttacher = null;
        imageViews.clear();
        imageViews = null;
        imageUrls = null;
        currentView = null;
        pager = null;
        System.gc();
    }
}
