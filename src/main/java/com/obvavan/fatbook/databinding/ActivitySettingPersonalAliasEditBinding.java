/*
 * Maps the alias edit screen's root, included title bar and nickname field, and forwards a
 * TitleBarViewModel to the include, which here is the second title bar layout. A newly set model
 * raises bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes the bits under the lock,
 * passes the model down when either bit is set and then runs the include's bindings. The static
 * inflate and bind methods create the binding, and bind checks the root's tag first.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;

/**
 * Binds activity_setting_personal_alias_edit. Only the included title bar takes data; the alias
 * field is a plain handle.
 */
public class ActivitySettingPersonalAliasEditBinding extends android.databinding.ViewDataBinding {

  /**
   * There are three slots: 0 is the root, 1 is the include and 2 is the edit field.
   */
  private static final IncludedLayouts INCLUDES =
    new IncludedLayouts(3);
  private static final SparseIntArray VIEWS;
  static {
    INCLUDES.setIncludes(0,
      new String[] {"title_bar_common2"},
      new int[] {1},
      new int[] {R.layout.title_bar_common2});
    // The nickname field is found through its id into slot 2, so, unlike the root, its tag is not
    // cleared.
    VIEWS = new SparseIntArray();
    VIEWS.put(R.id.setting_personal_name_edit_nick_name, 2);
  }
  // views
  public final android.widget.EditText nickNameEdit;
  // variables
  private TitleBarViewModel titleBarViewModel;
  private final android.widget.LinearLayout rootLayout;
  // include
  private final TitleBarCommon2Binding titleBar;
  // stateful
  private long dirtyFlags = -1;
  public ActivitySettingPersonalAliasEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots, filled by the include at 1 and the id map at 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS);
    this.titleBar = (TitleBarCommon2Binding) bindings[1];
    this.setContainedBinding(titleBar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nickNameEdit = (android.widget.EditText) bindings[2];
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the starting -1 becomes exactly 0x2.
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
    // Pending work may sit only in the include.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 44 is accepted; the method answers true for it and false for all other ids without
    // touching any state.
    switch (variableId) {
        case 44 :
            setTitleBarViewModel((TitleBarViewModel) variable);
            return true;
        default :
            return false;
    }
  }
  public void setTitleBarViewModel(TitleBarViewModel titleBarViewModel) {
    this.titleBarViewModel = titleBarViewModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    // Reports id 44, the one setVariable maps to this setter.
    notifyPropertyChanged(44);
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
        // Taking and clearing the flags together under the lock keeps the bit of a setter that
        // runs concurrently for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    TitleBarViewModel titleBarViewModel = this.titleBarViewModel;
    // 0x3 is 0x2|0x1, meaning a full rebind or a new title bar model.
    if ((dirtyFlags & 0x3L) != 0) {
        this.titleBar.setTitleBarViewModel(titleBarViewModel);
    }
    // Runs whether or not a new model was passed, since the include was invalidated on its own.
    executeBindingsOn(titleBar);
  }

  public static ActivitySettingPersonalAliasEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySettingPersonalAliasEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivitySettingPersonalAliasEditBinding>inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_personal_alias_edit, root, attachToRoot, bindingComponent);
  }
  public static ActivitySettingPersonalAliasEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySettingPersonalAliasEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_setting_personal_alias_edit, null, false), bindingComponent);
  }
  public static ActivitySettingPersonalAliasEditBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySettingPersonalAliasEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only a root inflated from this layout carries the expected tag; any other view throws.
    if (!"layout/activity_setting_personal_alias_edit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivitySettingPersonalAliasEditBinding(bindingComponent, view);
  }
}
