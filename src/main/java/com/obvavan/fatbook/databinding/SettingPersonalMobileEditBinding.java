/*
 * Connects the mobile-number edit layout to its title bar model. The constructor finds the edit
 * and title views, and each rebind forwards only the title bar model into the included
 * title_bar_common2 binding. A new title bar model sets bit 0x2 and invalidation sets 0x4.
 * executeBindings takes and clears the mask and forwards the model when either bit is set. No
 * objects are observed, so the views change only through the setters or invalidateAll.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;

public class SettingPersonalMobileEditBinding extends android.databinding.ViewDataBinding {

  /**
   * Seven slots: 0 is the root layout, 1 the included title bar binding, and 2 to 6 the views
   * listed in VIEWS.
   */
  private static final IncludedLayouts INCLUDES =
    new IncludedLayouts(7);
  private static final SparseIntArray VIEWS;
  static {
    INCLUDES.setIncludes(0,
      new String[] {"title_bar_common2"},
      new int[] {1},
      new int[] {R.layout.title_bar_common2});
    VIEWS = new SparseIntArray();
    VIEWS.put(R.id.setting_personal_mobile_edit_mobile_title, 2);
    VIEWS.put(R.id.setting_personal_mobile_edit_mobile, 3);
    VIEWS.put(R.id.setting_personal_mobile_edit_validate_code_title, 4);
    VIEWS.put(R.id.setting_personal_mobile_edit_validate_code_btn, 5);
    VIEWS.put(R.id.setting_personal_mobile_edit_validate_code, 6);
  }
  // views
  public final android.widget.EditText mobileEdit;
  public final android.widget.TextView mobileTitle;
  public final android.widget.EditText validateCodeEdit;
  public final android.widget.TextView validateCodeButton;
  public final android.widget.TextView validateCodeTitle;
  // variables
  private SmsVerifyViewModel smsCodeVM;
  private TitleBarViewModel titleBarViewModel;
  private final android.widget.LinearLayout rootLayout;
  // include
  private final TitleBarCommon2Binding titleBar;
  // stateful
  private long dirtyFlags = -1;
  public SettingPersonalMobileEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // Zero observed local fields, which is why onFieldChange returns false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS);
    this.titleBar = (TitleBarCommon2Binding) bindings[1];
    this.setContainedBinding(titleBar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mobileEdit = (android.widget.EditText) bindings[3];
    this.mobileTitle = (android.widget.TextView) bindings[2];
    this.validateCodeEdit = (android.widget.EditText) bindings[6];
    this.validateCodeButton = (android.widget.TextView) bindings[5];
    this.validateCodeTitle = (android.widget.TextView) bindings[4];
    setRootTag(root);
    // Runs last because it touches titleBar, assigned above.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 passes the 0x6 check in executeBindings, so the first pass forwards the model even
        // if none has been set yet.
        dirtyFlags = 0x4L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts as pending for this binding too.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    switch (variableId) {
        case 43 :
            setSmsCodeVM((SmsVerifyViewModel) variable);
            return true;
        case 44 :
            setTitleBarViewModel((TitleBarViewModel) variable);
            return true;
        default :
            variableSet = false;
            break;
        }
    return variableSet;
  }
  public void setSmsCodeVM(SmsVerifyViewModel smsCodeVM) {
    this.smsCodeVM = smsCodeVM;
  }
  public SmsVerifyViewModel getSmsCodeVM() {
    return smsCodeVM;
  }
  public void setTitleBarViewModel(TitleBarViewModel titleBarViewModel) {
    this.titleBarViewModel = titleBarViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    // Announces property 44 on this binding, then schedules the rebind that forwards the model to
    // the include.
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
    // Snapshot and clear under the lock, so bits set while binding wait for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    com.obvavan.fatbook.viewmodel.TitleBarViewModel titleBarViewModel = this.titleBarViewModel;
        // 0x6 is a new title bar model (0x2) or invalidation (0x4). A null model is forwarded as
        // null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
    // The include applies its own pending bindings after receiving the model.
    executeBindingsOn(titleBar);
  }

  public static SettingPersonalMobileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalMobileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<SettingPersonalMobileEditBinding>inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_personal_mobile_edit, root, attachToRoot, bindingComponent);
  }
  public static SettingPersonalMobileEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalMobileEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the tag check applies.
    return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_setting_personal_mobile_edit, null, false), bindingComponent);
  }
  public static SettingPersonalMobileEditBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalMobileEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Accepts only a root tagged for this layout; any other tag, including null, throws.
    if (!"layout/activity_setting_personal_mobile_edit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingPersonalMobileEditBinding(bindingComponent, view);
  }
}
