/*
 * Binds a title-bar layout of eight views (toolbar, back image, title, right image and text,
 * message area, state text, background image) to one ToolbarViewModel. Callers set the model
 * through setTitleBarViewModel or setVariable. Rebinds are driven by dirty bits in mDirtyFlags:
 * 0x1 when the model's newMessageState field changes, 0x2 when the model is replaced, and 0x4 on a
 * full invalidate. executeBindings takes and clears those bits under a lock, reads only what they
 * call for, and pushes text, drawables, visibilities and click listeners onto the views. Click
 * listeners are small reusable inner classes that forward each click to the current model.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class TitleBarCommonBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-index table, and works
     * only from the views' binding tags.
     */
    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_SPARSE = null;

    public final ImageView backgroundImage;

    public final ImageView rightImage;

    private final TextView stateText;
    private final TextView rightText;
    private final RelativeLayout messageLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * The single bound variable; it may be null, and then executeBindings leaves every read at its
     * default, which hides the toggled views and clears their click listeners.
     */
    private ToolbarViewModel titleBarViewModel;
    /**
     * Each of the three listener fields is created on the first rebind with a non-null model and
     * then reused, being re-pointed at whatever model is current on later rebinds.
     */
    private LeftClickListener leftClickListener;
    private RightClickListener rightClickListener;
    private MessageClickListener messageClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with exactly
     * 0x4; every read or write happens inside synchronized (this).
     */
    private long mDirtyFlags = -1L;
    private final ImageView backImage;

    public TitleBarCommonBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, index 0, which executeBindings fills with
        // newMessageState through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Fills an array of 8 views whose indices come from the layout's binding tags, with index
        // 0 being the root toolbar; the casts below rely on that fixed order.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_ID_SPARSE);
        backImage = (ImageView) bindings[1];
        // mapBindings locates each view by its tag, so once captured the tag is cleared; the same
        // is done for every mapped view below.
        backImage.setTag(null);
        messageLayout = (RelativeLayout) bindings[4];
        messageLayout.setTag(null);
        stateText = (TextView) bindings[6];
        stateText.setTag(null);
        rightText = (TextView) bindings[7];
        rightText.setTag(null);
        rightImage = (ImageView) bindings[3];
        rightImage.setTag(null);
        backgroundImage = (ImageView) bindings[5];
        backgroundImage.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        toolbar = (Toolbar) bindings[0];
        toolbar.setTag(null);
        // Links the root view to this binding object so the binding can later be looked up from
        // the root.
        setRootTag(root);
        // Schedules the first full bind, so every view is filled once even if no model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending 0x1 or 0x2 bits; that is harmless
            // because 0x4 lies inside both the 0x6 and 0x7 masks, so the next bind refreshes every
            // view anyway.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 44 belongs to this layout; a value of any other type makes the cast
        // throw ClassCastException, and any other id returns false, telling the caller the
        // variable was not taken.
        switch (variableId) {
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        // The field is stored before the bit is raised, so the rebind that requestRebind schedules
        // reads the new model.
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // 0x2 falls inside the 0x6 mask, so the next bind re-reads every model property and
            // moves the slot-0 observer to the new model's newMessageState.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the newMessageState field registered in executeBindings; any other slot
        // returns false, meaning nothing was marked for rebinding.
        switch (localFieldId) {
            case 0:
                return onStateChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onStateChanged(ObservableField<Boolean> titleBarViewModelNewMessageState, int fieldId) {
        // ObservableField reports fieldId 0 when its value is set; only then is 0x1 raised, which
        // alone refreshes just the state text.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives while
        // views are being updated sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleBarViewModelTitle = null;
        boolean titleBarViewModelNewMessageState = false;
        int titleBarViewModelIsBackViewVISIBLEViewGONEText = 0;
        int titleBarViewModelIsMessageLayoutViewVISIBLEViewGONEText = 0;
        int titleBarViewModelIsRightViewVISIBLEViewGONEText = 0;
        int titleBarViewModelIsRightTextShowViewVISIBLEViewGONEText = 0;
        java.lang.String titleBarViewModelRightText = null;
        MessageClickListener titleBarViewModelOnMessageClick = null;
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        RightClickListener titleBarViewModelOnRightClick = null;
        boolean titleBarViewModelIsRightTextShow = false;
        LeftClickListener titleBarViewModelOnLeftClick = null;
        boolean titleBarViewModelIsBack = false;
        boolean titleBarViewModelIsRight = false;
        Drawable titleBarViewModelRightRes2 = null;
        boolean titleBarViewModelIsMessageLayout = false;
        Drawable titleBarViewModelRightRes = null;
        int titleBarViewModelNewMessageStateViewVISIBLEViewGONEText = 0;
        Drawable titleBarViewModelBackRes = null;
        ObservableField<java.lang.Boolean> titleBarViewModelNewMessageState1 = null;
        java.lang.Boolean titleBarViewModelNewMessageState2 = null;

        // 0x7 covers all three causes; with no bits set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x7L) != 0) {
            // Only a model swap or a full invalidate re-reads the plain getters; when only 0x1 is
            // set these locals stay at their defaults, and the matching 0x6 apply block below is
            // skipped too, so those defaults never reach the views.
            if ((dirtyFlags & 0x6L) != 0) {
                if (titleBarViewModel != null) {
                    // read titleBarViewModel.rightRes2
                    titleBarViewModelRightRes2 = titleBarViewModel.getRightRes2();
                    // read titleBarViewModel.rightRes
                    titleBarViewModelRightRes = titleBarViewModel.getRightRes();
                    // read titleBarViewModel.title
                    titleBarViewModelTitle = titleBarViewModel.getTitle();
                    // read titleBarViewModel.isBack
                    titleBarViewModelIsBack = titleBarViewModel.isBack();
                    // read titleBarViewModel.backRes
                    titleBarViewModelBackRes = titleBarViewModel.getBackRes();
                    // read titleBarViewModel.isRightTextShow
                    titleBarViewModelIsRightTextShow = titleBarViewModel.isRightTextShow();
                    // read titleBarViewModel.rightText
                    titleBarViewModelRightText = titleBarViewModel.getRightText();

                    // read titleBarViewModel.onLeftClick()
                    if (leftClickListener == null) {
                        // Created lazily and reused; setValue returns null for a null model, but
                        // this branch runs only for a non-null model.
                        leftClickListener = new LeftClickListener();
                    }
                    titleBarViewModelOnLeftClick = leftClickListener.setValue(titleBarViewModel);
                    // read titleBarViewModel.isRight
                    titleBarViewModelIsRight = titleBarViewModel.isRight();
                    // read titleBarViewModel.isMessageLayout
                    titleBarViewModelIsMessageLayout = titleBarViewModel.isMessageLayout();

                    // read titleBarViewModel.onRightClick()
                    if (rightClickListener == null) {
                        rightClickListener = new RightClickListener();
                    }
                    titleBarViewModelOnRightClick = rightClickListener.setValue(titleBarViewModel);

                    // read titleBarViewModel.onMessageClick()
                    if (messageClickListener == null) {
                        messageClickListener = new MessageClickListener();
                    }
                    titleBarViewModelOnMessageClick = messageClickListener.setValue(titleBarViewModel);
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // These branch bits are added only to the local dirtyFlags copy to record
                    // which side of each choice was taken; mDirtyFlags is not touched.
                    if (titleBarViewModelIsBack) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (titleBarViewModelIsRightTextShow) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (titleBarViewModelIsRight) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (titleBarViewModelIsMessageLayout) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // Each boolean maps to VISIBLE or GONE; for example, isBack false makes backImage
                // GONE, so it takes no layout space, and a null model gives GONE for all four
                // views.
                titleBarViewModelIsBackViewVISIBLEViewGONEText = ((titleBarViewModelIsBack) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                titleBarViewModelIsRightTextShowViewVISIBLEViewGONEText = ((titleBarViewModelIsRightTextShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                titleBarViewModelIsRightViewVISIBLEViewGONEText = ((titleBarViewModelIsRight) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                titleBarViewModelIsMessageLayoutViewVISIBLEViewGONEText = ((titleBarViewModelIsMessageLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Read under the wider 0x7 mask because both a change to the field itself (0x1) and a
            // new model (0x2) or an invalidate (0x4) must re-read it.
            if (titleBarViewModel != null) {
                // read titleBarViewModel.newMessageState
                titleBarViewModelNewMessageState1 = titleBarViewModel.newMessageState;
            }
            // Moves the slot-0 observer to the current field, or drops it when the field is null,
            // so later set() calls on it come back through onFieldChange(0, ...).
            updateRegistration(0, titleBarViewModelNewMessageState1);

            if (titleBarViewModelNewMessageState1 != null) {
                // read titleBarViewModel.newMessageState.get()
                titleBarViewModelNewMessageState2 = titleBarViewModelNewMessageState1.get();
            }
            // safeUnbox turns a null Boolean into false, so with no model, no field or no value
            // the state text is hidden.
            titleBarViewModelNewMessageState = android.databinding.DynamicUtil.safeUnbox(titleBarViewModelNewMessageState2);
            if ((dirtyFlags & 0x7L) != 0) {
                if (titleBarViewModelNewMessageState) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            titleBarViewModelNewMessageStateViewVISIBLEViewGONEText = ((titleBarViewModelNewMessageState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // backImage receives backRes as its background, while rightImage below gets rightRes
            // as its image and backgroundImage gets rightRes2 as its background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.backImage, titleBarViewModelBackRes);
            this.backImage.setOnClickListener(titleBarViewModelOnLeftClick);
            this.backImage.setVisibility(titleBarViewModelIsBackViewVISIBLEViewGONEText);
            this.messageLayout.setOnClickListener(titleBarViewModelOnMessageClick);
            this.messageLayout.setVisibility(titleBarViewModelIsMessageLayoutViewVISIBLEViewGONEText);
            // rightText and rightImage share one RightClickListener, so a tap on either one calls
            // the same model method.
            this.rightText.setOnClickListener(titleBarViewModelOnRightClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, titleBarViewModelRightText);
            this.rightText.setVisibility(titleBarViewModelIsRightTextShowViewVISIBLEViewGONEText);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightImage, titleBarViewModelRightRes);
            this.rightImage.setOnClickListener(titleBarViewModelOnRightClick);
            this.rightImage.setVisibility(titleBarViewModelIsRightViewVISIBLEViewGONEText);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundImage, titleBarViewModelRightRes2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleBarViewModelTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs for any of the three causes; for example, flags equal to 0x1 update only
            // this view's visibility and leave the others as they were.
            this.stateText.setVisibility(titleBarViewModelNewMessageStateViewVISIBLEViewGONEText);
        }
    }

    public static TitleBarCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the four-argument overload lets
        // DataBindingUtil inflate title_bar_common and return its binding, attaching to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TitleBarCommonBinding) DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.title_bar_common, root, attachToRoot, bindingComponent);
    }

    public static TitleBarCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check below still applies.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.title_bar_common, null, false), bindingComponent);
    }

    public static TitleBarCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout's own binding tag; any other view, including one with a
        // null tag, fails with a RuntimeException that shows the tag it found.
        if (!"layout/title_bar_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarCommonBinding(bindingComponent, view);
    }

    /**
     * setValue returns itself for a non-null model and null otherwise, so passing its result to
     * setOnClickListener removes click handling when there is no model; onClick forwards the
     * clicked view to the model's onMessageClick.
     */
    public static class MessageClickListener implements View.OnClickListener {
        private ToolbarViewModel viewModel;

        public MessageClickListener setValue(ToolbarViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onMessageClick(arg0);
        }
    }

    /**
     * Same pattern as MessageClickListener, forwarding clicks to onRightClick; it serves both
     * rightText and rightImage.
     */
    public static class RightClickListener implements View.OnClickListener {
        private ToolbarViewModel viewModel;

        public RightClickListener setValue(ToolbarViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onRightClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding clicks on backImage to the model's onLeftClick.
     */
    public static class LeftClickListener implements View.OnClickListener {
        private ToolbarViewModel viewModel;

        public LeftClickListener setValue(ToolbarViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onLeftClick(arg0);
        }
    }
}
