/*
 * Filters a fixed list of friends by name for a search screen. result rebuilds dataList from the
 * matches, wrapping each one in a FriendItemViewModel, and shows emptyView only when nothing
 * matched. itemBinder tells the list adapter which layout and binding variable to use, reading
 * each row's view type from those wrappers.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.view.View;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchAdapter extends BaseViewModel {

    public List<FriendsVO.Friend> matchedFriends = new ArrayList<>();
    public List<FriendsVO.Friend> allFriends;
    private TextView emptyView;
    public FriendSearchAdapter(List<FriendsVO.Friend> allFriends, TextView emptyView) {
        super();
        this.allFriends = allFriends;
        this.emptyView = emptyView;
    }

    public AdapterBinder itemBinder = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.view_search_friend;  //通讯录朋友
                default:
                    // Any view type other than 1 gets no layout.
                    return 0;
            }
        }

        @Override
        public int bindingVariable(Object itemObj, int viewType) {
            // generated binding id of the item layout's view model variable
            return 37;
        }

        @Override
        public int itemViewType(int position) {
            // Every dataList entry must be a FriendItemViewModel; result adds nothing else.
            return ((FriendItemViewModel) dataList.get(position)).getType();
        }
    };


    @Override
    public int getFooterType() {
        return 0;
    }

    public void result(String input) {
        // Both lists are emptied first so matches from the previous input don't linger.
        matchedFriends.clear();
        dataList.clear();
        int size=allFriends.size();
        for (int i = 0; i < size; ++i) {
            // Matches on the whole name ignoring case, or on a case-sensitive substring: input
            // "an" matches "Daniel" and "DANIEL" matches "Daniel", but "AN" does not. An empty
            // input matches every friend because indexOf("") is 0.
            if (input.equalsIgnoreCase(allFriends.get(i).getName())||allFriends.get(i).getName().indexOf(input) != -1) {
                matchedFriends.add(allFriends.get(i));
            }
        }
        if (matchedFriends.size() > 0) {   //  有符合的通讯好友时
            for (FriendsVO.Friend friend : matchedFriends) {
                dataList.add(new FriendItemViewModel(friend));
            }
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
