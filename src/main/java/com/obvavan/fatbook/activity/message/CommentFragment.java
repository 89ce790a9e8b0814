/*
 * Shows one message list in a pull-to-refresh layout, backed by a MessageViewModel built with the
 * value 7. initViews connects the layout's refresh gesture to loadLatest and its load-more gesture
 * to loadMore. observeLoadLatest and observeLoadMore feed the view model's subjects back into the
 * layout to end each spinner. A MessageDeleteEvent carrying the same value 7 reloads the list and
 * reports the outcome as a toast through deleteHandler. The fragment stays registered on the
 * default EventBus from onCreateView until onDestroy, and opens LoginActivity when ApiSession
 * reports no signed-in user.
 */
package com.obvavan.fatbook.activity.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.databinding.CommentFragmentBinding;
import com.obvavan.fatbook.event.MessageDeleteEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.message2.MessageViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseFragment {

    CommentFragmentBinding binding;

    private MessageViewModel messageViewModel;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment, and onMessageDeleteEvent sends to it rather than showing the toast
     * itself. An arg1 of 0 shows the success text, and any other value shows the failure text.
     */
    Handler deleteHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1==0){
                Toast.makeText(getContext(),"删除成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getContext(),"删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The isRegistered check matters because onCreateView can run again while the fragment
        // lives on, and EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment, container, false);

        // initViews must run after inflate because it reads binding. The login redirect below does
        // not stop the list from starting its first load.
        initViews();

        if(!ApiSession.instance.isSignin()){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        return this.binding.getRoot();
    }

    private void initViews() {
        // A new view model is created for each view. Because observeLoadMore compares against this
        // reference, a rebuilt view binds its load-more observer again.
        messageViewModel = new MessageViewModel(7);
        binding.setMessageModel(messageViewModel);

        addLifecycleObserver(messageViewModel);
        bindLoading(messageViewModel.loadingSubject);
        bindToast(messageViewModel.messageSubject);
        observeLoadLatest();
        // The first load starts 150 ms after the view is created, by auto-refreshing the layout,
        // which ends up in onRefreshBegin below. The PtrHandler is set before the posted runnable
        // runs.
        binding.ptrRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.ptrRefreshLayout.autoRefresh(true);
            }
        }, 150);
        binding.ptrRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Disposable disposable
                        = messageViewModel.loadLatest();
                sub(disposable);
            }
        });
        binding.ptrRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Disposable disposable = messageViewModel.loadMore();
                sub(disposable);
                // This runs on every load-more gesture, but it subscribes only on the first
                // gesture for a given view model.
                observeLoadMore();
            }
        });
    }

    private void observeLoadLatest(){
        // Values on dismissSubject are cast to Boolean. Only true ends the refresh and turns
        // load-more off; false leaves the refresh state as it is.
        bindWithConsumer(messageViewModel.dismissSubject, o->{
            Boolean loadLatestCompleted = (Boolean) o;
            LogUtil.d("CommentFragment" , "loadLatestCompleted = " + loadLatestCompleted) ;
            if (loadLatestCompleted) {
                binding.ptrRefreshLayout.refreshComplete();
                binding.ptrRefreshLayout.setLoadMoreEnable(false);
            }
        });
    }

    /**
     * The view model whose refreshSubject is already bound. It is null until the first load-more
     * gesture.
     */
    private MessageViewModel loadMoreBoundModel;

    private void observeLoadMore(){
        if (loadMoreBoundModel == messageViewModel) {
            return;
        }
        loadMoreBoundModel = messageViewModel;
        bindWithConsumer(messageViewModel.refreshSubject, o-> {
            Boolean loadMoreCompleted = (Boolean) o;
            LogUtil.d("CommentFragment" , "loadMoreCompleted = " + loadMoreCompleted) ;
            // The emitted flag goes straight to the layout's loadMoreComplete.
            binding.ptrRefreshLayout.loadMoreComplete(loadMoreCompleted);
        });
    }

    @Subscribe
    public void onMessageDeleteEvent(MessageDeleteEvent e){
        // The pager keeps all three message fragments alive, so each of them receives every
        // MessageDeleteEvent. The record value 7, the same one given to the view model, picks out
        // this list.
        if(e.getRecord()!=7){
            return;
        }
        // The list is reloaded whether or not the delete succeeded. isDelete true becomes arg1 0
        // and false becomes arg1 1 for deleteHandler.
        sub(messageViewModel.loadLatest());
        Message msg = new Message();
        if(e.isDelete()){
            msg.arg1 = 0;
            deleteHandler.sendMessage(msg);
        }else{
            msg.arg1 = 1;
            deleteHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, not when the view is destroyed, so events can still
        // arrive while binding refers to an old view.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
