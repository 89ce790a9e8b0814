/*
 * Maps the ad detail layout's views into fields and keeps the included title bar in step with the
 * toolbar view model. The constructor finds the views, then invalidateAll marks everything dirty.
 * setTitleBarViewModel sets a dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits under the lock, hands the model down to the include and runs the include's
 * bindings. The static inflate and bind methods are the entry points, and bind rejects any view
 * whose tag does not name this layout.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

/**
 * Binding for activity_ad_detail: the included title bar, a progress bar and the web view showing
 * the ad's HTML. Only the toolbar view model is bound; it is passed down to the title bar.
 */
public class ActivityAdDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the included title bar, 2 the progress bar and 3 the web view.
        sIncludes.setIncludes(0,
            new String[] {"title_bar_common"},
            new int[] {1},
            new int[] {R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        // The progress bar and web view are found by their ids rather than by tags, and their
        // slots 2 and 3 match the casts in the constructor.
        sViewsWithIds.put(R.id.common_wv_pb, 2);
        sViewsWithIds.put(R.id.common_wv_main, 3);
    }
    // views
    public final android.webkit.WebView webView;
    public final android.widget.ProgressBar progressBar;
    // variables
    private ToolbarViewModel titleBarViewModel;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarInclude;
    private final android.widget.LinearLayout rootLayout;
    // 0x1 marks a new title bar model, 0x2 a full rebind.
    private long mDirtyFlags = -1;

    public ActivityAdDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // Fills a four-slot array from the root's tagged views, the include list and the id map;
        // each slot's type must match its cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.webView = (android.webkit.WebView) bindings[3];
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.titleBarInclude = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[1];
        // Registering the include lets the base class treat it as a child of this binding.
        setContainedBinding(this.titleBarInclude);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag that bind checked is cleared, then setRootTag marks the root as belonging
        // to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so the initial -1 becomes the single full-rebind bit 0x2;
            // the include is invalidated too, so its own values are rebound.
            mDirtyFlags = 0x2L;
        }
        titleBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work can sit in this binding's flags or only in the include's, so both are
            // checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (44 == variableId) {
            setTitleBarViewModel((ToolbarViewModel) variable);
        }
        else {
            // Unknown ids return false, so a caller can tell the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id 44 that setVariable accepts, so listeners on this binding hear of
        // the new model.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter called during binding sets
        // fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // 0x3 covers both bits: after setTitleBarViewModel the flags are 0x1, after invalidateAll
        // they are 0x2, and either one passes the model down; at 0 the include keeps its model.
        if ((dirtyFlags & 0x3L) != 0) {
            titleBarInclude.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs even when nothing here changed, because the include may have its own pending
        // bindings.
        executeBindingsOn(titleBarInclude);
    }

    public static ActivityAdDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAdDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_ad_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityAdDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then binds the new root through the tag
        // check.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_ad_detail, null, false), bindingComponent);
    }
    public static ActivityAdDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_ad_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAdDetailBinding(bindingComponent, view);
    }
}
