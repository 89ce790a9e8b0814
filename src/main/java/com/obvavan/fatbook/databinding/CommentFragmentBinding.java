/*
 * Inflates or wraps the comment layout and keeps its RecyclerView and content block in step with a
 * MessageViewModel. Setting the model ORs a bit into mDirtyFlags and asks for a rebind, and so
 * does a change to the model's observed showFooter flag or dataList. executeBindings then takes
 * and clears those bits under the lock and touches only the views whose inputs changed. The
 * constructor marks a full rebind, so the first pass reads every value even before a model is set.
 * Static inflate and bind methods are the entry points, and bind refuses any view whose tag does
 * not name this layout.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.viewmodel.message2.MessageViewModel;

/**
 * Binds the comment list screen: a RecyclerView fed from MessageViewModel, and a content block
 * shown or hidden by the model's showFooter flag.
 */
public class CommentFragmentBinding extends ViewDataBinding {
    /**
     * No layouts are included here, so mapBindings receives null for includes.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to fixed slots in the bindings array; the
     * refresh layout lands in slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private MessageViewModel messageModel;
    private final LinearLayout contentLayout;
    // Bits: 1 = visibility flag, 2 = list, 4 = message model, 8 = full rebind
    private long mDirtyFlags = -1;
    private final RelativeLayout layoutRoot;
    public final RecyclerView recyclerView;
    public final PtrClassicFrameLayout ptrRefreshLayout;

    static {
        sViewsWithIds.put(R.id.ptr_refresh_layout, 3);
    }

    public CommentFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of observed slots: slot 0 is showFooter and slot 1 is dataList,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the tree under root into four slots: 0 root, 1 recycler, 2 content block, 3
        // refresh layout.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutRoot = (RelativeLayout) bindings[0];
        // Clearing the tags on bound views leaves only the root tag set by setRootTag, which is
        // the tag bind checks.
        this.layoutRoot.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.ptrRefreshLayout = (PtrClassicFrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with just the full-rebind bit and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because every mask in executeBindings (13, 14,
            // 15) includes bit 8.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over means executeBindings has not run since the last change.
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
            // Only id 27 is accepted; any other id returns false, so the caller knows the variable
            // does not belong to this layout.
            case 27:
                setMessageModel((MessageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the model without registering anything itself; executeBindings reads showFooter and
     * dataList from it and registers them. A null model is allowed: the next pass hides the
     * content block and passes null list values.
     */
    public void setMessageModel(MessageViewModel messageModel) {
        this.messageModel = messageModel;
        synchronized (this) {
            // Bit 4 is in both the 13 and 14 masks, so a new model refreshes visibility and the
            // list together.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public MessageViewModel getMessageModel() {
        return this.messageModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 for showFooter, 1
        // for dataList.
        switch (localFieldId) {
            case 0:
                return onVisibilityFlagChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onListChanged((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onVisibilityFlagChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the flag dirty; any other id is reported as unhandled and
            // causes no rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onListChanged(ObservableArrayList<Object> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the bits under the same lock the setters use means a change arriving
        // during this pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean commentFooterShow = false;
        MessageViewModel messageModel = this.messageModel;
        ObservableArrayList<Object> observableArrayList = null;
        ConditionalAction<Integer> commentLoadMore = null;
        AdapterBinder dataBinder = null;
        ObservableBoolean commentFooterVisible = null;
        int commentFooterVisibleRead = 0;
        // 15 covers all four bits, so the model is read only when something has changed.
        if ((15 & dirtyFlags) != 0) {
            // 13 is bits 1, 4 and 8: the flag changed, the model changed, or a full rebind.
            if ((dirtyFlags & 13) != 0) {
                if (messageModel != null) {
                    commentFooterVisible = messageModel.showFooter;
                }
                // Re-points slot 0 at the current model's flag, so later toggles reach
                // onFieldChange case 0.
                updateRegistration(0, commentFooterVisible);
                commentFooterShow = commentFooterVisible != null ? commentFooterVisible.get() : false;
                if ((dirtyFlags & 13) != 0) {
                    if (commentFooterShow) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // True maps to View.VISIBLE (0); false, including a null model or flag, maps to
                // View.GONE (8).
                commentFooterVisibleRead = commentFooterShow ? 0 : 8;
            }
            // 14 is bits 2, 4 and 8: the list changed, the model changed, or a full rebind.
            if ((dirtyFlags & 14) != 0) {
                if (messageModel != null) {
                    observableArrayList = messageModel.dataList;
                    commentLoadMore = messageModel.loadMoreAction;
                    dataBinder = messageModel.binder;
                }
                // Slot 1 follows the current dataList, so item changes set bit 2 and rerun only
                // the list binding below.
                updateRegistration(1, observableArrayList);
            }
        }
        // View writes happen after all model reads. Example: only the flag toggled, so dirtyFlags
        // is 1; 1 & 13 = 1 updates visibility, while 1 & 14 = 0 skips the list.
        if ((dirtyFlags & 13) != 0) {
            this.contentLayout.setVisibility(commentFooterVisibleRead);
        }
        if ((dirtyFlags & 14) != 0) {
            // Hands the recycler the model's binder, list and loadMoreAction; with a null model
            // all three are null, and the remaining arguments are null or false.
            RecyclerBindings.setDataList(this.recyclerView, dataBinder, observableArrayList, LayoutManagers.linear(1, false), null, commentLoadMore, null, null, false, null);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static CommentFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.fragment_comment through DataBindingUtil, which returns this binding
        // for the inflated root.
        return (CommentFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_comment, root, attachToRoot, bindingComponent);
    }

    public static CommentFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommentFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then binds the new root through the tag check
        // below.
        return bind(inflater.inflate(R.layout.fragment_comment, null, false), bindingComponent);
    }

    public static CommentFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag marks a root inflated from fragment_comment; any other view, including one with
        // no tag, raises a RuntimeException naming the tag it had.
        if ("layout/fragment_comment_0".equals(view.getTag())) {
            return new CommentFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
