/*
 * Binds the title_bar_common2 layout to a TitleBarViewModel, setting the title and right-hand text
 * and showing the back icon only when the model says so. Setting the model sets bit 0x1 and
 * invalidateAll sets 0x2; executeBindings clears both under the lock and reads the model's getters
 * in one pass. No observable is registered, so edits to the model's fields after it is set appear
 * only when setTitleBarViewModel or invalidateAll is called again. The static factories check the
 * root tag before constructing.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;

public class TitleBarCommon2Binding extends android.databinding.ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are located by id; all four views come from binding tags.
        sViewsWithIds = null;
    }
    private final ImageView backIcon;
    public final TextView title;
    public final TextView titleRight;
    private final Toolbar toolbar;

    private TitleBarViewModel titleBarViewModel;

    public TitleBarCommon2Binding(DataBindingComponent bindingComponent, View view) {
        // Zero observable slots, so nothing inside the model is watched.
        super(bindingComponent, view, 0);
        // The four tagged views fill slots 0–3 in this order: toolbar, back icon, title, right
        // title.
        final Object[] objects = mapBindings(bindingComponent, view, 4, sBindingComponent, sViewsWithIds);
        this.toolbar = (Toolbar) objects[0];
        this.toolbar.setTag(null);
        this.backIcon = (ImageView) objects[1];
        this.backIcon.setTag(null);
        this.title = (TextView) objects[2];
        this.title.setTag(null);
        this.titleRight = (TextView) objects[3];
        this.titleRight.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 0x2, which the 0x3 mask in executeBindings matches.
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        switch(variableId) {
            // Id 44 is the only variable accepted; any other id returns false so the caller knows
            // it was not applied.
            case 44 :
                setTitleBarViewModel((TitleBarViewModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBarViewModel(TitleBarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            // Setting the model, even the same instance again, is the way to push its current
            // field values to the views.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public TitleBarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
) {
        // Always false: with no registered observables there is nothing to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and zeroed together under the lock, so a set call during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsBackViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTitleRight = null;
        boolean viewModelIsBack = false;
        com.obvavan.fatbook.viewmodel.TitleBarViewModel viewModel = this.titleBarViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the texts stay null and isBack stays false, which hides the
                // back icon.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.titleRight
                    viewModelTitleRight = viewModel.getTitleRight();
                    // read viewModel.back
                    viewModelIsBack = viewModel.isBack();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsBack) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // true gives VISIBLE and false gives GONE, so the hidden icon leaves no gap in the
            // toolbar.
            viewModelIsBackViewVISIBLEViewGONE = viewModelIsBack ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The visibility and both texts are applied together on every dirty pass, even if only
            // one value changed.
            this.backIcon.setVisibility(viewModelIsBackViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            TextViewBindingAdapter.setText(this.titleRight, viewModelTitleRight);
        }
    }
    public static TitleBarCommon2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarCommon2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TitleBarCommon2Binding)DataBindingUtil.inflate(inflater, R.layout.title_bar_common2, root, attachToRoot, bindingComponent);
    }
    public static TitleBarCommon2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarCommon2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.title_bar_common2, null, false), bindingComponent);
    }
    public static TitleBarCommon2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarCommon2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a mismatched root tag before any cast in the constructor can fail.
        if (!"layout/title_bar_common2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarCommon2Binding(bindingComponent, view);
    }    
    private static final IncludedLayouts sBindingComponent = null;
    /**
     * Starts fully set, so the binding reports pending work until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
}
