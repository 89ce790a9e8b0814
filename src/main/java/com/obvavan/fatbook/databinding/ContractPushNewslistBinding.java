/*
 * Binds a pull-to-refresh list screen to a ContactViewModel and a ToolbarViewModel. The contact
 * model supplies the RecyclerView's adapter binder, its observable data list and a load-more
 * action. The toolbar model goes to the included title bar binding. Setters and list changes mark
 * bits in mDirtyFlags. executeBindings takes and clears them, rebinds only the parts whose mask
 * matches, and always flushes the title bar last. The refresh layout and the empty-state TextView
 * are located by id but are not bound here.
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
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

public class ContractPushNewslistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private ToolbarViewModel titleBarViewModel;
    private ContactViewModel mContactViewModel;
    // views
    public final PtrClassicFrameLayout refreshLayout;
    /**
     * Bits: 0x1 the list changed, 0x2 the contact model was set, 0x4 the title bar model was set,
     * 0x8 full invalidate. The constructor's invalidateAll turns the initial -1 into 0x8. Access
     * is guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;
    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;

    static {
        // Five slots: the root at 0, the RecyclerView at 1, the include at 2, and the id-only
        // views at 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{2}, new int[]{com.obvavan.fatbook.R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvavan.fatbook.R.id.ptr_refresh_layout, 3);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_null_data, 4);
    }

    public final RecyclerView recyclerView;
    /**
     * Found through the view_null_data id. Nothing in executeBindings sets its text or visibility.
     */
    public final TextView emptyView;

    public ContractPushNewslistBinding(DataBindingComponent bindingComponent, View root) {
        // One registration slot, used for the observed data list.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleBarCommon = (TitleBarCommonBinding) bindings[2];
        setContainedBinding(this.titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (PtrClassicFrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.emptyView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches both masks, 0xb and 0xc, so the first pass binds the list and the
            // title bar.
            mDirtyFlags = 0x8L;
        }
        // The include tracks its own flags, so it is invalidated separately.
        this.titleBarCommon.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, because executeBindings flushes it.
        if (this.titleBarCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 17 takes the contact model and id 44 the toolbar model. An unknown id returns false, and
     * a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                setContactViewModel((ContactViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setContactViewModel(ContactViewModel contactViewModel) {
        this.mContactViewModel = contactViewModel;
        synchronized (this) {
            // 0x2 falls only in mask 0xb, so only the RecyclerView is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public ContactViewModel getContactViewModel() {
        return mContactViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel TitleBar) {
        this.titleBarViewModel = TitleBar;
        synchronized (this) {
            // 0x4 falls only in mask 0xc, so only the title bar is updated.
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
            case 0:
                // Slot 0 is the data list registered in executeBindings.
                return onListChanged((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onListChanged(ObservableArrayList<Object> dataList, int fieldId) {
        switch (fieldId) {
            // Only the whole-object change id marks the list dirty. Any other field id returns
            // false.
            case com.obvavan.fatbook.BR._all: {
                synchronized (this) {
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
        synchronized (this) {
            // The snapshot and clear share the lock with the setters, so a change made during the
            // pass sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdapterBinder contactViewModelMyBookAdapterItemBindingBinder = null;
        final ContactViewModel contactViewModel = mContactViewModel;
        final ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        ConditionalAction<Integer> contactViewModelLoadMoreTriggerAction = null;
        ObservableArrayList<Object> contactViewModelDataList = null;
        // Example: setContactViewModel(null) leaves 0x2. Since 0x2 & 0xb = 2, this block runs with
        // all three locals still null. Slot 0 is then registered to null, and setDataList receives
        // a null adapter, list and action.
        if ((dirtyFlags & 0xbL) != 0) {
            if (contactViewModel != null) {
                //read contactViewModel.myBookAdapter
                contactViewModelMyBookAdapterItemBindingBinder = contactViewModel.myBookAdapter;
                //read contactViewModel.loadMoreTrigger
                contactViewModelLoadMoreTriggerAction = contactViewModel.loadMoreTrigger;
                //read contactViewModel.dataList
                contactViewModelDataList = contactViewModel.dataList;
            }
            // Re-registers slot 0 on the current list, so later changes to it set bit 0x1.
            updateRegistration(0, contactViewModelDataList);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Forwards the current toolbar model, which may be null, to the include.
            this.titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // No decoration and no click or long-click action. Only the load-more action, the
            // adapter and the list come from the model.
            RecyclerBindings.setDataList(this.recyclerView, contactViewModelMyBookAdapterItemBindingBinder, contactViewModelDataList, LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, contactViewModelLoadMoreTriggerAction, (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }
        // Runs on every pass, so the included title bar is brought up to date with this layout.
        executeBindingsOn(titleBarCommon);
    }

    public static ContractPushNewslistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContractPushNewslistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id and may attach the root to
        // the parent.
        return (ContractPushNewslistBinding) DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_contract_push_newslist, root, attachToRoot, bindingComponent);
    }

    public static ContractPushNewslistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ContractPushNewslistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_contract_push_newslist, null, false), bindingComponent);
    }

    public static ContractPushNewslistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContractPushNewslistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_contract_push_newslist carries this tag. Any other view throws
        // before construction.
        if (!"layout/activity_contract_push_newslist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContractPushNewslistBinding(bindingComponent, view);
    }
}
