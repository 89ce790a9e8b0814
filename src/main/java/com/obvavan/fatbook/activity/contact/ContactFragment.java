/*
 * Shows the book-friends tab: it builds a toolbar and a BookFriendsViewModel, wires
 * pull-to-refresh and load-more on ptrRefreshLayout to the view model's loadLatest and loadMore,
 * and keeps the returned Disposables through sub. The delete streams of the view model's
 * commentDeleteViewModel open one reused confirm dialog, whose confirm button calls removeItem.
 * The fragment and the view model are both EventBus subscribers. The fragment handles new chat
 * messages, badge counts, read notices, delete results and push jumps, and onDestroy unregisters
 * both. A sign-in emission of true restarts the view model and loads the newest list.
 */
package com.obvavan.fatbook.activity.contact;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.apis.member.FriendContactVO;
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.base.RxObservableActionWrapper;
import com.obvavan.fatbook.databinding.ContractFragmentBinding;
import com.obvavan.fatbook.event.BadgeUpdateEvent;
import com.obvavan.fatbook.event.CommentDeleteConfirmEvent;
import com.obvavan.fatbook.event.CommentResult;
import com.obvavan.fatbook.event.NewMessageEvent;
import com.obvavan.fatbook.event.PushMessageJumpEvent;
import com.obvavan.fatbook.event.ReadMessageEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.BookFriendsViewModel;
import com.obvavan.fatbook.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ContactFragment extends BaseFragment {
    static String TAG = "ContactFragment";
    ContractFragmentBinding binding;

    private BookFriendsViewModel friendsViewModel;
    private ConfirmDialog confirmDialog;

    /**
     * Unread count shown on newsTextView. BadgeUpdateEvent sets it, each delete result lowers it
     * by one while it is positive, and updateBadge clamps it at zero.
     */
    private int badgeCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because onCreateView can run again for the same fragment when its view is
        // recreated, and EventBus throws when one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // attachToRoot is false, so the container adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contract, container, false);
        initViews();
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageEvent newMessageEvent) {
        friendsViewModel.addChatNewMessage(newMessageEvent.getChatMessageVo());
    }

    /**
     * Must run after binding is inflated, because it sets the binding's variables and attaches
     * listeners to ptrRefreshLayout.
     */
    private void initViews() {
        viewModel = new ToolbarViewModel(getActivity(), "书友");
        viewModel.setBack(false);
        // When the view is rebuilt, the previous view model may still be registered with EventBus.
        // It is unregistered before being replaced, so the bus stops delivering to an instance
        // this fragment no longer uses.
        if (friendsViewModel != null && EventBus.getDefault().isRegistered(friendsViewModel)) {
            EventBus.getDefault().unregister(friendsViewModel);
        }
        friendsViewModel = new BookFriendsViewModel(getActivity());
        binding.setMViewModel(friendsViewModel);
        binding.setTitleBarViewModel(viewModel);

        // The view model follows the fragment lifecycle. The loading and message subjects of both
        // the list model and its delete model drive the same spinner and toasts.
        addLifecycleObserver(friendsViewModel);
        bindLoading(friendsViewModel.loadingSubject);
        bindToast(friendsViewModel.messageSubject);

        bindLoading(friendsViewModel.commentDeleteViewModel.loadingSubject);
        bindToast(friendsViewModel.commentDeleteViewModel.messageSubject);
        // Completion observers are bound before any load is started further down.
        observeLoadLatest();
        observeLoadMore();

        // Each sign-in emission: true restarts the view model and requests the newest page; false
        // only logs.
        bindWithConsumer(ApiSession.instance.signinSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                if (value) {
                    friendsViewModel.onStart();
                    friendsViewModel.loadLatest();
                }else{
                    LogUtil.e(TAG,"Session没有登录");
                }
            }
        });


        // After 150 ms the layout starts an automatic pull-to-refresh, which reaches
        // onRefreshBegin below, so the first load runs through the same path as a manual pull.
        binding.ptrRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.ptrRefreshLayout.autoRefresh(true);
            }
        }, 150);
        //下拉刷新监听
        binding.ptrRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each refresh starts a new request; its Disposable joins the fragment's
                // subscriptions through sub.
                Disposable disposable = friendsViewModel.loadLatest();
                sub(disposable);
            }
        });

        //上拉加载更多监听
        binding.ptrRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Disposable disposable = friendsViewModel.loadMore();
                sub(disposable);
            }
        });

        // Both delete streams open the same dialog. A comment delete passes the comment with a
        // null friend, and a friend delete passes the reverse.
        sub(new RxObservableActionWrapper<>(friendsViewModel.commentDeleteViewModel.commentDeleted, new Consumer<CommentVO>() {
            @Override
            public void accept(CommentVO commentVO) throws Exception {
                showDeleteDialog(commentVO, null);
            }
        }).registerObservers());

        sub(new RxObservableActionWrapper<>(friendsViewModel.commentDeleteViewModel.friendDeleted, new Consumer<FriendContactVO>() {
            @Override
            public void accept(FriendContactVO commentVO) throws Exception {
                showDeleteDialog(null, commentVO);
            }
        }).registerObservers());
        // Registered after all bindings are in place; onDestroy, and a later initViews, unregister
        // it.
        EventBus.getDefault().register(friendsViewModel);
    }

    @Subscribe
    public void onCommentDeleteEvent(CommentResult commentResult) {
        if (null != commentResult.getResult()) {
            if (1 == commentResult.getResult()) {
                showToastMessage("删除成功");
            } else if (1 != commentResult.getResult()) {
                showToastMessage("删除失败");
            }
        } else if (commentResult.isStatus()) {
            showToastMessage("删除成功");
        } else {
            showToastMessage("删除失败");
        }

        // Every delete result, success or failure, lowers a positive badge by one and redraws it.
        // A zero badge is left alone.
        if (badgeCount != 0) {
            -- badgeCount;
            updateBadge();
        }

    }
    @Subscribe
    public void onCommentDeleteEvent(CommentDeleteConfirmEvent commentDeleteConfirmEvent) {

    }

    //显示删除框
    private void showDeleteDialog(final CommentVO commentVO, final FriendContactVO friendVO) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setCanceledOnTouchOutside(true);
            // The cancel listener does nothing itself.
            confirmDialog.cancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            confirmDialog.confirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommentVO commentVO1 = friendsViewModel.commentDeleteViewModel.getCommentVO();
                    FriendContactVO friendContactVO = friendsViewModel.commentDeleteViewModel.getFriendContactVO();

                    // One of the two targets is null, depending on which stream opened the dialog;
                    // removeItem receives both as stored.
                    Disposable disposable = friendsViewModel.commentDeleteViewModel.removeItem(commentVO1, friendContactVO);
                    sub(disposable);
                }
            });
            confirmDialog.title("您确定删除该记录吗？");

        }
        // Both fields are overwritten on every call. A leftover target from an earlier delete is
        // cleared by the null argument, so confirm acts only on this call's item.
        friendsViewModel.commentDeleteViewModel.setCommentVO(commentVO);
        friendsViewModel.commentDeleteViewModel.setFriendContactVO(friendVO);
        confirmDialog.show();
    }

    private void observeLoadLatest() {
        // A true from dismissSubject ends the refresh animation and turns load-more off; false
        // only logs.
        bindWithConsumer(friendsViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                LogUtil.d(TAG, "loadLatestCompleted = " + b);
                if (b) {
                    binding.ptrRefreshLayout.refreshComplete();
                    binding.ptrRefreshLayout.setLoadMoreEnable(false);
                }
            }
        });
    }


    private void observeLoadMore() {
        // Only logs load-more completion; the refresh layout is not touched.
        bindWithConsumer(friendsViewModel.refreshSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                LogUtil.d(TAG, "loadMoreCompleted = " + b);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeUpdateEvent(BadgeUpdateEvent badgeUpdateEvent) {
        badgeCount = badgeUpdateEvent.getBadege();
        updateBadge();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadMessageEvent(ReadMessageEvent readMessageEvent) {
        binding.ptrRefreshLayout.autoRefresh();
    }


    /**
     * Zero or negative counts reset to zero and hide the badge, 1 to 99 show the number, and
     * anything above 99 shows 99+. For example, 100 displays 99+ and 7 displays 7.
     */
    private void updateBadge() {
        if (badgeCount <= 0) {
            badgeCount = 0;
            binding.newsTextView.setVisibility(View.GONE);
        } else {
            String count = "";
            if (badgeCount > 99) {
                count = "99+";
            } else {
                // Appending the int to an empty string gives its decimal text.
                count += badgeCount;
            }
            binding.newsTextView.setText(count);
            binding.newsTextView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (friendsViewModel != null && EventBus.getDefault().isRegistered(friendsViewModel)) {
            EventBus.getDefault().unregister(friendsViewModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode=====", requestCode + "");
        LogUtil.d("data=====", data + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageJumpEvent(PushMessageJumpEvent pushMessageJumpEvent) {
        if ("discovery".equalsIgnoreCase(pushMessageJumpEvent.getTab())) {
            if ("book_request".equalsIgnoreCase(pushMessageJumpEvent.getActivityName())) {
                MessageItemVo messageItemVo = pushMessageJumpEvent.getMessage();
                friendsViewModel.handleJumpMessage(getActivity(), messageItemVo);
            } else if ("chat".equalsIgnoreCase(pushMessageJumpEvent.getActivityName())) {
                MessageItemVo messageItemVo = pushMessageJumpEvent.getMessage();
                friendsViewModel.handleJumpMessage(getActivity(), messageItemVo);
            }
        }
    }


}
