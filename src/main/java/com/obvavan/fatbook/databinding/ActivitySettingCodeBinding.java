/*
 * Holds the QR code screen's image view and included title bar, and keeps the include fed with the
 * toolbar view model. Setters record the new value, set a dirty bit and request a rebind.
 * executeBindings takes the bits under the lock, pushes the model to the include and then runs the
 * include's own bindings. The activity variable is accepted through setVariable but changes no
 * view. Inflation goes through the static inflate and bind methods, and bind accepts only a root
 * tagged for this layout.
 */
package com.obvavan.fatbook.databinding;

import com.obvavan.fatbook.R;

/**
 * Binding for activity_setting_code: the QR code image under an included title bar. The activity
 * variable is held only; the toolbar view model is passed down to the title bar.
 */
public class ActivitySettingCodeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 root, 1 the QR code ImageView (tag binding_1), 2 the included title bar.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{2}, new int[]{R.layout.title_bar_common});
        // No view is located by id; the QR image in slot 1 is found through its layout tag.
        sViewsWithIds = null;
    }
    public final android.widget.ImageView qrCodeImage;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarLayout;
    private final android.widget.LinearLayout rootLayout;
    private com.obvavan.fatbook.activity.setting.SettingCodeActivity settingCodeActivity;
    private com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel;
    // 0x1 marks a new title bar model, 0x2 a full rebind.
    private long dirtyFlags = -1L;

    public ActivitySettingCodeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The slot count 3 must cover every index used in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBarLayout = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[2];
        setContainedBinding(this.titleBarLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qrCodeImage = (android.widget.ImageView) bindings[1];
        // The tag only served to locate the image during mapBindings and is cleared afterwards.
        this.qrCodeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the full-rebind bit, so the next executeBindings pushes
            // the title bar model even if none was set.
            dirtyFlags = 0x2L;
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
        // The include can hold pending work of its own after its invalidateAll.
        if (titleBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 40 goes to the activity setter and 44 to the title bar setter; any other id is
            // refused with false.
            case 40 :
                setSettingCodeActivity((com.obvavan.fatbook.activity.setting.SettingCodeActivity) variable);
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

    public void setSettingCodeActivity(com.obvavan.fatbook.activity.setting.SettingCodeActivity settingCodeActivity) {
        // No expression reads the activity, so it is only held.
        this.settingCodeActivity = settingCodeActivity;
    }

    public void setTitleBarViewModel(com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        // The rebind is requested after the bit is set, so the scheduled pass sees it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a setter that runs during binding leave its
            // bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Example: the flags 0x1 from setTitleBarViewModel give 0x1 & 0x3 = 0x1, so the model is
        // passed; a null model is passed the same way.
        if ((dirtyFlags & 0x3L) != 0) {
            titleBarLayout.setTitleBarViewModel(titleBarViewModel);
        }
        // Executes the include's pending bindings whether or not this pass changed its model.
        executeBindingsOn(this.titleBarLayout);
    }

    public static ActivitySettingCodeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingCodeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingCodeBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_code, root, attachToRoot, bindingComponent);
    }

    public static ActivitySettingCodeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingCodeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_setting_code, null, false), bindingComponent);
    }

    public static ActivitySettingCodeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingCodeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_setting_code_0".equals(view.getTag())) {
            // A view inflated from another layout lacks this tag and ends here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingCodeBinding(bindingComponent, view);
    }
}
