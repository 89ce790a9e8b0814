/*
 * Inflates or wraps the contract layout and binds a BookFriendsViewModel to its RecyclerView and
 * content block. It also passes a ToolbarViewModel down to an included title bar binding. Setters
 * and changes to the observed showFooter flag and dataList each OR a bit into mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, updates only the views whose masks
 * match, then runs the title bar's own pending bindings. invalidateAll and hasPendingBindings also
 * reach into the title bar, so the two act as one unit. Static inflate and bind methods create the
 * binding, and bind rejects views whose tag does not name this layout.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;
import com.obvavan.fatbook.viewmodel.friend.BookFriendsViewModel;

/**
 * Holds final references to the views found under the root, plus the two variables and the dirty
 * bits that drive each pass.
 */
public class ContractFragmentBinding extends ViewDataBinding {
    /**
     * Ten binding slots; the title bar include sits in slot 3, under the root in slot 0.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CoordinatorLayout coordinatorLayout;
    private final LinearLayout contentLayout;
    private BookFriendsViewModel mViewModel;
    // Bits: 1 = visibility flag, 2 = list, 4 = view model, 8 = title bar view model, 16 = full rebind
    private long mDirtyFlags = -1;
    public final ImageButton newsButton;
    public final TextView newsTextView;
    public final ImageButton pushButton;
    public final TextView pushTextView;
    public final PtrClassicFrameLayout ptrRefreshLayout;
    private final LinearLayout contractLayout;
    public final RecyclerView recyclerView;
    private final TitleBarCommonBinding titleBar;
    private ToolbarViewModel titleBarViewModel;

    static {
        // The included title_bar_common layout under the root becomes a nested binding in slot 3.
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{3}, new int[]{R.layout.title_bar_common});
        // Views without expressions get fixed slots 4 to 9: the two buttons and two labels, the
        // list layout, and the refresh layout.
        sViewsWithIds.put(R.id.view_friends_news_btn, 4);
        sViewsWithIds.put(R.id.view_friends_news_tv, 5);
        sViewsWithIds.put(R.id.view_friends_push_btn, 6);
        sViewsWithIds.put(R.id.view_friends_push_tv, 7);
        sViewsWithIds.put(R.id.list_layout, 8);
        sViewsWithIds.put(R.id.ptr_refresh_layout, 9);
    }

    public ContractFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed slots: 0 is showFooter and 1 is dataList.
        super(bindingComponent, root, 2);
        // Slots: 0 root, 1 recycler, 2 content block, 3 title bar binding, and 4 to 9 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // The coordinatorLayout field is taken from slot 8, which sViewsWithIds assigned to
        // R.id.list_layout.
        this.coordinatorLayout = (CoordinatorLayout) bindings[8];
        this.titleBar = (TitleBarCommonBinding) bindings[3];
        // Registers the title bar as a child binding of this one.
        setContainedBinding(this.titleBar);
        this.contractLayout = (LinearLayout) bindings[0];
        this.contractLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.ptrRefreshLayout = (PtrClassicFrameLayout) bindings[9];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.newsButton = (ImageButton) bindings[4];
        this.newsTextView = (TextView) bindings[5];
        this.pushButton = (ImageButton) bindings[6];
        this.pushTextView = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, because every mask in executeBindings (21, 22, 23, 24)
            // includes it.
            this.mDirtyFlags = 16;
        }
        // Marks the nested binding fully dirty too, since its bits are tracked separately from
        // these.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, because executeBindings runs it.
        return this.titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 24 and 44 are the only ones accepted; anything else returns false.
            case 24:
                setMViewModel((BookFriendsViewModel) variable);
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

    public void setMViewModel(BookFriendsViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            // Bit 4 is in masks 21 and 22, so a new view model refreshes both visibility and the
            // list but not the title bar.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public BookFriendsViewModel getMViewModel() {
        return this.mViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // Bit 8 is only in mask 24, so a new toolbar model reaches the title bar without
            // touching the list.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return this.titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is showFooter and slot 1 is dataList, as registered in executeBindings.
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
            // Only field id 0 marks the flag dirty; other ids are reported as unhandled.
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
        // Taking and zeroing the bits under the lock means a change during this pass sets a fresh
        // bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConditionalAction<CommentViewModel> commentItemClick = null;
        AdapterBinder dataBinder = null;
        BookFriendsViewModel mViewModel = this.mViewModel;
        ConditionalAction<CommentViewModel> commentItemLongClick = null;
        ObservableBoolean commentFooterVisible = null;
        int commentFooterVisibleRead = 0;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        ObservableArrayList<Object> observableArrayList = null;
        ConditionalAction<Integer> commentLoadMore = null;
        // 23 is every bit except the title bar's 8, so a toolbar-only change skips reading the
        // view model.
        if ((23 & dirtyFlags) != 0) {
            // 22 is bits 2, 4 and 16: the list changed, the view model changed, or a full rebind.
            if ((22 & dirtyFlags) != 0) {
                if (mViewModel != null) {
                    commentItemClick = mViewModel.items;
                    dataBinder = mViewModel.itemBinding;
                    commentItemLongClick = mViewModel.unreadItems;
                    commentLoadMore = mViewModel.badgeItems;
                }
                if (mViewModel != null) {
                    observableArrayList = mViewModel.dataList;
                }
                // Keeps slot 1 on the current dataList, so item changes set bit 2 and rerun only
                // the list binding.
                updateRegistration(1, observableArrayList);
            }
            // 21 is bits 1, 4 and 16: the footer flag changed, the view model changed, or a full
            // rebind.
            if ((21 & dirtyFlags) != 0) {
                if (mViewModel != null) {
                    commentFooterVisible = mViewModel.showFooter;
                }
                updateRegistration(0, commentFooterVisible);
                boolean commentFooterShow = commentFooterVisible != null ? commentFooterVisible.get() : false;
                if ((21 & dirtyFlags) != 0) {
                    if (commentFooterShow) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // True gives View.VISIBLE (0); false, including a null model or flag, gives
                // View.GONE (8).
                commentFooterVisibleRead = commentFooterShow ? 0 : 8;
            }
        }
        // 24 is bits 8 and 16. Example: only the toolbar setter ran, so dirtyFlags is 8; 8 & 24 =
        // 8 updates the title bar, while 8 & 21 and 8 & 22 are both 0 and leave the rest alone.
        if ((24 & dirtyFlags) != 0) {
            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        if ((21 & dirtyFlags) != 0) {
            this.contentLayout.setVisibility(commentFooterVisibleRead);
        }
        if ((22 & dirtyFlags) != 0) {
            // Passes the model's itemBinding and list together with a default divider. badgeItems,
            // items and unreadItems fill the action arguments in that order, and all of them are
            // null when the model is null.
            RecyclerBindings.setDataList(this.recyclerView, dataBinder, observableArrayList, LayoutManagers.linear(1, false), DecorationUtils.defaultDivider(), commentLoadMore, commentItemClick, commentItemLongClick, false, null);
        }
        // Runs after the new toolbar model is set, so the title bar applies it in this same pass.
        executeBindingsOn(this.titleBar);
    }

    public static ContractFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContractFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.fragment_contract through DataBindingUtil, which returns this binding
        // for the new root.
        return (ContractFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_contract, root, attachToRoot, bindingComponent);
    }

    public static ContractFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ContractFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the root through the tag check.
        return bind(inflater.inflate(R.layout.fragment_contract, null, false), bindingComponent);
    }

    public static ContractFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContractFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException naming the tag found.
        if ("layout/fragment_contract_0".equals(view.getTag())) {
            return new ContractFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
