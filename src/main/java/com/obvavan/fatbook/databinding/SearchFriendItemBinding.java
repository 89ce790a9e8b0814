/*
 * Binds one friend row, an avatar image and a name inside a clickable layout, to a
 * FriendItemViewModel. executeBindings reads the model's enabled flag and friend. It loads the
 * avatar through ImageBindings.loadWebImg, sets the name and attaches two reusable click listeners
 * that forward taps to the model's gotoChat and gotoDetail. Nothing is observed, so the row
 * refreshes only when a new model is set or everything is invalidated. Bit 0x1 means a new model
 * and 0x2 a full invalidate; the 0x3 mask covers both.
 */
package com.obvavan.fatbook.databinding;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.contact.FriendsVO;

public class SearchFriendItemBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no includes and no id lookups: all four views (root 0, content 1, avatar 2, name
     * 3) are found by binding tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView avatarImage;
    public final android.widget.TextView nameText;
    public final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;
    private com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel searchFriendItemViewModel;
    private long dirtyFlags = -1L;
    /**
     * Each listener is created on the first pass with a model and then reused, so later passes do
     * not allocate new listeners.
     */
    private FriendChatClickListener chatClickListener;
    private FriendDetailClickListener detailClickListener;

    public SearchFriendItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone, which the 0x3 mask in executeBindings includes, so the first pass binds
            // everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 37 is accepted; anything else returns false.
        switch (variableId) {
            case 37:
                setSearchFriendItemViewModel((com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setSearchFriendItemViewModel(com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel searchFriendItemViewModel) {
        this.searchFriendItemViewModel = searchFriendItemViewModel;
        synchronized (this) {
            // 0x1 is enough for the next pass to read the new model in full, since every view
            // depends on it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel getSearchFriendItemViewModel() {
        return searchFriendItemViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits atomically, so a model set during the pass schedules
            // another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelFriendAvatarUrl = null;
        boolean viewModelEnabled = false;
        java.lang.String viewModelFriendName = null;
        boolean viewModelEnabledViewGONEViewVISIBLE = false;
        com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel viewModel = searchFriendItemViewModel;
        FriendChatClickListener viewModelGotoChatAndroidViewViewOnClickListener = null;
        FriendsVO.Friend viewModelFriend = null;
        FriendDetailClickListener viewModelGotoDetailAndroidViewViewOnClickListener = null;


        // Runs for a new model (0x1) or a full invalidate (0x2). If the model is null, every local
        // keeps its default: listeners, url and name null, and enabled false.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.enabled
                viewModelEnabled = viewModel.enabled;
                // read viewModel.friend
                viewModelFriend = viewModel.friend;

                // Creates the chat listener once and keeps it in a field for later passes.
                viewModelGotoChatAndroidViewViewOnClickListener = (chatClickListener == null) ? (chatClickListener = new FriendChatClickListener()) : chatClickListener;
                // setValue returns the listener itself for a non-null model, and the model is
                // non-null inside this branch, so the listener is kept.
                viewModelGotoChatAndroidViewViewOnClickListener = viewModelGotoChatAndroidViewViewOnClickListener.setValue(viewModel);

                viewModelGotoDetailAndroidViewViewOnClickListener = (detailClickListener == null) ? (detailClickListener = new FriendDetailClickListener()) : detailClickListener;
                viewModelGotoDetailAndroidViewViewOnClickListener = viewModelGotoDetailAndroidViewViewOnClickListener.setValue(viewModel);
            }


            // Inverts enabled. For example, enabled = true gives false here; with no model,
            // enabled stays false and this becomes true.
            viewModelEnabledViewGONEViewVISIBLE = !(viewModelEnabled);
            // friend may be null even when the model is not; then the url and name stay null.
            if (viewModelFriend != null) {
                // read viewModel.friend.avatarUrl
                viewModelFriendAvatarUrl = viewModelFriend.getAvatarUrl();
                // read viewModel.friend.name
                viewModelFriendName = viewModelFriend.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no model both listeners are null, which replaces any click handlers set by an
            // earlier pass.
            this.contentLayout.setOnClickListener(viewModelGotoChatAndroidViewViewOnClickListener);
            this.avatarImage.setOnClickListener(viewModelGotoDetailAndroidViewViewOnClickListener);
            // The enabled flag is passed three times and its inverse once, together with 0 and
            // false. With enabled = true the call is (avatar, url, true, 0, false, false, true).
            com.obvavan.fatbook.binding.image.ImageBindings.loadWebImg(this.avatarImage, viewModelFriendAvatarUrl, viewModelEnabled, 0, viewModelEnabledViewGONEViewVISIBLE, false, viewModelEnabled);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelFriendName);
        }
    }



    public static SearchFriendItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchFriendItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SearchFriendItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.view_search_friend, root, attachToRoot, bindingComponent);
    }
    public static SearchFriendItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchFriendItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_search_friend, null, false), bindingComponent);
    }
    public static SearchFriendItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchFriendItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for view_search_friend is bound; any other view throws with the tag
        // it carried.
        if (!"layout/view_search_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchFriendItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): searchFriendItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class FriendChatClickListener implements android.view.View.OnClickListener{
        /**
         * The model that taps are forwarded to; only setValue writes it.
         */
        private com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel value;
        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the handler; otherwise it returns this.
         */
        public FriendChatClickListener setValue(com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
// Forwards the tap and the clicked view to the model's gotoChat. executeBindings attaches this
// listener only after setValue has stored a non-null model.
this.value.gotoChat(view);        }
    }

    /**
     * Follows the same pattern as the chat listener, but executeBindings attaches it to the avatar
     * image, and taps go to the model's gotoDetail.
     */
    public static class FriendDetailClickListener implements android.view.View.OnClickListener{
        private com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel value;
        public FriendDetailClickListener setValue(com.obvavan.fatbook.viewmodel.contact.FriendItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
// Passes the tapped avatar view on to gotoDetail.
this.value.gotoDetail(view);        }
    }
}
