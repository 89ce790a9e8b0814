/*
 * Binds a list screen with a pull-to-refresh container to a BookNewFriendsViewModel and a
 * ToolbarViewModel. The view model supplies the RecyclerView's adapter binder, its observable data
 * list and three ConditionalAction values. The toolbar model is forwarded to the included title
 * bar binding. Setters and list changes each set a bit in mDirtyFlags. executeBindings consumes
 * those bits, rebinds only the RecyclerView or the title bar as the masks require, and then always
 * flushes the title bar. The refresh layout is only located by id and is never bound here.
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

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;
import com.obvavan.fatbook.viewmodel.friend.BookNewFriendsViewModel;

public class ContractNewslistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private ToolbarViewModel titleBarViewModel;
    private BookNewFriendsViewModel mViewModel;
    // views
    public final PtrClassicFrameLayout refreshLayout;
    /**
     * Bits: 0x1 the list changed, 0x2 the view model was set, 0x4 the title bar model was set, 0x8
     * full invalidate. The -1 start value is replaced by 0x8 in the constructor. Access is guarded
     * by this object's lock.
     */
    private long mDirtyFlags = -1L;
    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;

    static {
        // Four slots: the root at 0, the RecyclerView at 1, the title bar include at 2, and the
        // refresh layout at 3, which is found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{2}, new int[]{com.obvavan.fatbook.R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvavan.fatbook.R.id.ptr_refresh_layout, 3);
    }

    public final RecyclerView recyclerView;

    public ContractNewslistBinding(DataBindingComponent bindingComponent, View root) {
        // One registration slot, used for the observed data list.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBarCommon = (TitleBarCommonBinding) bindings[2];
        setContainedBinding(this.titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Located by id only. No expression binds to it, so its tag is left unchanged.
        this.refreshLayout = (PtrClassicFrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 satisfies both masks used in executeBindings, 0xb and 0xc, so the first pass
            // binds everything.
            mDirtyFlags = 0x8L;
        }
        // The include keeps separate flags and has to be invalidated on its own.
        this.titleBarCommon.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts the included title bar's pending work, since executeBindings flushes it too.
        if (this.titleBarCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 24 takes the list model and id 44 takes the toolbar model. An unknown id returns false,
     * and a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 24:
                setMViewModel((BookNewFriendsViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setMViewModel(BookNewFriendsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 lies only in mask 0xb, so just the RecyclerView is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public BookNewFriendsViewModel getMViewModel() {
        return mViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel TitleBar) {
        this.titleBarViewModel = TitleBar;
        synchronized (this) {
            // 0x4 lies only in mask 0xc, so just the title bar is updated.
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
            // Only the whole-object change id marks the list dirty. Other field ids return false
            // and request nothing.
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
        // Taking and clearing the bits under the lock keeps a change made during this pass queued
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConditionalAction<CommentViewModel> viewModelItemClickAction = null;
        AdapterBinder viewModelAdapter = null;
        final BookNewFriendsViewModel viewModel = mViewModel;
        ConditionalAction<CommentViewModel> viewModelItemLongClickAction = null;
        ConditionalAction<Integer> viewModelLoadMoreTrigger = null;
        final ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        ObservableArrayList<Object> viewModelDataList = null;

        // 0xb = list changed (0x1) | view model set (0x2) | invalidate (0x8). Example: a list
        // change sets 0x1. Since 0x1 & 0xb = 1, all five values are re-read and the list is
        // re-registered. Since 0x1 & 0xc = 0, the title bar is left alone.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                //read viewModel.friends
                viewModelItemClickAction = viewModel.friends;
                //read viewModel.itemBinding
                viewModelAdapter = viewModel.itemBinding;
                //read viewModel.recentFriends
                viewModelItemLongClickAction = viewModel.recentFriends;
                //read viewModel.badgeCount
                viewModelLoadMoreTrigger = viewModel.badgeCount;
                //read viewModel.dataList
                viewModelDataList = viewModel.dataList;
            }
            // Points slot 0 at the current list. A null view model gives null here, so the earlier
            // list stops causing rebinds.
            updateRegistration(0, viewModelDataList);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Forwards the current toolbar model, which may be null, to the include.
            this.titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes a default divider. The three actions go in as badgeCount, friends and
            // recentFriends, in that order. With a null view model the adapter, list and all three
            // actions are null.
            RecyclerBindings.setDataList(this.recyclerView, viewModelAdapter, viewModelDataList, LayoutManagers.linear(1, false), DecorationUtils.defaultDivider(), viewModelLoadMoreTrigger, viewModelItemClickAction, viewModelItemLongClickAction, false, (ConditionalAction) null);
        }
        // Runs on every pass, so pending title bar changes are applied along with this layout.
        executeBindingsOn(titleBarCommon);
    }

    public static ContractNewslistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContractNewslistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id and may attach the root to
        // the given parent.
        return (ContractNewslistBinding) DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_contract_newslist,
                root, attachToRoot, bindingComponent);
    }

    public static ContractNewslistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ContractNewslistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag through bind.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_contract_newslist, null, false), bindingComponent);
    }

    public static ContractNewslistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContractNewslistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_contract_newslist carries this tag. Any other view throws
        // before construction.
        if (!"layout/activity_contract_newslist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContractNewslistBinding(bindingComponent, view);
    }
}
