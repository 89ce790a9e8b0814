/*
 * Inflates or wraps the mail list layout, exposing its contact list, side bars and labels as
 * fields and forwarding a ToolbarViewModel to an included title bar binding. Nothing here is
 * observed, so only setTitleBarViewModel and invalidateAll mark work and request a pass.
 * executeBindings copies the toolbar model to the title bar when bit 2 or the full-rebind bit 4 is
 * set, then always runs the title bar's own bindings. Setting the MailListFragment variable just
 * stores it, without marking anything dirty. Static inflate and bind methods create the binding,
 * and bind rejects views not tagged as this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.widget.recycler.SideBar;
import com.obvavan.fatbook.widget.recycler.TouchableRecyclerView;
import com.obvavan.fatbook.widget.recycler.ZSideBar;

public class MailListFragmentBinding extends ViewDataBinding {
    /**
     * Seven slots; the title bar include is slot 1, under the root in slot 0.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout contentLayout;
    private MailListFragment mailListFragment;
    // Bits: 2 = title bar view model, 4 = full rebind
    private long mDirtyFlags = -1;
    public final TouchableRecyclerView contactRecyclerView;
    public final SideBar sideBar;
    private final TitleBarCommonBinding titleBar;
    private ToolbarViewModel titleBarViewModel;
    public final TextView titleTextView;
    public final RelativeLayout itemLayout;
    public final ZSideBar zSideBar;

    static {
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{1}, new int[]{R.layout.title_bar_common});
        // Views without expressions get fixed slots 2 to 6: the item layout, the contact list, the
        // dialog label and the two side bars.
        sViewsWithIds.put(R.id.item_layout, 2);
        sViewsWithIds.put(R.id.contact_member, 3);
        sViewsWithIds.put(R.id.contact_dialog, 4);
        sViewsWithIds.put(R.id.contact_sidebar, 5);
        sViewsWithIds.put(R.id.contact_zsidebar, 6);
    }

    public MailListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No observed slots; onFieldChange below handles none.
        super(bindingComponent, root, 0);
        // Slots 0 to 6: the root content layout, the title bar binding, then the five views from
        // sViewsWithIds in order.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // titleTextView comes from slot 4, which sViewsWithIds assigned to R.id.contact_dialog.
        this.titleTextView = (TextView) bindings[4];
        this.contactRecyclerView = (TouchableRecyclerView) bindings[3];
        this.sideBar = (SideBar) bindings[5];
        this.zSideBar = (ZSideBar) bindings[6];
        this.itemLayout = (RelativeLayout) bindings[2];
        this.titleBar = (TitleBarCommonBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone suffices, because the only mask below, 6, includes it.
            this.mDirtyFlags = 4;
        }
        // The title bar tracks its own dirty bits, so it is invalidated separately.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Title bar work counts as pending here, since executeBindings runs it.
        return this.titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 25 and 44 are accepted and return true; anything else returns false.
            case 25:
                setMailListFragment((MailListFragment) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMailListFragment(MailListFragment mailListFragment) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so setting it
        // alone starts no pass.
        this.mailListFragment = mailListFragment;
    }

    public MailListFragment getMailListFragment() {
        return this.mailListFragment;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // Bit 2, together with the full-rebind bit 4, makes up mask 6 in executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return this.titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock lets a setter call during this pass set a fresh bit
        // and schedule another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // 6 is bits 2 and 4. Example: with only the constructor's invalidateAll, dirtyFlags is 4,
        // and 4 & 6 = 4 pushes the toolbar model into the title bar, null if none was set.
        if ((6 & dirtyFlags) != 0) {
            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs on every pass, after the model is pushed, so the title bar applies it right away.
        executeBindingsOn(this.titleBar);
    }

    public static MailListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MailListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.fragment_mail_list through DataBindingUtil, which returns this binding
        // for the new root.
        return (MailListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mail_list, root, attachToRoot, bindingComponent);
    }

    public static MailListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MailListFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the root through the tag check.
        return bind(inflater.inflate(R.layout.fragment_mail_list, null, false), bindingComponent);
    }

    public static MailListFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MailListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException naming the tag found.
        if ("layout/fragment_mail_list_0".equals(view.getTag())) {
            return new MailListFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
