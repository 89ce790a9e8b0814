/*
 * Binds the large-image browsing screen: a root LinearLayout with an included title bar and an
 * InListViewViewPager that the activity can reach. The only bound variable is a ToolbarViewModel.
 * Its setter marks a dirty bit and requests a rebind, and executeBindings forwards the model to
 * the included TitleBarCommonBinding before flushing that child binding. No observable fields are
 * registered, so a rebind happens only through the setter or invalidateAll.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.view.InListViewViewPager;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class ActivityBrowseBigImagesBinding extends ViewDataBinding {

    /**
     * The root view at index 0 includes title_bar_common, whose binding is stored at index 1 of
     * the three-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The view pager has no binding expression, so it is found by id and placed at index 2.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    private final TitleBarCommonBinding titleBarBinding;
    private final LinearLayout rootLayout;

    public final InListViewViewPager viewPager;

    // variables
    private ToolbarViewModel titleBarViewModel;

    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"title_bar_common"}
                , new int[]{1}
                , new int[]{R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gallery_imagesBrowse, 2);
    }

    public ActivityBrowseBigImagesBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing in this layout is watched, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0);
        // init views
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        viewPager = (InListViewViewPager) bindings[2];

        titleBarBinding = (TitleBarCommonBinding) bindings[1];
        setContainedBinding(titleBarBinding);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // Forces the first pass to push the current title bar model into the include, or null if
        // none has been set yet.
        invalidateAll();
    }

    /**
     * Marks all bindings as dirty, including the included title bar, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit legend: 0x1 means the title bar model was replaced, and 0x2 means everything.
            mDirtyFlags = 0x2L;
        }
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
     * This layout registers no observable fields, so no change needs a rebind.
     *
     * @param localFieldId The ID of the field that has changed.
     * @param object       The object that has changed.
     * @param fieldId      The ID of the field from obj that has changed.
     * @return always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a setter that races with
            // this pass sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;

        // 0x3 matches either bit. Example: after setTitleBarViewModel the flags are 0x1, so 0x1 &
        // 0x3 is nonzero and the model is forwarded.
        if ((dirtyFlags & 0x3L) != 0) {
                this.titleBarBinding.setTitleBarViewModel(titleBarViewModel);
        }

        // Runs the child's pending bindings now, after it may have received a new model above.
        executeBindingsOn(titleBarBinding);
    }

    public static ActivityBrowseBigImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBrowseBigImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding with the given component.
        return DataBindingUtil.<ActivityBrowseBigImagesBinding>inflate(inflater, R.layout.activity_browse_big_images, root, attachToRoot, bindingComponent);
    }

    public static ActivityBrowseBigImagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBrowseBigImagesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent; bind then checks the root tag before constructing the binding.
        return bind(inflater.inflate(R.layout.activity_browse_big_images, null, false), bindingComponent);
    }

    public static ActivityBrowseBigImagesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBrowseBigImagesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's marker, including a view whose tag
        // is null.
        if (!"layout/activity_browse_big_images_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBrowseBigImagesBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the title bar model id is declared here; any other id returns false.
        switch (variableId) {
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
            // Sets the bit that executeBindings tests with 0x3 before it forwards the model to the
            // include.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

}
