/*
 * Exposes the certification form's surname, given-name and ID-number fields and its submit button,
 * and drives the included title bar from the toolbar view model. setVariable routes id 24 to the
 * certification view model, which is only stored. It routes id 44 to the title bar model, which
 * sets dirty bit 0x1 and requests a rebind. executeBindings takes the bits under the lock, passes
 * the model to the include on bit 0x1 or on the full-rebind bit 0x2, and then runs the include's
 * own bindings. The static inflate and bind methods build the binding, and bind rejects a root
 * whose tag names another layout.
 */
package com.obvavan.fatbook.databinding;

import com.obvavan.fatbook.R;

/**
 * Binding for activity_setting_personal_certification: surname, given name and ID number fields
 * and the submit button under an included title bar. The certification view model is held only;
 * the toolbar view model is passed down to the title bar.
 */
public class SettingPersonalCertificationBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 root, 1 to 4 the tagged form views, 5 the included title bar.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"title_bar_common"}, new int[]{5}, new int[]{R.layout.title_bar_common});
        // The id map is null because every form view is found by its layout tag.
        sViewsWithIds = null;
    }
    public final android.widget.EditText lastNameEdit;
    public final android.widget.EditText firstNameEdit;
    public final android.widget.EditText idNumberEdit;
    public final android.widget.Button submitButton;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarLayout;
    private final android.widget.LinearLayout rootLayout;
    private com.obvavan.fatbook.viewmodel.friend.CertificationViewModel mViewModel;
    private com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel;
    // 0x1 marks a new title bar model, 0x2 a full rebind.
    private long dirtyFlags = -1L;

    public SettingPersonalCertificationBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The six slots must cover indices 0 to 5, which the casts below use.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBarLayout = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[5];
        // Registering the include as a child binding lets the base class manage it along with this
        // one.
        setContainedBinding(this.titleBarLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lastNameEdit = (android.widget.EditText) bindings[1];
        // Each form view's tag only served to locate it and is cleared once the view is in its
        // field.
        this.lastNameEdit.setTag(null);
        this.firstNameEdit = (android.widget.EditText) bindings[2];
        this.firstNameEdit.setTag(null);
        this.idNumberEdit = (android.widget.EditText) bindings[3];
        this.idNumberEdit.setTag(null);
        this.submitButton = (android.widget.Button) bindings[4];
        this.submitButton.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x2 and requests the first rebind, so the title bar gets its model,
        // even a null one, on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The include may still have its own pending bindings after this binding's flags are
        // cleared.
        if (titleBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 24 :
                setMViewModel((com.obvavan.fatbook.viewmodel.friend.CertificationViewModel) variable);
                break;
            case 44 :
                setTitleBarViewModel((com.obvavan.fatbook.viewmodel.ToolbarViewModel) variable);
                break;
            default:
                // Returns false so a caller can tell that an unknown id was not taken.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMViewModel(com.obvavan.fatbook.viewmodel.friend.CertificationViewModel mViewModel) {
        // No expression reads the view model, so it is only held.
        this.mViewModel = mViewModel;
    }

    public void setTitleBarViewModel(com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        // The rebind is requested only after the bit is set, so the pass it triggers sees the new
        // model.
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
            // Copy and clear happen as one step under the lock, so a setter racing with binding
            // leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Trace: after invalidateAll the flags are 0x2 and 0x2 & 0x3 = 0x2, so the current model
        // is pushed; at 0 the include keeps the model it has.
        if ((dirtyFlags & 0x3L) != 0) {
            titleBarLayout.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs the include's bindings on every pass, since the include can be dirty by itself.
        executeBindingsOn(this.titleBarLayout);
    }

    public static SettingPersonalCertificationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingPersonalCertificationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingPersonalCertificationBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_personal_certification, root, attachToRoot, bindingComponent);
    }

    public static SettingPersonalCertificationBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingPersonalCertificationBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_setting_personal_certification, null, false), bindingComponent);
    }

    public static SettingPersonalCertificationBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingPersonalCertificationBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names this layout; a root from any other layout throws here.
        if (!"layout/activity_setting_personal_certification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingPersonalCertificationBinding(bindingComponent, view);
    }
}
