/*
 * Shows the blacklist through contactViewModel.blacklist(), which is requested once during
 * creation and again on every FeedbackEvent. Each reload triggered by an event sets refreshNeeded.
 * On destroy, a set flag refreshes MailListFragment.instance and its friend count, provided the
 * fragment exists.
 */
package com.obvavan.fatbook.activity.mail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityBlackFriendBinding;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlackFriendActivity extends BaseActivity {
    public ContactViewModel contactViewModel;
    /**
     * A per-instance flag, unlike the static one in AddFriendActivity; only onrefresh sets it.
     */
    public boolean refreshNeeded  = false;
    public ActivityBlackFriendBinding binding;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_black_friend);
        initViews();
    }

    private void initViews(){
        contactViewModel = new ContactViewModel(this);
        viewModel = new ToolbarViewModel(this, "黑名单");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);

        binding.setContactViewModel(contactViewModel);
        addLifecycleObserver(contactViewModel);
        bindLoading(contactViewModel.loadingSubject);
        bindToast(contactViewModel.messageSubject);
        // The initial load; the list is later replaced only through FeedbackEvent.
        Disposable disposable = contactViewModel.blacklist();
        sub(disposable);
    }
    @Subscribe
    public void onrefresh(FeedbackEvent f) {
            refreshNeeded = true;
            Disposable disposable = contactViewModel.blacklist();
            sub(disposable);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Both refresh and friendNum run only if the list changed while this screen was open.
        if(MailListFragment.instance!=null&&refreshNeeded){
            MailListFragment.instance.refresh();
            MailListFragment.instance.friendNum();
            refreshNeeded = false;
        }
    }
}
