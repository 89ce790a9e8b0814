/*
 * Inflates or wraps the home layout, feeding a BookLatestListViewModel's list into its
 * RecyclerView and a ToolbarViewModel into an included title bar binding. Only one value is
 * observed: the model's dataList, in slot 0. Each setter call or list change ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock,
 * rebinds the list or the title bar only when their masks match, and then runs the title bar's own
 * pending work. Static inflate and bind methods create the binding, and bind rejects views not
 * tagged as this layout.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.user.BookLatestListViewModel;

public class HomeFragmentBinding extends ViewDataBinding {
    /**
     * Five slots; the title bar include is slot 2, under the root in slot 0.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private BookLatestListViewModel bookLatestListViewModel;
    // Bits: 1 = list, 2 = title bar view model, 4 = book list view model, 8 = full rebind
    private long mDirtyFlags = -1;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    private final LinearLayout contentLayout;
    public final PtrClassicFrameLayout ptrRefreshLayout;
    private final TitleBarCommonBinding titleBar;
    private ToolbarViewModel titleBarViewModel;

    static {
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{2}, new int[]{R.layout.title_bar_common});
        // The search view and refresh layout have no expressions but still get fixed slots 3 and
        // 4.
        sViewsWithIds.put(R.id.view_search_sv, 3);
        sViewsWithIds.put(R.id.ptr_refresh_layout, 4);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, used for the book model's dataList.
        super(bindingComponent, root, 1);
        // Slots: 0 root content layout, 1 recycler, 2 title bar binding, 3 search view, 4 refresh
        // layout.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBarCommonBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.ptrRefreshLayout = (PtrClassicFrameLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.searchView = (SearchView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks used below (10 and 13), so it alone forces a complete pass.
            this.mDirtyFlags = 8;
        }
        // The title bar keeps its own dirty bits, so it must be invalidated separately.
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
        // The title bar's pending work counts here, since executeBindings runs it.
        return this.titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only ids 8 and 44 are accepted; anything else returns false.
            case 8:
                setBookLatestListViewModel((BookLatestListViewModel) variable);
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

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // Bit 2 is only in mask 10, so a new toolbar model updates the title bar and skips the
            // list.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return this.titleBarViewModel;
    }

    public void setBookLatestListViewModel(BookLatestListViewModel bookLatestListViewModel) {
        this.bookLatestListViewModel = bookLatestListViewModel;
        synchronized (this) {
            // Bit 4 is only in mask 13, so a new book model rebinds the list without touching the
            // title bar.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public BookLatestListViewModel getBookLatestListViewModel() {
        return this.bookLatestListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onListChanged(ObservableArrayList<Object> observable, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the list dirty; other ids are reported as unhandled.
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
        // Copying and zeroing under the lock lets a change during this pass set a fresh bit and
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableArrayList<Object> observableArrayList = null;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        BookLatestListViewModel bookLatestListViewModel = this.bookLatestListViewModel;
        ConditionalAction<Integer> latestBookLoadMore = null;
        AdapterBinder dataBinder = null;
        // 13 is bits 1, 4 and 8. Example: items added to the list set bit 1, so 1 & 13 = 1 rebinds
        // the list, while 1 & 10 = 0 leaves the title bar alone.
        if ((13 & dirtyFlags) != 0) {
            if (bookLatestListViewModel != null) {
                observableArrayList = bookLatestListViewModel.dataList;
                latestBookLoadMore = bookLatestListViewModel.loadMoreTrigger;
                dataBinder = bookLatestListViewModel.itemBinder;
            }
            // Keeps slot 0 on the current model's list; with a null model the list, binder and
            // trigger all stay null.
            updateRegistration(0, observableArrayList);
        }
        if ((10 & dirtyFlags) != 0) {
            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        if ((13 & dirtyFlags) != 0) {
            // Hands the recycler the binder, list and loadMoreTrigger; the remaining arguments are
            // null or false.
            RecyclerBindings.setDataList(this.recyclerView, dataBinder, observableArrayList, LayoutManagers.linear(1, false), null, latestBookLoadMore, null, null, false, null);
        }
        // Runs after setTitleBarViewModel, so the title bar applies the new toolbar model in this
        // same pass.
        executeBindingsOn(this.titleBar);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.fragment_home through DataBindingUtil, which returns this binding for
        // the new root.
        return (HomeFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the root through the tag check.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    public static HomeFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException naming the tag found.
        if ("layout/fragment_home_0".equals(view.getTag())) {
            return new HomeFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
