/*
 * Shows the signed-in user's friends as a list sorted by letter, with a letter side bar and two
 * fixed rows above the friends. Friend data comes in through EventBus handlers after refresh() and
 * friendNum() ask the view model for data. The list handler flattens the friend groups, builds
 * sort letters, sorts, adds two "%" placeholders at the top and then creates or updates the
 * adapter. The click handlers for rows, delete, blacklist and chat all index friendList,
 * placeholders included, and the blacklist handler removes the row saved in selectedPosition.
 */
package com.obvavan.fatbook.activity.mail;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jiang.android.lib.a.a.i;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookMyActivity;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.contact.adapter.ContactAdapter;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.databinding.MailListFragmentBinding;
import com.obvavan.fatbook.event.AddBlackEvent;
import com.obvavan.fatbook.event.FriendListEvent;
import com.obvavan.fatbook.event.ModifyAliasEvent;
import com.obvavan.fatbook.event.NewFriendsEvent;
import com.obvavan.fatbook.event.PushMessageJumpEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.sort.FriendComparator;
import com.obvavan.fatbook.sort.PinyinHelper;
import com.obvavan.fatbook.util.PopupHelper;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;
import com.obvavan.fatbook.viewmodel.contact.FriendsVO;
import com.obvavan.fatbook.widget.recycler.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//所有好友Fragment
public class MailListFragment extends BaseFragment {

    public MailListFragmentBinding binding;
    public ContactViewModel contactViewModel;
    /**
     * Set in onCreateView and cleared in onDestroy, so it points at the latest instance whose view
     * was created, or null.
     */
    public static MailListFragment instance = null;

    private PinyinHelper pinyinHelper;
    private FriendComparator sortComparator;//排序
    /**
     * Scratch list that buildSortedList appends to. onFriend clears it first so that entries from
     * earlier loads are not kept.
     */
    private List<FriendsVO.Friend> sortedFriends = new ArrayList<>();//alphaToList
    private ContactAdapter friendAdapter;
    /**
     * What the adapter shows: two "%" placeholder rows first, then the sorted friends. Every
     * position-based click handler indexes into this list.
     */
    List<FriendsVO.Friend> friendList = new ArrayList<>();//总的对象数组
    private List<FriendsVO.Friend> allFriends = new ArrayList<>();//总的好友列表数据
    private int newFriendCount = 0;
    private int selectedPosition;

    /**
     * Marks that onCreate has run. setUserVisibleHint can be called before that, and then it must
     * not start a refresh.
     */
    private boolean created = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for one fragment, but the fragment is unregistered
        // only in onDestroy. The check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().register(this); }//EventBus

