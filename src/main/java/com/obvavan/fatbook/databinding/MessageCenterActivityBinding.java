/*
 * Binds the message center screen's layout. It finds a radio group with comment, prise and system
 * buttons, an indicator image, a ViewPager and an included title bar, and exposes them as public
 * fields. It holds two variables: a ToolbarViewModel, passed to the included title bar binding
 * whenever its bit or the invalidation bit is set, and a MessageCenterActivity reference that is
 * only stored and returned by getActivity. Setters and invalidateAll mark dirtyFlags and request a
 * rebind. executeBindings snapshots and clears the flags under the lock, pushes the view model,
 * then runs the title bar binding.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.message.MessageCenterActivity;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class MessageCenterActivityBinding extends ViewDataBinding {

    /**
     * Records that the root in slot 0 includes title_bar_common, whose binding is stored in slot
     * 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 7 hold the radio group, its three buttons, the indicator and the ViewPager.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView indicator;
    public final RadioButton commentRadioButton;
    public final RadioGroup msgGroup;
    public final RadioButton priseRadioButton;
    public final RadioButton systemRadioButton;
    public final ViewPager viewPager;
    private ToolbarViewModel titleBarViewModel;
    private MessageCenterActivity activity;
    private final LinearLayout rootLayout;
    private final TitleBarCommonBinding titleBarCommonBinding;
    /**
     * Bit 0x2 marks a new title bar view model and bit 0x4 a full invalidation. The initial -1
     * becomes 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_common"},
                new int[]{1},
                new int[]{R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_group, 2);
        sViewsWithIds.put(R.id.msg_comment, 3);
        sViewsWithIds.put(R.id.msg_prise, 4);
        sViewsWithIds.put(R.id.msg_system, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }

    public MessageCenterActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills eight slots: 0 is the root, 1 the included title bar binding, and 2 to 7 the views
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.indicator = (ImageView) bindings[6];
        this.titleBarCommonBinding = (TitleBarCommonBinding) bindings[1];
        // Registers the included binding as this binding's child, so it is driven from
        // executeBindings here.
        setContainedBinding(this.titleBarCommonBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag after mapping; setRootTag below attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.commentRadioButton = (RadioButton) bindings[3];
        this.msgGroup = (RadioGroup) bindings[2];
        this.priseRadioButton = (RadioButton) bindings[4];
        this.systemRadioButton = (RadioButton) bindings[5];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(root);
        // The first pass pushes whatever title bar view model is set, which is null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending 0x2 bit, but 0x4 still satisfies the 0x6 mask, so the
            // view model is pushed anyway.
            dirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so it rewrites its views on the next pass.
        titleBarCommonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The title bar binding is consulted only when this binding has no bits of its own.
        if (titleBarCommonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 stores the activity and id 44 the title bar model. Other ids return false, and
            // a value of the wrong type for a known id throws ClassCastException.
            case 2:
                setActivity((MessageCenterActivity) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the activity only; no dirty bit is set and no rebind is requested.
     */
    public void setActivity(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public MessageCenterActivity getActivity() {
        return activity;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this) {
            // OR preserves a queued 0x4 invalidation.
            dirtyFlags |= 0x2L;
        }
        // Notifies listeners under id 44, matching the case in setVariable, before the rebind is
        // queued.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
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
            // Snapshot and reset under the lock, so a setter that races with this pass is picked
            // up by a later one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Example: 0x2 from the setter or 0x4 from invalidateAll each give a non-zero result
        // against 0x6 and push the model; 0 skips the push.
        if ((dirtyFlags & 0x6L) != 0) {
            titleBarCommonBinding.setTitleBarViewModel(titleBarViewModel);
        }
        // The included binding's pending work runs whether or not the model was pushed.
        executeBindingsOn(titleBarCommonBinding);
    }

    public static MessageCenterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageCenterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates activity_message_center and creates the
        // binding.
        return (MessageCenterActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_center, root, attachToRoot, bindingComponent);
    }

    public static MessageCenterActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MessageCenterActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then routes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_message_center, null, false), bindingComponent);
    }

    public static MessageCenterActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MessageCenterActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root is tagged for activity_message_center; a missing tag throws too.
        if (!"layout/activity_message_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageCenterActivityBinding(bindingComponent, view);
    }
}
