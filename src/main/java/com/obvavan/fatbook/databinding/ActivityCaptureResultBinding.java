/*
 * Binds the scan-result screen: an avatar ImageView, a title TextView, a description TextView, a
 * TextView and a LinearLayout reached by id, and an included title bar. Its data comes from a
 * CaptureResultActivity, whose four observables (addButtonText, hasFriend, displayName and
 * avatarUrl) are registered in slots 0 to 3. A change in any one of them sets its own dirty bit,
 * and executeBindings rereads only that group. Replacing the activity or invalidating sets bits
 * that make every group be reread and re-registered, while the ToolbarViewModel is forwarded to
 * the included binding, which is flushed at the end of each pass.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.mail.CaptureResultActivity;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

public class ActivityCaptureResultBinding extends ViewDataBinding {

    /**
     * The root view at index 0 includes title_bar_common, which is bound at index 4 of the
     * seven-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The null-state text view and the view layout have no binding expressions, so they are found
     * by id and placed at indexes 5 and 6.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    private final TitleBarCommonBinding titleBarBinding;
    private final LinearLayout rootLayout;
    public final LinearLayout viewLayout;
    public final TextView descriptionView;

    public final ImageView imageView;

    public final TextView nullView;

    public final TextView titleView;

    // variables
    private ToolbarViewModel titleBarViewModel;
    /**
     * Its setter stores it, but no binding step reads it.
     */
    private ContactViewModel contactViewModel;
    private CaptureResultActivity captureResultActivity;

    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
                , new String[]{"title_bar_common"}
                , new int[]{4}
                , new int[]{R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_null, 5);
        sViewsWithIds.put(R.id.view_layout, 6);
    }

    public ActivityCaptureResultBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots, local field ids 0 to 3, which match the updateRegistration calls
        // in executeBindings.
        super(bindingComponent, root, 4);
        // init views
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        titleView = (TextView) bindings[2];
        titleView.setTag(null);

        titleBarBinding = (TitleBarCommonBinding) bindings[4];
        setContainedBinding(titleBarBinding);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        descriptionView = (TextView) bindings[3];
        descriptionView.setTag(null);

        imageView = (ImageView) bindings[1];
        imageView.setTag(null);

        viewLayout = (LinearLayout) bindings[6];

        nullView = (TextView) bindings[5];

        setRootTag(root);
        // Sets everything dirty, so the first pass reads all four observables even if the activity
        // is still null.
        invalidateAll();
    }

    /**
     * Marks all bindings as dirty, including the included title bar, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit legend: 0x1 means addButtonText changed, 0x2 hasFriend, 0x4 displayName and 0x8
            // avatarUrl. 0x10 means the activity was replaced, 0x40 the title bar model was
            // replaced, and 0x80 everything.
            mDirtyFlags = 0x80L;
        }
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if the variables have already been set (but not necessarily consumed by a frame
     * redraw), or any child ViewDataBinding has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the dirty flag for the observable that has changed.
     *
     * @param localFieldId The ID of the field that has changed.
     * @param object       The object that has changed.
     * @param fieldId      The ID of the field from obj that has changed.
     * @return true if {@link #requestRebind()} should be called on this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids follow the updateRegistration calls: 0 is addButtonText, 1 hasFriend, 2
        // displayName and 3 avatarUrl.
        switch (localFieldId) {
            case 0:
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeFlagField((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSecondTextField((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeThirdTextField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTextField(ObservableField<String> DescriptionText, int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts as a change; any other id is ignored and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlagField(ObservableBoolean hasAdd, int fieldId) {
        switch (fieldId) {
            // Follows the same rule as the other slot handlers and sets only the hasFriend bit.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondTextField(ObservableField<String> layout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeThirdTextField(ObservableField<String> ThirdText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so changes made during this
            // pass schedule another pass.
            mDirtyFlags = 0;
        }

        ObservableField<String> TextField = null;
        String textFieldGet = null;
        Drawable descriptionAndroidDrawableJavaLangBooleanDescriptionHasAddAndroidDrawableApp = null;
        ObservableBoolean hasAdd = null;
        boolean hasAddGet = false;
        String secondTextFieldGet = null;
        boolean imageFlag = false;
        boolean notImageFlag = false;
        ObservableField<String> SecondTextField = null;
        CaptureResultActivity captureResultActivity = this.captureResultActivity;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        ObservableField<String> ThirdTextField = null;
        String ThirdTextFieldGet = null;

        // 0x9f matches any of the four observable bits, the activity bit or full invalidation. A
        // pass with only the title bar bit set skips all these reads.
        if ((dirtyFlags & 0x9fL) != 0) {
            // Each inner mask is its own observable bit plus 0x10 and 0x80. Replacing the activity
            // therefore rereads every group, while a single observable change rereads only its own
            // group.
            if ((dirtyFlags & 0x91L) != 0) {
                if (captureResultActivity != null) {
                    TextField = captureResultActivity.addButtonText;
                }
                // Registering runs even when TextField is null, which clears any listener left on
                // the previous activity's field.
                updateRegistration(0, TextField);
                if (TextField != null) {
                    textFieldGet = TextField.get();
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                if (captureResultActivity != null) {
                    hasAdd = captureResultActivity.hasFriend;
                }
                updateRegistration(1, hasAdd);
                if (hasAdd != null) {
                    hasAddGet = hasAdd.get();
                }
                if ((dirtyFlags & 0x92L) != 0) {
                    dirtyFlags |= hasAddGet ? 0x200L : 0x100L;
                }
                // Example: hasFriend flips to true, onFieldChange sets 0x2, and 0x2 & 0x92 is
                // nonzero, so only this group reruns and usedadd is chosen. jiechu is used when
                // hasFriend is false or when there is no activity.
                descriptionAndroidDrawableJavaLangBooleanDescriptionHasAddAndroidDrawableApp = hasAddGet ? getDrawableFromResource(descriptionView, R.drawable.usedadd) : getDrawableFromResource(descriptionView, R.drawable.jiechu);
            }
            if ((dirtyFlags & 0x94L) != 0) {
                if (captureResultActivity != null) {
                    SecondTextField = captureResultActivity.displayName;
                }
                updateRegistration(2, SecondTextField);
                if (SecondTextField != null) {
                    secondTextFieldGet = SecondTextField.get();
                }
            }
            if ((dirtyFlags & 0x98L) != 0) {
                if (captureResultActivity != null) {
                    // showAddButton is read directly and never registered, so a change to it alone
                    // causes no rebind. It is picked up only when avatarUrl changes, the activity
                    // is set again or everything is invalidated.
                    imageFlag = captureResultActivity.showAddButton;
                    ThirdTextField = captureResultActivity.avatarUrl;
                }
                updateRegistration(3, ThirdTextField);
                // With a null activity, imageFlag stays false, so notImageFlag is true and the URL
                // passed on is null.
                notImageFlag = !imageFlag;
                if (ThirdTextField != null) {
                    ThirdTextFieldGet = ThirdTextField.get();
                }
            }
        }

        // Each view write uses the same mask as the read that feeds it, so a view is touched only
        // when its source group was recomputed in this pass.
        if ((dirtyFlags & 0x94L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, secondTextFieldGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // 0xc0 matches the title bar bit or full invalidation, so replacing the activity does
            // not reach the include.
            this.titleBarBinding.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // descriptionView takes its background from hasFriend and its text from addButtonText,
            // and each write is checked under its own mask.
            ViewBindingAdapter.setBackground(this.descriptionView, descriptionAndroidDrawableJavaLangBooleanDescriptionHasAddAndroidDrawableApp);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, textFieldGet);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // showAddButton is passed in three positions, once negated, and the remaining
            // arguments are fixed.
            ImageBindings.loadWebImg(this.imageView, ThirdTextFieldGet, imageFlag, 0, notImageFlag, false, imageFlag);
        }

        // Flushed last, so the include shows any model forwarded above in this same pass.
        executeBindingsOn(titleBarBinding);
    }

    public static ActivityCaptureResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCaptureResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_capture_result and creates this binding.
        return DataBindingUtil.<ActivityCaptureResultBinding>inflate(inflater, R.layout.activity_capture_result, root, attachToRoot, bindingComponent);
    }

    public static ActivityCaptureResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCaptureResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent; bind then validates the root tag.
        return bind(inflater.inflate(R.layout.activity_capture_result, null, false), bindingComponent);
    }

    public static ActivityCaptureResultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCaptureResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, including one whose tag is null, throws a
        // RuntimeException.
        if (!"layout/activity_capture_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCaptureResultBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Three ids are accepted; any other id returns false.
        switch (variableId) {
            case 12:
                setCaptureResultActivity((CaptureResultActivity) variable);
                break;
            case 17:
                setContactViewModel((ContactViewModel) variable);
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

    public void setCaptureResultActivity(CaptureResultActivity captureResultActivity) {
        this.captureResultActivity = captureResultActivity;

        synchronized (this) {
            // 0x10 is part of every data mask, so the next pass reads all four observables from
            // the new activity and moves the listeners to its fields. A null activity unregisters
            // them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public CaptureResultActivity getCaptureResultActivity() {
        return captureResultActivity;
    }

    public void setContactViewModel(ContactViewModel contactViewModel) {
        // Only stores the reference; nothing is marked dirty and no rebind is requested.
        this.contactViewModel = contactViewModel;
    }

    public ContactViewModel getContactViewModel() {
        return contactViewModel;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;

        synchronized (this) {
            // 0x40 reaches only the 0xc0 test, so no data group is reread.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

}
