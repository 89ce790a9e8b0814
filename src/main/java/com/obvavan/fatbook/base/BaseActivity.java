/*
 * Base for the app's screens: each create initializes Fresco, and each content change colors the
 * status bar. Lifecycle listeners get onStart once, at the first onStart, and onDestroy when the
 * activity is destroyed. A CompositeDisposable collects the subscriptions made through sub and the
 * bind helpers, which tie subjects to the loading overlay, toasts or a consumer. onDestroy
 * notifies listeners, disposes subscriptions and cancels toasts before handing off to the
 * framework. The remaining methods start other activities, including the web view screen, and read
 * resources.
 */
package com.obvavan.fatbook.base;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.WebViewActivity;
import com.obvavan.fatbook.image.FrescoConfig;
import com.obvavan.fatbook.util.AppUtil;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ProgressHUD;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.view.ToastHelper;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Registered listeners in add order; the list is emptied after the destroy dispatch, so each
     * listener is told only once.
     */
    private List<LifecycleListener> lifecycleObservers = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cleared on the first onStart, so later starts, such as returning from the background, do not
     * notify listeners again.
     */
    private boolean firstStart = true;
    protected ToolbarViewModel viewModel;

    /**
     * A null listener is ignored and a listener already present is not added twice, so no listener
     * receives a callback twice.
     */
    protected void addLifecycleObserver(LifecycleListener lifecycleListener) {
        if (lifecycleListener != null) {
            if (!lifecycleObservers.contains(lifecycleListener)) {
                lifecycleObservers.add(lifecycleListener);
            }
        }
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("BaseActivity", "Enter Activity: " + getClass().getSimpleName());
        // Runs for every activity created from this base and passes the app's image pipeline
        // settings.
        Fresco.initialize(this, FrescoConfig.getImagePipelineConfig(this));
    }

    /**
     * Devices whose brand matches the check below get a plain view of status-bar height and color
     * added to the decor view; other devices pass the color to com.a.a.c. Both paths then mark the
     * window to fit system windows.
     */
    protected void setupStatusBar() {
        int statusBarColor = getStatusBarColor();
        // meizu phone change statusBarColor will fail, here is a solution
        if (Build.BRAND.contains("Meizu")) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getStatusBarHeight(this)));
            statusBarView.setBackgroundColor(statusBarColor);
            decorView.addView(statusBarView);
        } else {
            com.a.a.c.setStatusBarColor(this, statusBarColor);
        }
        com.a.a.c.setFitsSystemWindows(getWindow(), true);
    }

    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    /**
     * The framework calls this after setContentView, so the status bar is set up once the layout
     * exists.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setupStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            dispatchStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push each get a resume call here that is matched by a pause call in
        // onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Listeners are told and subscriptions disposed before super.onDestroy, while the activity
        // still exists.
        dispatchDestroy();
        clearDisposables();
        clearToasts();
        super.onDestroy();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    private void clearToasts() {
        ToastHelper.cancelLargeToast();
        ToastHelper.cancelNormalToast();
    }

    private void clearDisposables() {
        // clear disposes every held subscription and leaves the container usable for new ones.
        if (disposables.size() > 0) {
            disposables.clear();
        }
    }

    public void sub(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * CompositeDisposable.remove also disposes the subscription it takes out.
     */
    public void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    public void showLoading() {
        ProgressHUD.showLoding(this);
    }

    public void cancelLoading() {
        ProgressHUD.hidden();
    }

    public void showToastMessage(String msg) {
        ToastHelper.showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * viewModel is never assigned in this class, so a subclass must set it before this runs.
     */
    public void setTitleBarTitle(String title) {
        viewModel.setTitle(title);
    }

    /**
     * Each true from the subject shows the progress overlay and each false hides it; the returned
     * subscription is kept and disposed in onDestroy.
     */
    protected void bindLoading(PublishSubject<Boolean> loading) {
        RxObservableActionWrapper<Boolean> rxObservableActionWrapper = new RxObservableActionWrapper<>(loading, loadingStatus -> {
            if (loadingStatus) {
                showLoading();
            } else {
                cancelLoading();
            }
        });
        sub(rxObservableActionWrapper.registerObservers());
    }

    protected void bindToast(PublishSubject<String> toast) {
        RxObservableActionWrapper<String> rxObservableActionWrapper = new RxObservableActionWrapper<>(toast, this::showToastMessage);
        sub(rxObservableActionWrapper.registerObservers());
    }

    protected void bindWithConsumer(PublishSubject<Boolean> subject, Consumer<Boolean> consumer) {
        RxObservableActionWrapper<Boolean> rxObservableActionWrapper = new RxObservableActionWrapper<>(subject, consumer);
        sub(rxObservableActionWrapper.registerObservers());
    }

    public void onClickFinish(View view) {
        finish();
    }

    /**
     * Uses the resource text as a format pattern; for example, a string "%1$d items" with the
     * argument 3 gives "3 items".
     */
    protected String formatString(int resourceId, Object... args) {
        return String.format((String) getResources().getText(resourceId), args);
    }

    /**
     * 页面间跳转
     */
    public void gotoPage(Class<?> clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        startActivity(intent);
    }

    /**
     * The bundle's entries are copied into the intent extras for the target activity to read.
     */
    public void gotoPage(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void gotoWebViewPage(String name, String url, String type) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, name);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TYPE, type);
        startActivity(intent);
    }

    /**
     * Same as the three-argument form, but also sends the id under EXTRA_ID.
     */
    public void gotoWebViewPage(String name, String url, String type, String rid) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, name);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TYPE, type);
        intent.putExtra(WebViewActivity.EXTRA_ID, rid);
        startActivity(intent);
    }

    /**
     * 获取color
     */
    public ColorStateList getMyColorStateList(int id) {
        return ContextCompat.getColorStateList(this, id);
    }

    public int getMyColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    /**
     * 获取drawable
     */
    public Drawable geMyDrawable(int id) {
        return ContextCompat.getDrawable(this, id);
    }

}
