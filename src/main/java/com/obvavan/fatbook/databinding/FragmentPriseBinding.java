/*
 * Connects the fragment_prise layout to a MessageViewModel by passing the model's dataList, binder
 * and loadMoreAction to the RecyclerView through RecyclerBindings.setDataList. setMessageModel and
 * the list-change callback set bits in mDirtyFlags, and executeBindings reads and clears them.
 * Because mask 7 covers every bit, any change repeats the whole setDataList call, including a
 * change to the list's contents alone. One observable slot is used, and it holds the model's
 * dataList. The static inflate and bind helpers create the binding, and bind accepts only a view
 * that carries the fragment_prise layout tag.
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
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.message2.MessageViewModel;

public class FragmentPriseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PtrClassicFrameLayout refreshLayout;
    private MessageViewModel messageModel;
    /**
     * Bit 1 means the registered dataList changed, bit 2 means a new model was set, and bit 4
     * means a full refresh; the lock on this guards every access.
     */
    private long mDirtyFlags;
    public final RecyclerView messageList;
    private final RelativeLayout rootLayout;
    static {
        // The refresh layout sits in slot 2 and is found by id. Slots 0 and 1 are the tagged root
        // and list views.
        sViewsWithIds.put(R.id.ptr_refresh_layout, 2);
    }

    public FragmentPriseBinding(DataBindingComponent bindingComponent, View root) {
        // A single observable slot, slot 0, which executeBindings points at the model's dataList.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (PtrClassicFrameLayout) bindings[2];
        this.messageList = (RecyclerView) bindings[1];
        this.messageList.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 4, which mask 7 accepts, so the first pass binds the
        // list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 27:
                setMessageModel((MessageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMessageModel(MessageViewModel MessageModel) {
        // Only stores the model and marks it dirty. The list listener is moved to the new model's
        // dataList later, inside executeBindings.
        this.messageModel = MessageModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public MessageViewModel getMessageModel() {
        return this.messageModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMessageListChanged((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMessageListChanged(ObservableArrayList<Object> messageList, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the all-properties id; any other id is ignored and does not cause a
            // rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableArrayList<Object> messageList;
        ConditionalAction<Integer> diffFunc;
        AdapterBinder adapter;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot-and-clear under the lock, so bits set during the pass schedule another pass
            // instead of being wiped.
            this.mDirtyFlags = 0;
        }
        MessageViewModel messageModel = this.messageModel;
        // 7 is 1|2|4, so every dirty bit reaches this branch; the else branch below runs only when
        // the flags were already 0.
        if ((7 & dirtyFlags) != 0) {
            if (messageModel != null) {
                messageList = messageModel.dataList;
                diffFunc = messageModel.loadMoreAction;
                adapter = messageModel.binder;
            } else {
                messageList = null;
                diffFunc = null;
                adapter = null;
            }
            // Moves slot 0 onto the current dataList, or clears it when the model is null. Later
            // edits to that list then call onMessageListChanged and mark bit 1.
            updateRegistration(0, messageList);
        } else {
            messageList = null;
            diffFunc = null;
            adapter = null;
        }
        if ((7 & dirtyFlags) != 0) {
            // Only the adapter, the list and the load-more action come from the model. A null
            // model passes null for all three, and the layout manager, decoration, other actions
            // and the boolean are fixed here.
            RecyclerBindings.setDataList(this.messageList, adapter, messageList, LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, diffFunc, (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }
    }

    public static FragmentPriseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPriseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPriseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_prise, root, attachToRoot, bindingComponent);
    }

    public static FragmentPriseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPriseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_prise, null, false), bindingComponent);
    }

    public static FragmentPriseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPriseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the fragment_prise layout tag; anything else, including a null tag,
        // throws.
        if ("layout/fragment_prise_0".equals(view.getTag())) {
            return new FragmentPriseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
