/*
 * Binds the feedback screen's layout. It finds the root linear layout, a button, two text inputs
 * and an included title bar, and exposes the controls as public fields. A title bar view model,
 * given through setTitleBarViewModel or setVariable, is kept here and passed down to the included
 * title bar binding on the next executeBindings. Setters and invalidateAll mark bits in dirtyFlags
 * and request a rebind. executeBindings then reads and clears those bits under the object lock
 * before it pushes data to the child binding.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class FeedbackActivityBinding extends ViewDataBinding {

    /**
     * Describes the one include: the root view in slot 0 holds the title_bar_common layout, whose
     * binding lands in slot 1 of the array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button feedbackButton;
    public final EditText feedbackQqInput;
    public final EditText feedbackRemarkInput;
    private ToolbarViewModel titleBarViewModel;
    private final LinearLayout rootLayout;
    private final TitleBarCommonBinding titleBar;
    /**
     * Bit 0x1 marks a new title bar view model and bit 0x2 a full invalidation. The initial -1 is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_common"},
                new int[]{1},
                new int[]{R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_remark, 2);
        sViewsWithIds.put(R.id.feedback_qq, 3);
        sViewsWithIds.put(R.id.feedback_btn, 4);
    }

    public FeedbackActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills five slots: 0 is the root layout, 1 the
        // included title bar binding, and 2 to 4 the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.feedbackButton = (Button) bindings[4];
        this.feedbackQqInput = (EditText) bindings[3];
        this.feedbackRemarkInput = (EditText) bindings[2];
        this.titleBar = (TitleBarCommonBinding) bindings[1];
        // Makes this binding the container of the included one, so the child is driven from this
        // binding's executeBindings.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once its slot is filled; bind has already checked
        // that tag.
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first pass, which pushes the title bar view model (null until one is set)
        // into the included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1 bit, but 0x2 alone still passes the
            // 0x3 mask in executeBindings, so the view model is pushed anyway.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first; the included title bar is asked only when
            // this binding has none.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 44 is the only variable id accepted here; any other id changes nothing and returns
            // false.
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // OR keeps any 0x2 invalidation that is already queued.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the bits in one locked step. A setter that runs during the pass
            // then sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Either bit triggers the push. For example, 0x1 from a setter or 0x2 from invalidateAll
        // is non-zero against 0x3, while 0 skips it.
        if ((dirtyFlags & 0x3L) != 0) {
            titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs the included binding's pending work right after it gets the view model, so the
        // title bar reflects it in the same pass.
        executeBindingsOn(titleBar);
    }

    public static FeedbackActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FeedbackActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    public static FeedbackActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root's tag is checked before
        // construction.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }

    public static FeedbackActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for the activity_feedback layout is accepted. Any other tag, or no
        // tag, throws before a binding is built.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackActivityBinding(bindingComponent, view);
    }
}
