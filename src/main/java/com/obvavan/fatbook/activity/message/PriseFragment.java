/*
 * Shows one message list in a pull-to-refresh layout, backed by a MessageViewModel built with the
 * value 6. The first load comes from an automatic refresh 150 ms after the view is created. Later
 * refresh and load-more gestures call loadLatest and loadMore, and the view model's dismissSubject
 * and refreshSubject end the matching spinner. A MessageDeleteEvent carrying the value 6 reloads
 * the list and shows a toast through deleteHandler. Every ModifyAliasEvent also reloads the list.
 * EventBus registration lasts from onCreateView until onDestroy.
 */
package com.obvavan.fatbook.activity.message;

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
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.databinding.CommentFragmentBinding;
import com.obvavan.fatbook.event.MessageDeleteEvent;
import com.obvavan.fatbook.event.ModifyAliasEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.message2.MessageViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PriseFragment extends BaseFragment {

    CommentFragmentBinding binding;

    private MessageViewModel messageViewModel;

    /**
     * Delete results reach the toast through this handler, on the looper of the thread that built
     * the fragment. An arg1 of 0 shows the success text; anything else shows the failure text.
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

        // onCreateView can run more than once during the fragment's life, and EventBus throws on a
        // second registration, so the check is required.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment, container, false);

        initViews();

        // Unlike CommentFragment, this fragment does no sign-in check before loading.
        return this.binding.getRoot();
    }

    private void initViews() {
        // The value 6 here must match the record filter in onMessageDeleteEvent. Each view gets
        // its own view model, which resets the load-more binding guard.
        messageViewModel = new MessageViewModel(6);
        binding.setMessageModel(messageViewModel);

        addLifecycleObserver(messageViewModel);
        bindLoading(messageViewModel.loadingSubject);
        bindToast(messageViewModel.messageSubject);
        observeLoadLatest();
        // autoRefresh runs after the PtrHandler below has been set, so the first load goes through
        // onRefreshBegin and loadLatest.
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
                // observeLoadMore runs on every load-more gesture, but it binds refreshSubject
                // only once per view model.
                observeLoadMore();
            }
        });
    }

    private void observeLoadLatest(){
        // Each emitted value is cast to Boolean. Only true stops the refresh spinner and turns
        // load-more off.
        bindWithConsumer(messageViewModel.dismissSubject, o->{
            Boolean loadLatestCompleted = (Boolean) o;
            LogUtil.d("PriseFragment" , "loadLatestCompleted = " + loadLatestCompleted) ;
            if (loadLatestCompleted) {
                binding.ptrRefreshLayout.refreshComplete();
                binding.ptrRefreshLayout.setLoadMoreEnable(false);
            }
        });
    }

    /**
     * Remembers which view model's refreshSubject is already bound, so repeated load-more gestures
     * do not stack subscribers.
     */
    private MessageViewModel loadMoreBoundModel;

    private void observeLoadMore(){
        if (loadMoreBoundModel == messageViewModel) {
            return;
        }
        loadMoreBoundModel = messageViewModel;
        bindWithConsumer(messageViewModel.refreshSubject, o-> {
            Boolean loadMoreCompleted = (Boolean) o;
            LogUtil.d("PriseFragment" , "loadMoreCompleted = " + loadMoreCompleted) ;
            // The emitted flag is passed straight to loadMoreComplete.
            binding.ptrRefreshLayout.loadMoreComplete(loadMoreCompleted);
        });
    }

    @Subscribe
    public void onMessageDeleteEvent(MessageDeleteEvent e){
        // Every message fragment in the pager receives this event. The value 6 selects the deletes
        // that belong to this list.
        if(e.getRecord()!=6){
            return;
        }
        // The reload happens for both outcomes. The isDelete flag only chooses arg1, 0 for success
        // and 1 for failure.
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

    @Subscribe
    public void onModifyAliasEvent(ModifyAliasEvent event){
        // Any alias change reloads the list, with no record filter.
        sub(messageViewModel.loadLatest());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration ends here, not when the view is destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
