/*
 * Connects the fragment_pubish layout to a UserProfileViewModel. The model's dataList,
 * myBookListAdapter and loadMoreMySignal go to the publish RecyclerView through
 * RecyclerBindings.setDataList, and its showFooter flag controls whether the empty-hint layout is
 * visible. Two observable slots are used, slot 0 for showFooter and slot 1 for dataList, and
 * executeBindings re-registers both so they track the current model. Setters and callbacks set
 * bits in mDirtyFlags, and executeBindings uses separate masks so that a list change does not
 * touch visibility and a flag change does not rebind the list.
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
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.user.UserProfileViewModel;

/**
 * Binds a UserProfileViewModel to the publish list and to an empty-hint layout that is shown or
 * hidden by the model's showFooter.
 */
public class FragmentPublishBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout emptyHintLayout;
    public final PtrClassicFrameLayout refreshLayout;
    public final RecyclerView publishList;
    /**
     * Bit 1 means showFooter changed, bit 2 means dataList changed, bit 4 means a new model was
     * set, and bit 8 means a full refresh. All access to these bits is under the lock on this.
     */
    private long mDirtyFlags;
    private UserProfileViewModel myPublishViewModel;
    private final RelativeLayout rootLayout;
    static {
        // The refresh layout is slot 3 and is found by id. Slots 0 to 2 are the tagged root, list
        // and empty-hint views.
        sViewsWithIds.put(R.id.ptr_refresh_layout, 3);
    }

    public FragmentPublishBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: slot 0 for the showFooter flag and slot 1 for the list.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyHintLayout = (LinearLayout) bindings[2];
        this.emptyHintLayout.setTag(null);
        this.refreshLayout = (PtrClassicFrameLayout) bindings[3];
        this.publishList = (RecyclerView) bindings[1];
        this.publishList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in both 14 and 13, so a full refresh rebinds the list and resets
            // visibility.
            this.mDirtyFlags = 8;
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
            case 31:
                setMyPublishViewModel((UserProfileViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMyPublishViewModel(UserProfileViewModel MyPublishViewModel) {
        // No listener is registered here; both slots are moved onto the new model's fields in
        // executeBindings.
        this.myPublishViewModel = MyPublishViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public UserProfileViewModel getMyPublishViewModel() {
        return this.myPublishViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmptyFlagChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onPublishListChanged((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onEmptyFlagChanged(ObservableBoolean emptyFlag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onPublishListChanged(ObservableArrayList<Object> publishList, int fieldId) {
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
        ObservableArrayList<Object> publishList;
        ConditionalAction<Integer> diffFunc;
        int emptyHintLayoutVISIBLEEmptyHintLayout = 0;
        AdapterBinder adapter;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot-and-clear under the lock; bits set while binding runs lead to another pass.
            this.mDirtyFlags = 0;
        }
        UserProfileViewModel myPublishViewModel = this.myPublishViewModel;
        // 15 is 1|2|4|8, so this branch runs for any dirty bit, and the else branch runs only when
        // nothing was dirty.
        if ((15 & dirtyFlags) != 0) {
            // 14 is 2|4|8. A showFooter-only change, which is bit 1, skips the list work and
            // leaves the list arguments null, which are then unused.
            if ((14 & dirtyFlags) != 0) {
                if (myPublishViewModel != null) {
                    diffFunc = myPublishViewModel.loadMoreMySignal;
                    publishList = myPublishViewModel.dataList;
                    adapter = myPublishViewModel.myBookListAdapter;
                } else {
                    diffFunc = null;
                    publishList = null;
                    adapter = null;
                }
                // Points slot 1 at the current model's dataList, or at nothing when the model is
                // null, so edits to that list mark bit 2.
                updateRegistration(1, publishList);
            } else {
                diffFunc = null;
                publishList = null;
                adapter = null;
            }
            // 13 is 1|4|8. For example, if showFooter becomes true, dirtyFlags is 1: 13&1 is 1, so
            // visibility becomes VISIBLE, while 14&1 is 0, so the list is not rebound.
            if ((13 & dirtyFlags) != 0) {
                ObservableBoolean emptyFlag;
                if (myPublishViewModel != null) {
                    emptyFlag = myPublishViewModel.showFooter;
                } else {
                    emptyFlag = null;
                }
                // Points slot 0 at the current model's showFooter flag, so its changes reach
                // onEmptyFlagChanged.
                updateRegistration(0, emptyFlag);
                // A null model, and so a null flag, counts as false, which hides the empty-hint
                // layout.
                boolean emptyFlagGet = emptyFlag != null ? emptyFlag.get() : false;
                if ((13 & dirtyFlags) != 0) {
                    if (emptyFlagGet) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // shown (VISIBLE) while the flag is set, otherwise GONE
                emptyHintLayoutVISIBLEEmptyHintLayout = emptyFlagGet ? 0 : 8;
            }
        } else {
            diffFunc = null;
            publishList = null;
            adapter = null;
        }
        if ((13 & dirtyFlags) != 0) {
            this.emptyHintLayout.setVisibility(emptyHintLayoutVISIBLEEmptyHintLayout);
        }
        // A dataList change sets bit 2, which is outside 13, so the empty-hint visibility is left
        // as it was.
        if ((14 & dirtyFlags) != 0) {
            // Only the adapter, the list and loadMoreMySignal vary; the layout manager,
            // decoration, other actions and the boolean are fixed here.
            RecyclerBindings.setDataList(this.publishList, adapter, publishList, LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, diffFunc, (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }
    }

    public static FragmentPublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPublishBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_pubish, root, attachToRoot, bindingComponent);
    }

    public static FragmentPublishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPublishBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_pubish, null, false), bindingComponent);
    }

    public static FragmentPublishBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPublishBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag is spelled fragment_pubish, matching the R.layout.fragment_pubish name
        // used by the inflate helpers.
        if ("layout/fragment_pubish_0".equals(view.getTag())) {
            return new FragmentPublishBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
