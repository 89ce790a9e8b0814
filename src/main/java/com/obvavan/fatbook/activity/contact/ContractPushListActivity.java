/*
 * Lists friends' new book posts with ContactViewModel: pull-to-refresh calls newBookLoadLatest,
 * load-more calls newBookLoadMoremy, and each Disposable is kept through sub. A NullDataEvent from
 * EventBus shows or hides an empty view. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.obvavan.fatbook.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ContractPushNewslistBinding;
import com.obvavan.fatbook.event.NullDataEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ContractPushListActivity extends BaseActivity {
    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, ContractPushListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    ContractPushNewslistBinding binding;
    public ContactViewModel contactViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeated register does not make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_push_newslist);
        initViews();
    }

    private void initViews() {
        // Created first, because the bindings, lifecycle observer and subjects bound below all
        // read it.
        contactViewModel = new ContactViewModel(this);
        viewModel = new ToolbarViewModel(this, "好友新发布");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);
        binding.setContactViewModel(contactViewModel);
        addLifecycleObserver(contactViewModel);
        bindLoading(contactViewModel.loadingSubject);
        bindToast(contactViewModel.messageSubject);

        // The load-latest observer is bound before the delayed auto-refresh issues the first load.
        observeLoadLatest();
        // After 150 ms an automatic refresh reaches onRefreshBegin, which issues the first
        // newBookLoadLatest.
        binding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.autoRefresh(true);
            }
        }, 150);
        //下拉刷新监听
        binding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Disposable disposable = contactViewModel.newBookLoadLatest();
                sub(disposable);
            }
        });

        //上拉加载更多监听
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Disposable disposable = contactViewModel.newBookLoadMoremy();
                sub(disposable);
                // The loadMoreCompleted consumer is bound once per view model; none exists before
                // the first load-more.
                observeLoadMore();
            }
        });
    }

    /**
     * A true from dismissSubject stops the refresh animation and disables load-more; false only
     * logs.
     */
    private void observeLoadLatest() {
        bindWithConsumer(contactViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                LogUtil.d("ContractPushListActivity", "loadLatestCompleted = " + b);
                if (b) {
                    binding.refreshLayout.refreshComplete();
                    binding.refreshLayout.setLoadMoreEnable(false);
                }
            }
        });
    }

    /**
     * Set on the first load-more. It stops observeLoadMore from subscribing to refreshSubject
     * again, so each completion is logged once however many times the user loads more.
     */
    private boolean loadMoreBound;

    private void observeLoadMore() {
        if (loadMoreBound) {
            return;
        }
        loadMoreBound = true;
        bindWithConsumer(contactViewModel.refreshSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                LogUtil.d("ContractPushListActivity", "loadMoreCompleted = " + b);
            }
        });
    }


    @Subscribe
    public void onNullData(NullDataEvent event) {
        binding.emptyView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
