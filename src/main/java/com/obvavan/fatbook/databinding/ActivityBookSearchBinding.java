/*
 * Binds the book search screen: a root LinearLayout holding an included title bar, a SearchView, a
 * PtrClassicFrameLayout for pull-to-refresh and a RecyclerView. The setters store a
 * BookSearchViewModel or a ToolbarViewModel, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and pushes only the affected values to the views. The
 * view model's dataList is watched through observable slot 0, so a list change sets its own bit
 * and rebinds the RecyclerView without a new view model being set.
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
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookSearchViewModel;

public class ActivityBookSearchBinding extends ViewDataBinding {

    /**
     * Says that the view at index 0 contains title_bar_common, and that its binding lands at index
     * 2 of the five-slot array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots, so mapBindings places them in
     * the same array: the search view at 3 and the refresh layout at 4.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    private final TitleBarCommonBinding titleBarBinding;
    private final LinearLayout searchLayout;

    public final PtrClassicFrameLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final SearchView searchView;

    // variables
    private ToolbarViewModel titleBarViewModel;
    private BookSearchViewModel mViewModel;

    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"title_bar_common"}
                , new int[]{2}
                , new int[]{R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_search_sv, 3);
        sViewsWithIds.put(R.id.ptr_refresh_layout, 4);
    }

    public ActivityBookSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, local field id 0, which executeBindings uses for the
        // view model's dataList.
        super(bindingComponent, root, 1);
        // init views
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        titleBarBinding = (TitleBarCommonBinding) bindings[2];
        setContainedBinding(titleBarBinding);

        searchLayout = (LinearLayout) bindings[0];
        // Views that carry binding expressions get their marker tag cleared once they have been
        // mapped.
        searchLayout.setTag(null);

        refreshLayout = (PtrClassicFrameLayout) bindings[4];

        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);

        searchView = (SearchView) bindings[3];

        setRootTag(root);
        // Marks every bit group dirty, so the first executeBindings pushes the initial values even
        // before any setter runs.
        invalidateAll();
    }

    /**
     * Marks all bindings as dirty, including the included title bar, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit legend: 0x1 means the dataList content changed, 0x2 the view model was replaced,
            // 0x4 the title bar model was replaced, and 0x8 everything. Assigning 0x8 also
            // overwrites the -1 starting value.
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so it rebinds fully when executeBindingsOn
        // flushes it.
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if the variables have already been set (but not necessarily consumed by a frame
     * redraw), or any child ViewDataBinding has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the dirty flag for the observable that has changed.
     *
     * @param localFieldId The ID of the field that has changed.
     * @param object       The object that has changed.
     * @param fieldId      The ID of the field from obj that has changed.
     * @return true if {@link #requestRebind()} should be called on this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds only the list registered by updateRegistration(0, ...), which is
                // why this cast holds.
                return onChangeViewModelList((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelList(ObservableArrayList<Object> ViewModelList, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the list dirty; any other id returns false and causes no
            // rebind.
            case 0: {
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
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        BookSearchViewModel viewModel = mViewModel;
        ConditionalAction<Integer> itemAction = null;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        AdapterBinder adapterViewModelRecyclerBindingAdapter = null;
        ObservableArrayList<Object> ViewModelList = null;

        // 0xb covers a list change, a view model change and full invalidation. Example:
        // setMViewModel sets 0x2; 0x2 & 0xb is nonzero, so this block runs, while 0x2 & 0xc is
        // zero and the title bar is left alone. With a null view model, all three values stay
        // null.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                adapterViewModelRecyclerBindingAdapter = viewModel.adapter;
                itemAction = viewModel.loadMoreTrigger;
                ViewModelList = viewModel.dataList;
            }
            // Re-registering slot 0 moves the listener to the current list. Passing null drops it,
            // so the old list of a replaced view model stops triggering rebinds.
            updateRegistration(0, ViewModelList);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleBarBinding.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // The layout manager and divider calls run again on every pass through this
                // branch. loadMoreTrigger goes in as the item action, and the other action slots
                // receive null.
                RecyclerBindings.setDataList(this.recyclerView, adapterViewModelRecyclerBindingAdapter, ViewModelList, LayoutManagers.linear(1, false), DecorationUtils.defaultDivider(), itemAction, (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }

        // Flushed last, after it may have been given a new model above, so the title bar shows
        // that model in this same pass.
        executeBindingsOn(titleBarBinding);
    }

    public static ActivityBookSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and constructs this binding; when attachToRoot is
        // false, root only supplies the layout params.
        return DataBindingUtil.<ActivityBookSearchBinding>inflate(inflater, R.layout.activity_book_search, root, attachToRoot, bindingComponent);
    }

    public static ActivityBookSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_book_search, null, false), bindingComponent);
    }

    public static ActivityBookSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Any other view, including one with no tag,
        // throws a RuntimeException that names the tag it found.
        if (!"layout/activity_book_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookSearchBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the ids this layout declares; any other id returns false and leaves the
        // binding unchanged.
        switch (variableId) {
            case 24:
                setMViewModel((BookSearchViewModel) variable);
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

    public void setMViewModel(BookSearchViewModel mViewModel) {
        this.mViewModel = mViewModel;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under the same id that setVariable maps to this setter.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public BookSearchViewModel getMViewModel() {
        return mViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;

        synchronized (this) {
            // Bit 0x4 is read only by the title bar branch of executeBindings, so setting this
            // model does not rebind the RecyclerView.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

}
