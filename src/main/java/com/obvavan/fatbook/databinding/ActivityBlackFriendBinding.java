/*
 * Binds a screen made of an included title bar and a RecyclerView whose adapter and items come
 * from a ContactViewModel. The constructor resolves the views, registers the title-bar child and
 * marks everything dirty. executeBindings reads the model's blackFriendAdapter and dataList,
 * subscribes to the list, hands both to RecyclerBindings.setDataList and forwards the title-bar
 * model. Dirty bits kept under the instance lock decide which steps run again: 0x1 list contents
 * changed, 0x2 new contact model, 0x4 new title-bar model, 0x8 full invalidate. A change to the
 * list reaches onFieldChange, which sets 0x1 so the framework schedules another pass.
 */
package com.obvavan.fatbook.databinding;

import com.obvavan.fatbook.R;

public class ActivityBlackFriendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three bindings: the root in slot 0, the RecyclerView in slot 1 and the
        // title_bar_common include in slot 2. Every view is found by tag, so no id table is needed
        // and sViewsWithIds is null.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{2}, new int[]{R.layout.title_bar_common});
        sViewsWithIds = null;
    }
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarLayout;
    private final android.widget.LinearLayout rootLayout;
    private com.obvavan.fatbook.viewmodel.contact.ContactViewModel contactViewModel;
    private com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel;
    /**
     * Starts fully set, but the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    public ActivityBlackFriendBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observed field, local id 0, which executeBindings uses for
        // contactViewModel.dataList.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBarLayout = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[2];
        setContainedBinding( this.titleBarLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        // Clears the tag that mapBindings used to locate the list view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 lies in both masks that executeBindings tests (0xb and 0xc). A full
                // invalidate therefore runs the list binding and the title-bar forwarding again.
                dirtyFlags = 0x8L;
        }
            titleBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
            if (titleBarLayout.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 17 and 44 are accepted; a variable of the wrong type for its id fails the cast with
        // a ClassCastException.
        switch(variableId) {
            case 17 :
                setContactViewModel((com.obvavan.fatbook.viewmodel.contact.ContactViewModel) variable);
                break;
            case 44 :
                setTitleBarViewModel((com.obvavan.fatbook.viewmodel.ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContactViewModel(com.obvavan.fatbook.viewmodel.contact.ContactViewModel contactViewModel) {
        this.contactViewModel = contactViewModel;
        synchronized(this) {
            // 0x2 runs the adapter and list read again in executeBindings, which also moves the
            // list subscription to the new model's list.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.contact.ContactViewModel getContactViewModel() {
        return contactViewModel;
    }

    public void setTitleBarViewModel(com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            // 0x4 runs only the title-bar forwarding (mask 0xc) again, not the list binding.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the dataList registered in executeBindings; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onListChanged((android.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(android.databinding.ObservableArrayList<java.lang.Object> contactViewModelDataList, int fieldId) {
        // Returning true tells the framework a rebind is needed. Only fieldId 0 sets 0x1; any
        // other id returns false and is ignored.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits atomically, so bits set during this pass are left
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.obvavan.fatbook.adapter.AdapterBinder contactViewModelBlackFriendAdapter = null;
        com.obvavan.fatbook.viewmodel.contact.ContactViewModel contactViewModel = this.contactViewModel;
        com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        android.databinding.ObservableArrayList<java.lang.Object> contactViewModelDataList = null;
        // 0xb = 0x1 | 0x2 | 0x8, meaning a list change, a new contact model or a full invalidate.
        // An item added to dataList sets only 0x1: 0x1 & 0xb = 0x1 runs this block and
        // setDataList, while 0x1 & 0xc = 0 leaves the title bar alone.
        if ((dirtyFlags & 0xbL) != 0) {
                // With no contact model, both the adapter and the list stay null.
                if (contactViewModel != null) {
                    // read contactViewModel.blackFriendAdapter
                    contactViewModelBlackFriendAdapter = contactViewModel.blackFriendAdapter;
                    // read contactViewModel.dataList
                    contactViewModelDataList = contactViewModel.dataList;
                }
                // Puts the subscription for local id 0 on the list just read. With a null contact
                // model, null is passed and no list is observed.
                updateRegistration(0, contactViewModelDataList);
        }
        // 0xc = 0x4 | 0x8, meaning a new title-bar model or a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {
                titleBarLayout.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Receives a null adapter and list when no contact model is set. The layout manager
            // comes from LayoutManagers.linear, and the decoration and the four action arguments
            // are passed as null, together with false.
            com.obvavan.fatbook.binding.recycler.RecyclerBindings.setDataList(this.recyclerView, contactViewModelBlackFriendAdapter, contactViewModelDataList, com.obvavan.fatbook.contact.adapter.LayoutManagers.linear(1, false), (com.obvavan.fatbook.util.DecorationUtils.ItemDecoration) null, (com.obvavan.fatbook.contact.adapter.ConditionalAction)null, (com.obvavan.fatbook.contact.adapter.ConditionalAction)null, (com.obvavan.fatbook.contact.adapter.ConditionalAction)null, false, (com.obvavan.fatbook.contact.adapter.ConditionalAction)null);
        }
        // The child runs its own pending bindings after it may have received a new model above.
        executeBindingsOn( this.titleBarLayout);
    }

    public static ActivityBlackFriendBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBlackFriendBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBlackFriendBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_black_friend, root, attachToRoot, bindingComponent);
    }

    public static ActivityBlackFriendBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBlackFriendBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_black_friend, null, false), bindingComponent);
    }

    public static ActivityBlackFriendBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBlackFriendBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_black_friend is accepted; anything else throws, with the
        // tag that was found in the message.
        if (!"layout/activity_black_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBlackFriendBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): contactViewModel.dataList
        flag 1 (0x2L): contactViewModel
        flag 2 (0x4L): titleBarViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
