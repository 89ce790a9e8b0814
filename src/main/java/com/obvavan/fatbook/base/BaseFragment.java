/*
 * Base for the app's fragments that turns view creation and visibility hints into one
 * first-visible event, followed by later visible and invisible callbacks that subclasses override.
 * The first-visible event also starts the registered lifecycle listeners. Listeners, held
 * subscriptions and toasts are cleaned up in onDestroyView. The bind helpers connect subjects,
 * including the session's location subject, to loading, toasts or a consumer, and keep each
 * subscription for that cleanup.
 */
package com.obvavan.fatbook.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.obvavan.fatbook.event.LoginEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ProgressHUD;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.view.ToastHelper;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by whichever comes first, onActivityCreated or the first visible hint; the other one
     * then fires onFirstUserVisible.
     */
    private boolean initialized;
    private boolean firstVisible = true;
    private boolean firstInvisible = true;
    private CompositeDisposable disposables = new CompositeDisposable();

    private List<LifecycleListener> lifecycleObservers = new ArrayList<>();
    protected ToolbarViewModel viewModel;

    /**
     * A duplicate listener is skipped; the list is emptied in onDestroyView after each listener is
     * told to destroy.
     */
    protected void addLifecycleObserver(LifecycleListener lifecycleListener) {
        if (!lifecycleObservers.contains(lifecycleListener)) {
            lifecycleObservers.add(lifecycleListener);
        }
    }

    // 目的就是为了获取initialized字段的值,再根据不同的值做出调取不同的方法对应√
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // firstVisible is cleared only inside dispatchFirstVisible, once the first-visible
            // event fires, so until then every visible hint retries it.
            if (firstVisible) {
                dispatchFirstVisible();
            } else {
                onUserVisible();
            }
        } else {
            if (firstInvisible) {
                firstInvisible = false;
                onFirstUserInVisible();
            } else {
                onUserInVisible();
            }
        }

    }

    /**
     * Needs two calls, in either order. If the visible hint comes before onActivityCreated, the
     * hint only sets initialized and onActivityCreated then fires onFirstUserVisible. If
     * onActivityCreated comes first, the later visible hint fires it. Without any visible hint,
     * onFirstUserVisible never runs.
     */
    private void dispatchFirstVisible() {
        if (initialized) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            initialized = true;
        }
    }

    /**
     * 用户首次可见
     */
    public void onFirstUserVisible() {
        LogUtil.d("BaseFragment", getClass().getSimpleName() + " is first visible");
        dispatchStart();
    }

    protected void dispatchStart() {
        if (!ValueUtils.isEmpty(lifecycleObservers)) {
            for (LifecycleListener lifecycleListener : lifecycleObservers) {
                lifecycleListener.onStart();
            }
        }
    }

    protected void dispatchDestroy() {
        if (!ValueUtils.isEmpty(lifecycleObservers)) {
            for (LifecycleListener lifecycleListener : lifecycleObservers) {
                lifecycleListener.onDestroy();
            }
            lifecycleObservers.clear();
        }
    }

    /**
     * Cleanup is tied to the view, so a fragment whose view is rebuilt must set up its listeners
     * and bindings again.
     */
    @Override
    public void onDestroyView() {
        dispatchDestroy();
        clearDisposables();
        clearToasts();
        super.onDestroyView();
    }

    private void clearDisposables() {
        if (disposables.size() > 0) {
            disposables.clear();
        }
    }

    private void clearToasts() {
        ToastHelper.cancelLargeToast();
        ToastHelper.cancelNormalToast();
    }

    public void sub(Disposable disposable) {
        disposables.add(disposable);
    }

    public void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {

    }

    // 用户可见时执行的操作
    public void onUserVisible() {
        LogUtil.d("BaseFragment", getClass().getSimpleName() + " is visible");
    }

    public void onFirstUserInVisible() {
        LogUtil.d("BaseFragment", getClass().getSimpleName() + " is first invisible");
    }

    public void onUserInVisible() {
        LogUtil.d("BaseFragment", getClass().getSimpleName() + " is invisible");
    }

    public void showLoading() {
        // Uses the fragment's context, so call it only while the fragment is attached.
        ProgressHUD.showLoding(this.getContext());
    }

    public void cancelLoading() {
        ProgressHUD.hidden();
    }

    public void showToastMessage(String msg) {
        // Messages that arrive after the fragment is detached are dropped.
        if (isAdded()) {
            ToastHelper.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * viewModel is never assigned here, so a subclass must set it first.
     */
    public void setTitleBarTitle(String title) {
        viewModel.setTitle(title);
    }

    protected void bindLoading(PublishSubject<Boolean> loading) {
        RxObservableActionWrapper<Boolean> rxObservableActionWrapper = new RxObservableActionWrapper<>(loading,
                loadingStatus -> {
                    if (loadingStatus) {
                        showLoading();
                    } else {
                        cancelLoading();
                    }
                });
        sub(rxObservableActionWrapper.registerObservers());
    }

    protected void bindToast(PublishSubject<String> toast) {
        RxObservableActionWrapper<String> rxObservableActionWrapper = new RxObservableActionWrapper<>(toast,
                this::showToastMessage);
        sub(rxObservableActionWrapper.registerObservers());
    }

    /**
     * Feeds the consumer from the location subject on ApiSession.instance; the subscription is
     * disposed together with the view.
     */
    protected void bindLocation(Consumer<AMapLocation> locationConsumer) {

        RxObservableActionWrapper<AMapLocation> rxObservableActionWrapper = new RxObservableActionWrapper<>(ApiSession.instance.locationSubject,
                locationConsumer);
        sub(rxObservableActionWrapper.registerObservers());
    }

    protected void bindWithConsumer(PublishSubject<Boolean> subject, Consumer<Boolean> consumer) {
        RxObservableActionWrapper<Boolean> rxObservableActionWrapper = new RxObservableActionWrapper<>(subject, consumer);
        sub(rxObservableActionWrapper.registerObservers());
    }
}
