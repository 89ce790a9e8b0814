/*
 * Binds the add-friend screen's views to a ContactViewModel and a ToolbarViewModel: the model's
 * list and adapter go to a RecyclerView, and the toolbar model goes to an included title bar
 * binding. Setters and the list listener only set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits and updates only the view groups whose mask
 * matches. The constructor maps the inflated layout into slots and calls invalidateAll, so the
 * first pass writes every bound view. The static bind methods accept only a root tagged for
 * activity_add_friend.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.ObservableArrayList;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

public class AddFriendBinding extends android.databinding.ViewDataBinding  {

    /**
     * Slot 0, the root, includes title_bar_common, and its binding lands in slot 2. The 8 is the
     * same slot count passed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"title_bar_common"},
            new int[] {2},
            new int[] {com.obvavan.fatbook.R.layout.title_bar_common});
        // Maps views reached only by id to fixed slots 3 to 7, so the constructor can read them
        // from the mapBindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvavan.fatbook.R.id.item_layout, 3);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_add_search, 4);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_add_cancel, 5);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.rv_book_null, 6);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.ptr_refresh_layout, 7);
    }
    // views
    public final RelativeLayout contentLayout;
    private final TitleBarCommonBinding titleBar;
    private final LinearLayout itemLayout;
    public final PtrClassicFrameLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final TextView cancelText;
    public final EditText searchEdit;
    // variables
    private ContactViewModel contactViewModel;
    private ToolbarViewModel titleBarViewModel;

    public AddFriendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding tracks: only the contact list, at
        // local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slot 3 is the view with id item_layout, while itemLayout below takes slot 0, the root.
        // Go by slot numbers, not field names, when changing these.
        this.contentLayout = (RelativeLayout) bindings[3];
        this.titleBar = (TitleBarCommonBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.itemLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag that mapBindings used to find this view; recyclerView is cleared
        // the same way.
        this.itemLayout.setTag(null);
        this.refreshLayout = (PtrClassicFrameLayout) bindings[7];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.emptyText = (TextView) bindings[6];
        this.cancelText = (TextView) bindings[5];
        this.searchEdit = (EditText) bindings[4];
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x8, so the first executeBindings runs every
        // branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in both masks, 0xb and 0xc, so it alone refreshes the recycler and the
            // title bar variable. Assigning instead of OR-ing drops any earlier bits, but 0x8
            // already covers them.
            mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending here too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 17 or 44 returns false, which tells the caller the variable does not
        // belong to this layout.
        switch (variableId) {
            case 17 :
                setContactViewModel((ContactViewModel) variable);
                break;
            case 44 :
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContactViewModel(ContactViewModel ContactViewModel) {
        this.contactViewModel = ContactViewModel;
        synchronized(this) {
            // Bit 0x2 matches the recycler mask 0xb but not the title bar mask 0xc.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public ContactViewModel getContactViewModel() {
        return contactViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel TitleBarViewModel) {
        this.titleBarViewModel = TitleBarViewModel;
        synchronized(this) {
            // Bit 0x4 matches only mask 0xc. For example, a new toolbar model gives flags 0x4, and
            // 0x4 & 0xb is 0, so the recycler is not rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactViewModelContactList((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactViewModelContactList(ObservableArrayList<Object> ContactViewModelContactList, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the list object itself changed. Setting 0x1 and returning true
            // makes the base class schedule a rebind that covers only the recycler branch.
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
        // Copies and clears the flags under the lock, so a change made during binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<Object> ContactViewModelContactList = null;
        ContactViewModel contactViewModel = this.contactViewModel;
        AdapterBinder addFriendAdapter = null;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;

        if ((dirtyFlags & 0xbL) != 0) {


                // With no view model set, both the list and the adapter stay null and are passed
                // on as null.
                if (contactViewModel != null) {
                    // read contactViewModel.dataList
                    ContactViewModelContactList = contactViewModel.dataList;
                    // read contactViewModel.addFriendAdapter
                    addFriendAdapter = contactViewModel.addFriendAdapter;
                }
                // Local field id 0 matches case 0 in onFieldChange(int, Object, int). A null list is passed
                // when no contact view model is set.
                updateRegistration(0, ContactViewModelContactList);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The included binding applies this model when it executes its own bindings below.
            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Passes the adapter, the list and the layout manager from LayoutManagers.linear(1,
            // false) to RecyclerBindings.setDataList; every remaining option is null or false.
            RecyclerBindings.setDataList(this.recyclerView, addFriendAdapter, ContactViewModelContactList, LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, (ConditionalAction) null, (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }
        // Runs after the title bar variable is set, so the included views reflect it in the same
        // pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static AddFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AddFriendBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_add_friend, root, attachToRoot, bindingComponent);
    }
    public static AddFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddFriendBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_add_friend, null, false), bindingComponent);
    }
    public static AddFriendBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddFriendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. Any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/activity_add_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddFriendBinding(bindingComponent, view);
    }
}
