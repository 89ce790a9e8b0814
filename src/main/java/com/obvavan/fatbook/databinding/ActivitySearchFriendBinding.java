/*
 * Connects the friend-search screen layout to a FriendSearchAdapter and a ToolbarViewModel. The
 * constructor maps seven slots: the root, the bound RecyclerView, an included title bar and four
 * views looked up by id and exposed publicly. Setters and list edits set bits in mDirtyFlags under
 * the lock and request a rebind. executeBindings takes and clears those bits, re-reads the search
 * model's itemBinder and dataList, moves the list observer onto the current list, and pushes
 * binder and list into the RecyclerView; the toolbar model goes to the title bar binding. Bit 1 is
 * the list, bit 2 the toolbar, bit 4 the search model and bit 8 a full invalidation.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.FriendSearchAdapter;

public class ActivitySearchFriendBinding extends ViewDataBinding{

    /**
     * Supplies itemBinder and dataList for the RecyclerView in executeBindings.
     */
    private FriendSearchAdapter searchFriendViewModel;
    private long mDirtyFlags;
    /**
     * Only located; executeBindings writes nothing into this view.
     */
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final RecyclerView bookList;
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final TextView emptyView;

    private final TitleBarCommonBinding titleBarCommon;
    private ToolbarViewModel titleBarViewModel;

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Seven slots: 0 is the root, 1 the bound RecyclerView, 2 the title_bar_common include,
        // and 3 to 6 are views looked up by id.
        INCLUDES = new IncludedLayouts(7);
        INCLUDES.setIncludes(0,
                new String[] {"title_bar_common"},
                new int[] {2},
                new int[] {R.layout.title_bar_common});

        VIEWS_WITH_IDS = new SparseIntArray();
        // Each id maps to the slot that the constructor casts below, so an index change here needs
        // the matching cast changed too.
        VIEWS_WITH_IDS.put(R.id.item_layout, 3);
        VIEWS_WITH_IDS.put(R.id.view_add_search, 4);
        VIEWS_WITH_IDS.put(R.id.view_add_cancel, 5);
        VIEWS_WITH_IDS.put(R.id.rv_book_null, 6);
    }

    public ActivitySearchFriendBinding(DataBindingComponent bindingComponent, @NonNull View root){
        // One observable slot, later filled with the search model's data list.
        super(bindingComponent, root, 1);

        // -1 sets every bit until invalidateAll narrows the flags to 8.
        mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
        this.itemLayout = (RelativeLayout) bindings[3];
        this.titleBarCommon = (TitleBarCommonBinding) bindings[2];
        setContainedBinding(titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.bookList = (RecyclerView) bindings[1];
        // Clears the tag that mapBindings used to find the RecyclerView.
        bookList.setTag(null);
        emptyView = (TextView) bindings[6];
        cancelButton = (TextView) bindings[5];
        searchEdit = (EditText) bindings[4];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // Bit 8 falls inside both masks tested in executeBindings, so the next pass refreshes
            // the list and the title bar.
            mDirtyFlags = 8;
        }

        // The title bar keeps its own flags and needs its own invalidation.
        titleBarCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if(mDirtyFlags != 0){
                return true;
            }
        }

        // Pending work in the included binding also counts.
        if(titleBarCommon.hasPendingBindings()){
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 44 takes the toolbar model and id 38 the search model. Other ids return false, and a
        // mistyped value fails the cast.
        boolean variableSet = true;

        switch (variableId){
            case 44 :
                setTitleBarViewModel((ToolbarViewModel)variable);
                break;
            case 38 :
                setSearchFriendViewModel((FriendSearchAdapter)variable);
                break;

            default: variableSet = false; break;
        }

        return variableSet;
    }

    public void setTitleBarViewModel(ToolbarViewModel ToolbarViewModel){
        this.titleBarViewModel = ToolbarViewModel;
        synchronized (this){
            mDirtyFlags |= 2;
        }

        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel(){
        return this.titleBarViewModel;
    }

    /**
     * Sets bit 4, which only mask 13 contains, so only the list side is refreshed on the next
     * pass.
     */
    public void setSearchFriendViewModel(FriendSearchAdapter searchFriendViewModel){
        this.searchFriendViewModel = searchFriendViewModel;
        synchronized (this){
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public FriendSearchAdapter getSearchFriendViewModel(){
        return this.searchFriendViewModel;
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        // Only slot 0, the data list, is observed; any other slot reports no change.
        switch (i){
            case 0: return onListChanged((ObservableArrayList<Object>)o, i1);
            default: return false;
        }
    }

    /**
     * A fieldId of 0 sets bit 1 and returns true so that a rebind follows. Other ids are ignored.
     */
    private boolean onListChanged(ObservableArrayList<Object> list, int i){
        switch (i){
            case 0:
                synchronized (this){
                    mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under one lock, so edits made during the pass set bits
        // for the next one.
        synchronized (this){
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableArrayList<Object> dataList = null;
        AdapterBinder binder = null;
        ToolbarViewModel ToolbarViewModel = this.titleBarViewModel;
        FriendSearchAdapter searchFriendViewModel = this.searchFriendViewModel;

        // Mask 13 covers bits 1, 4 and 8. For example, after setSearchFriendViewModel alone the
        // flags are 4, so 4 & 13 = 4 and the list is reloaded, while 4 & 10 = 0 leaves the title
        // bar alone.
        if((dirtyFlags & 13) != 0){
            // With a null search model, binder and list stay null and are passed on as null.
            if(searchFriendViewModel != null){
                binder = searchFriendViewModel.itemBinder;
                dataList = searchFriendViewModel.dataList;
            }
            // Moves the observer onto the current list, or drops it when the list is null, so
            // later edits reach onListChanged.
            updateRegistration(0, dataList);
        }

        // Mask 10 covers bits 2 and 8: a new toolbar model or a full invalidation.
        if((dirtyFlags & 10) != 0){
            this.titleBarCommon.setTitleBarViewModel(ToolbarViewModel);
        }

        // Uses the same mask 13, so the RecyclerView is refreshed exactly when binder and list
        // were re-read.
        if((dirtyFlags & 13) != 0){
            RecyclerBindings.setDataList(this.bookList, binder, dataList,
                    LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, (ConditionalAction) null,
                    (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }

        // Runs the title bar's pending bindings within this pass.
        executeBindingsOn(titleBarCommon);

    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup viewGroup, boolean attachToRoot){
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                               @Nullable DataBindingComponent bindingComponent){
        return DataBindingUtil.<ActivitySearchFriendBinding>inflate(inflater, R.layout.activity_search_friend, viewGroup, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable DataBindingComponent bindingComponent){
        // Inflates with no parent and leaves the tag check to bind.
        View view = inflater.inflate(R.layout.activity_search_friend, null, false);
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivitySearchFriendBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFriendBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent){
        // A root whose tag is different or null is rejected with a RuntimeException.
        if(!"layout/activity_search_friend_0".equals(view.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchFriendBinding(bindingComponent, view);
    }

}
