/*
 * Binds the fragment_system layout to a MessageViewModel and feeds the model's list, item binder
 * and load-more action into the RecyclerView through RecyclerBindings.setDataList. Pending work is
 * kept as bits in mDirtyFlags: 0x1 when the observed list reports a change, 0x2 when a new model
 * is set, 0x4 from invalidateAll. Each of these paths sets its bit and asks for a rebind, and
 * executeBindings takes and clears all bits at once. The static inflate and bind factories all end
 * in the tag-checking bind, which builds the instance.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.viewmodel.message2.MessageViewModel;

public class FragmentSystemBinding extends android.databinding.ViewDataBinding {

    /**
     * Maps the refresh layout's id to slot 2 of the array mapBindings returns, so that view is
     * found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptr_refresh_layout, 2);
    }
    public final PtrClassicFrameLayout ptrRefreshLayout;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootLayout;

    private MessageViewModel messageSystemModel;

    public FragmentSystemBinding(DataBindingComponent bindingComponent, View view) {
        // The last argument reserves one observable slot; slot 0 is the list registered in
        // executeBindings and reported back through onFieldChange.
        super(bindingComponent, view, 1);
        // Slots 0 and 1 are the tagged root and RecyclerView; their tags are cleared below once
        // they are captured.
        final Object[] objects = mapBindings(bindingComponent, view, 3, sBindingComponent, sViewsWithIds);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.ptrRefreshLayout = (PtrClassicFrameLayout) objects[2];
        this.recyclerView = (RecyclerView) objects[1];
        this.recyclerView.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first pass binds the views even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x4, which the 0x7 mask in executeBindings always
            // catches.
            mDirtyFlags = 4;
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
        // Only id 28, matched here to messageSystemModel, is accepted; any other id returns false
        // to tell the caller the variable is not part of this layout.
        switch(variableId) {
            case 28 :
                setMessageSystemModel((MessageViewModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMessageSystemModel(MessageViewModel messageSystemModel) {
        this.messageSystemModel = messageSystemModel;
        synchronized(this) {
            // Bit 0x2 forces executeBindings to re-read all three model fields and to re-register
            // the list, so swapping models stops observing the old list.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public MessageViewModel getMessageSystemModel() {
        return messageSystemModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
) {
        // Slot 0 is the only registered observable, so any other slot is ignored and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onListChanged((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(ObservableArrayList<Object> dataList, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change the list reports; it sets bit 0x1 and returns
            // true so a rebind is scheduled.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that lands mid-pass sets a fresh bit and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MessageViewModel messageSystemModel = this.messageSystemModel;
        ConditionalAction<Integer> itemLoadmore = null;
        ObservableArrayList<Object> dataList = null;
        AdapterBinder viewBinder = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model all three values stay null, and registering null in slot 0
                // drops observation of any earlier list.
                if (messageSystemModel != null) {
                    // read messageSystemModel.loadMoreAction
                    itemLoadmore = messageSystemModel.loadMoreAction;
                    // read messageSystemModel.dataList
                    dataList = messageSystemModel.dataList;
                    // read messageSystemModel.binder
                    viewBinder = messageSystemModel.binder;
                }
                updateRegistration(0, dataList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every dirty pass rebuilds the list binding in full. For example, a list change sets
            // only 0x1, yet 0x1 & 0x7 is non-zero, so the same full call runs.
            RecyclerBindings.setDataList(this.recyclerView, viewBinder, dataList, LayoutManagers.linear(1, false), null, itemLoadmore, null, null, false, null);
        }
    }
    public static FragmentSystemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSystemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_system, root, attachToRoot, bindingComponent);
    }
    public static FragmentSystemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_system, null, false), bindingComponent);
    }
    public static FragmentSystemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not match this layout, so the view array in the
        // constructor has the expected shape.
        if (!"layout/fragment_system_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSystemBinding(bindingComponent, view);
    }    
    private static final IncludedLayouts sBindingComponent = null;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;
}
