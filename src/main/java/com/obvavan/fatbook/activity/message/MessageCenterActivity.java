/*
 * Hosts the three message lists in a ViewPager under a radio-button tab bar with a sliding
 * indicator. onCreate measures the screen width and builds CommentFragment, PriseFragment and
 * SystemFragment in tab order. It then keeps the pager and the radio group in step: checking a
 * button moves the pager, and selecting a page checks the matching button. Both paths go through
 * selectTab, which posts the tab index to offsetHandler so the indicator's left margin is
 * recomputed there. gotoActvity is the static entry point that starts this activity from a
 * Context.
 */
package com.obvavan.fatbook.activity.message;

import android.content.Context;
import android.content.Intent;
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

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.MessageCenterActivityBinding;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    MessageCenterActivityBinding binding;
    public int screenWidth;
    public int screenHeight;
    /**
     * The indicator's last computed left margin, in pixels, written only by offsetHandler.
     */
    private int leftMargin;

    // Moves the indicator so that it sits centred under the selected tab.
    Handler offsetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Each tab is a third of the screen wide, and the indicator is centred inside its tab.
            // For example, with screenWidth 1080 and an indicator width of 120, the tab width is
            // 360, the offset is (360 - 120) / 2 = 120, and position 1 gives a leftMargin of 360 +
            // 120 = 480.
            int position = msg.arg1;
            int width = binding.indicator.getWidth();
            int offset = ((screenWidth / 3) - width) / 2;
            leftMargin = position * (screenWidth / 3) + offset;

            // The new LinearLayout.LayoutParams replace the old ones, keeping the current width
            // and height. The indicator's parent must therefore accept LinearLayout params, and
            // any other margin or weight it had is dropped.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(binding.indicator.getWidth(), binding.indicator.getHeight());
            params.setMargins(leftMargin, 0, 0, 0);
            binding.indicator.setLayoutParams(params);
        }
    };

    private ArrayList<Fragment> fragments ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_center);
        viewModel = new ToolbarViewModel(this, "消息中心");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);

        // screenWidth must be set before any selectTab message is handled, because every indicator
        // position is derived from it.
        Display dis = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        dis.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // A limit of 3 with only three pages keeps every fragment created. All three therefore
        // stay registered on EventBus and load their lists at once.
        binding.viewPager.setOffscreenPageLimit(3);

        fragments = new ArrayList<Fragment>();

        // The list order is the tab order. Index 0, 1 and 2 must match the radio buttons and the
        // switch cases below.
        fragments.add(new CommentFragment());
        fragments.add(new PriseFragment());
        fragments.add(new SystemFragment());

        binding.viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragments));

        // Posting to the indicator delays the first selectTab until after layout, when getWidth
        // returns the real width rather than 0.
        binding.indicator.post(new Runnable() {
            @Override
            public void run() {
                selectTab(0);
            }
        });

        // A checked id that matches none of the three buttons falls through the switch and changes
        // nothing.
        binding.msgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.msg_comment:
                    selectTab(0);
                    binding.viewPager.setCurrentItem(0);
                    break;
                case R.id.msg_prise:
                    selectTab(1);
                    binding.viewPager.setCurrentItem(1);
                    break;
                case R.id.msg_system:
                    selectTab(2);
                    binding.viewPager.setCurrentItem(2);
                    break;
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Calling setChecked here can fire the radio group listener above, which calls
                // selectTab and setCurrentItem again with the same index. Positions outside 0 to 2
                // are ignored.
                switch (position) {
                    case 0:
                        selectTab(0);
                        binding.commentRadioButton.setChecked(true);
                        binding.priseRadioButton.setChecked(false);
                        binding.systemRadioButton.setChecked(false);
                        break;
                    case 1:
                        selectTab(1);
                        binding.commentRadioButton.setChecked(false);
                        binding.priseRadioButton.setChecked(true);
                        binding.systemRadioButton.setChecked(false);
                        break;
                    case 2:
                        selectTab(2);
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

    private void selectTab(int position) {
        // Going through the handler rather than moving the indicator directly defers the layout
        // change to a later pass of the looper.
        Message msg = new Message();
        msg.arg1 = position;
        offsetHandler.sendMessage(msg);
    }

    public class MessagePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments ;

        public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // The empty check returns null only when the list is empty or null, and getCount then
            // reports 0, so the pager does not ask for items in that case.
            return (mFragments==null||mFragments.size()==0)?null:mFragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There are no page titles; the radio buttons label the tabs.
            return null;
        }

        @Override
        public int getCount() {
            return mFragments==null?0:mFragments.size();
        }
    }

    public static void gotoActvity(Context context){
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }
}
