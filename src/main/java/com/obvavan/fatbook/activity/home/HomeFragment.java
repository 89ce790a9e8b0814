/*
 * Builds the home screen: a toolbar with location, add-book and message buttons, a pull-to-refresh
 * list of the latest books from BookLatestListViewModel, and a search box that opens
 * BookSearchActivity. Refresh and load-more first read the stored location from ApiSession.
 * Without a positive latitude they post a LocationRequestEvent and close the spinner, and the
 * location consumer can reload once a fix arrives. Signed-in users get loadLatestG/loadMoreG, and
 * other users get the plain loaders. The view model's dismissSubject and refreshSubject end the
 * two spinners. EventBus registration lasts from onCreateView to onDestroy and delivers badge and
 * push-jump events.
 */
package com.obvavan.fatbook.activity.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookAddActivity;
import com.obvavan.fatbook.activity.book.BookSearchActivity;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.activity.message.MessageCenterActivity;
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.databinding.HomeFragmentBinding;
import com.obvavan.fatbook.event.BadgeRefreshEvent;
import com.obvavan.fatbook.event.LocationRequestEvent;
import com.obvavan.fatbook.event.PushMessageJumpEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.account.LocationViewModel;
import com.obvavan.fatbook.viewmodel.user.BookLatestListViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HomeFragment extends BaseFragment {

    static String TAG = "HomeFragment";

    HomeFragmentBinding binding;

    /**
     * This model is used only to upload a location fix from the bindLocation consumer.
     */
    LocationViewModel searchViewModel = new LocationViewModel();

    /**
     * Set by the left toolbar button when it requests a location. It is cleared by the location
     * consumer or by a sign-in emission, so taps made while a request is pending only log.
     */
    boolean locating = false;
    private Handler handler = new Handler();

    private BookLatestListViewModel bookLatestViewModel;
    /**
     * Records which view model already has its refreshSubject bound, so subscribeLoadMoreCompleted
     * binds at most once per model.
     */
    private BookLatestListViewModel loadMoreBoundModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because onCreateView runs again each time the view is recreated,
        // while unregistering waits until onDestroy; registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears focus from the search box 200 ms after each resume, so it is not left focused
        // when the screen returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.searchView.clearFocus();
            }
        }, 200);
    }

    private void initViews() {
        // The first icon belongs to the left button, wired to location refresh below, and the
        // second to the right button, wired to openBookAdd.
        viewModel = new ToolbarViewModel(getActivity(), "首页",
                R.mipmap.ic_location_searching_white_24dp,
                R.mipmap.ic_add_white_24dp
        );
        viewModel.setBack(true);
        viewModel.setDoFinish(false);
        viewModel.setMessageLayout(true);
        viewModel.setRightRes2(ContextCompat.getDrawable(getContext(), R.mipmap.home_news));

        bindWithConsumer(viewModel.rightClicks, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                openBookAdd();
            }
        });

        bindWithConsumer(viewModel.leftClicks, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                if (locating) {
                    LogUtil.e(TAG, "正在刷新定位");
                } else {
                    showToastMessage("正在刷新定位");
                    locating = true;
                    EventBus.getDefault().post(new LocationRequestEvent());
                }
            }
        });

        bindWithConsumer(viewModel.messageClicks, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                jumpToMessageCenter(null);
            }
        });

        bookLatestViewModel = new BookLatestListViewModel(getContext());

        binding.setBookLatestListViewModel(bookLatestViewModel);
        binding.setTitleBarViewModel(viewModel);

        addLifecycleObserver(bookLatestViewModel);

        bindLoading(bookLatestViewModel.loadingSubject);
        bindToast(bookLatestViewModel.messageSubject);
        // Any positive latitude counts as a fix; a null fix or a latitude of zero or below leaves
        // the list as it is. If MainActivity flagged a timeout, only the upload runs and the flag
        // is reset, with no reload. Otherwise the fix is uploaded and the list reloads.
        bindLocation(new Consumer<AMapLocation>() {
            @Override
            public void accept(AMapLocation location) throws Exception {
                LogUtil.e(TAG, "Found Location: " + location);
                locating = false;
                if (location != null && location.getLatitude() > 0) {
                    if (MainActivity.locateTimeout) {
                        sub(searchViewModel.uploadLocation());
                        MainActivity.locateTimeout = false;
                    } else {
                        sub(searchViewModel.uploadLocation());
                        reloadLatest();
                    }
                }
            }
        });
        // Each signinSubject emission clears locating and reloads, and reloadLatest picks the
        // signed-in or anonymous loader from isSignin at that moment.
        bindWithConsumer(ApiSession.instance.signinSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                locating = false;
                reloadLatest();
            }
        });
        // The dismiss handler is bound before the automatic refresh below is scheduled, so it is
        // in place when the first load finishes.
        observeLoadLatest();
        // The first load starts 150 ms after initViews by triggering pull-to-refresh, which runs
        // onRefreshBegin below.
        binding.ptrRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.ptrRefreshLayout.autoRefresh(true);
            }
        }, 150);
        binding.ptrRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                final AMapLocation aMapLocation = ApiSession.instance.getLocation();
                // With no usable location, a location is requested and true is emitted on
                // dismissSubject, which ends the spinner and disables load-more through
                // observeLoadLatest. Unlike the toolbar button, this path does not set locating.
                if (null == aMapLocation || aMapLocation.getLatitude() <= 0) {
                    showToastMessage("正在刷新定位");
                    EventBus.getDefault().post(new LocationRequestEvent());
                    bookLatestViewModel.dismissSubject.onNext(true);

                } else {
                    if (ApiSession.instance.isSignin()) {
                        sub(bookLatestViewModel.loadLatestG());
                    } else {
                        Disposable disposable = bookLatestViewModel.loadLatest();
                        sub(disposable);
                    }
                }
            }
        });
        binding.ptrRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                final AMapLocation aMapLocation = ApiSession.instance.getLocation();
                // This is the same location check as refresh, but it emits true on refreshSubject.
                // That subject's handler is bound only after some load-more has started with a
                // valid location.
                if (null == aMapLocation || aMapLocation.getLatitude() <= 0) {
                    showToastMessage("正在刷新定位");
                    EventBus.getDefault().post(new LocationRequestEvent());
                    bookLatestViewModel.refreshSubject.onNext(true);
                } else {
                    if (ApiSession.instance.isSignin()) {
                        sub(bookLatestViewModel.loadMoreG());
                    } else {
                        Disposable disposable = bookLatestViewModel.loadMore();
                        sub(disposable);
                    }
                    // Binds the completion handler after the load starts, once per view model.
                    subscribeLoadMoreCompleted();
                }
            }
        });
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The box is cleared with submit=false so the reset does not fire another submit,
                // and returning true marks the submit as handled.
                binding.searchView.clearFocus();
                BookSearchActivity.gotoActivity(getActivity(), query);
                binding.searchView.setQuery("", false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling; nothing is
                // filtered while typing.
                return false;
            }
        });
    }


    /**
     * Shared by the location and sign-in consumers. The choice between loadLatestG and loadLatest
     * is made on every call, and the returned Disposable is handed to sub.
     */
    final void reloadLatest() {
        if (ApiSession.instance.isSignin()) {
            sub(bookLatestViewModel.loadLatestG());
        } else {
            sub(bookLatestViewModel.loadLatest());
        }

    }


    /**
     * Signed-out users are sent to LoginActivity instead of the message center.
     */
    private void jumpToMessageCenter(String activityName) {
        if (!ApiSession.instance.isSignin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            MessageCenterActivity.gotoActvity(getActivity());
        }
    }

    private void observeLoadLatest() {
        bindWithConsumer(bookLatestViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                LogUtil.d(TAG, "loadLatestCompleted = " + value);
                // Only true ends the refresh, and each such emission also disables load-more on
                // the layout.
                if (value) {
                    binding.ptrRefreshLayout.refreshComplete();
                    binding.ptrRefreshLayout.setLoadMoreEnable(false);
                }
            }
        });
    }

    private void subscribeLoadMoreCompleted() {
        // This is a reference check: it returns early when this model's refreshSubject is already
        // bound, so repeated load-mores do not stack handlers that would each call
        // loadMoreComplete.
        if (loadMoreBoundModel == bookLatestViewModel) {
            return;
        }
        loadMoreBoundModel = bookLatestViewModel;
        bindWithConsumer(bookLatestViewModel.refreshSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                LogUtil.d(TAG, "loadMoreCompleted = " + value);
                binding.ptrRefreshLayout.loadMoreComplete(value);
            }
        });
    }

    final void openBookAdd() {
        if (!ApiSession.instance.isSignin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Intent intent = new Intent(getContext(), BookAddActivity.class);
            // Started through the context with NEW_TASK and SINGLE_TOP, so a repeated tap reuses
            // an add screen already on top instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With no thread mode given, EventBus's default POSTING mode runs this on the poster's thread.
     * Only events for the "center" tab change the toolbar: any positive unread total sets the
     * new-message flag, and zero or less clears it.
     */
    @Subscribe
    public void onBadgeRefreshEvent(BadgeRefreshEvent event) {
        if ("center".equalsIgnoreCase(event.getTab())) {
            if (event.getTotalUnread() > 0) {
                viewModel.setNewMessage(true);
            } else {
                viewModel.setNewMessage(false);
            }
        }
    }

    /**
     * Runs on the main thread. Only events for the "center" tab open the message center, and
     * signed-out users get the login screen instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageJumpEvent(PushMessageJumpEvent pushMessageJumpEvent) {
        if ("center".equalsIgnoreCase(pushMessageJumpEvent.getTab())) {
            jumpToMessageCenter(pushMessageJumpEvent.getActivityName());
        }
    }
}
