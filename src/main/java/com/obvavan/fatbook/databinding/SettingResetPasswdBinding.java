/*
 * Connects the password-reset layout to Java fields. The root linear layout includes the shared
 * title bar layout and holds inputs and titles for the mobile number, the code and two passwords,
 * plus the code and reset buttons. Setting the toolbar view model sets a dirty bit and asks for a
 * rebind. executeBindings then passes that model to the included title bar binding and runs the
 * child's pending bindings. The SMS model is only stored and returned, and no observable fields
 * are watched. Instances come from the inflate or bind factories, which require the
 * activity_setting_reset_passwd root tag.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class SettingResetPasswdBinding extends android.databinding.ViewDataBinding {

    /**
     * Twelve slots: the root at 0, the included title bar at 1, and ten id-tagged views at 2 to
     * 11.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes title_bar_common once, and that include's binding goes into
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_common"},
            new int[] {1},
            new int[] {R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_reset_passwd_mobile_title, 2);
        sViewsWithIds.put(R.id.setting_reset_passwd_mobile, 3);
        sViewsWithIds.put(R.id.register_reset_passwd_validate_code_title, 4);
        sViewsWithIds.put(R.id.setting_reset_passwd_validate_code_btn, 5);
        sViewsWithIds.put(R.id.setting_reset_passwd_validate_code, 6);
        sViewsWithIds.put(R.id.setting_reset_passwd_passwd_title, 7);
        sViewsWithIds.put(R.id.setting_reset_passwd_passwd, 8);
        sViewsWithIds.put(R.id.setting_reset_passwd_passwd2_title, 9);
        sViewsWithIds.put(R.id.setting_reset_passwd_passwd2, 10);
        sViewsWithIds.put(R.id.setting_resetPasswdBtn, 11);
    }
    // views
    public final android.widget.TextView validateCodeTitle;
    public final android.widget.Button resetPasswdBtn;
    public final android.widget.EditText mobileInput;
    public final android.widget.TextView mobileTitle;
    public final android.widget.EditText passwdInput;
    public final android.widget.EditText passwd2Input;
    public final android.widget.TextView passwd2Title;
    public final android.widget.TextView passwdTitle;
    public final android.widget.EditText validateCodeInput;
    public final android.widget.TextView validateCodeBtn;
    // variables
    private SmsVerifyViewModel smsCodeVM;
    private ToolbarViewModel titleBarViewModel;
    private final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarInclude;
    private final android.widget.LinearLayout rootLayout;
    // bits of variables changed since the last executeBindings()
    private long mDirtyFlags = -1;

    public SettingResetPasswdBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The casts below assume each slot holds the view type named in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.titleBarInclude = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[1];
        // Registers the title bar binding as a child of this binding, so the two are driven
        // together.
        setContainedBinding(this.titleBarInclude);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.validateCodeTitle = (android.widget.TextView) bindings[4];
        this.resetPasswdBtn = (android.widget.Button) bindings[11];
        this.mobileInput = (android.widget.EditText) bindings[3];
        this.mobileTitle = (android.widget.TextView) bindings[2];
        this.passwdInput = (android.widget.EditText) bindings[8];
        this.passwd2Input = (android.widget.EditText) bindings[10];
        this.passwd2Title = (android.widget.TextView) bindings[9];
        this.passwdTitle = (android.widget.TextView) bindings[7];
        this.validateCodeInput = (android.widget.EditText) bindings[6];
        this.validateCodeBtn = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 stands for a full rebind. setTitleBarViewModel sets 0x2.
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so both layouts refresh on the next pass.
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
        // This binding also counts as pending when its own flags are zero but the included title
        // bar still has work to do.
        if (titleBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 43 routes to the SMS model and id 44 to the toolbar model. Any other id returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (43 == variableId) {
            setSmsCodeVM((SmsVerifyViewModel) variable);
        }
        else if (44 == variableId) {
            setTitleBarViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSmsCodeVM(SmsVerifyViewModel smsCodeVM) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads this field.
        this.smsCodeVM = smsCodeVM;
    }

    public SmsVerifyViewModel getSmsCodeVM() {
        return smsCodeVM;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners that variable 44 changed, then schedules a binding pass.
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
            // The snapshot is taken and the flags cleared under the lock. A setter that runs
            // during the pass therefore sets fresh bits and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Mask 0x6 covers both 0x2 and 0x4. For example, after setTitleBarViewModel the flags are
        // 0x2, and 0x2 & 0x6 = 0x2, so the model is passed on. A pass whose flags are 0 skips this
        // step.
        if ((dirtyFlags & 0x6L) != 0) {
            titleBarInclude.setTitleBarViewModel(titleBarViewModel);
        }
        // This runs after the hand-off, so the title bar applies the model it was just given in
        // the same pass.
        executeBindingsOn(titleBarInclude);
    }

    public static SettingResetPasswdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingResetPasswdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching it to the parent
        // only when attachToRoot is true.
        return (SettingResetPasswdBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_reset_passwd, root, attachToRoot, bindingComponent);
    }
    public static SettingResetPasswdBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingResetPasswdBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag through bind.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_setting_reset_passwd, null, false), bindingComponent);
    }
    public static SettingResetPasswdBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingResetPasswdBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // String.equals returns false for a null tag, so a view with no tag throws as well.
        if (!"layout/activity_setting_reset_passwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingResetPasswdBinding(bindingComponent, view);
    }
}
