/*
 * Lists the current user's books for the "offline" search type, with pull-to-refresh and
 * load-more. initViews takes the user that MeFragment stored in ComposeState and builds a
 * UserProfileViewModel with status 3. It then starts an automatic refresh 150 ms later. Refresh
 * calls loadLatestmy and load-more calls loadMoremy, both with the same BookFindRequest, and
 * signals on dismissSubject and refreshSubject end the refresh layout's progress states. A
 * FeedbackEvent also reloads the first page, and the EventBus registration lasts until onDestroy.
 */
package com.obvavan.fatbook.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.BookFindRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.databinding.FragmentPublishBinding;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.user.UserProfileViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

/**
 * 功能 : 已下架
 */
public class PublishDownFragment extends BaseFragment {

    public FragmentPublishBinding binding;

    private UserProfileViewModel publishViewModel;
    private BookFindRequest searchRequest;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The guard is needed because onCreateView can run again for the same instance while it is
        // still registered, and EventBus rejects a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pubish, container,
                false);
        initViews();
        return binding.getRoot();
    }

    private void initViews(){
        UserVO userVO = ComposeState.current.getUserVO();

        // A new view model is created on every view creation, which is why observeLoadMore
        // compares against the model it last bound.
        publishViewModel = new UserProfileViewModel(getContext(), userVO);
        publishViewModel.setStatused(3);
        binding.setMyPublishViewModel(publishViewModel);
        addLifecycleObserver(publishViewModel);
        bindLoading(publishViewModel.loadingSubject);
        bindToast(publishViewModel.messageSubject);

        // Bound before the first load is scheduled, so the automatic refresh's completion already
        // has a subscriber.
        observeLoadLatest();

        // The runnable is posted before searchRequest and the refresh handler are set below. It
        // cannot run until initViews has returned, so both exist by the time autoRefresh triggers
        // onRefreshBegin.
        binding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.autoRefresh(true);
            }
        }, 150);

        searchRequest = new BookFindRequest();
        searchRequest.setSearchType("offline");

        binding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull reloads the first page.
                sub(publishViewModel.loadLatestmy(searchRequest));
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                sub(publishViewModel.loadMoremy(searchRequest));
                observeLoadMore();
            }
        });
    }

    private void observeLoadLatest() {
        bindWithConsumer(publishViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean loadLatestCompleted) throws Exception {
                LogUtil.d("BookPublishDownFragment", "loadLatestCompleted = " + loadLatestCompleted);
                // A false value is only logged. On true, the pull spinner ends and load-more is
                // switched off.
                if (loadLatestCompleted) {
                    binding.refreshLayout.refreshComplete();
                    binding.refreshLayout.setLoadMoreEnable(false);
                }
            }
        });
    }

    /**
     * Remembers which view model already has a refreshSubject subscriber, so repeated load-more
     * calls add no more. A recreated view with a new model gets exactly one.
     */
    private UserProfileViewModel loadMoreBoundModel;

    private void observeLoadMore() {
        if (loadMoreBoundModel == publishViewModel) {
            return;
        }
        loadMoreBoundModel = publishViewModel;
        bindWithConsumer(publishViewModel.refreshSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean loadMoreCompleted) throws Exception {
                LogUtil.d("BookPublishDownFragment", "loadMoreCompleted = " + loadMoreCompleted);
                binding.refreshLayout.loadMoreComplete((loadMoreCompleted));

            }
        });
    }

    @Subscribe
    public void onFeedbackEvent(final FeedbackEvent event) {

        // Reloads the first page with the "offline" request built in initViews, without a pull
        // gesture.
        sub(publishViewModel.loadLatestmy(searchRequest));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
