/*
 * Connects the web view screen's layout to Java fields: a root linear layout that includes the
 * shared title bar, plus a progress bar and a BgWebView. The only variable is the toolbar view
 * model. Its setter stores the model, sets a dirty bit and requests a rebind. executeBindings
 * passes the model to the included title bar binding and then runs the child's own bindings.
 * Invalidation and the pending check cover both this binding and the included one.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class WebViewBinding extends android.databinding.ViewDataBinding {

    /**
     * Four slots: the root at 0, the included title bar at 1, the progress bar at 2 and the web
     * view at 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes title_bar_common once, and that binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_common"},
            new int[] {1},
            new int[] {R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_wv_pb, 2);
        sViewsWithIds.put(R.id.common_wv_main, 3);
    }
    // views
    public final com.obvavan.fatbook.view.BgWebView webView;
    public final android.widget.ProgressBar progressBar;
    // variables
    private ToolbarViewModel titleBarViewModel;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarInclude;
    private final android.widget.LinearLayout rootLayout;
    // bits of variables changed since the last executeBindings()
    private long mDirtyFlags = -1;

    public WebViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The casts below assume the views in these slots have the types declared in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.webView = (com.obvavan.fatbook.view.BgWebView) bindings[3];
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.titleBarInclude = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[1];
        // Registers the included title bar binding as a child, so it follows this binding's
        // lifecycle.
        setContainedBinding(this.titleBarInclude);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 stands for a full rebind, and 0x1 is set by setTitleBarViewModel. Either bit
            // makes hasPendingBindings return true.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so the title bar refreshes in the same pass.
        titleBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding also counts as pending when its own flags are zero but the title bar still
        // has work queued.
        if (titleBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 44 is accepted, and it goes to the toolbar setter. Any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (44 == variableId) {
            setTitleBarViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            // Sets 0x1 under the lock before requesting the rebind, so the next pass sees the
            // change.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so bits set by a setter that runs during this
            // pass survive and trigger another pass.
            mDirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // 0x3 = 0x1 | 0x2, so the model is passed on after the setter runs or after a full
        // invalidation. For example, the constructor leaves the flags at 0x2, and 0x2 & 0x3 = 0x2,
        // so the first pass passes on the model even while it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            titleBarInclude.setTitleBarViewModel(titleBarViewModel);
        }
        // This runs after the hand-off, so the title bar applies the model it was just given.
        executeBindingsOn(titleBarInclude);
    }

    public static WebViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WebViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_web_view and builds the binding, attaching it to the
        // parent only when attachToRoot is true.
        return (WebViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_web_view, root, attachToRoot, bindingComponent);
    }
    public static WebViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WebViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag through bind.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_web_view, null, false), bindingComponent);
    }
    public static WebViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WebViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // String.equals returns false for a null tag, so a view with no tag throws as well.
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewBinding(bindingComponent, view);
    }
}
