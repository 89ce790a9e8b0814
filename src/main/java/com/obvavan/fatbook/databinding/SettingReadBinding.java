/*
 * Connects the activity_setting_read layout to a SettingReadActivity and a title bar model. The
 * activity's label and hint strings fill two text views, and the model goes to the included title
 * bar binding. Each setter sets its own bit (0x1 activity, 0x2 title bar) and invalidation sets
 * 0x4. executeBindings takes and clears the mask and updates only the parts whose check matches.
 * The activity's fields are read at bind time and are not observed, so new label or hint values
 * show only after the activity is set again or invalidateAll runs.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.setting.SettingReadActivity;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;

public class SettingReadBinding extends android.databinding.ViewDataBinding {

  /**
   * There are five slots: 0 is the root, 1 (hintText) and 2 (labelText) are found by tag, 3 is
   * the include, and 4 (editText) is found by id.
   */
  private static final IncludedLayouts INCLUDES =
    new IncludedLayouts(5);
  private static final SparseIntArray VIEWS;
  static {
    // Places the title_bar_common2 binding in slot 3, inside the root's slot 0.
    INCLUDES.setIncludes(0,
      new String[] {"title_bar_common2"},
      new int[] {3},
      new int[] {R.layout.title_bar_common2});
    VIEWS = new SparseIntArray();
    VIEWS.put(R.id.setting_personal_edit, 4);
  }
  // views
  public final android.widget.EditText editText;
  /**
   * Private, unlike the other views, so outside code cannot reach it through the binding.
   */
  private final TextView hintText;
  public final android.widget.TextView labelText;
  // variables
  private SettingReadActivity settingReadActivity;
  private TitleBarViewModel titleBarViewModel;
  private final android.widget.LinearLayout rootLayout;
  // include
  private final TitleBarCommon2Binding titleBar;
  // stateful
  private long dirtyFlags = -1;
  public SettingReadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS);
    this.titleBar = (TitleBarCommon2Binding) bindings[3];
    this.setContainedBinding(titleBar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.hintText = (android.widget.TextView) bindings[1];
    // Drops the lookup tag now that the view has been found; labelText gets the same treatment.
    this.hintText.setTag(null);
    this.editText = (android.widget.EditText) bindings[4];
    this.labelText = (android.widget.TextView) bindings[2];
    this.labelText.setTag(null);
    setRootTag(root);
    // Comes last because it calls into titleBar, assigned above.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 passes both the 0x5 and 0x6 checks, so the first pass sets both texts and the title
        // bar.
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
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 41 selects the activity and 44 the title bar model; any other id returns false. A value
    // of the wrong type throws ClassCastException.
    boolean variableSet = true;
    switch (variableId) {
        case 41 :
            setSettingReadActivity((SettingReadActivity) variable);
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
  public void setSettingReadActivity(SettingReadActivity settingReadActivity) {
    this.settingReadActivity = settingReadActivity;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    // Announces property 41 and schedules a rebind. A mask of 0x1 then passes only the 0x5 checks.
    notifyPropertyChanged(41);
    super.requestRebind();
  }
  public SettingReadActivity getSettingReadActivity() {
    return settingReadActivity;
  }
  public void setTitleBarViewModel(TitleBarViewModel titleBarViewModel) {
    this.titleBarViewModel = titleBarViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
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
    // Copies and clears the mask under the lock, so changes made while binding wait for the next
    // pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String settingReadActivityHint = null;
    java.lang.String settingReadActivityLabel = null;
    com.obvavan.fatbook.activity.setting.SettingReadActivity settingReadActivity = this.settingReadActivity;
    com.obvavan.fatbook.viewmodel.TitleBarViewModel titleBarViewModel = this.titleBarViewModel;

        // 0x5 is a new activity (0x1) or invalidation (0x4). With a null activity both strings
        // stay null and are still passed to the views below.
        if ((dirtyFlags & 0x5L) != 0) {

                if(settingReadActivity != null) {
                    // read settingReadActivity.label
                    settingReadActivityLabel = settingReadActivity.label;
                    // read settingReadActivity.hint
                    settingReadActivityHint = settingReadActivity.hint;
                }
        }
        // 0x6 is a new title bar model (0x2) or invalidation (0x4). For example, after only
        // setTitleBarViewModel the mask is 0x2, so 0x2 & 0x5 = 0 and the texts are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Goes through TextViewBindingAdapter, which skips the update when the text has not
            // changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, settingReadActivityHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, settingReadActivityLabel);
        }
    // The include applies its own pending work after receiving the model.
    executeBindingsOn(titleBar);
  }

  public static SettingReadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingReadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<SettingReadBinding>inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_read, root, attachToRoot, bindingComponent);
  }
  public static SettingReadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingReadBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the tag check applies.
    return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_setting_read, null, false), bindingComponent);
  }
  public static SettingReadBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingReadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Accepts only a root tagged for this layout; any other tag, including null, throws.
    if (!"layout/activity_setting_read_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingReadBinding(bindingComponent, view);
  }
}