        instance = this;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mail_list, container, false);
        initViews();
        return binding.getRoot();
    }

    //setUserVisibleHint()用于判断用户是否可见View，可用于惰性加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list and the new-friend count each time the fragment becomes visible after
        // creation. The lists are rebuilt only when the matching events reach onFriend and
        // onNumber.
        if (isVisibleToUser && created) {
           refresh();
            friendNum();
        }
    }

    private void initViews() {
        contactViewModel = new ContactViewModel(getContext());
        viewModel = new ToolbarViewModel(getActivity(), "通讯录", R.mipmap.communication_plus);
        viewModel.setBack(false);
        binding.setTitleBarViewModel(viewModel);
        binding.setMailListFragment(this);
        final ImageView view = (ImageView) binding.getRoot().findViewById(R.id.title_bar_right_image);
        // The toolbar's right icon opens the login screen when there is no session, and the popup
        // otherwise.
        bindWithConsumer(viewModel.rightClicks, o -> {

            if (!ApiSession.instance.isSignin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                PopupHelper popupHelper = new PopupHelper(getContext());
                popupHelper.onLayout(view);
            }
        });
        bindLoading(contactViewModel.loadingSubject);//Loading绑定
        bindToast(contactViewModel.messageSubject);//Toast绑到
        pinyinHelper = PinyinHelper.getInstance();
        sortComparator = new FriendComparator();
        binding.sideBar.setTextView(binding.titleTextView);
        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchFriendActivity.class);
                // Passes the whole display list, the two placeholder rows included.
                intent.putExtra("list", (Serializable) friendList);
                startActivity(intent);
            }
        });

        refresh();
        friendNum();
    }
    public void friendNum() {
        sub(contactViewModel.newFriends());
    }
    public void refresh() {
        sub(contactViewModel.findMyFriendList());
    }

    @Subscribe
    public void onFriend(FriendListEvent friendListEvent) {
        Log.d("ThomasDebug", "onFriend : 获取通讯录  EventBus接收");
        // buildSortedList only appends, so both lists must be emptied first. Without this, each
        // reload would duplicate every friend and the placeholders.
        sortedFriends.clear();
        friendList.clear();
        getNetData(friendListEvent.getFriendsVOs());
    }

    @Subscribe
    public void onNumber(NewFriendsEvent newFriendsEvent) {
        // The count is kept even when no adapter exists yet. showFriendList applies it when it
        // creates the adapter.
        newFriendCount = newFriendsEvent.getNumber();
        if (friendAdapter != null) {
            friendAdapter.updateNumnber(newFriendCount);
            // Row 0 is the first placeholder, which shows this count.
            friendAdapter.notifyItemChanged(0);
        }
    }

    public void getNetData(List<FriendsVO> friendsGroups) {
        // Flattens every group's friends into one list. For example, groups of 3 and 2 friends
        // give 5 entries.
        int size = friendsGroups.size();
        allFriends.clear();
        for (int i = 0; i < size; i++) {
            allFriends.addAll(friendsGroups.get(i).getFriends());
        }
        showFriendList();
    }

    //好友recyclerView
    private void showFriendList() {
        // 0 is View.VISIBLE.
        setRecycler(0);
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (friendAdapter != null) {
                    friendAdapter.closeOpenedSwipeItemLayoutWithAnim();
                    // Looks up the adapter position for the touched letter. A result of -1 means
                    // no row has that letter, so nothing scrolls.
                    int position = friendAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        binding.contactRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });

        buildSortedList(allFriends);

        // The adapter is built once per view; later refreshes reuse it and notify it.
        if (friendAdapter == null || binding.contactRecyclerView.getAdapter() == null) {
            friendAdapter = new ContactAdapter(getActivity(), friendList);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            binding.contactRecyclerView.setLayoutManager(manager);
            binding.contactRecyclerView.setAdapter(friendAdapter);
            final i decoration = new i(friendAdapter);
            binding.contactRecyclerView.addItemDecoration(decoration);
            // On each full data change, the decoration's invalidateHeaders() is called.
            friendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    decoration.invalidateHeaders();
                }
            });
            friendAdapter.updateNumnber(newFriendCount);
            friendAdapter.notifyItemChanged(0);
        } else {
            // Reuses the existing adapter and hands it the rebuilt list.
            friendAdapter.update(friendList);
            friendAdapter.notifyDataSetChanged();
        }
        binding.zSideBar.setupWithRecycler(binding.contactRecyclerView);
    }

    //构建排序后的list
    private void buildSortedList(List<FriendsVO.Friend> friendsGroups) {
        // Each source friend is copied into a new Friend marked as a user. The source objects are
        // left unchanged.
        if (friendsGroups != null && friendsGroups.size() > 0) {
            for (int i = 0; i < friendsGroups.size(); i++) {
                FriendsVO.Friend friend = new FriendsVO.Friend();
                friend.setUserId(friendsGroups.get(i).getUserId());
                friend.setFriendId(friendsGroups.get(i).getFriendId());
                friend.setName(friendsGroups.get(i).getName());
                friend.setAvatarUrl(friendsGroups.get(i).getAvatarUrl());
                friend.setGender(friendsGroups.get(i).getGender());
                friend.setPinyin(friendsGroups.get(i).getPinyin());
                friend.setUser(true);
                String pinyin = pinyinHelper.getSelling(friendsGroups.get(i).getPinyin());
                // The sort letter is the first character of the getSelling() result, uppercased.
                // For example, a result starting with "w" gives "W", and one starting with a digit
                // gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    friend.setSortLetters(sortString.toUpperCase());
                } else {
                    friend.setSortLetters("#");
                }
                sortedFriends.add(friend);
            }
            // Placeholders go in after sorting, at indices 0 and 1, so the comparator can't move
            // them. They stay at the top.
            Collections.sort(sortedFriends, sortComparator);
            // 为了布局头文件占位 friendsGroups是总的数据列表
            for (int i = 0; i < 2; i++) {
                FriendsVO.Friend friend = new FriendsVO.Friend();
                friend.setSortLetters("%");
                sortedFriends.add(i, friend);
            }
            // 总的数据列表
            friendList.addAll(sortedFriends);
        } else if (friendsGroups.size() == 0) {
            // With no friends, the list still gets the two placeholder rows, so the new-friends
            // and blacklist rows keep showing.
            Collections.sort(sortedFriends, sortComparator);
            // 为了布局头文件占位 friendsGroups是总的数据列表
            for (int i = 0; i < 2; i++) {
                FriendsVO.Friend friend = new FriendsVO.Friend();
                friend.setSortLetters("%");
                sortedFriends.add(i, friend);
            }
            // 总的数据列表
            friendList.addAll(sortedFriends);
        }
    }

    //=================子item的点击事件========================
    //删除好友  加入黑名单  消息  跳转到聊天界面
    public void deleteUser(final int position) {
        // Saved for addBlack, which removes the row at this position when its event arrives.
        this.selectedPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The delete request is sent only when the user confirms. Cancel just closes the dialog.
        builder.setTitle("提示").setMessage("确定删除该好友？").setPositiveButton("确定", (dialog, which) -> sub(contactViewModel.deleteFriend(friendList.get(position).getUserId()))).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    public void putBlack(final int position) {
        this.selectedPosition = position;
        // Saves the position before the request, so the later AddBlackEvent removes the correct
        // row.
        sub(contactViewModel.addBlacklist(friendList.get(position).getUserId()));
    }

    public void gotoChat(final int position) {
        UserVO userVO = new UserVO();
        // position is a friendList index, so it counts the two placeholder rows. The name is used
        // as both name and display name.
        FriendsVO.Friend f = friendList.get(position);
        userVO.setName(f.getName());
        userVO.setProfileImageUrl(f.getAvatarUrl());
        userVO.setGender(f.getGender());
        userVO.setId(f.getUserId());
        userVO.setDisplayName(f.getName());
        CommentChatActivity.gotoActivity(getContext(), userVO, 2);
    }

    //点击了  新的伙伴  和 黑名单
    public void gotoNewAddBlack(int position) {
        // The two placeholder rows: position 0 opens new friends, and any other position opens the
        // blacklist.
        if (position == 0) {
            startActivity(new Intent(getContext(), NewFriendActivity.class));
        } else {
            startActivity(new Intent(getContext(), BlackFriendActivity.class));
        }
    }

    public void gotoPresonMsg(int position) {
        UserVO userVO = new UserVO();
        FriendsVO.Friend f = friendList.get(position);
        userVO.setName(f.getName());
        userVO.setProfileImageUrl(f.getAvatarUrl());
        userVO.setGender(f.getGender());
        userVO.setId(f.getUserId());
        userVO.setDisplayName(f.getName());
        BookMyActivity.goWith(getContext(), userVO);
    }

    @Subscribe
    public void addBlack(AddBlackEvent addBlackEvent) {
        // Removes the row at selectedPosition from the adapter and from friendList, then reloads
        // the new-friend count.
        friendAdapter.remove(friendAdapter.getItem(selectedPosition));
        friendList.remove(selectedPosition);
        friendNum();
    }

    @Subscribe
    public void onModifyAliasEvent(ModifyAliasEvent modifyAliasEvent) {
        // The whole list is reloaded so the changed name is shown and re-sorted.
        refresh();//修改昵称
    }

    public void setRecycler(int type) {
        binding.contactRecyclerView.setVisibility(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreateView, and clears the static reference so the
        // destroyed fragment is not kept.
        if (EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().unregister(this); }//EventBus
        instance = null;
    }

    //推送消息跳转
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageJumpEvent(PushMessageJumpEvent event) {
        // Opens the new-friend screen only when both the tab and the activity name match, ignoring
        // case. Other push events are ignored.
        if ("friends".equalsIgnoreCase(event.getTab()) && "new_friend".equalsIgnoreCase(event.getActivityName())) {
            com.obvavan.fatbook.apis.center.MessageItemVo data = event.getMessage();
            startActivity(new Intent(getContext(), NewFriendActivity.class));
        }
    }
}
