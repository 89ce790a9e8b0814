/*
 * Binds one blacklist row to a BlacklistItemViewModel. Its blackFriend object supplies the name
 * and avatar URL, its enabled flag shapes the avatar load, and its jiechu method handles clicks on
 * the action text. blackFriend is registered as observed field 0, so when it changes only the name
 * and avatar are refreshed and the click listener is kept. Setters and field changes only mark
 * bits in mDirtyFlags. executeBindings snapshots and clears them, then updates views in two groups
 * keyed by masks 0x7 and 0x6.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.contact.BlackFriendVO;
import com.obvavan.fatbook.viewmodel.contact.BlacklistItemViewModel;

public class BlackFriendItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no includes and no id-only views, mapBindings fills slots 0 to 3 from tagged views
     * alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout rootLayout;
    public final TextView nameText;
    private final TextView actionText;
    public final ImageView avatarImage;
    // variables
    private BlacklistItemViewModel blackFriendItemModel;
    /**
     * One listener instance is reused across rebinds; only the model it points to changes.
     */
    private BlackFriendClickHandler clickHandler;

    public BlackFriendItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 is the root, 1 the avatar, 2 the name, 3 the action text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.actionText = (TextView) bindings[3];
        this.actionText.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, 0x7 and 0x6, so a full invalidation sets the text, the avatar
            // and the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 5 is accepted; any other id returns false.
            case 5 :
                setBlackFriendItemModel((BlacklistItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBlackFriendItemModel(BlacklistItemViewModel BlackFriendItemModel) {
        this.blackFriendItemModel = BlackFriendItemModel;
        synchronized(this) {
            // 0x2 matches both masks, because a new model can bring a new blackFriend, a new
            // enabled flag and a new click target.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public BlacklistItemViewModel getBlackFriendItemModel() {
        return blackFriendItemModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered blackFriend, is observed; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVo((BlackFriendVO) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVo(BlackFriendVO Vo, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the blackFriend object as a whole changed. Bit 0x1 is only in mask
            // 0x7, so flags 0x1 refresh the name and avatar, while 0x1 & 0x6 is 0 and leaves the
            // click listener untouched.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during binding set
        // new bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vogetName = null;
        BlacklistItemViewModel blackFriendItemModel = this.blackFriendItemModel;
        String vogetAvatarUrl = null;
        boolean blackFriendItemModelEnabled = false;
        boolean blackFriendItemModelNotEnabled = false;
        BlackFriendVO Vo = null;
        BlackFriendClickHandler blackFriendItemModelClickGetBlackFriendItemModel = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, enabled stays false and Vo stays null.
            if (blackFriendItemModel != null) {
                // read blackFriendItemModel.enabled
                blackFriendItemModelEnabled = blackFriendItemModel.enabled;
                // read blackFriendItemModel.blackFriend
                Vo = blackFriendItemModel.blackFriend;
            }
            // Local field id 0 matches case 0 in onFieldChange(int, Object, int), which routes to onChangeVo.
            // Vo is passed even when it is null.
            updateRegistration(0, Vo);
            // read !blackFriendItemModel.enabled
            blackFriendItemModelNotEnabled = !blackFriendItemModelEnabled;

            // With a null blackFriend, both strings stay null and are still written to the views.
            if (Vo != null) {
                // read blackFriendItemModel.blackFriend.name
                vogetName = Vo.getName();
                // read blackFriendItemModel.blackFriend.avatarUrl
                vogetAvatarUrl = Vo.getAvatarUrl();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null model leaves the listener variable null, so setOnClickListener below
                // removes any earlier handler.
                if (blackFriendItemModel != null) {
                    // read blackFriendItemModel::jiechu
                    if (clickHandler == null) { clickHandler = new BlackFriendClickHandler();}blackFriendItemModelClickGetBlackFriendItemModel = clickHandler.setValue(blackFriendItemModel);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, vogetName);
            // enabled is passed in three argument positions and its negation in one. What each
            // means is decided inside ImageBindings.loadWebImg.
            ImageBindings.loadWebImg(this.avatarImage, vogetAvatarUrl, blackFriendItemModelEnabled, 0, blackFriendItemModelNotEnabled, false, blackFriendItemModelEnabled);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionText.setOnClickListener(blackFriendItemModelClickGetBlackFriendItemModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Adapts a view click to the model's jiechu method so it can be set as an OnClickListener.
     */
    public static class BlackFriendClickHandler implements View.OnClickListener {
        private BlacklistItemViewModel itemModel;
        /**
         * Returns null instead of this for a null model, so the caller attaches no listener at
         * all.
         */
        public BlackFriendClickHandler setValue(BlacklistItemViewModel itemModel) {
            this.itemModel = itemModel;
            return itemModel == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
             itemModel.jiechu(arg0) ;
        }
    }

    public static BlackFriendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlackFriendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BlackFriendItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.view_black_friend, root, attachToRoot, bindingComponent);
    }
    public static BlackFriendItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlackFriendItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.view_black_friend, null, false), bindingComponent);
    }
    public static BlackFriendItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlackFriendItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must name view_black_friend. Any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/view_black_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BlackFriendItemBinding(bindingComponent, view);
    }
}
