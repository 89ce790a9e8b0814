/*
 * Binds the rv_footer layout to an ItemTypeInfo and shows or hides the root LinearLayout from the
 * model's ObservableBoolean `visible`. The bits are 0x1 when the observed boolean changes, 0x2
 * when a new model is set and 0x4 from invalidateAll. executeBindings clears them under the lock,
 * re-registers `visible` in slot 0, and maps true to VISIBLE and anything else to GONE. The static
 * factories inflate or bind and check the root tag before building an instance.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.adapter.ItemTypeInfo;

public class RvFooterBinding extends android.databinding.ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The progress bar and text are found by id at slots 1 and 2; only the root at slot 0 is
        // found by tag.
        sViewsWithIds.put(R.id.loading_progress, 1);
        sViewsWithIds.put(R.id.loading_text, 2);
    }
    public final ProgressBar loadingProgress;
    public final TextView loadingText;
    public final LinearLayout rootLayout;
    private ItemTypeInfo viewmodel;

    public RvFooterBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, used for the model's `visible` boolean.
        super(bindingComponent, view, 1);
        final Object[] objects = mapBindings(bindingComponent, view, 3, sBindingComponent, sViewsWithIds);
        this.loadingProgress = (ProgressBar) objects[1];
        this.loadingText = (TextView) objects[2];
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 0x4, covered by the 0x7 mask so the first pass sets the
            // visibility.
            mDirtyFlags = 4;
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
            // Only id 47 binds the model; any other id returns false.
            case 47 :
                setViewmodel((ItemTypeInfo) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(ItemTypeInfo viewmodel) {
        this.viewmodel = viewmodel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read `visible` from the new model and move the
            // registration to it.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public ItemTypeInfo getViewmodel() {
        return viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
) {
        // Only slot 0, the `visible` boolean, is watched, so other slots never cause a rebind.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the boolean's own change notice. For example, `visible.set(true)` sets
            // 0x1 here, the rebind then reads true and the footer becomes VISIBLE.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear keeps a toggle that arrives during the pass from being lost: it sets
        // a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean visible = null;
        boolean visibleGet = false;
        com.obvavan.fatbook.adapter.ItemTypeInfo viewmodel = this.viewmodel;
        int rootLayoutAndroidVisibleRootLayoutVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves `visible` null, and registering null releases the previously
                // observed boolean.
                if (viewmodel != null) {
                    // read viewmodel.visible
                    visible = viewmodel.visible;
                }
                updateRegistration(0, visible);


                // A missing boolean reads as false, which hides the footer.
                if (visible != null) {
                    // read visible.get()
                    visibleGet = visible.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(visibleGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // GONE, not INVISIBLE, so a hidden footer takes no space at the end of the list.
            rootLayoutAndroidVisibleRootLayoutVISIBLEViewGONE = visibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.rootLayout.setVisibility(rootLayoutAndroidVisibleRootLayoutVISIBLEViewGONE);
        }
    }
    public static RvFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RvFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RvFooterBinding)DataBindingUtil.inflate(inflater, R.layout.rv_footer, root, attachToRoot, bindingComponent);
    }
    public static RvFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RvFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rv_footer, null, false), bindingComponent);
    }
    public static RvFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RvFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor by requiring the root tag of this layout.
        if (!"layout/rv_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RvFooterBinding(bindingComponent, view);
    }    
    private static final IncludedLayouts sBindingComponent = null;
    /**
     * All bits are set at first; the constructor's invalidateAll then leaves only 0x4.
     */
    private long mDirtyFlags = -1;
}
