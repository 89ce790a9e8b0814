/*
 * Binds the book map screen: a root LinearLayout, an included common title bar and a MapView. The
 * only bound variable is a ToolbarViewModel, which is passed on to the included title bar binding.
 * The setter and invalidateAll set bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings then copies and clears those bits, hands the view model to the title
 * bar, and runs the title bar's own pending bindings. The static inflate and bind methods create
 * instances, and bind refuses any view whose tag does not name this layout.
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

import com.amap.api.maps.MapView;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class ActivityBookMapBinding extends ViewDataBinding {

    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Three binding slots: 0 is the root layout, 1 the included title bar and 2 the map view,
     * matching the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);

    static {
        // Slot 0 holds the include of title_bar_common, and the included layout's binding is
        // placed in slot 1.
        INCLUDES.setIncludes(0, new String[]{"title_bar_common"}, new int[]{1}, new int[]{R.layout.title_bar_common});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The map view has no binding expression, so it is found through this id-to-slot table
        // instead.
        VIEWS_WITH_IDS.put(R.id.view_book_map, 2);
    }

    public final MapView mapView;
    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;
    private ToolbarViewModel titleBarViewModel;
    /**
     * Bit 0x1 means the title bar view model changed, and bit 0x2 means a full invalidate. The
     * start value of -1 has every bit set until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityBookMapBinding(DataBindingComponent bindingComponent, View view) {
        // The 0 means this layout observes no observable fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS);
        this.titleBarCommon = (TitleBarCommonBinding) bindings[1];
        setContainedBinding(this.titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.mapView = (MapView) bindings[2];
        setRootTag(view);
        // Schedules the first pass, so the title bar receives the view model, even a null one,
        // without any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        // The included binding is reset too; otherwise its own bindings would keep stale values
        // after a full invalidate.
        this.titleBarCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding has a dirty bit or the included title bar reports
            // pending bindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBarCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 44 is the id this binding accepts for the title bar view model. Any other id returns
            // false, telling the caller the variable does not belong to this layout.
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
            mDirtyFlags |= 0x1L;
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
            // Copy and clear happen under the lock. A setter that runs after this point sets its
            // bit again and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;

        // 0x3 covers both the setter bit and the full-invalidate bit. The view model is therefore
        // forwarded on the first pass and after every setter call.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs the included binding now, so the forwarded view model shows in the same pass.
        executeBindingsOn(titleBarCommon);
    }

    /**
     * Inflates the view.
     *
     * @param inflater     inflater.
     * @param root         root view.
     * @param attachToRoot attach to root or not.
     * @return binding layout.
     */
    public static ActivityBookMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view with specific binding component.
     *
     * @param inflater         inflater.
     * @param root             root view.
     * @param attachToRoot     attach to root or not.
     * @param bindingComponent binding component.
     * @return binding layout.
     */
    public static ActivityBookMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 DataBindingComponent bindingComponent) {
        return (ActivityBookMapBinding) DataBindingUtil.inflate(inflater,
                        R.layout.activity_book_map, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view.
     *
     * @param inflater inflater.
     * @return binding layout.
     */
    public static ActivityBookMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view with specific binding component.
     *
     * @param inflater         inflater.
     * @param bindingComponent binding component.
     * @return binding layout.
     */
    public static ActivityBookMapBinding inflate(LayoutInflater inflater,
                                                 DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the view is not attached anywhere before binding.
        return bind(inflater.inflate(R.layout.activity_book_map, null, false), bindingComponent);
    }

    /**
     * Binds layout into view.
     *
     * @param view target view.
     * @return binding layout.
     */
    public static ActivityBookMapBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds layout into view with specific binding component.
     *
     * @param view             target view.
     * @param bindingComponent binding component.
     * @return binding layout.
     */
    public static ActivityBookMapBinding bind(View view,
                                              DataBindingComponent bindingComponent) {
        // A view inflated from any other layout is refused here, before the constructor casts its
        // children.
        if (!"layout/activity_book_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookMapBinding(bindingComponent, view);
    }

}
