/*
 * Switches fragments in one container in step with a RadioGroup tab bar. Each tab's fragment is
 * built from a list of classes the first time it is shown, and after that cached instances are
 * hidden and shown. The constructor clears fragments the manager already holds, adds the start tab
 * and maps each RadioButton id to its tab index. A checked change is not handled here:
 * onCheckedChanged posts a MainTabEvent on EventBus, and the subscriber is expected to call
 * showTab, which keeps currentIndex and the visibility hints in step.
 */
package com.obvavan.fatbook.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvavan.fatbook.event.ToLoginEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentTabAdapter<T extends Fragment> implements RadioGroup.OnCheckedChangeListener {
    /**
     * Key into fragments for the tab on screen; getCurrentFragment reads it, and showTab moves it
     * only after committing a switching transaction.
     */
    protected int currentIndex = 0;

    protected Context context;

    private int containerId;

    private FragmentManager fragmentManager;

    /**
     * Created fragments keyed by tab index; entries appear lazily, so a tab never shown has no
     * entry and getInstance returns null for it.
     */
    private SparseArray<T> fragments;

    private List<Class<? extends Fragment>> tabClasses;

    /**
     * Maps a RadioButton's view id to its tab index, counted over RadioButtons only.
     */
    protected SparseIntArray buttonIds;

    /**
     * Optional per-tab argument bundles keyed by tab index; may be null.
     */
    protected SparseArray<Bundle> arguments;

    public FragmentTabAdapter(Context context,
                              FragmentManager fragmentManager,
                              List<Class<? extends Fragment>> tabs,
                              int containerId,
                              @NonNull RadioGroup tabBar,
                              int tabId,
                              SparseArray<Bundle> arguments) {

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.tabClasses = tabs;
        this.containerId = containerId;

        fragments = new SparseArray<T>(tabs.size());
        buttonIds = new SparseIntArray(tabs.size());
        this.arguments = arguments;

        LogUtil.d("FragmentTabAdapter", "Current tab is null.");

        currentIndex = tabId;

        // Clears fragments the manager already holds, such as restored ones, so only this
        // adapter's instances share the container. The commit is asynchronous;
        // executePendingTransactions below runs it before the add.
        removeExistingFragments();

        T fragment = createFragment(currentIndex);
        fragments.put(currentIndex, fragment);

        fragmentManager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .show(fragment)
                .commit();
        // Runs the pending remove and add now, so the start fragment is attached before the
        // constructor returns.
        fragmentManager.executePendingTransactions();

        // index advances only on RadioButtons, so other views in the bar don't shift tab numbers:
        // children [button A, divider, button B] give A→0, B→1.
        for (int i = 0, index = 0; i < tabBar.getChildCount(); i++) {
            View v = tabBar.getChildAt(i);
            if (v instanceof RadioButton) {
                buttonIds.put(v.getId(), index++);
            }
        }
        tabBar.setOnCheckedChangeListener(this);

        fragment.setUserVisibleHint(true);
        fragment.setMenuVisibility(true);
    }

    public FragmentTabAdapter(Context context,
                              FragmentManager fragmentManager,
                              List<Class<? extends Fragment>> tabs,
                              int containerId,
                              @NonNull RadioGroup tabBar,
                              SparseArray<Bundle> arguments) {
        this(context, fragmentManager, tabs, containerId, tabBar, 0, arguments);
    }

    public FragmentTabAdapter(Context context,
                              FragmentManager fragmentManager,
                              List<Class<? extends Fragment>> tabs,
                              int containerId,
                              @NonNull RadioGroup tabBar) {
        this(context, fragmentManager, tabs, containerId, tabBar, 0, null);
    }

    // Remove all of existing fragments
    private void removeExistingFragments() {
        List<Fragment> existFragments = fragmentManager.getFragments();
        if (ValueUtils.isEmpty(existFragments)) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : existFragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    protected void showTab(int setTabIndex) {
        LogUtil.d("FragmentTabAdapter", "Display index: " + String.valueOf(setTabIndex));

        // Tabs 1 and 2 need a signed-in session; otherwise a ToLoginEvent is posted and nothing
        // switches, so currentIndex still names the old tab.
        if (1 == setTabIndex || 2 == setTabIndex) {
            //若未登录，则先登录
            if (!ApiSession.instance.isSignin()) {
                EventBus.getDefault().post(new ToLoginEvent());
                return;
            }
        }

        T currentFragment = getCurrentFragment();
        T targetFragment;

        //定义是否新建
        boolean isFirstTimeShow = false;
        if (fragments.get(setTabIndex) == null) {
            isFirstTimeShow = true;
        }

        LogUtil.d("FragmentTabAdapter", String.format("Is first show in tab: (%d, %s)", setTabIndex, isFirstTimeShow));

        //新建或者从已有数组中取
        if (isFirstTimeShow) {
            targetFragment = createFragment(setTabIndex);
            fragments.put(setTabIndex, targetFragment);
        } else {
            targetFragment = fragments.get(setTabIndex);
        }

        // Hiding rather than removing keeps the old fragment alive with its state, and a fragment
        // is added to the container only once.
        if (currentFragment != targetFragment) {
            LogUtil.d("FragmentTabAdapter", "Current tab is not target tab.");
            FragmentTransaction transaction = newTransaction(setTabIndex);
            if (!targetFragment.isAdded()) {
                LogUtil.d("FragmentTabAdapter", "Target tab not added in to transaction.");
                transaction.add(containerId, targetFragment);
            }
            transaction.hide(currentFragment).
                            show(targetFragment)
                            .commitAllowingStateLoss();
            currentIndex = setTabIndex;
        }

        // When the target is already current, both pairs of calls hit the same fragment and the
        // later true calls win, leaving it visible.
        currentFragment.setUserVisibleHint(false);
        currentFragment.setMenuVisibility(false);

        targetFragment.setUserVisibleHint(true);
        targetFragment.setMenuVisibility(true);
    }

    public T getCurrentFragment() {
        // Empty only before the constructor stores the start tab.
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        return fragments.get(this.currentIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id missing from the map yields -1, which the subscriber has to reject.
        int tabKey = buttonIds.get(checkedId, -1);

        //点击底部tab按钮变更tab展示页面
        MainTabEvent mainTabEvent = new MainTabEvent(tabKey);
        EventBus.getDefault().post(mainTabEvent);
    }

    private FragmentTransaction newTransaction(int tabIndex) {
        return fragmentManager.beginTransaction();
    }

    private T createFragment(int index) {
        LogUtil.d("FragmentTabAdapter", "Create fragment new instance.");
        Fragment target = null;
        // Without an arguments map the fragment gets no bundle; with one, an index that has no
        // entry passes a null bundle.
        if (arguments != null) {
            Bundle parameters = arguments.get(index);
            target = Fragment.instantiate(context, tabClasses.get(index).getName(), parameters);
        } else {
            target = Fragment.instantiate(context, tabClasses.get(index).getName());
        }
        // Unchecked cast: every class in tabClasses has to be a T.
        return (T) target;
    }

    public T getInstance(int index) {
        if (fragments != null) {
            return fragments.get(index);
        }
        return null;
    }
}
