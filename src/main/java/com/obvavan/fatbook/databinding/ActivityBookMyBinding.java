/*
 * Binds the user profile screen to a UserProfileViewModel and a ToolbarViewModel. The screen has
 * an avatar, several text views, a hit check box with a count, a layout shown only when notSelf is
 * true, a book list inside a pull-to-refresh layout, and an included common title bar. Each bound
 * value owns a bit in mDirtyFlags, set by the setters, the nine observable slots and
 * invalidateAll. executeBindings copies and clears the bits, re-reads and re-registers only
 * matching view model fields, then updates only the affected views. The hit check box also binds
 * back: toggling it writes the user's hit flag through an inverse binding listener.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;
import com.obvavan.fatbook.viewmodel.user.UserProfileViewModel;

public class ActivityBookMyBinding extends ViewDataBinding {

    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Eighteen slots. Slots 0 to 11 are views with binding expressions, 12 is the included title
     * bar, and 13 to 17 are views reached only by id.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(18);

    static {
        INCLUDES.setIncludes(0, new String[]{"title_bar_common"}, new int[]{12}, new int[]{R.layout.title_bar_common});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.llOther, 13);
        VIEWS_WITH_IDS.put(R.id.view_user_sex_iv, 14);
        VIEWS_WITH_IDS.put(R.id.view_user_sex_tv, 15);
        VIEWS_WITH_IDS.put(R.id.ll_like_number, 16);
        // These five views carry no expressions, so they are located purely through this
        // id-to-slot table and keep their tags.
        VIEWS_WITH_IDS.put(R.id.book_my_ptr_refresh_layout, 17);
    }

    public final RecyclerView recyclerView;
    public final PtrClassicFrameLayout ptrRefreshLayout;
    public final LinearLayout likeNumberLayout;
    public final LinearLayout otherLayout;
    public final RelativeLayout relativeLayout;
    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;
    public final TextView descriptionText;
    public final ImageView avatarImage;
    public final CheckBox hitCheckBox;
    public final TextView hitCountText;
    public final TextView replyText;
    public final TextView fansText;
    public final TextView timeText;
    public final ImageView sexImage;
    public final TextView sexText;
    private final TextView nameText;
    public final TextView titleText;
    private UserProfileViewModel bookMyListViewModel;
    private ToolbarViewModel titleBarViewModel;
    /**
     * Bits: 0x1 any user change, 0x2 aliasText, 0x4 displayName, 0x8 dataList, 0x10
     * friendButtonText, 0x20 birthdateText, 0x40 readingText, 0x80 wantReadText, 0x100 hasFriend,
     * 0x200 the profile view model, 0x400 the title bar view model. 0x800, 0x1000 and 0x2000 mark
     * single user properties, and 0x4000 a full invalidate. The start value of -1 is replaced by
     * 0x4000 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ActivityBookMyBinding(DataBindingComponent bindingComponent, View view) {
        // Nine observable slots, ids 0 to 8, matching the updateRegistration calls in
        // executeBindings.
        super(bindingComponent, view, 9);
        final Object[] bindings = mapBindings(bindingComponent, view, 18, INCLUDES, VIEWS_WITH_IDS);
        this.recyclerView = (RecyclerView) bindings[11];
        // Clears the tag that mapBindings used to find this view; views reached only by id below
        // skip this step.
        this.recyclerView.setTag(null);
        this.ptrRefreshLayout = (PtrClassicFrameLayout) bindings[17];
        this.likeNumberLayout = (LinearLayout) bindings[16];
        this.otherLayout = (LinearLayout) bindings[13];
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.titleBarCommon = (TitleBarCommonBinding) bindings[12];
        setContainedBinding(this.titleBarCommon);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[8];
        this.nameText.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.hitCheckBox = (CheckBox) bindings[6];
        this.hitCheckBox.setTag(null);
        this.hitCountText = (TextView) bindings[7];
        this.hitCountText.setTag(null);
        this.replyText = (TextView) bindings[5];
        this.replyText.setTag(null);
        this.fansText = (TextView) bindings[3];
        this.fansText.setTag(null);
        this.timeText = (TextView) bindings[9];
        this.timeText.setTag(null);
        this.sexImage = (ImageView) bindings[14];
        this.sexText = (TextView) bindings[15];
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        setRootTag(view);
        // Makes the first pass run every branch, since each mask tested in executeBindings
        // contains 0x4000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4000L;
        }
        // Resets the included title bar as well, so its bindings also rerun.
        this.titleBarCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding has a dirty bit or the included title bar reports
        // pending bindings.
        if (this.titleBarCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 9 selects the profile view model and 44 the title bar view model; any other id returns
        // false.
        switch (variableId) {
            case 9:
                setBookMyListViewModel((UserProfileViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBookMyListViewModel(UserProfileViewModel bookMyListViewModel) {
        this.bookMyListViewModel = bookMyListViewModel;
        synchronized (this) {
            // 0x200 is part of every mask that reads the profile view model. Replacing it
            // therefore re-reads and re-registers all of its fields; for example, 0x4204 re-reads
            // displayName.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public UserProfileViewModel getBookMyListViewModel() {
        return bookMyListViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // 0x400 is excluded from the outer 0x7bff mask. Replacing only the title bar view
            // model skips every profile read and reaches just the 0x4400 branch.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 user, 1 aliasText, 2
        // displayName, 3 dataList, 4 friendButtonText, 5 birthdateText, 6 readingText, 7
        // wantReadText, 8 hasFriend. Each handler ORs in its slot's bit and returns true to
        // request a rebind. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeUserVO((UserVO) object, fieldId);
            case 1:
                return onChangeReplyText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFansText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeListData((ObservableArrayList<Object>) object, fieldId);
            case 4:
                return onChangeTimeText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeDescriptionText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeHitState((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserVO(UserVO userVO, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole user object changed. Bit 0x1 is part of every user-derived
            // mask, so all user views rerun.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // Single properties map to narrower bits: 22 to 0x1000, 36 to 0x800, 45 to 0x2000. For
            // example, id 22 passes the 0x7a01 and 0x5201 masks but not 0x6201 or 0x4a01, so only
            // the check box is rebound. Any other id returns false and causes no rebind.
            case 22:
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            case 36:
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            case 45:
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeReplyText(ObservableField<String> replyText, int fieldId) {
        switch (fieldId) {
            // An ObservableField reports a change of its single value under property id 0, so only
            // that id is handled here and in the handlers below.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFansText(ObservableField<String> fansText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeListData(ObservableArrayList<Object> listData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeTimeText(ObservableField<String> timeText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDescriptionText(ObservableField<String> descriptionText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeNameText(ObservableField<String> nameText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHitState(ObservableField<Boolean> hitState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under the lock. A change arriving during this pass sets its bit
        // again and gets a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String aliasUserVOGet = null;
        boolean hitPostDataHitedGet = false;
        ObservableArrayList<Object> listData = null;
        ConditionalAction<BookItemViewModel> bookMyListViewModelClickSignal = null;
        int friendTextViewVISIBLEReplyTextVISIBLEGONE = 0;
        String userVOProfileImageUrl = null;
        String displayNameGet = null;
        String userEntityTotalHitGetTotalHit = null;
        boolean aliasTextDisplayNameUserEntityDisplayNameUserEntityTotalHit = false;
        int viewRepliesTextViewVISIBLEReplyTextGONE = 0;
        AdapterBinder bookDataAdapter = null;
        boolean userEntityAvatarBoolean = false;
        ObservableField<String> aliasUserVO = null;
        // Both view models are read once into locals, so the whole pass works on one consistent
        // pair.
        UserProfileViewModel bookMyListViewModel = this.bookMyListViewModel;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        ObservableField<String> replyText = null;
        String replyTextGet = null;
        UserVO userVO = null;
        ConditionalAction<Integer> bookListAutoLoadSignal = null;
        ObservableField<String> description = null;
        String descriptionGet = null;
        ObservableField<String> fansText = null;
        String fansTextGet = null;
        ObservableField<String> nameText = null;
        String nameTextGet = null;
        ObservableField<String> displayName = null;
        ObservableField<Boolean> hasFriend = null;
        Boolean hasFriendGet = null;
        boolean hasFriendGetBooleanTrue = false;

        // 0x7bff is every bit up to 0x4000 except 0x400; nothing in this block depends on the
        // title bar view model.
        if ((dirtyFlags & 0x7bffL) != 0) {

            if ((dirtyFlags & 0x7a01L) != 0) {

                // With no view model, userVO stays null, which clears slot 0's registration and
                // leaves user-derived values at their defaults.
                if (bookMyListViewModel != null) {
                    userVO = bookMyListViewModel.user;
                }
                // Moves the slot 0 listener to the current user and drops the one on any previous
                // user.
                updateRegistration(0, userVO);

                if ((dirtyFlags & 0x6201L) != 0) {
                    // safeUnbox turns a missing user or total into 0, so the count then reads "0"
                    // rather than "null".
                    userEntityTotalHitGetTotalHit = String.valueOf(DynamicUtil.safeUnbox(userVO != null ? userVO.getTotalHit() : null));
                }
                if ((dirtyFlags & 0x4a01L) != 0 && userVO != null) {
                    userVOProfileImageUrl = userVO.getProfileImageUrl();
                }
                // Without a user, hitPostDataHitedGet stays false and the check box is unchecked.
                if ((dirtyFlags & 0x5201L) != 0 && userVO != null) {
                    hitPostDataHitedGet = userVO.getHasHit();
                }
            }
            if ((dirtyFlags & 0x4202L) != 0) {

                if (bookMyListViewModel != null) {
                    aliasUserVO = bookMyListViewModel.aliasText;
                }
                // Re-registering is what lets a later set() on this field reach onFieldChange with
                // slot 1; the same pattern repeats for slots 2 to 8.
                updateRegistration(1, aliasUserVO);

                if (aliasUserVO != null) {
                    aliasUserVOGet = aliasUserVO.get();
                }
            }
            if ((dirtyFlags & 0x4a01L) != 0 && bookMyListViewModel != null) {
                // both avatar image options are always on once a view model is set
                userEntityAvatarBoolean = true;
            }
            if ((dirtyFlags & 0x4204L) != 0) {

                if (bookMyListViewModel != null) {
                    displayName = bookMyListViewModel.displayName;
                }
                updateRegistration(2, displayName);

                if (displayName != null) {
                    displayNameGet = displayName.get();
                }
            }
            // The list, its adapter and both signals share the 0x4208 mask. A change in the list
            // contents therefore passes all four together to RecyclerBindings.
            if ((dirtyFlags & 0x4208L) != 0) {

                if (bookMyListViewModel != null) {
                    listData = bookMyListViewModel.dataList;
                    bookListAutoLoadSignal = bookMyListViewModel.loadMoreSignal;
                    bookMyListViewModelClickSignal = bookMyListViewModel.bookClickSignal;
                    bookDataAdapter = bookMyListViewModel.bookListAdapter;
                }
                updateRegistration(3, listData);
            }
            if ((dirtyFlags & 0x4210L) != 0) {

                if (bookMyListViewModel != null) {
                    nameText = bookMyListViewModel.friendButtonText;
                }
                updateRegistration(4, nameText);

                if (nameText != null) {
                    nameTextGet = nameText.get();
                }
            }
            if ((dirtyFlags & 0x4220L) != 0) {

                if (bookMyListViewModel != null) {
                    description = bookMyListViewModel.birthdateText;
                }
                updateRegistration(5, description);

                if (description != null) {
                    descriptionGet = description.get();
                }
            }
            // notSelf controls the relative layout: true gives VISIBLE, while false or a missing
            // view model gives GONE.
            if ((dirtyFlags & 0x4200L) != 0) {

                if (bookMyListViewModel != null) {
                    aliasTextDisplayNameUserEntityDisplayNameUserEntityTotalHit = bookMyListViewModel.notSelf;
                }
                if ((dirtyFlags & 0x4200L) != 0) {
                    if (aliasTextDisplayNameUserEntityDisplayNameUserEntityTotalHit) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                viewRepliesTextViewVISIBLEReplyTextGONE = aliasTextDisplayNameUserEntityDisplayNameUserEntityTotalHit ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4240L) != 0) {

                if (bookMyListViewModel != null) {
                    fansText = bookMyListViewModel.readingText;
                }
                updateRegistration(6, fansText);

                if (fansText != null) {
                    fansTextGet = fansText.get();
                }
            }
            if ((dirtyFlags & 0x4280L) != 0) {

                if (bookMyListViewModel != null) {
                    replyText = bookMyListViewModel.wantReadText;
                }
                updateRegistration(7, replyText);

                if (replyText != null) {
                    replyTextGet = replyText.get();
                }
            }
            if ((dirtyFlags & 0x4300L) != 0) {

                if (bookMyListViewModel != null) {
                    hasFriend = bookMyListViewModel.hasFriend;
                }
                updateRegistration(8, hasFriend);

                // A null hasFriend field, or a null value inside it, unboxes to false, which hides
                // replyText.
                hasFriendGet = hasFriend != null ? hasFriend.get() : null;
                hasFriendGetBooleanTrue = DynamicUtil.safeUnbox(hasFriendGet);
                if ((dirtyFlags & 0x4300L) != 0) {
                    if (hasFriendGetBooleanTrue) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                friendTextViewVISIBLEReplyTextVISIBLEGONE = hasFriendGetBooleanTrue ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x4208L) != 0) {
            // Only the load-more and item click signals are passed; the decoration and the other
            // two signals are null.
            RecyclerBindings.setDataList(this.recyclerView, bookDataAdapter, listData, LayoutManagers.linear(1, false), (DecorationUtils.ItemDecoration) null, bookListAutoLoadSignal, (ConditionalAction) null, bookMyListViewModelClickSignal, false, (ConditionalAction) null);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            this.relativeLayout.setVisibility(viewRepliesTextViewVISIBLEReplyTextGONE);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            // Forwarded before executeBindingsOn below, so the title bar shows the new view model
            // in this pass.
            this.titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x4210L) != 0) {
            // Each text view shows the view model field read under its mask: nameText
            // friendButtonText, descriptionText birthdateText, replyText aliasText, fansText
            // displayName, timeText readingText, titleText wantReadText.
            TextViewBindingAdapter.setText(this.nameText, nameTextGet);
        }
        if ((dirtyFlags & 0x4220L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionGet);
        }
        if ((dirtyFlags & 0x4a01L) != 0) {
            // The same flag fills both boolean options, so they are on only when a profile view
            // model is set.
            ImageBindings.loadWebImg(this.avatarImage, userVOProfileImageUrl, userEntityAvatarBoolean, 0, false, false, userEntityAvatarBoolean);
        }
        if ((dirtyFlags & 0x5201L) != 0) {
            // Rebound on a whole-user change, the 0x1000 property, a new view model or a full
            // invalidate.
            CompoundButtonBindingAdapter.setChecked(this.hitCheckBox, hitPostDataHitedGet);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Attached only on a full invalidate, because 0x4000 is set by invalidateAll alone;
            // the same listener object is reused for the binding's lifetime.
            CompoundButtonBindingAdapter.setListeners(this.hitCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.hitCheckedListener);
        }
        if ((dirtyFlags & 0x6201L) != 0) {
            TextViewBindingAdapter.setText(this.hitCountText, userEntityTotalHitGetTotalHit);
        }
        if ((dirtyFlags & 0x4300L) != 0) {
            // replyText takes its visibility from hasFriend and its text from aliasText, under
            // separate masks, so either can change without touching the other.
            this.replyText.setVisibility(friendTextViewVISIBLEReplyTextVISIBLEGONE);
        }
        if ((dirtyFlags & 0x4202L) != 0) {
            TextViewBindingAdapter.setText(this.replyText, aliasUserVOGet);
        }
        if ((dirtyFlags & 0x4204L) != 0) {
            TextViewBindingAdapter.setText(this.fansText, displayNameGet);
        }
        if ((dirtyFlags & 0x4240L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, fansTextGet);
        }
        if ((dirtyFlags & 0x4280L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, replyTextGet);
        }
        // Runs the included title bar's pending bindings after its view model was forwarded above.
        executeBindingsOn(titleBarCommon);
    }

    /**
     * Instance initializers run before the constructor body, so this listener exists before
     * invalidateAll schedules the pass that attaches it.
     */
    private InverseBindingListener hitCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the check box state back to the user's hit flag
            boolean userInfoHitChecked = hitCheckBox.isChecked();
            UserProfileViewModel vmUserObject = bookMyListViewModel;
            // With no view model or no user, a check box change is not written anywhere and the
            // box keeps its new state.
            if (vmUserObject != null) {
                UserVO vmUserInfo = vmUserObject.user;
                if (vmUserInfo != null) {
                    vmUserInfo.setHasHit(userInfoHitChecked);
                }
            }
        }
    };

    /**
     * Inflates the view.
     *
     * @param inflater     inflater.
     * @param root         root view.
     * @param attachToRoot attach to root or not.
     * @return binding layout.
     */
    public static ActivityBookMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view with specific binding component.
     *
     * @param inflater         inflater.
     * @param root             root view.
     * @param attachToRoot     attach to root or not.
     * @param bindingComponent binding component.
     * @return binding layout.
     */
    public static ActivityBookMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                DataBindingComponent bindingComponent) {
        return (ActivityBookMyBinding) DataBindingUtil.inflate(inflater,
                        R.layout.activity_book_my, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view.
     *
     * @param inflater inflater.
     * @return binding layout.
     */
    public static ActivityBookMyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view with specific binding component.
     *
     * @param inflater         inflater.
     * @param bindingComponent binding component.
     * @return binding layout.
     */
    public static ActivityBookMyBinding inflate(LayoutInflater inflater,
                                                DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the view is not attached anywhere before binding.
        return bind(inflater.inflate(R.layout.activity_book_my, null, false), bindingComponent);
    }

    /**
     * Binds layout into view.
     *
     * @param view target view.
     * @return binding layout.
     */
    public static ActivityBookMyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds layout into view with specific binding component.
     *
     * @param view             target view.
     * @param bindingComponent binding component.
     * @return binding layout.
     */
    public static ActivityBookMyBinding bind(View view,
                                             DataBindingComponent bindingComponent) {
        // A view inflated from any other layout is refused here, before the constructor casts its
        // children.
        if (!"layout/activity_book_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookMyBinding(bindingComponent, view);
    }

}
