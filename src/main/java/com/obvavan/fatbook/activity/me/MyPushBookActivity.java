/*
 * Shows the current user's books on three ViewPager pages (PublishingFragment, PublishedFragment,
 * PublishDownFragment, in that order), under a row of radio tabs and a sliding indicator bar.
 * Checking a tab moves the pager, and selecting a page checks the matching tab. Both paths pass
 * the page index to sendPageIndex, which queues a message for the handler that repositions the
 * indicator. The handler works from screenWidth, which onCreate reads from the display metrics
 * before any index is sent.
 */
package com.obvavan.fatbook.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.MyPushActivityBinding;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : 我的书籍
 */
public class MyPushBookActivity extends BaseActivity {

    /**
     * Full display width in pixels; the indicator math splits it into three equal tab slots.
     */
    public int screenWidth;
    public int screenHeight;
    MyPushActivityBinding binding;
    private ArrayList<Fragment> fragments = null;
    private int pageOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_push);

        ComposeState.current.getUserVO();

        viewModel = new ToolbarViewModel(this, "我的书");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);

        //获取当前屏幕的大小
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // A limit of 3 covers more than the two neighbours any of the three pages can have, so all
        // three fragments keep their views and loaded lists while the user switches pages.
        binding.viewPager.setOffscreenPageLimit(3);

        fragments = new ArrayList<>();
        fragments.add(new PublishingFragment());
        fragments.add(new PublishedFragment());
        fragments.add(new PublishDownFragment());

        // The adapter hands out fragments in list order, so page index 0, 1, 2 maps to
        // PublishingFragment, PublishedFragment and PublishDownFragment, the same indices the tab
        // listeners and the indicator use.
        binding.viewPager.setAdapter(new PushPagerAdapter(getSupportFragmentManager(), fragments));
        // Posting to the indicator delays the first positioning until the view is attached, so the
        // handler's getWidth reads a laid-out width rather than zero.
        binding.indicator.post(new Runnable() {
            @Override
            public void run() {
                sendPageIndex(0);
            }
        });

        //设置点击之后的动画
        binding.msgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three listed fall through without moving the pager or the
                // indicator.
                switch (checkedId) {
                    case R.id.msg_comment:
                        sendPageIndex(0);
                        binding.viewPager.setCurrentItem(0);
                        break;
                    case R.id.msg_prise:
                        sendPageIndex(1);
                        binding.viewPager.setCurrentItem(1);
                        break;
                    case R.id.msg_system:
                        sendPageIndex(2);
                        binding.viewPager.setCurrentItem(2);
                        break;
                }

            }
        });

        //设置ViewPager的滚动监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 are handled, matching the adapter's three pages; each case
                // checks exactly one tab and unchecks the other two.
                switch (position) {
                    case 0:
                        sendPageIndex(0);
                        binding.commentRadioButton.setChecked(true);
                        binding.priseRadioButton.setChecked(false);
                        binding.systemRadioButton.setChecked(false);
                        break;
                    case 1:
                        sendPageIndex(1);
                        binding.commentRadioButton.setChecked(false);
                        binding.priseRadioButton.setChecked(true);
                        binding.systemRadioButton.setChecked(false);
                        break;
                    case 2:
                        sendPageIndex(2);
                        binding.commentRadioButton.setChecked(false);
                        binding.priseRadioButton.setChecked(false);
                        binding.systemRadioButton.setChecked(true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //handler处理页卡切换时tab指示器的偏移量
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.arg1;
            //屏幕有三等分所以除以3
            int margin = (screenWidth / 3 - binding.indicator.getWidth()) / 2;
            pageOffset = index * (screenWidth / 3) + margin;
            // New params are built on every message from the indicator's current size, replacing
            // whatever margins it had with just the computed left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(binding.indicator.getWidth(), binding.indicator.getHeight());
            params.setMargins(pageOffset, 0, 0, 0);
            binding.indicator.setLayoutParams(params);
        }
    };

    /**
     * The index travels in a Message, so the indicator moves on the handler's looper (the main
     * thread the activity was built on) after the current callback returns.
     */
    private void sendPageIndex(int index) {
        Message msg = new Message();
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so the
     * list built in onCreate is handed out by index rather than recreated.
     */
    public class PushPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> pages;

        public PushPagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount reports 0 for a null or empty list, so in that case the pager should never
            // ask for an item; otherwise positions run from 0 to size - 1.
            if (pages == null || pages.size() == 0)
                return null;
            else
                return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }
    }
}
