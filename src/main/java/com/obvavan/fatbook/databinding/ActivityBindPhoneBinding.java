/*
 * Binds the inflated phone-binding screen to typed view fields and keeps an included title bar in
 * step with a title-bar view model. A static inflate or bind call checks the root tag and runs the
 * constructor. The constructor resolves the views through mapBindings and marks everything dirty.
 * The framework then calls executeBindings, which forwards the title-bar model to the included
 * binding and runs that binding's pending work. A long of dirty bits, read and written under the
 * instance lock, records what must be pushed again: 0x2 for a new title-bar model and 0x4 for a
 * full invalidate. The SMS view model is only held for callers.
 */
package com.obvavan.fatbook.databinding;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;

public class ActivityBindPhoneBinding extends android.databinding.ViewDataBinding {

    /**
     * Describes the one include: the root (index 0) hosts title_bar_common2, and its binding lands
     * in bindings[1]. The count 7 matches the size of the array that mapBindings fills.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag. For example, R.id.register_mobile goes to slot 3 and becomes phoneInput.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"title_bar_common2"}, new int[]{1}, new int[]{R.layout.title_bar_common2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.register_mobile_title, 2);
        sViewsWithIds.put(R.id.register_mobile, 3);
        sViewsWithIds.put(R.id.register_validate_code_title, 4);
        sViewsWithIds.put(R.id.register_validate_code_btn, 5);
        sViewsWithIds.put(R.id.register_validate_code, 6);
    }
    public final android.widget.EditText phoneInput;
    public final android.widget.TextView phoneTitleLabel;
    public final android.widget.EditText smsCodeInput;
    public final android.widget.TextView sendCodeButton;
    public final android.widget.TextView smsCodeTitleLabel;
    private final com.obvavan.fatbook.databinding.TitleBarCommon2Binding titleBarLayout;
    private final android.widget.LinearLayout rootLayout;
    private SmsVerifyViewModel smsCodeViewModel;
    private com.obvavan.fatbook.viewmodel.TitleBarViewModel titleBarViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass runs.
     */
    private long dirtyFlags = -1L;

    public ActivityBindPhoneBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 is the number of observable fields this binding listens to. Nothing here is
        // observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBarLayout = (com.obvavan.fatbook.databinding.TitleBarCommon2Binding) bindings[1];
        // Registers the included title-bar binding as a child of this one.
        setContainedBinding( this.titleBarLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag below then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.phoneInput = (android.widget.EditText) bindings[3];
        this.phoneTitleLabel = (android.widget.TextView) bindings[2];
        this.smsCodeInput = (android.widget.EditText) bindings[6];
        this.sendCodeButton = (android.widget.TextView) bindings[5];
        this.smsCodeTitleLabel = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes the title-bar model even if
        // it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-refresh bit and lies inside the 0x6 mask that executeBindings
                // tests. The included layout is invalidated as well, so its views refresh in the
                // same pass.
                dirtyFlags = 0x4L;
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
            if (titleBarLayout.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 43 and 44 are accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        switch(variableId) {
            case 43 :
                setSmsCodeVM((SmsVerifyViewModel) variable);
                break;
            case 44 :
                setTitleBarViewModel((com.obvavan.fatbook.viewmodel.TitleBarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. No expression in executeBindings reads it, so no dirty bit is set
     * and no rebind is requested.
     */
    public void setSmsCodeVM(SmsVerifyViewModel smsCodeViewModel) {
        this.smsCodeViewModel = smsCodeViewModel;
    }

    public SmsVerifyViewModel getSmsCodeVM() {
        return smsCodeViewModel;
    }

    public void setTitleBarViewModel(com.obvavan.fatbook.viewmodel.TitleBarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings hand the new model to the included title bar.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.TitleBarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. Changes that arrive during the pass then set
        // fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.obvavan.fatbook.viewmodel.TitleBarViewModel titleBarViewModel = this.titleBarViewModel;
        // 0x6 covers a new title-bar model (0x2) and a full invalidate (0x4). After
        // setTitleBarViewModel alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the model is
        // forwarded.
        if ((dirtyFlags & 0x6L) != 0) {
                titleBarLayout.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs the included binding's own pending work right after its model may have been set,
        // within the same pass.
        executeBindingsOn( this.titleBarLayout);
    }

    public static ActivityBindPhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBindPhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast is needed because DataBindingUtil returns the general binding type for the
        // layout it inflates.
        return (ActivityBindPhoneBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_bind_phone, root, attachToRoot, bindingComponent);
    }

    public static ActivityBindPhoneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBindPhoneBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_bind_phone, null, false), bindingComponent);
    }

    public static ActivityBindPhoneBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBindPhoneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root tag must be exactly this string. A view from any other layout throws a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }
    
}
