/*
 * Connects the personal settings layout to two view models. It finds every view once and keeps a
 * bitmask of which inputs have changed, so each rebind pushes only the affected values to the
 * views. Setting the title bar model, setting the person info model, invalidating, or a change
 * notification from the observed user object each sets a bit and schedules a rebind.
 * executeBindings then takes and clears the mask. It passes the user's image URL and the loaded
 * flag to ImageBindings.loadWebImg for the photo view, and hands the toolbar model to the included
 * title bar binding. Instances come from the static inflate and bind methods, which accept only a
 * root view carrying this layout's tag.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel;

public class SettingPersonalBinding extends android.databinding.ViewDataBinding {

  /**
   * Thirty-seven binding slots, one per view the constructor reads: slot 0 is the root layout,
   * slot 1 the photo (which is not listed in VIEWS), slot 2 the included title bar binding, and
   * slots 3 to 36 the views listed in VIEWS.
   */
  private static final IncludedLayouts INCLUDES =
    new IncludedLayouts(37);
  private static final SparseIntArray VIEWS;
  static {
    // Declares that the root in slot 0 holds one include, title_bar_common, whose binding lands in
    // slot 2, so mapBindings builds a nested binding there instead of storing a plain view.
    INCLUDES.setIncludes(0,
      new String[] {"title_bar_common"},
      new int[] {2},
      new int[] {R.layout.title_bar_common});
    // Maps view ids to slot numbers for mapBindings. Each number must match the cast the
    // constructor applies to that slot, or the constructor gets the wrong view or a
    // ClassCastException.
    VIEWS = new SparseIntArray();
    VIEWS.put(R.id.setting_personal_scrollView, 3);
    VIEWS.put(R.id.setting_personal_photo_title, 4);
    VIEWS.put(R.id.setting_personal_photo_arrow, 5);
    VIEWS.put(R.id.setting_personal_name_btn, 6);
    VIEWS.put(R.id.setting_personal_name_title, 7);
    VIEWS.put(R.id.setting_personal_name_arrow, 8);
    VIEWS.put(R.id.setting_personal_name, 9);
    VIEWS.put(R.id.setting_personal_mobile_btn, 10);
    VIEWS.put(R.id.setting_personal_mobile_title, 11);
    VIEWS.put(R.id.setting_personal_mobile_arrow, 12);
    VIEWS.put(R.id.setting_personal_mobile, 13);
    VIEWS.put(R.id.setting_personal_city_title, 14);
    VIEWS.put(R.id.setting_personal_city_arrow, 15);
    VIEWS.put(R.id.setting_personal_city, 16);
    VIEWS.put(R.id.setting_personal_sex_btn, 17);
    VIEWS.put(R.id.setting_personal_sex_title, 18);
    VIEWS.put(R.id.setting_personal_sex_arrow, 19);
    VIEWS.put(R.id.setting_personal_sex, 20);
    VIEWS.put(R.id.setting_personal_birthday_title, 21);
    VIEWS.put(R.id.setting_personal_birthday_arrow, 22);
    VIEWS.put(R.id.setting_personal_birthday, 23);
    VIEWS.put(R.id.setting_personal_reading_btn, 24);
    VIEWS.put(R.id.setting_personal_reading_title, 25);
    VIEWS.put(R.id.setting_personal_reading_arrow, 26);
    VIEWS.put(R.id.setting_personal_reading, 27);
    VIEWS.put(R.id.setting_personal_wantRead_btn, 28);
    VIEWS.put(R.id.setting_personal_wantRead_title, 29);
    VIEWS.put(R.id.setting_personal_wantRead_arrow, 30);
    VIEWS.put(R.id.setting_personal_wantRead, 31);
    VIEWS.put(R.id.setting_personal_ma_btn, 32);
    VIEWS.put(R.id.setting_personal_ma_title, 33);
    VIEWS.put(R.id.setting_personal_ma_arrow, 34);
    VIEWS.put(R.id.setting_personal_ma, 35);
    VIEWS.put(R.id.setting_personal_bind_arrow, 36);
  }
  // views
  public final android.widget.TextView birthday;
  public final android.widget.ImageView birthdayArrow;
  public final android.widget.TextView birthdayTitle;
  public final android.widget.TextView city;
  public final android.widget.ImageView cityArrow;
  public final android.widget.TextView cityTitle;
  public final android.widget.ImageView ma;
  public final android.widget.ImageView maArrow;
  public final android.widget.RelativeLayout maButton;
  public final android.widget.TextView maTitle;
  public final android.widget.TextView mobile;
  public final android.widget.ImageView mobileArrow;
  public final android.widget.RelativeLayout mobileButton;
  public final android.widget.TextView mobileTitle;
  public final android.widget.TextView name;
  public final android.widget.ImageView nameArrow;
  public final android.widget.RelativeLayout nameButton;
  public final android.widget.TextView nameTitle;
  public final android.widget.ImageView photo;
  public final android.widget.ImageView photoArrow;
  public final android.widget.TextView photoTitle;
  public final android.widget.TextView reading;
  public final android.widget.ImageView readingArrow;
  public final android.widget.RelativeLayout readingButton;
  public final android.widget.TextView readingTitle;
  public final android.widget.ScrollView scrollView;
  public final android.widget.TextView sex;
  public final android.widget.ImageView sexArrow;
  public final android.widget.RelativeLayout sexButton;
  public final android.widget.TextView sexTitle;
  public final android.widget.TextView wantRead;
  public final android.widget.ImageView wantReadArrow;
  public final android.widget.RelativeLayout wantReadButton;
  public final android.widget.TextView wantReadTitle;
  public final android.widget.ImageView bindArrow;
  // variables
  private ToolbarViewModel titleBarViewModel;
  /**
   * Read in executeBindings for its userInfo and loaded fields; setting it sets bit 0x4.
   */
  private UserInfoViewModel personInfoViewModel;
  private final android.widget.LinearLayout rootLayout;
  // include
  private final TitleBarCommonBinding titleBar;
  // stateful
  private long dirtyFlags = -1;
  public SettingPersonalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 declares one observed local field, slot 0, which executeBindings fills with the user
    // object.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 37, INCLUDES, VIEWS);
    this.titleBar = (TitleBarCommonBinding) bindings[2];
    // Makes this binding the container of the title bar binding.
    this.setContainedBinding(titleBar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Drops the lookup tag now that the view has been found; the photo's tag is cleared the same
    // way below.
    this.rootLayout.setTag(null);
    this.bindArrow = (android.widget.ImageView) bindings[36];
    this.birthday = (android.widget.TextView) bindings[23];
    this.birthdayArrow = (android.widget.ImageView) bindings[22];
    this.birthdayTitle = (android.widget.TextView) bindings[21];
    this.city = (android.widget.TextView) bindings[16];
    this.cityArrow = (android.widget.ImageView) bindings[15];
    this.cityTitle = (android.widget.TextView) bindings[14];
    this.ma = (android.widget.ImageView) bindings[35];
    this.maArrow = (android.widget.ImageView) bindings[34];
    this.maButton = (android.widget.RelativeLayout) bindings[32];
    this.maTitle = (android.widget.TextView) bindings[33];
    this.mobile = (android.widget.TextView) bindings[13];
    this.mobileArrow = (android.widget.ImageView) bindings[12];
    this.mobileButton = (android.widget.RelativeLayout) bindings[10];
    this.mobileTitle = (android.widget.TextView) bindings[11];
    this.name = (android.widget.TextView) bindings[9];
    this.nameArrow = (android.widget.ImageView) bindings[8];
    this.nameButton = (android.widget.RelativeLayout) bindings[6];
    this.nameTitle = (android.widget.TextView) bindings[7];
    this.photo = (android.widget.ImageView) bindings[1];
    this.photo.setTag(null);
    this.photoArrow = (android.widget.ImageView) bindings[5];
    this.photoTitle = (android.widget.TextView) bindings[4];
    this.reading = (android.widget.TextView) bindings[27];
    this.readingArrow = (android.widget.ImageView) bindings[26];
    this.readingButton = (android.widget.RelativeLayout) bindings[24];
    this.readingTitle = (android.widget.TextView) bindings[25];
    this.scrollView = (android.widget.ScrollView) bindings[3];
    this.sex = (android.widget.TextView) bindings[20];
    this.sexArrow = (android.widget.ImageView) bindings[19];
    this.sexButton = (android.widget.RelativeLayout) bindings[17];
    this.sexTitle = (android.widget.TextView) bindings[18];
    this.wantRead = (android.widget.TextView) bindings[31];
    this.wantReadArrow = (android.widget.ImageView) bindings[30];
    this.wantReadButton = (android.widget.RelativeLayout) bindings[28];
    this.wantReadTitle = (android.widget.TextView) bindings[29];
    // Records this binding on the root view. invalidateAll comes last because it calls into
    // titleBar, which must already be assigned.
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    // Replaces the mask rather than ORing into it. 0x10 alone passes both checks in
    // executeBindings (0x10 & 0x1d and 0x10 & 0x12 are nonzero), so every part is rebound.
    synchronized(this) {
        dirtyFlags = 0x10L;
    }
    // The include keeps its own flags, so it has to be invalidated separately.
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
    boolean variableSet = true;
    switch (variableId) {
        case 44 :
            setTitleBarViewModel((ToolbarViewModel) variable);
            return true;
        case 34 :
            setPersonInfoViewModel((UserInfoViewModel) variable);
            return true;
        default :
            variableSet = false;
            break;
        }
    return variableSet;
  }
  public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
    this.titleBarViewModel = titleBarViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    // Announces property 44 on this binding, then schedules a rebind. With only 0x2 set, the next
    // pass updates the title bar and skips the photo, since 0x2 & 0x1d is 0.
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  public ToolbarViewModel getTitleBarViewModel() {
    return titleBarViewModel;
  }
  public void setPersonInfoViewModel(UserInfoViewModel personInfoViewModel) {
    this.personInfoViewModel = personInfoViewModel;
    // Bit 0x4 reaches the photo branch (0x4 & 0x1d = 0x4) but not the title bar branch (0x4 & 0x12
    // = 0). The model itself is not observed, so its userInfo and loaded fields are read only when
    // a rebind runs.
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }
  public UserInfoViewModel getPersonInfoViewModel() {
    return personInfoViewModel;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeUser((UserVO) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUser(UserVO user, int fieldId) {
    // Property id 36 sets bit 0x8, and id 0, which stands for all properties, sets bit 0x1; both
    // feed the photo branch. Returning true asks the base class for a rebind, while other ids
    // return false and change nothing.
    switch (fieldId) {
        case 36:
        {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        case 0:
        {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    // Copies and clears the mask under the lock, so changes made while binding set fresh bits for
    // the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String userImgUrl = null;
    com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
    com.obvavan.fatbook.apis.member.UserVO user = null;
    boolean userLoaded = false;
    boolean userUntrueLoaded = false;
    com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel personInfoViewModel = this.personInfoViewModel;

        // Mask 0x1d covers user changes (0x1, 0x8), a new person info model (0x4) and invalidation
        // (0x10). With a null model, user stays null, userLoaded stays false and userUntrueLoaded
        // becomes true.
        if ((dirtyFlags & 0x1dL) != 0) {
                if(personInfoViewModel != null) {
                    // read personInfoViewModel.userInfo
                    user = personInfoViewModel.userInfo;
                    // read personInfoViewModel.loaded
                    userLoaded = personInfoViewModel.loaded;
                }
            // Points the slot 0 observation at the current user, or drops it when user is null, so
            // notifications come only from the user now shown.
            updateRegistration(0, user);


                if(user != null) {
                    // read user.profileImageUrl
                    userImgUrl = user.getProfileImageUrl();
                }


            // The inverse of the loaded flag, passed to the image loader next to it. For example,
            // loaded false with a URL gives the call (photo, url, false, 0, true, false, false).
            userUntrueLoaded = !userLoaded;
        }
        // Mask 0x12 is a new title bar model (0x2) or invalidation (0x10).
        if ((dirtyFlags & 0x12L) != 0) {

            this.titleBar.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            ImageBindings.loadWebImg(this.photo, userImgUrl, userLoaded, 0, userUntrueLoaded, false, userLoaded);
        }
    // Runs the include's pending work in the same pass, after it has received the latest model.
    executeBindingsOn(titleBar);
  }

  public static SettingPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, as do the other overloads without one.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout, attaching it to root when attachToRoot is true.
    return android.databinding.DataBindingUtil.<SettingPersonalBinding>inflate(inflater, com.obvavan.fatbook.R.layout.activity_setting_personal, root, attachToRoot, bindingComponent);
  }
  public static SettingPersonalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the tag check still applies.
    return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_setting_personal, null, false), bindingComponent);
  }
  public static SettingPersonalBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingPersonalBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Rejects any view not inflated from this layout. A null tag also fails, since equals on the
    // literal returns false for null.
    if (!"layout/activity_setting_personal_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingPersonalBinding(bindingComponent, view);
  }
}
