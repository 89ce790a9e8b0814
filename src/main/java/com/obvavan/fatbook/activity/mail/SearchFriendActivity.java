/*
 * Searches locally through a friends list passed in the intent extra "list"; no request is made.
 * The first two entries of the list are dropped. The rest is handed to FriendSearchAdapter
 * together with the empty view, and a search action calls result(keyword) on it. A text watcher
 * shows the cancel control only while the field holds text.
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

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivitySearchFriendBinding;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.FriendSearchAdapter;
import com.obvavan.fatbook.viewmodel.contact.FriendsVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity {
  public ActivitySearchFriendBinding binding;
  FriendSearchAdapter searchViewModel;
  /**
   * Stays an empty list when the intent has no "list" extra.
   */
  public List<FriendsVO.Friend> friends = new ArrayList<FriendsVO.Friend>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_search_friend);
    Serializable serializableExtra = getIntent().getSerializableExtra("list");
    if (serializableExtra != null) {
      // The unchecked cast is not verified here; a wrong element type fails only when an element
      // is used.
      friends = (List<FriendsVO.Friend>) serializableExtra;
      // Index 1 is removed before index 0, so the first removal does not shift the second: [a, b,
      // c, d] becomes [a, c, d], then [c, d]. A one-item list loses only index 0 and ends up
      // empty.
      if (friends.size() > 1) friends.remove(1);
      if (friends.size() > 0) friends.remove(0);
    }
    initViews();
  }

  private void initViews() {
    // The adapter receives the trimmed list and the empty view, and it may change the empty view's
    // visibility during a search.
    searchViewModel = new FriendSearchAdapter(friends, binding.emptyView);
    viewModel = new ToolbarViewModel(this, "搜索好友");
    viewModel.setBack(true);
    binding.setTitleBarViewModel(viewModel);
    binding.setSearchFriendViewModel(searchViewModel);
    binding.emptyView.setVisibility(View.GONE);
    binding.searchEdit.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
              // Only the key-down of a hardware Enter runs the search; the matching key-up is used
              // up without searching again.
              if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
              String keyword = binding.searchEdit.getText().toString().trim();
              // An empty keyword shows a prompt and hides the empty view instead of searching.
              if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(SearchFriendActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                binding.emptyView.setVisibility(View.GONE);
              } else {
                searchViewModel.result(keyword);
              }
              return true;
            }
            return false;
          }
        });
    // Hidden at the start because the text watcher fires only on changes.
    binding.cancelButton.setVisibility(android.view.View.INVISIBLE);
    binding.searchEdit.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // An empty field hides the empty view and the cancel control; INVISIBLE keeps the
            // control's layout space.
            if (s.length() == 0) {
              binding.emptyView.setVisibility(View.GONE);
              binding.cancelButton.setVisibility(android.view.View.INVISIBLE);
            } else {
              binding.cancelButton.setVisibility(View.VISIBLE);
            }
          }
        });
  }
}
