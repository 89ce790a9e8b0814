/*
 * Lets the user search for people to add as friends and pages through the results. A keyword typed
 * into the search field is sorted by MobileValidator into either a mobile filter or a name filter
 * on the shared searchParams. It is then passed to contactViewModel.loadLatestFriend, either from
 * pull-to-refresh or from the keyboard search action. Load-more calls loadMoreFriend without
 * parameters. The view model reports completion as Booleans on dismissSubject and refreshSubject,
 * which end the refresh and load-more indicators. A SearchResultEvent arriving over EventBus
 * switches between the list and the empty text.
 */
package com.obvavan.fatbook.activity.mail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.friend.FriendSearchParams;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.AddFriendBinding;
import com.obvavan.fatbook.event.SearchResultEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddFriendActivity extends BaseActivity {
  public ContactViewModel contactViewModel;
  public AddFriendBinding binding;
  /**
   * Static, so one value is shared by every instance of this activity; onDestroy resets it to
   * false after using it, so it does not carry over to the next instance.
   */
  public static boolean refreshNeeded = false;
  /**
   * One params object is reused for every search; each search sets both filters, so exactly one of
   * nameLike and mobileLike is non-empty afterwards.
   */
  FriendSearchParams searchParams = new FriendSearchParams();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The guard avoids registering twice, which EventBus rejects with an exception; registering
    // first lets SearchResultEvent reach onrefresh.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

    // The binding has to exist before initViews, because every step there goes through it.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_add_friend);
    initViews();
  }

  private void initViews() {
    contactViewModel = new ContactViewModel(this);
    viewModel = new ToolbarViewModel(this, "添加好友");
    viewModel.setBack(true);
    binding.setTitleBarViewModel(viewModel);

    binding.setContactViewModel(contactViewModel);
    // The empty-state text stays hidden until a SearchResultEvent reports a result size.
    binding.emptyText.setVisibility(View.GONE);
    addLifecycleObserver(contactViewModel);
    bindLoading(contactViewModel.loadingSubject);
    bindToast(contactViewModel.messageSubject);
    // Subscribes to loadLatestCompleted so the refresh indicator can be ended.
    observeLoadLatest();
    binding.refreshLayout.setPtrHandler(
        new PtrDefaultHandler() {
          @Override
          public void onRefreshBegin(PtrFrameLayout frame) {
            // The keyword is trimmed before it is classified; a keyword that validMobile accepts
            // becomes the mobile filter, and anything else becomes the name filter. Unlike the
            // keyboard search, an empty keyword is not rejected on this path.
            String keyword = binding.searchEdit.getText().toString().trim();
            if (!MobileValidator.validMobile(keyword)) {
              searchParams.setNameLike(keyword);
              searchParams.setMobileLike("");
            } else {
              searchParams.setMobileLike(keyword);
              searchParams.setNameLike("");
            }
            Disposable disposable = contactViewModel.loadLatestFriend(searchParams);
            sub(disposable);
          }
        });

    binding.refreshLayout.setOnLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void loadMore() {
            // No parameters are passed, so the next page depends on the state the view model kept
            // from the last loadLatestFriend call.
            Disposable disposable = contactViewModel.loadMoreFriend();
            sub(disposable);
            // Subscribes to loadMoreCompleted once per view model, on the first load-more request.
            observeMoreFriends();
          }
        });
    binding.searchEdit.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
              // A hardware Enter arrives as IME_NULL with both a down and an up event; returning
              // true on anything but the down event uses up the key-up without a second search.
              if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
              String keyword = binding.searchEdit.getText().toString().trim();
              // An empty keyword shows a prompt and hides the empty text instead of sending a
              // request.
              if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(AddFriendActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                binding.emptyText.setVisibility(View.GONE);
              } else {
                if (!MobileValidator.validMobile(keyword)) {
                  searchParams.setNameLike(keyword);
                  searchParams.setMobileLike("");
                } else {
                  searchParams.setMobileLike(keyword);
                  searchParams.setNameLike("");
                }
                Disposable disposable = contactViewModel.loadLatestFriend(searchParams);
                sub(disposable);
              }
              return true;
            }
            // Other editor actions return false, so the default handling still applies.
            return false;
          }
        });

    binding.searchEdit.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Clearing the field hides both the empty text and the cancel control; INVISIBLE keeps
            // the cancel control's layout space, so the search field does not shift.
            if (s.length() == 0) {
              binding.emptyText.setVisibility(View.GONE);
              binding.cancelText.setVisibility(View.INVISIBLE);
            } else {
              binding.cancelText.setVisibility(View.VISIBLE);
            }
          }
        });

    // The text watcher only fires on changes, so the initial hidden state is set here.
    binding.cancelText.setVisibility(android.view.View.INVISIBLE);
    binding.cancelText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Setting an empty string triggers afterTextChanged with length 0, which hides the
            // cancel control and the empty text.
            binding.searchEdit.setText("");
          }
        });
  }

  // Ends the pull-to-refresh once the latest friends have loaded.
  private void observeLoadLatest() {
    bindWithConsumer(
        contactViewModel.dismissSubject,
        new Consumer() {
          @Override
          public void accept(Object o) throws Exception {
            // The cast expects Boolean emissions; any other type throws ClassCastException, and a
            // null would throw when unboxed in the if.
            Boolean loadLatestCompleted = (Boolean) o;
            LogUtil.d("AddFriendActivity", "loadLatestCompleted = " + loadLatestCompleted);
            // A false value leaves the refresh indicator running. Once the latest load completes,
            // load-more is switched on.
            if (loadLatestCompleted) {
              binding.refreshLayout.refreshComplete();
              binding.refreshLayout.setLoadMoreEnable(true);
            }
          }
        });
  }

  /**
   * Ensures refreshSubject is subscribed at most once per activity instance.
   */
  private boolean loadMoreBound;

  private void observeMoreFriends() {
    // Without this guard, every load-more request would add another subscriber, and
    // loadMoreComplete would run once per subscriber for each emission.
    if (loadMoreBound) {
      return;
    }
    loadMoreBound = true;
    bindWithConsumer(
        contactViewModel.refreshSubject,
        new Consumer() {
          @Override
          public void accept(Object o) throws Exception {
            Boolean loadMoreCompleted = (Boolean) o;
            LogUtil.d("AddFriendActivity", "loadMoreCompleted = " + loadMoreCompleted);
            // The emitted Boolean is passed to the layout unchanged.
            binding.refreshLayout.loadMoreComplete(loadMoreCompleted);
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    // The mail list fragment is refreshed only if it still exists and the static flag is set; the
    // flag is then cleared.
    if (MailListFragment.instance != null && refreshNeeded) {
      MailListFragment.instance.refresh();
      MailListFragment.instance.friendNum();
      refreshNeeded = false;
    }
  }

  @Subscribe
  public void onrefresh(SearchResultEvent s) {
    if (s.getSize() > 0) {
      binding.emptyText.setVisibility(View.GONE);
      binding.recyclerView.setVisibility(View.VISIBLE);
    } else {
      binding.emptyText.setVisibility(View.VISIBLE);
      binding.recyclerView.setVisibility(View.GONE);
    }
  }
}
