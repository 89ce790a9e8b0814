/*
 * Wires the fragment_me layout to a CurrentUserViewModel and redraws its background and avatar
 * images. The constructor maps the tagged views into fields and schedules a first pass. Setters
 * and observable callbacks then set bits in mDirtyFlags, and executeBindings reads and clears
 * those bits before calling ImageBindings.loadWebImg for each image that needs it. Two observable
 * slots are in use: slot 1 holds the model itself and slot 0 holds its enabled field, which is
 * re-registered on every pass so callbacks follow whichever model is current. The static inflate
 * and bind helpers create the binding, and bind accepts only a root view that carries the
 * fragment_me layout tag.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.CurrentUserViewModel;

public class FragmentMeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 31 of the array mapBindings returns. Slots 0 to 2 are the tagged
     * views that receive bound values, and they are found by tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView backgroundImage;
    public final ImageView feedbackArrow;
    public final RelativeLayout feedbackBtn;
    public final ImageView feedbackIcon;
    public final TextView feedbackTitle;
    public final ImageView inviteArrow;
    public final RelativeLayout inviteBtn;
    public final ImageView inviteIcon;
    public final TextView inviteTitle;
    public final ImageView mybookArrow;
    public final RelativeLayout mybookBtn;
    public final ImageView mybookIcon;
    public final TextView mybookTitle;
    public final ImageView personalArrow;
    public final RelativeLayout personalBtn;
    public final ImageView personalIcon;
    public final TextView personalTitle;
    public final ImageView publishArrow;
    public final RelativeLayout publishBtn;
    public final ImageView publishIcon;
    public final TextView publishTitle;
    public final ImageView settingButton;
    public final ImageView verificationArrow;
    public final RelativeLayout verificationBtn;
    public final ImageView verificationIcon;
    public final TextView verificationTitle;
    public final ImageView yaArrow;
    public final RelativeLayout yaBtn;
    public final ImageView yaIcon;
    public final TextView yaTitle;
    public final ImageView avatarImage;
    private CurrentUserViewModel currentVM;
    /**
     * Bit 1 means the enabled field changed, bit 2 means the model was replaced or changed as a
     * whole, bit 8 means model property 36 changed, and bit 16 means a full refresh. Every read
     * and write takes the lock on this, so a bit set while executeBindings runs is not lost.
     */
    private long mDirtyFlags;
    private ToolbarViewModel titleBarViewModel;
    private final RelativeLayout unreadBall;
    static {
        sViewsWithIds.put(R.id.me_personal_btn, 3);
        sViewsWithIds.put(R.id.me_personal_icon, 4);
        sViewsWithIds.put(R.id.me_personal_arrow, 5);
        sViewsWithIds.put(R.id.me_personal_title, 6);
        sViewsWithIds.put(R.id.me_verification_btn, 7);
        sViewsWithIds.put(R.id.me_verification_icon, 8);
        sViewsWithIds.put(R.id.me_verification_arrow, 9);
        sViewsWithIds.put(R.id.me_verification_title, 10);
        sViewsWithIds.put(R.id.me_publish_btn, 11);
        sViewsWithIds.put(R.id.me_publish_icon, 12);
        sViewsWithIds.put(R.id.me_publish_arrow, 13);
        sViewsWithIds.put(R.id.me_publish_title, 14);
        sViewsWithIds.put(R.id.me_mybook_btn, 15);
        sViewsWithIds.put(R.id.me_mybook_icon, 16);
        sViewsWithIds.put(R.id.me_mybook_arrow, 17);
        sViewsWithIds.put(R.id.me_mybook_title, 18);
        sViewsWithIds.put(R.id.me_ya_btn, 19);
        sViewsWithIds.put(R.id.me_ya_icon, 20);
        sViewsWithIds.put(R.id.me_ya_arrow, 21);
        sViewsWithIds.put(R.id.me_ya_title, 22);
        sViewsWithIds.put(R.id.me_invite_btn, 23);
        sViewsWithIds.put(R.id.me_invite_icon, 24);
        sViewsWithIds.put(R.id.me_invite_arrow, 25);
        sViewsWithIds.put(R.id.me_invite_title, 26);
        sViewsWithIds.put(R.id.me_feedback_btn, 27);
        sViewsWithIds.put(R.id.me_feedback_icon, 28);
        sViewsWithIds.put(R.id.me_feedback_arrow, 29);
        sViewsWithIds.put(R.id.me_feedback_title, 30);
        sViewsWithIds.put(R.id.me_setting_btn, 31);
    }

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of local observable slots that updateRegistration can use: slot 0
        // for the enabled field and slot 1 for the model.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // The array has 32 entries, one for each slot from 0 to 31; the casts below depend on each
        // slot holding the view type declared for it.
        Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.backgroundImage = (ImageView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view, which leaves the view's
        // tag free once binding is set up.
        this.backgroundImage.setTag(null);
        this.feedbackArrow = (ImageView) bindings[29];
        this.feedbackBtn = (RelativeLayout) bindings[27];
        this.feedbackIcon = (ImageView) bindings[28];
        this.feedbackTitle = (TextView) bindings[30];
        this.inviteArrow = (ImageView) bindings[25];
        this.inviteBtn = (RelativeLayout) bindings[23];
        this.inviteIcon = (ImageView) bindings[24];
        this.inviteTitle = (TextView) bindings[26];
        this.mybookArrow = (ImageView) bindings[17];
        this.mybookBtn = (RelativeLayout) bindings[15];
        this.mybookIcon = (ImageView) bindings[16];
        this.mybookTitle = (TextView) bindings[18];
        this.personalArrow = (ImageView) bindings[5];
        this.personalBtn = (RelativeLayout) bindings[3];
        this.personalIcon = (ImageView) bindings[4];
        this.personalTitle = (TextView) bindings[6];
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.publishArrow = (ImageView) bindings[13];
        this.publishBtn = (RelativeLayout) bindings[11];
        this.publishIcon = (ImageView) bindings[12];
        this.publishTitle = (TextView) bindings[14];
        this.unreadBall = (RelativeLayout) bindings[0];
        this.unreadBall.setTag(null);
        this.settingButton = (ImageView) bindings[31];
        this.verificationArrow = (ImageView) bindings[9];
        this.verificationBtn = (RelativeLayout) bindings[7];
        this.verificationIcon = (ImageView) bindings[8];
        this.verificationTitle = (TextView) bindings[10];
        this.yaArrow = (ImageView) bindings[21];
        this.yaBtn = (RelativeLayout) bindings[19];
        this.yaIcon = (ImageView) bindings[20];
        this.yaTitle = (TextView) bindings[22];
        // Stores this binding on the root view so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        // Replaces the initial -1 with 16. Bit 16 is in both masks, 27 and 26, so the first pass
        // loads both images.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because bit 16 on its own already passes both masks in
            // executeBindings.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 18 or 44 and leaves the binding unchanged.
        switch (variableId) {
            case 18:
                setCurrentVM((CurrentUserViewModel) variable);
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

    public void setCurrentVM(CurrentUserViewModel CurrentVM) {
        // Moves the slot 1 listener onto the new model, so its property changes reach
        // onCurrentVMChanged; the previous model stops notifying this binding.
        updateRegistration(1, (CurrentUserViewModel) CurrentVM);
        this.currentVM = CurrentVM;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        // Schedules executeBindings, which will see bit 2 and recompute both images.
        super.requestRebind();
    }

    public CurrentUserViewModel getCurrentVM() {
        return this.currentVM;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads this field, so setting it changes no view.
        this.titleBarViewModel = titleBarViewModel;
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return this.titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onIsLoadingChanged((ObservableField) object, fieldId);
            case 1:
                return onCurrentVMChanged((CurrentUserViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onIsLoadingChanged(ObservableField<Boolean> isLoading, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the all-properties id, the one an ObservableField reports when its
            // value is set.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onCurrentVMChanged(CurrentUserViewModel CurrentVM, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            // Property 36 of the model sets bit 8, which lies in both masks, so both images are
            // recomputed.
            case 36:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isLoadingGet;
        boolean loadProfileImageUrlLoading = false;
        String loadProfileImageUrlProfileImageUrl = null;
        boolean darkNess = false;
        boolean loadProfileImageUrlDarkNess = false;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CurrentUserViewModel currentVm = this.currentVM;
        ObservableField<Boolean> isLoading = null;
        // 27 is 1|2|8|16, so any dirty bit leads to recomputing the URL and the enabled value for
        // the background.
        if ((27 & dirtyFlags) != 0) {
            if (currentVm != null) {
                isLoading = currentVm.enabled;
                loadProfileImageUrlProfileImageUrl = currentVm.getProfileImageUrl();
            }
            // Points slot 0 at the current model's enabled field, or at nothing when the model is
            // null. Doing this on every pass keeps the listener on the field of whichever model is
            // set now.
            updateRegistration(0, isLoading);
            if (isLoading != null) {
                // safeUnbox turns a null Boolean held by the field into false.
                isLoadingGet = DynamicUtil.safeUnbox(isLoading.get());
            } else {
                isLoadingGet = false;
            }
            if (isLoading != null) {
                loadProfileImageUrlLoading = isLoadingGet;
            }
            // 26 is 2|8|16 and leaves out bit 1. For example, if only enabled flips, dirtyFlags is
            // 1: 27&1 is 1, so the background reloads, while 26&1 is 0, so the avatar is skipped.
            if ((26 & dirtyFlags) != 0) {
                if (currentVm != null) {
                    darkNess = currentVm.ready;
                }
                // With a null model, darkNess stays false, so this argument becomes true.
                loadProfileImageUrlDarkNess = !darkNess;
            }
        }
        if ((27 & dirtyFlags) != 0) {
            // The background gets the URL and the enabled value as its fifth argument, with false
            // for the third, sixth and seventh arguments.
            ImageBindings.loadWebImg(this.backgroundImage, loadProfileImageUrlProfileImageUrl, false, 0, loadProfileImageUrlLoading, false, false);
        }
        if ((26 & dirtyFlags) != 0) {
            // The avatar gets the same URL, with ready passed as the third and seventh arguments
            // and its negation passed as the fifth.
            ImageBindings.loadWebImg(this.avatarImage, loadProfileImageUrlProfileImageUrl, darkNess, 0, loadProfileImageUrlDarkNess, false, darkNess);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and without attaching it, then wraps it through
        // bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_me, null, false), bindingComponent);
    }

    public static FragmentMeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag or a tag from another layout fails the check and throws a RuntimeException
        // that names the tag it found.
        if ("layout/fragment_me_0".equals(view.getTag())) {
            return new FragmentMeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
