/*
 * Binds a small related-book row, made of a root layout and a cover image, to a BookItemViewModel.
 * setBookVM sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears
 * the bits under the lock and, when either is set, re-reads the view model, loads the cover and
 * sets the root's click listener. No field is observed, so later changes to the view model show
 * only after setBookVM or invalidateAll.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.BookVO;

public class BookRelateItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView coverView;
    private final RelativeLayout layoutRoot;
    /**
     * -1 marks everything pending until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;
    private com.obvavan.fatbook.viewmodel.book.BookItemViewModel bookVM;
    private OnBookClickListener onBookClickListener;

    public BookRelateItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // Zero observable slots, since no field of the view model is registered for change
        // callbacks.
        super(bindingComponent, root, 0);

        // Only two views are tagged: the root at index 0 and the cover at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds);

        layoutRoot = (RelativeLayout) bindings[0];
        layoutRoot.setTag(null);
        coverView = (ImageView) bindings[1];
        coverView.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full refresh. executeBindings acts on the mask 0x3, so this and
            // setBookVM lead to the same work.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        switch (variableId) {
            // Accepts only id 10, cast to BookItemViewModel; any other id returns false.
            case 10:
                setBookVM((com.obvavan.fatbook.viewmodel.book.BookItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBookVM(com.obvavan.fatbook.viewmodel.book.BookItemViewModel BookVM) {
        this.bookVM = BookVM;
        synchronized (this) {
            // Bit 0x1 makes the next bind re-read book and visible and repoint the click listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.book.BookItemViewModel getBookVM() {
        return bookVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered through updateRegistration.
        return false;
    }

    @Override
    protected void executeBindings() {
        java.lang.String bookVMBookGetCoverIconUrl = null;
        long dirtyFlags;
        synchronized (this) {
            // Bits are copied and reset together, so a setBookVM during the bind schedules another
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.obvavan.fatbook.viewmodel.book.BookItemViewModel bookVM = this.bookVM;
        boolean bookVMVisibleGet;
        OnBookClickListener clickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            BookVO bookVMBook;
            // A null view model gives no click listener, visible false and a null cover URL.
            if (bookVM != null) {
                // read bookVM.book
                bookVMBook = bookVM.book;
                // read bookVM.visible
                bookVMVisibleGet = bookVM.visible;
                if (onBookClickListener == null) {
                    onBookClickListener = new OnBookClickListener();
                }
                clickListener = onBookClickListener.setValue(bookVM);
            } else {
                clickListener = null;
                bookVMVisibleGet = false;
                bookVMBook = null;
            }
            // With a null book, the URL keeps its null from the declaration and is still passed to
            // loadWebImg.
            if (bookVMBook != null) {
                // read bookVM.book.coverIconUrl
                bookVMBookGetCoverIconUrl = bookVMBook.getCoverIconUrl();
            }
        } else {
            clickListener = null;
            bookVMVisibleGet = false;
        }

        // Both writes happen only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutRoot.setOnClickListener(clickListener);
            com.obvavan.fatbook.binding.image.ImageBindings.loadWebImg(this.coverView, bookVMBookGetCoverIconUrl,
                    false, 0,
                    bookVMVisibleGet,
                    false, false);
        }
    }

    public static BookRelateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BookRelateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BookRelateItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_book_relate_item, root, attachToRoot, bindingComponent);
    }

    public static BookRelateItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BookRelateItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_book_relate_item, null, false), bindingComponent);
    }

    public static BookRelateItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BookRelateItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, or a RuntimeException reports the tag found.
        if (!"layout/view_book_relate_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookRelateItemBinding(bindingComponent, view);
    }

    /**
     * One instance per binding is reused across rebinds. setValue returns null for a null view
     * model, which removes the click listener, and onClick calls bookVM.goToDetail with the
     * clicked view.
     */
    public static class OnBookClickListener implements android.view.View.OnClickListener{
        private com.obvavan.fatbook.viewmodel.book.BookItemViewModel bookVM;

        public OnBookClickListener setValue(com.obvavan.fatbook.viewmodel.book.BookItemViewModel value) {
            this.bookVM = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.bookVM.goToDetail(arg0);
        }
    }
}
