/*
 * Binds one item_contact row to a FriendsVO.Friend, filling the avatar through
 * ImageBindings.loadWebImg and the name TextView. Setting the friend sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings consumes both bits under the lock, reads the friend's
 * getters and pushes the values into the views. No observable is registered, so later changes
 * inside the Friend object show only after setFriend or invalidateAll is called again. The static
 * inflate and bind factories check the root tag before constructing.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiang.android.lib.widget.SwipeItemLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.contact.FriendsVO;

public class ItemContactBinding extends android.databinding.ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The black, delete and inner layout views are found by these ids at slots 3–5; slots 0–2
        // come from binding tags.
        sViewsWithIds.put(R.id.item_contact_black, 3);
        sViewsWithIds.put(R.id.item_contact_delete, 4);
        sViewsWithIds.put(R.id.item_contact_layout, 5);
    }
    public final ImageView avatar;
    public final RelativeLayout itemContactLayout;
    public final TextView itemContactBlack;
    public final TextView itemContactDelete;
    public final TextView name;
    public final SwipeItemLayout swipeLayout;
    private FriendsVO.Friend friend;

    public ItemContactBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observable slots: nothing the friend holds is watched for changes.
        super(bindingComponent, view, 0);
        // Only views that were located by tag have their tags cleared afterwards; the id-mapped
        // views keep theirs.
        final Object[] objects = mapBindings(bindingComponent, view, 6, sBindingComponent, sViewsWithIds);
        this.avatar = (ImageView) objects[1];
        this.avatar.setTag(null);
        this.itemContactBlack = (TextView) objects[3];
        this.itemContactDelete = (TextView) objects[4];
        this.itemContactLayout = (RelativeLayout) objects[5];
        this.swipeLayout = (SwipeItemLayout) objects[0];
        this.swipeLayout.setTag(null);
        this.name = (TextView) objects[2];
        this.name.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 0x2, which the 0x3 mask in executeBindings always
            // matches.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 28 is not used here; 20 is the only variable this binding takes, and every other
            // id returns false.
            case 20 :
                setFriend((FriendsVO.Friend) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFriend(FriendsVO.Friend friend) {
        this.friend = friend;
        synchronized(this) {
            // Bit 0x1 is the only trigger besides invalidateAll, so setting the same Friend again
            // still forces a full rebind.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public FriendsVO.Friend getFriend() {
        return friend;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
) {
        // Always false, because no observable was ever registered to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a setFriend that races with this pass
        // schedule another rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final FriendsVO.Friend friend = this.friend;
        java.lang.String avatarUrl = null;
        boolean avatarShowUnFriend = false;
        java.lang.String name = null;
        boolean avatarShowUnFriendReverse = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null friend leaves the URL and name null and avatarShowUnFriend false, so the
                // reversed flag below becomes true.
                if (friend != null) {
                    // read friend.avatarUrl
                    avatarUrl = friend.getAvatarUrl();
                    // read friend.user
                    avatarShowUnFriend = friend.isUser();
                    // read friend.name
                    name = friend.getName();
                }
            // read !friend.user
            avatarShowUnFriendReverse = !avatarShowUnFriend;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // isUser is passed in two argument positions and its negation in another, so both
            // states of the flag reach loadWebImg in one call.
            ImageBindings.loadWebImg(this.avatar, avatarUrl, avatarShowUnFriend, 0, avatarShowUnFriendReverse, false, avatarShowUnFriend);
            TextViewBindingAdapter.setText(this.name, name);
        }
    }
    public static ItemContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemContactBinding)DataBindingUtil.inflate(inflater, R.layout.item_contact, root, attachToRoot, bindingComponent);
    }
    public static ItemContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemContactBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_contact, null, false), bindingComponent);
    }
    public static ItemContactBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemContactBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a view inflated from another layout, before the constructor can cast the wrong
        // view types.
        if (!"layout/item_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemContactBinding(bindingComponent, view);
    }    
    private static final IncludedLayouts sBindingComponent = null;
    private long mDirtyFlags = -1;
}
