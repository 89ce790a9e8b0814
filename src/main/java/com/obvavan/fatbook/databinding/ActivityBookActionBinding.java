/*
 * Binds a screen of an included title bar, a label and a text input to a BookActionActivity that
 * exposes observable title and hint fields. executeBindings puts activity.title into the label's
 * text and activity.hint into the input's hint. It subscribes to each field, so later set calls on
 * them trigger a rebind. The save button is only located, not bound. Five dirty bits kept under
 * the instance lock pick the steps to run: 0x1 hint changed, 0x2 title changed, 0x4 new activity,
 * 0x8 new title-bar model, 0x10 full invalidate. Setting a variable or changing a field only sets
 * bits and requests a pass; the views change when executeBindings runs.
 */
package com.obvavan.fatbook.databinding;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookActionActivity;

public class ActivityBookActionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five bindings: root 0, label 1, input 2, the title_bar_common include 3, and
        // the save button 4. The save button is the one view found through its id in
        // sViewsWithIds.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{3}, new int[]{R.layout.title_bar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_save_btn, 4);
    }
    /**
     * Receives activity.title as its text.
     */
    private final android.widget.TextView label;
    /**
     * Receives activity.hint as its hint; its text is not bound.
     */
    public final android.widget.EditText input;
    public final android.widget.Button saveButton;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarLayout;
    private final android.widget.LinearLayout rootLayout;
    private BookActionActivity activity;
    private com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel;
    private long dirtyFlags = -1L;

    public ActivityBookActionBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two observed fields: local id 0 for activity.hint and local id 1 for activity.title.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleBarLayout = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[3];
        setContainedBinding( this.titleBarLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        this.input = (android.widget.EditText) bindings[2];
        this.input.setTag(null);
        this.saveButton = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 lies in every mask that executeBindings tests, so a full invalidate
                // refreshes the label, the hint and the title bar.
                dirtyFlags = 0x10L;
        }
            titleBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
            if (titleBarLayout.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6 and 44 are accepted; any other id returns false, and a value of the wrong type
        // fails its cast.
        switch(variableId) {
            case 6 :
                setBookActionActivity((BookActionActivity) variable);
                break;
            case 44 :
                setTitleBarViewModel((com.obvavan.fatbook.viewmodel.ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBookActionActivity(BookActionActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // 0x4 lies in both 0x15 and 0x16. A new activity therefore causes both its hint and
            // title fields to be read again, and both subscriptions move to the new fields.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public BookActionActivity getBookActionActivity() {
        return activity;
    }

    public void setTitleBarViewModel(com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            // 0x8 runs only the title-bar forwarding (mask 0x18) again.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is activity.hint and local id 1 is activity.title, as registered in
        // executeBindings; onTextChanged receives the title field.
        switch (localFieldId) {
            case 0 :
                return onHintChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onHintChanged(android.databinding.ObservableField<java.lang.String> activityHint, int fieldId) {
        // Only fieldId 0 marks the hint dirty (0x1); other ids return false, so no rebind follows.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }private boolean onTextChanged(android.databinding.ObservableField<java.lang.String> activityTitle, int fieldId) {
        // Sets 0x2. The hint test 0x15 does not include this bit, so a title change leaves the
        // hint untouched.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the bits under the lock, so a field set during this pass triggers a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String activityHintGet = null;
        android.databinding.ObservableField<java.lang.String> activityHint = null;
        com.obvavan.fatbook.activity.book.BookActionActivity activity = this.activity;
        android.databinding.ObservableField<java.lang.String> activityTitle = null;
        com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        java.lang.String activityTitleGet = null;

        // 0x17 gathers every bit that touches the activity's fields (0x1, 0x2, 0x4 and 0x10). The
        // inner tests split it into hint work (0x15) and title work (0x16).
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (activity != null) {
                        // read activity.hint
                        activityHint = activity.hint;
                    }
                    // Registering even when the field is null moves local id 0 off the previous
                    // activity's hint field.
                    updateRegistration(0, activityHint);


                    if (activityHint != null) {
                        // read activity.hint.get()
                        activityHintGet = activityHint.get();
                    }
            }
            // activity.title.set(...) fires onTextChanged, which sets 0x2. Then 0x2 & 0x16 = 0x2
            // runs this block and the label update, while 0x2 & 0x15 = 0 skips the hint.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (activity != null) {
                        // read activity.title
                        activityTitle = activity.title;
                    }
                    // Keeps local id 1 on the current title field, or on null when there is no
                    // activity.
                    updateRegistration(1, activityTitle);


                    if (activityTitle != null) {
                        // read activity.title.get()
                        activityTitleGet = activityTitle.get();
                    }
            }
        }
        // 0x18 = 0x8 | 0x10, meaning a new title-bar model or a full invalidate.
        if ((dirtyFlags & 0x18L) != 0) {

            this.titleBarLayout.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, activityTitleGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // With no activity or an empty hint field, activityHintGet stays null, and null is set
            // as the hint.
            this.input.setHint(activityHintGet);
        }
        // The included title bar runs its own pending work last, after it may have received a new
        // model.
        executeBindingsOn( this.titleBarLayout);
    }

    public static ActivityBookActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBookActionBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_book_action, root, attachToRoot, bindingComponent);
    }

    public static ActivityBookActionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookActionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_book_action, null, false), bindingComponent);
    }

    public static ActivityBookActionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookActionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged for any other layout is rejected with a RuntimeException instead of being
        // bound.
        if (!"layout/activity_book_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookActionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.hint
        flag 1 (0x2L): activity.title
        flag 2 (0x4L): activity
        flag 3 (0x8L): titleBarViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
