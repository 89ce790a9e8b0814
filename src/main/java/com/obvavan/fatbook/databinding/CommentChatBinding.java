/*
 * Binds the comment chat screen to three view-model variables: a CommentChatViewModel that feeds
 * the message RecyclerView, a ToolbarViewModel that goes to the included title bar binding, and a
 * BookItemViewModel whose book fills the title, purpose and cover views and whose click opens the
 * detail. Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views whose mask matches. The observable data list
 * is watched through registration slot 0, so changes to the list set their own bit without any
 * setter call. The constructor maps the views once and marks everything dirty, so the first pass
 * fills every view.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;
import com.obvavan.fatbook.viewmodel.comment.CommentChatViewModel;

/**
 * 评论界面
 */
public class CommentChatBinding extends ViewDataBinding {

    /**
     * Shared by every instance and filled once in the static block. It is handed to mapBindings so
     * the included title bar gets its own binding object.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array indexes for views that carry an id but no binding expression.
     * Here these are indexes 7 to 14, after the six tagged views and the include.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 is the total slot count and matches the size passed to mapBindings. Slot 0, the root,
        // holds the title_bar_common include, whose binding lands at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{6}, new int[]{com.obvavan.fatbook.R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_action_btn, 7);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.linearLayout, 8);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_input, 9);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_voice_ib, 10);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_input_tv, 11);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_record_bt, 12);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_image_ib, 13);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_chat_btn_send, 14);
    }

    // views
    public final LinearLayout linearLayout;
    // variables
    private CommentChatViewModel mViewModel;
    private ToolbarViewModel titleBarViewModel;
    private BookItemViewModel bookVM;
    private DetailClickListener bookClickListener;
    /**
     * Pending work as bits: 0x1 the data list changed, 0x2 the view model was set, 0x4 the title
     * bar model was set, 0x8 the book model was set, 0x10 full invalidate. It starts at -1, but
     * the constructor's invalidateAll replaces that with 0x10. Every read and write happens under
     * this object's lock.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TitleBarCommonBinding titleBarCommon;
    private final TextView titleTextView;
    private final TextView purposeTextView;
    public final RelativeLayout detailLayout;
    public final Button actionButton;
    public final TextView sendTextView;
    public final ImageButton imageButton;
    public final LinearLayout inputLayout;
    public final EditText inputEditText;
    public final RecyclerView recyclerView;
    public final Button recordButton;
    public final ImageButton voiceButton;
    public final ImageView coverImageView;

    public CommentChatBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable registration slots. Slot 0 holds the data list.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and places each tagged view, id-matched view and include
        // binding at its index in the returned array.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        linearLayout = (LinearLayout) bindings[8];
        this.titleBarCommon = (TitleBarCommonBinding) bindings[6];
        setContainedBinding(this.titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        // Views that are targets of expressions have their binding-marker tags cleared once they
        // are captured.
        this.rootLayout.setTag(null);
        this.titleTextView = (TextView) bindings[3];
        this.titleTextView.setTag(null);
        this.purposeTextView = (TextView) bindings[4];
        this.purposeTextView.setTag(null);
        this.detailLayout = (RelativeLayout) bindings[1];
        this.detailLayout.setTag(null);
        this.actionButton = (Button) bindings[7];
        this.sendTextView = (TextView) bindings[14];
        this.imageButton = (ImageButton) bindings[13];
        this.inputLayout = (LinearLayout) bindings[9];
        this.inputEditText = (EditText) bindings[11];
        this.recyclerView = (RecyclerView) bindings[5];
        this.recyclerView.setTag(null);
        this.recordButton = (Button) bindings[12];
        this.voiceButton = (ImageButton) bindings[10];
        this.coverImageView = (ImageView) bindings[2];
        this.coverImageView.setTag(null);
        // Links the root view back to this binding. invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing. 0x10 alone satisfies every mask in executeBindings
            // (0x13, 0x14 and 0x18), so every bound view is refreshed.
            mDirtyFlags = 0x10L;
        }
        // The included title bar keeps its own flags, so it has to be invalidated separately.
        this.titleBarCommon.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as well, because executeBindings flushes
        // it on every pass.
        if (this.titleBarCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an unknown id, so a caller can tell the variable is not part of this
     * layout. Each known id is the same one its setter passes to notifyPropertyChanged. A value of
     * the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 24:
                setMViewModel((CommentChatViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            case 10:
                setBookVM((BookItemViewModel) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setMViewModel(CommentChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 matches only the 0x13 mask, so the adapter and list are re-read and only the
            // RecyclerView is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public CommentChatViewModel getMViewModel() {
        return mViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel TitleBar) {
        this.titleBarViewModel = TitleBar;
        synchronized (this) {
            // 0x4 matches only the 0x14 mask, so just the title bar receives the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    public void setBookVM(BookItemViewModel BookVM) {
        this.bookVM = BookVM;
        synchronized (this) {
            // 0x8 matches only the 0x18 mask. The book texts, cover and click listener refresh,
            // while the list and the title bar are left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public BookItemViewModel getBookVM() {
        return bookVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, and updateRegistration(0, list) fills it in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onListChanged(ObservableArrayList<Object> dataList, int fieldId) {
        switch (fieldId) {
            // Only the whole-object change id marks the list dirty. Any other field id is ignored
            // and returns false, so no rebind follows from it.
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
        // Snapshot and clear happen under the lock. A setter that fires during this pass therefore
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CommentChatViewModel viewModel = mViewModel;
        AdapterBinder viewviewModelDataListItemBindingBinder = null;
        final ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        ObservableArrayList<Object> viewviewModelDataList = null;
        final BookItemViewModel bookVM = this.bookVM;
        boolean bookVMVisible = false;
        DetailClickListener bookVMClick = null;
        java.lang.String bookBookCoverUrl = null;
        java.lang.String bookBookTitle = null;
        java.lang.String bookBookPurpose = null;
        BookVO bookBook = null;
        // Runs when the list content changed (0x1), a new view model was set (0x2) or everything
        // was invalidated (0x10). Example: a list change gives 0x1, and 0x1 & 0x13 = 1, so this
        // block runs. Meanwhile 0x1 & 0x18 = 0 and 0x1 & 0x14 = 0, so the book views and the title
        // bar are skipped.
        if ((dirtyFlags & 0x13L) != 0) {
            if (viewModel != null) {
                //read viewModel.adapter
                //read viewModel.dataList
                viewviewModelDataListItemBindingBinder = viewModel.adapter;
                viewviewModelDataList = viewModel.dataList;
            }
            // Re-registers slot 0 on the current list. With a null view model the list is null,
            // and the previously observed list no longer triggers rebinds.
            updateRegistration(0, viewviewModelDataList);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (bookVM != null) {
                // read bookVM.book
                bookBook = bookVM.book;
                // read bookVM.visible
                bookVMVisible = bookVM.visible;
                // the click listener is created once and reused
                if (this.bookClickListener == null) {
                    this.bookClickListener = new DetailClickListener();
                }
                // setValue returns null when bookVM is null, so the detail layout then ends up
                // with no click listener.
                bookVMClick = this.bookClickListener.setValue(bookVM);
            }

            if ((dirtyFlags & 0x18L) != 0) {

                // A null book leaves the title, purpose and cover URL null. That clears both texts
                // and hands a null URL to the image loader.
                if (bookBook != null) {
                    // read bookVM.book.title
                    bookBookTitle = bookBook.getTitle();
                    // read bookVM.book.purpose
                    bookBookPurpose = bookBook.getPurpose();
                    // read bookVM.book.coverIconUrl
                    bookBookCoverUrl = bookBook.getCoverIconUrl();
                }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Forwards the current model, which may be null, to the included binding.
            this.titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.titleTextView, bookBookTitle);
            TextViewBindingAdapter.setText(this.purposeTextView, bookBookPurpose);
            this.detailLayout.setOnClickListener(bookVMClick);
            // bookVMVisible stays false when bookVM is null. It is passed as the fifth argument.
            ImageBindings.loadWebImg(this.coverImageView, bookBookCoverUrl, false, 0, bookVMVisible, false, false);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Only the adapter binder and the list come from the view model. The decoration and
            // every ConditionalAction argument are null here.
            RecyclerBindings.setDataList(this.recyclerView, viewviewModelDataListItemBindingBinder, viewviewModelDataList, LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, (ConditionalAction) null, (ConditionalAction) null, (ConditionalAction) null, false, (ConditionalAction) null);
        }
        // Runs on every pass, whatever the flags, so any pending title bar changes are applied
        // together with this layout.
        executeBindingsOn(titleBarCommon);
    }

    // Listener Stub Implementations
    public static class DetailClickListener implements android.view.View.OnClickListener {
        /**
         * Replaced on each bind pass, while the listener instance itself is reused.
         */
        private BookItemViewModel bookVM;

        public DetailClickListener setValue(BookItemViewModel value) {
            this.bookVM = value;
            // Returning null for a null model lets the caller clear the click listener instead of
            // installing one that has no model.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to the model captured by the last setValue and passes the clicked view
            // through.
            this.bookVM.goToDetail(arg0);
        }
    }

    public static CommentChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id and may attach the inflated
        // root to the given parent.
        return (CommentChatBinding) DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_comment_chat, root, attachToRoot, bindingComponent);
    }

    public static CommentChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommentChatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_comment_chat, null, false), bindingComponent);
    }

    public static CommentChatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of activity_comment_chat carries this tag. Any other view is refused with an
        // exception before construction.
        if (!"layout/activity_comment_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentChatBinding(bindingComponent, view);
    }
}
