/*
 * Connects the new-friend screen layout to a ContactViewModel and a ToolbarViewModel. inflate or
 * bind checks the root tag and builds the object. The constructor maps the root, the RecyclerView
 * and an included title bar. Setters and list edits set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads and clears those bits under the lock and pushes only what they cover:
 * the view model's adapter and data list go to the RecyclerView, and the toolbar model goes to the
 * title bar binding. The data list is observed as local field 0, so its edits come back through
 * onFieldChange.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

public class ActivityNewFriendBinding extends ViewDataBinding {
    /**
     * Three binding slots. The title_bar_common include sits under slot 0 and fills slot 2.
     */
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    public final RecyclerView recyclerView;
    private ContactViewModel contactViewModel;
    /**
     * Bit 1 marks a data-list change, bit 2 a new ContactViewModel, bit 4 a new ToolbarViewModel
     * and bit 8 a full invalidation. Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private final TitleBarCommonBinding titleBarCommon;
    private ToolbarViewModel titleBarViewModel;


    static {
        INCLUDES = new IncludedLayouts(3);
        INCLUDES.setIncludes(0, new String[]{"title_bar_common"}, new int[]{2}, new int[]{R.layout.title_bar_common});
        // No view is looked up by resource id; the root and the RecyclerView are found through
        // their binding tags.
        VIEWS_WITH_IDS = null;
    }

    public ActivityNewFriendBinding(DataBindingComponent bindingComponent, View view) {
        // The last argument reserves one observable slot, which executeBindings later fills with
        // the data list.
        super(bindingComponent, view, 1);
        // -1 sets every bit until invalidateAll below narrows the flags to 8.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS);
        this.titleBarCommon = (TitleBarCommonBinding) bindings[2];
        // Links the title bar binding to this one as its container.
        setContainedBinding(this.titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough, because every mask tested in executeBindings contains it, so
            // the next pass rewrites all values.
            this.mDirtyFlags = 8;
        }
        // The included title bar keeps its own flags, so it has to be invalidated separately.
        this.titleBarCommon.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.titleBarCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 17 or 44, so the caller can tell the variable was not
     * taken. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 17:
                setContactViewModel((ContactViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContactViewModel(ContactViewModel contactViewModel) {
        this.contactViewModel = contactViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public ContactViewModel getContactViewModel() {
        return this.contactViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return this.titleBarViewModel;
    }

    /**
     * Only local field 0, the observed data list, is handled; any other slot reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A fieldId of 0 sets the list bit and returns true so that a rebind follows. Other ids are
     * ignored.
     */
    private boolean onListChanged(ObservableArrayList<Object> objects, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        ObservableArrayList<Object> dataList = null;
        long dirtyFlags = 0;
        // Taking the flags and clearing them under one lock means changes that arrive during this
        // pass set fresh bits for the next pass and are not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContactViewModel ContactViewModel = this.contactViewModel;
        AdapterBinder newFriendAdapter = null;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Mask 11 covers bits 1, 2 and 8: a list change, a new view model or a full invalidation.
        // If the view model is null, both the adapter and the list stay null.
        if ((dirtyFlags & 11) != 0) {
            if (ContactViewModel != null) {
                newFriendAdapter = ContactViewModel.newFriendAdapter;
                dataList = ContactViewModel.dataList;
            }
            // Moves the list observer onto the current list, or drops it when the list is null, so
            // that later edits keep reaching onListChanged.
            updateRegistration(0, dataList);
        }
        // Mask 12 covers bits 4 and 8. For example, after setTitleBarViewModel alone the flags are
        // 4, so 4 & 12 = 4 and the title bar updates, while 4 & 11 = 0 leaves the RecyclerView
        // untouched.
        if ((dirtyFlags & 12) != 0) {
            this.titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 11) != 0) {
            // Uses the same mask 11 as the read above, so the RecyclerView is refreshed in exactly
            // the cases where adapter and list were re-read.
            RecyclerBindings.setDataList(this.recyclerView, newFriendAdapter, dataList, LayoutManagers.linear(1, false),
                    (DecorationUtils.ItemDecoration) null, (ConditionalAction) null, (ConditionalAction) null,
                    (ConditionalAction) null, false, (ConditionalAction) null);
        }
        // Runs the title bar's pending bindings now, so it is current by the end of this pass.
        executeBindingsOn(this.titleBarCommon);
    }

    public static ActivityNewFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityNewFriendBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_friend, root, attachToRoot, bindingComponent);
    }

    public static ActivityNewFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewFriendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_new_friend, null, false), bindingComponent);
    }

    public static ActivityNewFriendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, leads to a RuntimeException.
        if ("layout/activity_new_friend_0".equals(view.getTag())) {
            return new ActivityNewFriendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
