/*
 * Binds the main screen's layout, which carries no data variables. It finds the root relative
 * layout, a fragment container, a toolbar layout and a radio group of four BadgeRadioButton tabs,
 * and exposes them as public fields. Because nothing is bound, setVariable accepts no id and
 * executeBindings only clears the flag that invalidateAll sets. Instances come from the static
 * inflate or bind methods, which reject a root view not tagged for the activity_main layout.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.widget.BadgeRadioButton;

public class MainActivityBinding extends ViewDataBinding {

    /**
     * No included layouts: each slot comes from the root or from sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout fragmentContainer;
    public final BadgeRadioButton contactRadioButton;
    public final BadgeRadioButton homeRadioButton;
    public final BadgeRadioButton mailRadioButton;
    public final BadgeRadioButton myRadioButton;
    public final RelativeLayout rootLayout;
    public final RadioGroup tabBarRadioGroup;
    public final LinearLayout toolbarLayout;
    /**
     * A single bit, 0x1, marks a pending pass. The initial -1 is replaced by 0x1 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 1 is the fragment container, 2 the toolbar, 3 the radio group, and 4 to 7 the home,
        // contact, mail and my tabs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_fragmentcontainer, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.tab_bar_rg, 3);
        sViewsWithIds.put(R.id.tab_bar_home_rb, 4);
        sViewsWithIds.put(R.id.tab_bar_contact_rb, 5);
        sViewsWithIds.put(R.id.tab_bar_mail_rb, 6);
        sViewsWithIds.put(R.id.tab_bar_my_rb, 7);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills eight slots: 0 is the root layout and 1 to 7 are the views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout marker tag once it has been mapped.
        this.rootLayout.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.contactRadioButton = (BadgeRadioButton) bindings[5];
        this.homeRadioButton = (BadgeRadioButton) bindings[4];
        this.mailRadioButton = (BadgeRadioButton) bindings[6];
        this.myRadioButton = (BadgeRadioButton) bindings[7];
        this.tabBarRadioGroup = (RadioGroup) bindings[3];
        this.toolbarLayout = (LinearLayout) bindings[2];
        // Ties the root view to this binding so the binding can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requests a pass; hasPendingBindings reports true until that pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included binding exists, so the local flag alone decides the answer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since nothing here can be bound.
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
        synchronized (this) {
            // Clearing the flag is the whole pass; no view is written here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates activity_main and builds the binding.
        return (MainActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the root's tag is validated first.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static MainActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_main is accepted; any other tag, or none, throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
