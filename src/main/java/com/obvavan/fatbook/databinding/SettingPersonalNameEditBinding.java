/*
 * Connects the nickname edit layout to a title bar model. The constructor finds the nickname field
 * and its title, and each rebind forwards the model to the included title_bar_common2 binding.
 * Setting the model sets bit 0x1 and invalidation sets 0x2. executeBindings forwards the model
 * when either bit is set, then runs the include's own pending work. Nothing is observed, so only
 * the setter and invalidateAll lead to a rebind.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;

public class SettingPersonalNameEditBinding extends android.databinding.ViewDataBinding {

  /**
   * Four slots: 0 is the root, 1 the included title bar binding, and 2 and 3 the title and edit
   * field from VIEWS.
   */
  private static final IncludedLayouts INCLUDES =
    new IncludedLayouts(4);
  private static final SparseIntArray VIEWS;
  static {
    INCLUDES.setIncludes(0,
      new String[] {"title_bar_common2"},
      new int[] {1},
      new int[] {R.layout.title_bar_common2});
    VIEWS = new SparseIntArray();
    VIEWS.put(R.id.setting_personal_name_edit_nick_name_title, 2);
    VIEWS.put(R.id.setting_personal_name_edit_nick_name, 3);
  }
  // views
  public final android.widget.EditText nameEdit;
  public final android.widget.TextView nameTitle;
  // variables
  private TitleBarViewModel titleBarViewModel;
  private final android.widget.LinearLayout rootLayout;
  // include
  private final TitleBarCommon2Binding titleBar;
  // stateful
  private long dirtyFlags = -1;
  public SettingPersonalNameEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS);
    this.titleBar = (TitleBarCommon2Binding) bindings[1];
    // Makes this binding the container of the title bar binding.
    this.setContainedBinding(titleBar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameEdit = (android.widget.EditText) bindings[3];
    this.nameTitle = (android.widget.TextView) bindings[2];
    setRootTag(root);
    // Comes last because it calls into titleBar, which must be assigned first.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 passes the 0x3 check, so the first pass forwards the model even while it is still
        // null.
        dirtyFlags = 0x2L;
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
    // Work pending in the include counts as pending here.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    switch (variableId) {
        case 44 :
            setTitleBarViewModel((TitleBarViewModel) variable);
            return true;
        default :
            variableSet = false;
            break;
        }
    return variableSet;
  }
  public void setTitleBarViewModel(TitleBarViewModel titleBarViewModel) {
    this.titleBarViewModel = titleBarViewModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  public TitleBarViewModel getTitleBarViewModel() {
    return titleBarViewModel;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor declares no observed fields, so there are no notifications to handle.
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the mask under the lock, so a change made while binding waits for the next
    // pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    com.obvavan.fatbook.viewmodel.TitleBarViewModel titleBarViewModel = this.titleBarViewModel;
        // For example, after setTitleBarViewModel alone the mask is 0x1, and 0x1 & 0x3 = 0x1
        // forwards the model.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
    // The include runs its own pending bindings after receiving the model.
    executeBindingsOn(titleBar);
  }

  public static SettingPersonalNameEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalNameEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<SettingPersonalNameEditBinding>inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_personal_name_edit, root, attachToRoot, bindingComponent);
  }
  public static SettingPersonalNameEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalNameEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the tag check applies.
    return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_setting_personal_name_edit, null, false), bindingComponent);
  }
  public static SettingPersonalNameEditBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalNameEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only a root tagged for this layout is accepted; anything else, including a null tag, throws.
    if (!"layout/activity_setting_personal_name_edit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingPersonalNameEditBinding(bindingComponent, view);
  }
}
