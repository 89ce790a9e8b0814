/*
 * Binds the activity_book_add layout to typed view fields and passes a title bar view model into
 * the included title bar binding. The constructor walks the inflated view tree once and fills a
 * 19-slot array, then casts each slot into a field. Pending work is tracked as bits in
 * mDirtyFlags. setTitleBarViewModel and invalidateAll set those bits and request a rebind.
 * executeBindings then takes and clears the bits under the object lock, hands the model to the
 * title bar when bit 2 or 4 is set, and runs the title bar's own pending bindings.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookEditViewModel;

public class ActivityBookAddBinding extends ViewDataBinding {
    /**
     * Sized for 19 binding slots: index 0 is the root layout, index 1 the included title bar
     * binding, and 2 to 18 the views listed in sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llImg;
    private BookEditViewModel mViewModel;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with 4
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1;
    private TitleBarViewModel mTitleBarViewModel;
    public final ImageView videoDelete;
    public final ImageView videoImg;
    public final LinearLayout videoLayout;
    public final ImageView videoLeft;
    public final RelativeLayout videoLeftLayout;
    public final TextView videoTime;
    public final TextView videoTishi;
    public final EditText viewBookAuthorTv;
    public final ImageButton viewBookPurposeBorrow;
    public final ImageButton viewBookPurposeExchange;
    public final ImageButton viewBookPurposeGift;
    public final EditText viewBookRemarkTv;
    public final EditText viewBookTimeTv;
    public final EditText viewBookTitleTv;
    public final TextView viewBookTv;
    public final ScrollView viewScroll;
    /**
     * Private, so callers can only reach the title bar through setTitleBarViewModel, which is
     * forwarded to it in executeBindings.
     */
    private final TitleBarCommon2Binding titleBar;
    private final LinearLayout rootLayout;

    static {
        // Declares that the view at index 0 includes the title_bar_common2 layout, whose binding
        // is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"title_bar_common2"}, new int[]{1}, new int[]{R.layout.title_bar_common2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_scroll, 2);
        sViewsWithIds.put(R.id.view_book_purpose_gift, 3);
        sViewsWithIds.put(R.id.view_book_purpose_exchange, 4);
        sViewsWithIds.put(R.id.view_book_purpose_borrow, 5);
        sViewsWithIds.put(R.id.view_book_title_tv, 6);
        sViewsWithIds.put(R.id.view_book_author_tv, 7);
        sViewsWithIds.put(R.id.view_book_remark_tv, 8);
        sViewsWithIds.put(R.id.video_left_layout, 9);
        sViewsWithIds.put(R.id.video_left, 10);
        sViewsWithIds.put(R.id.video_tishi, 11);
        sViewsWithIds.put(R.id.video_layout, 12);
        sViewsWithIds.put(R.id.video_img, 13);
        sViewsWithIds.put(R.id.video_time, 14);
        sViewsWithIds.put(R.id.video_delete, 15);
        sViewsWithIds.put(R.id.view_book_tv, 16);
        sViewsWithIds.put(R.id.view_book_time_tv, 17);
        sViewsWithIds.put(R.id.llImg, 18);
    }

    public ActivityBookAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot index equals the value mapped in sViewsWithIds, e.g. R.id.video_delete maps to
        // 15, so bindings[15] becomes videoDelete.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.llImg = (LinearLayout) bindings[18];
        this.titleBar = (TitleBarCommon2Binding) bindings[1];
        // Registers the title bar as a child of this binding so it is tied to this binding's
        // rebinds.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root, and setRootTag below attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        this.videoDelete = (ImageView) bindings[15];
        this.videoImg = (ImageView) bindings[13];
        this.videoLayout = (LinearLayout) bindings[12];
        this.videoLeft = (ImageView) bindings[10];
        this.videoLeftLayout = (RelativeLayout) bindings[9];
        this.videoTime = (TextView) bindings[14];
        this.videoTishi = (TextView) bindings[11];
        this.viewBookAuthorTv = (EditText) bindings[7];
        this.viewBookPurposeBorrow = (ImageButton) bindings[5];
        this.viewBookPurposeExchange = (ImageButton) bindings[4];
        this.viewBookPurposeGift = (ImageButton) bindings[3];
        this.viewBookRemarkTv = (EditText) bindings[8];
        this.viewBookTimeTv = (EditText) bindings[17];
        this.viewBookTitleTv = (EditText) bindings[6];
        this.viewBookTv = (TextView) bindings[16];
        this.viewScroll = (ScrollView) bindings[2];
        setRootTag(root);
        // Marks bindings dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so the initial -1 is replaced by bit 4 alone. Bit 4
            // still satisfies the mask of 6 in executeBindings(), so the title bar gets its model on the first
            // pass.
            this.mDirtyFlags = 4;
        }
        // Invalidates the child too, so its own bindings re-run, not just the model hand-off.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included title bar still has dirty state.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 24 and 44 select the two variables; any other id returns false so the caller
            // knows the value was not accepted.
            case 24:
                setMViewModel((BookEditViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((TitleBarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setMViewModel(BookEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public BookEditViewModel getMViewModel() {
        return this.mViewModel;
    }

    public void setTitleBarViewModel(TitleBarViewModel TitleBarViewModel) {
        this.mTitleBarViewModel = TitleBarViewModel;
        synchronized (this) {
            // OR keeps bits already pending, e.g. 4 from invalidateAll plus 2 gives 6.
            this.mDirtyFlags |= 2;
        }
        // Notifies property listeners with the same id, 44, that setVariable maps to this setter.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public TitleBarViewModel getTitleBarViewModel() {
        return this.mTitleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear inside one lock. A setter that runs during the rest of this pass
            // sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TitleBarViewModel titleBarViewModel = this.mTitleBarViewModel;
        // bit 2: title bar view model changed, bit 4: full invalidation
        if ((dirtyFlags & 6) != 0) {
            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs the title bar's pending bindings now instead of waiting for its own scheduled pass.
        executeBindingsOn(this.titleBar);
    }

    public static ActivityBookAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (ActivityBookAddBinding) DataBindingUtil.inflate(inflater, R.layout.activity_book_add, root, attachToRoot, bindingComponent);
    }

    public static ActivityBookAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookAddBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned view is detached and uses no parent layout
        // parameters.
        return bind(inflater.inflate(R.layout.activity_book_add, null, false), bindingComponent);
    }

    public static ActivityBookAddBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookAddBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other view, such as one
        // from a different layout, throws with the tag it actually carries.
        if ("layout/activity_book_add_0".equals(view.getTag())) {
            return new ActivityBookAddBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
