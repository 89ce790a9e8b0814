/*
 * Connects the edit dialog's layout to Java fields. The inflate and bind factories insist on the
 * dialog_edit root tag before the constructor maps the views into an array and exposes the text
 * input and the close image. Nothing here binds a variable or watches an observable field, so the
 * dirty flag only records whether a binding pass is still pending, and executeBindings has no view
 * to update.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;

import com.obvavan.fatbook.R;

public class DialogEditBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so
        // these ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pop_edit, 1);
        sViewsWithIds.put(R.id.view_pop_close, 2);
    }
    // views
    public final android.widget.ImageView closeButton;
    public final android.widget.EditText editText;
    private final android.widget.RelativeLayout rootLayout;
    // bits of changes since the last executeBindings()
    private long mDirtyFlags = -1;

    public DialogEditBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // A size of 3 gives one slot to the root and one to each of the two ids above. The casts
        // below assume the layout's views have these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Once mapping has read the root's layout tag, the tag is cleared.
        this.rootLayout.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[2];
        this.editText = (android.widget.EditText) bindings[1];
        setRootTag(root);
        // Sets the dirty flag so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit in use, so any nonzero value means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected and false is returned.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. With no expressions to
            // apply, clearing them is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogEditBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.dialog_edit, root, attachToRoot, bindingComponent);
    }
    public static DialogEditBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.dialog_edit, null, false), bindingComponent);
    }
    public static DialogEditBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // String.equals returns false for a null tag, so a view with no tag throws as well.
        if (!"layout/dialog_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditBinding(bindingComponent, view);
    }
}
