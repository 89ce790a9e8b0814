/*
 * Shows one user's profile and book list, taking the user from ComposeState, which goWith fills
 * before launching. onCreate registers the activity with EventBus and ends early when no user is
 * set; otherwise initViews builds the toolbar and UserProfileViewModel, wires pull-to-refresh and
 * load-more to the view model's loadLatest and loadMore, and routes book clicks to a delete
 * confirmation. EventBus events about book status, aliases and likes reload the user info or the
 * list. onDestroy unregisters the activity and the view model, and refreshes the mail list if a
 * like was toggled on this screen.
 */
package com.obvavan.fatbook.activity.book;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.activity.setting.SettingPersonalAliasEditActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.base.RxObservableActionWrapper;
import com.obvavan.fatbook.databinding.ActivityBookMyBinding;
import com.obvavan.fatbook.event.BookLikeEvent;
import com.obvavan.fatbook.event.BookLikeStatusEvent;
import com.obvavan.fatbook.event.BookStatusChangedEvent;
import com.obvavan.fatbook.event.ModifyAliasEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.user.UserProfileViewModel;
import com.obvavan.fatbook.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BookMyActivity extends BaseActivity {
    static final String TAG = BookMyActivity.class.getSimpleName();
    ActivityBookMyBinding binding;
    /**
     * Created lazily by showDeleteDialog on the first book click and reused for every later one.
     */
    private ConfirmDialog deleteDialog;
    private UserProfileViewModel profileViewModel;
    // 邮箱刷新标记
    private boolean mailNeedsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is guarded because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_my);
        // Bail out before building the view models when there is no user to show.
        if (ComposeState.current.getUserVO() == null) {
            // onDestroy still runs after this finish, and its null checks on profileViewModel
            // cover this path where initViews never ran.
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        final UserVO userVO = ComposeState.current.getUserVO();
        // viewModel is an inherited field, assigned here the toolbar model titled with the user's
        // name and showing a back button.
        viewModel = new ToolbarViewModel(this, userVO.getName());
        viewModel.setBack(true);
        profileViewModel = new UserProfileViewModel(this, userVO);
        binding.setBookMyListViewModel(profileViewModel);
        binding.setTitleBarViewModel(viewModel);
        addLifecycleObserver(profileViewModel);
        bindLoading(profileViewModel.loadingSubject);
        bindToast(profileViewModel.messageSubject);
        sub(profileViewModel.getUserInfo());
        if (userVO !=null) {
            // The gender string picks the icon: "男" shows the male image, "女" the female image,
            // and any other value hides the image and shows sexText instead.
            if(userVO.getGenderStr().equals("男")){
                binding.sexImage.setBackgroundResource(R.mipmap.details_male);
            }else if(userVO.getGenderStr().equals("女")){
                binding.sexImage.setBackgroundResource(R.mipmap.details_female);
            }else {
                binding.sexText.setVisibility(View.VISIBLE);
                binding.sexImage.setVisibility(View.GONE);
            }
        }
        observeLoadLatest();
        observeLoadMore();

        // The first load starts 150 ms after setup, when autoRefresh(true) runs the PtrHandler set
        // below and so calls loadLatest; the handler is already in place by then.
        binding.ptrRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.ptrRefreshLayout.autoRefresh(true);
            }
        }, 150);
        // Each pull starts a loadLatest and each load-more a loadMore; their completions come back
        // through dismissSubject and refreshSubject, observed in observeLoadLatest and
        // observeLoadMore.
        binding.ptrRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Disposable disposable = profileViewModel.loadLatest();
                sub(disposable);
            }
        });
        binding.ptrRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Disposable disposable = profileViewModel.loadMore();
                sub(disposable);
            }
        });
        // Book clicks emitted by the view model open the delete confirmation for that book.
        sub(new RxObservableActionWrapper<>(profileViewModel.bookClickSubject, new Consumer<BookVO>() {
            @Override
            public void accept(BookVO bookVO) throws Exception {
                showDeleteDialog(bookVO);
            }
        }).registerObservers());
        // The view model is also an EventBus subscriber; it is unregistered in onDestroy.
        if (profileViewModel != null && !EventBus.getDefault().isRegistered(profileViewModel)) {
            EventBus.getDefault().register(profileViewModel);
        }

        // 备注改名
        binding.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPersonalAliasEditActivity.startSettingPersonalAliasEditActivity(BookMyActivity.this, userVO.getId(), userVO.getDisplayName());
            }
        });
    }

    /**
     * The dialog's handlers are bound once, so each call only stores the clicked book and shows
     * the dialog; the confirm button's removeItem takes no argument and acts on
     * profileViewModel.book.
     */
    private void showDeleteDialog(BookVO bookVO) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this);
            deleteDialog.setCanceledOnTouchOutside(true);
            //按钮点击，应该什么都不去做
            deleteDialog.cancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //删除选中的书
            deleteDialog.confirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sub(profileViewModel.removeItem());
                }
            });
            deleteDialog.title("删除后别人将看不到该书，您确定删除该记录吗？");
        }
        // Must be set before show, otherwise confirming would remove the previously clicked book.
        profileViewModel.book = bookVO;
        deleteDialog.show();
    }

    private void observeLoadLatest() {
        // On a true completion the pull spinner stops and load-more is switched off, so after each
        // full reload the list does not page further.
        bindWithConsumer(profileViewModel.dismissSubject, (Boolean completed) -> {
            LogUtil.d(TAG, "loadLatestCompleted = " + completed);
            if (completed) {
                binding.ptrRefreshLayout.refreshComplete();
                binding.ptrRefreshLayout.setLoadMoreEnable(false);
            }
        });
    }

    private void observeLoadMore() {
        // Load-more completions are only logged; the footer state is not changed here.
        bindWithConsumer(profileViewModel.refreshSubject, (Boolean completed) -> LogUtil.d(TAG, "loadMoreCompleted = " + completed));
    }

    @Subscribe
    public void onBookStatusChangedEvent(BookStatusChangedEvent event) {
        // A status change of any book reloads the whole list through autoRefresh, which runs
        // loadLatest via the PtrHandler.
        LogUtil.d(TAG, "onBookStatusChangedEvent");

        // 直接刷新列表
        binding.ptrRefreshLayout.autoRefresh();
    }

    @Subscribe
    public void onModifyAliasEvent(ModifyAliasEvent event) {
        // 当别名修改后，更新本界面的Name字段
        sub(profileViewModel.getUserInfo());
    }

    public void onImageBig(View view) {
        // A single-element URL array with index 0 makes the pager open on the profile image.
        String[] urls = new String[]{profileViewModel.user.getProfileImageUrl()};
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (profileViewModel != null && EventBus.getDefault().isRegistered(profileViewModel)) {
            EventBus.getDefault().unregister(profileViewModel);
        }
        // The mail list is refreshed only when a like was toggled here and MailListFragment's
        // static instance exists; the flag is reset after the refresh.
        if ((MailListFragment.instance != null) && (mailNeedsRefresh)) {
            MailListFragment.instance.refresh();
            MailListFragment.instance.friendNum();
            mailNeedsRefresh = false;
        }

    }

    public static void goWith(Context context, UserVO userVO) {
        // The user travels through the shared ComposeState instead of the Intent, so onCreate
        // shows whichever user was set most recently.
        ComposeState.current.setUserVO(userVO);
        Intent it = new Intent();
        it.setClass(context, BookMyActivity.class);
        context.startActivity(it);
    }

    public void addFriendClick(View view) {
        Log.d("DevDebug", "addFriendClick : " );
        sub(profileViewModel.addFriend());
    }


    @Subscribe
    public void onLikeCheckedChangeEvent(BookLikeEvent event) {
        // The event carries the updated hit state and total; the count becomes text by
        // concatenation with an empty string.
        binding.hitCheckBox.setChecked(event.getUserVO().getHasHit());
        binding.hitCountText.setText(event.getUserVO().getTotalHit() + "");
    }

    @Subscribe
    public void onLikeCheckedStatusChangeEvent(BookLikeStatusEvent event) {
        sub(profileViewModel.getUserInfo());
    }

    public void likeClick(View view) {
        // The CheckBox has already toggled when this runs: checked sends hitUser, unchecked sends
        // cancelHitUser, and either way the mail list is marked for refresh in onDestroy.
        if (((CheckBox) view).isChecked()) {
            sub(profileViewModel.hitUser());
        } else {
            sub(profileViewModel.cancelHitUser());
        }
        mailNeedsRefresh = true;
    }
    public Date parse( String dateStr) throws ParseException {
        String dateTemp = "yyyy-MM-dd";
        // Expects "yyyy-MM-dd" text such as "1990-05-20"; input that does not match throws
        // ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateTemp);
        return dateFormat.parse(dateStr);
    }

    public int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();
        // Fails when the birthday lies after the current time.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Age is the year difference, minus one when this year's birthday has not come: with a
        // difference of 34 and a birth month later than the current month the result is 33; in the
        // same month, today the 10th and birth day the 20th also gives 33, while the 20th or later
        // keeps 34.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

}
