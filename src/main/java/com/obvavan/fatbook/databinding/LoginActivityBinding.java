/*
 * Binds the login screen's layout. It finds the mobile and login-way inputs, the agreement
 * controls, the login and switch buttons, the wxLoginView text view and an included
 * title_bar_common2 title bar, all exposed as public fields. It keeps two variables: a
 * TitleBarViewModel, which is passed into the included title bar binding on any pass where its bit
 * or the invalidation bit is set, and an SmsVerifyViewModel, which is only stored and read back.
 * invalidateAll and setTitleBarViewModel mark dirtyFlags and request a rebind. executeBindings
 * clears the bits under the lock and then runs the title bar binding.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;

public class LoginActivityBinding extends ViewDataBinding {

    /**
     * The root in slot 0 includes title_bar_common2, and its binding is placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 12 follow the order of these ids, from the mobile input title to wxLoginView.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView changeLoginTypeButton;
    public final Button loginButton;
    public final TextView loginWayOpsButton;
    public final TextView loginWayTitle;
    public final EditText loginWayValue;
    public final EditText mobileInput;
    public final TextView mobileInputTitle;
    public final ImageButton agreeCheckBox;
    public final TextView agreeTitle;
    public final TextView agreementText;
    public final TextView wxLoginView;
    private TitleBarViewModel titleBarViewModel;
    private SmsVerifyViewModel smsCodeViewModel;
    private final LinearLayout rootLayout;
    private final TitleBarCommon2Binding titleBarCommon2Binding;
    /**
     * Bit 0x2 marks a new title bar view model and bit 0x4 a full invalidation. The initial -1 is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_common2"},
                new int[]{1},
                new int[]{R.layout.title_bar_common2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_mobile_input_title, 2);
        sViewsWithIds.put(R.id.login_mobile, 3);
        sViewsWithIds.put(R.id.login_login_way_title, 4);
        sViewsWithIds.put(R.id.login_login_way_ops_btn, 5);
        sViewsWithIds.put(R.id.login_login_way_val, 6);
        sViewsWithIds.put(R.id.register_agree, 7);
        sViewsWithIds.put(R.id.register_agree_title, 8);
        sViewsWithIds.put(R.id.register_agreement, 9);
        sViewsWithIds.put(R.id.login_change_login_type_btn, 10);
        sViewsWithIds.put(R.id.login_login_btn, 11);
        sViewsWithIds.put(R.id.view_wx_login, 12);
    }

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills thirteen slots: 0 is the root layout, 1 the included title bar binding, and 2 to
        // 12 the views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.changeLoginTypeButton = (TextView) bindings[10];
        this.loginButton = (Button) bindings[11];
        this.loginWayOpsButton = (TextView) bindings[5];
        this.loginWayTitle = (TextView) bindings[4];
        this.loginWayValue = (EditText) bindings[6];
        this.mobileInput = (EditText) bindings[3];
        this.mobileInputTitle = (TextView) bindings[2];
        this.titleBarCommon2Binding = (TitleBarCommon2Binding) bindings[1];
        // Registers the included binding as a child of this one, so this binding's passes drive
        // it.
        setContainedBinding(this.titleBarCommon2Binding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag after mapping; setRootTag below then ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        this.agreeCheckBox = (ImageButton) bindings[7];
        this.agreeTitle = (TextView) bindings[8];
        this.agreementText = (TextView) bindings[9];
        this.wxLoginView = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending 0x2 bit, yet 0x4 alone still matches the 0x6 mask, so the
            // current view model is pushed again.
            dirtyFlags = 0x4L;
        }
        // The included title bar is invalidated as well, so its own views are rewritten on the
        // next pass.
        titleBarCommon2Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Local bits are checked first; the title bar binding is asked only when none are set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarCommon2Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 43 and 44 are the only ones accepted. Each one casts the value to its model
            // type, so an object of the wrong type for a known id throws ClassCastException, while
            // null passes the cast.
            case 43:
                setSmsCodeVM((SmsVerifyViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((TitleBarViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model: it sets no dirty bit and requests no rebind.
     */
    public void setSmsCodeVM(SmsVerifyViewModel smsCodeViewModel) {
        this.smsCodeViewModel = smsCodeViewModel;
    }

    public SmsVerifyViewModel getSmsCodeVM() {
        return smsCodeViewModel;
    }

    public void setTitleBarViewModel(TitleBarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // OR keeps a queued 0x4 invalidation while it adds the view model bit.
            dirtyFlags |= 0x2L;
        }
        // Fires a property change under id 44, the same id setVariable maps to this setter, before
        // queuing the rebind.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public TitleBarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that races with this pass sets a
            // new bit for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitleBarViewModel titleBarViewModel = this.titleBarViewModel;
        // Worked cases: 0x2 from the setter gives 0x2 & 0x6 = 0x2, and 0x4 from invalidateAll
        // gives 0x4, so both push the model; 0 skips the push.
        if ((dirtyFlags & 0x6L) != 0) {
            titleBarCommon2Binding.setTitleBarViewModel(titleBarViewModel);
        }
        // The title bar's own pending work runs even when the push was skipped.
        executeBindingsOn(titleBarCommon2Binding);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates activity_login and creates the binding
        // itself.
        return (LoginActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then routes through bind, which validates the root tag.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    public static LoginActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root tag other than the one for activity_login, including a missing tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinding(bindingComponent, view);
    }
}
