/*
 * Lists new-friend entries with pull-to-refresh and load-more, driving BookNewFriendsViewModel as
 * ContactFragment drives its list. A comment is deleted through a reused confirm dialog. While the
 * activity is alive it is published in the static instance field, which onDestroy clears. The
 * activity and its view model are both EventBus subscribers until onDestroy.
 */
package com.obvavan.fatbook.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.base.RxObservableActionWrapper;
import com.obvavan.fatbook.databinding.ContractNewslistBinding;
import com.obvavan.fatbook.event.CommentResult;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.BookNewFriendsViewModel;
import com.obvavan.fatbook.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ContractNewsListActivity extends BaseActivity {
    /**
     * Refers to the live activity from onCreate to onDestroy and is null otherwise. If a second
     * instance overwrites it, the first one's onDestroy still sets it to null.
     */
    public static ContractNewsListActivity instance;
    static String TAG = "ContractNewsListActivity";

    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, ContractNewsListActivity.class);
        // NEW_TASK lets a non-activity context start this screen. SINGLE_TOP reuses the activity
        // when it is already on top instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    ContractNewslistBinding binding;

    private BookNewFriendsViewModel newFriendsViewModel;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeated register does not make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_newslist);

        initViews();
    }

    private void initViews() {
        viewModel = new ToolbarViewModel(this, "Fatbook");
        viewModel.setBack(true);
        newFriendsViewModel = new BookNewFriendsViewModel(this);
        binding.setTitleBarViewModel(viewModel);
        binding.setMViewModel(newFriendsViewModel);
        // The loading and message subjects of both the list model and its item-remove model drive
        // this screen's spinner and toasts.
        addLifecycleObserver(newFriendsViewModel);
        bindLoading(newFriendsViewModel.loadingSubject);
        bindToast(newFriendsViewModel.messageSubject);
        bindToast(newFriendsViewModel.getItemRemoveVM().messageSubject);
        bindLoading(newFriendsViewModel.getItemRemoveVM().loadingSubject);
        // This call only binds the completion observer and starts no request; the first request
        // comes from the delayed auto-refresh below.
        loadLatest();
        observeLoadMore();

        // After 150 ms an automatic refresh reaches onRefreshBegin, which calls the view model's
        // loadLatest and keeps its Disposable through sub.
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
                Disposable disposable = newFriendsViewModel.loadLatest();
                sub(disposable);
            }
        });

        //上拉加载更多监听
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Disposable disposable = newFriendsViewModel.loadMore();
                sub(disposable);
            }
        });

        // A delete request from the item-remove model opens the confirm dialog for that comment.
        sub(new RxObservableActionWrapper<>(newFriendsViewModel.getItemRemoveVM().commentDeleted, new Consumer<CommentVO>() {
            @Override
            public void accept(CommentVO commentVO) throws Exception {
                showDeleteDialog(commentVO);
            }
        }).registerObservers());
        // Registered once per onCreate. onDestroy unregisters it without an isRegistered check, so
        // the two calls must stay paired.
        EventBus.getDefault().register(newFriendsViewModel);
    }

    /**
     * Public entry that binds the load-latest completion observer; it starts no request itself.
     */
    public void loadLatest() {
        observeLoadLatest();
    }

    private void observeLoadLatest() {
        // A true from dismissSubject stops the refresh animation and disables load-more; false
        // only logs.
        bindWithConsumer(newFriendsViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                LogUtil.d(TAG, "loadLatestCompleted = " + b);
                if (b) {
                    binding.refreshLayout.refreshComplete();
                    binding.refreshLayout.setLoadMoreEnable(false);
                }
            }
        });
    }

    /**
     * Only logs load-more completion; the refresh layout is left unchanged.
     */
    private void observeLoadMore() {
        bindWithConsumer(newFriendsViewModel.refreshSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                LogUtil.d(TAG, "loadMoreCompleted = " + b);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that the static field no longer holds the destroyed activity.
        instance = null;
        EventBus.getDefault().unregister(newFriendsViewModel);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives delete results but takes no action on them.
     */
    @Subscribe
    public void onCommentDeleteEvent(CommentResult commentResult) {

    }

    //显示删除框
    private void showDeleteDialog(final CommentVO commentVO) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.cancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            confirmDialog.confirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommentVO commentVO1 = newFriendsViewModel.getItemRemoveVM().getCommentVO();
                    Disposable disposable = newFriendsViewModel.getItemRemoveVM().removeItem(commentVO1);
                    sub(disposable);
                }
            });
            confirmDialog.title("您确定删除该记录吗？");

        }
        // Overwrites the previous target, so confirm deletes the comment passed in this call.
        newFriendsViewModel.getItemRemoveVM().setCommentVO(commentVO);
        confirmDialog.show();
    }


}
