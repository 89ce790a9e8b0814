/*
 * Shows the list from contactViewModel.newlist(), which is loaded during creation and again on
 * every FeedbackEvent. The static instance field points to the live activity from onCreate until
 * onDestroy. On destroy, a true friendChanged flag refreshes MailListFragment.instance and its
 * friend count.
 */
package com.obvavan.fatbook.activity.mail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityNewFriendBinding;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewFriendActivity extends BaseActivity {
    public ContactViewModel contactViewModel;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    public static NewFriendActivity instance = null;
    /**
     * Read only in onDestroy; this file never sets it to true.
     */
    public boolean friendChanged = false;
    public ActivityNewFriendBinding binding;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_friend);
        initViews();
    }

    private void initViews(){
        contactViewModel = new ContactViewModel(this);
        viewModel = new ToolbarViewModel(this, "新的朋友");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);

        binding.setContactViewModel(contactViewModel);
        addLifecycleObserver(contactViewModel);
        bindLoading(contactViewModel.loadingSubject);
        bindToast(contactViewModel.messageSubject);
        Disposable disposable = contactViewModel.newlist();
        sub(disposable);
    }
    @Subscribe
    public void onrefresh(FeedbackEvent f) {
            Disposable disposable = contactViewModel.newlist();
            sub(disposable);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if(MailListFragment.instance!=null&&friendChanged){
            MailListFragment.instance.refresh();
            MailListFragment.instance.friendNum();
            friendChanged = false;
        }
            // Cleared last, so the static field never keeps a destroyed activity reachable.
            instance = null;
    }
}
