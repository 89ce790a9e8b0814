/*
 * Binds the activity_my_push layout. It finds a radio group with comment, prise and system
 * buttons, an indicator image, a ViewPager and an included title bar, and exposes them as public
 * fields. It keeps a ToolbarViewModel, pushed into the included title bar binding when its bit or
 * the invalidation bit is set, and a MessageCenterActivity reference that is only stored.
 * setTitleBarViewModel and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings reads and clears them under the lock, pushes the model, then runs the title bar
 * binding.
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

public class MyPushActivityBinding extends ViewDataBinding {

    /**
     * The root in slot 0 includes title_bar_common, and its binding goes to slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 7 map to the radio group, the comment, prise and system buttons, the indicator
     * and the ViewPager.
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
     * Bit 0x2 flags a new title bar view model and 0x4 a full invalidation. The initial -1 is
     * overwritten with 0x4 by the constructor's invalidateAll call.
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

    public MyPushActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots are filled: 0 is the root, 1 the title bar binding, and 2 to 7 the views
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.indicator = (ImageView) bindings[6];
        this.titleBarCommonBinding = (TitleBarCommonBinding) bindings[1];
        // Makes this binding the container of the title bar binding, so passes here drive it.
        setContainedBinding(this.titleBarCommonBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is cleared after mapping, and setRootTag below links the root view
        // to this binding.
        this.rootLayout.setTag(null);
        this.commentRadioButton = (RadioButton) bindings[3];
        this.msgGroup = (RadioGroup) bindings[2];
        this.priseRadioButton = (RadioButton) bindings[4];
        this.systemRadioButton = (RadioButton) bindings[5];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(root);
        // Queues the first pass, which hands the title bar its model; that model is null until it
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 discards a pending 0x2, but the 0x6 mask still matches, so the model
            // is pushed regardless.
            dirtyFlags = 0x4L;
        }
        // The title bar is invalidated alongside, so all of its views are refreshed next pass.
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
        // Checked only when this binding has no bits set.
        if (titleBarCommonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only ids 2 and 44 are recognised; any other id returns false, and a wrong object
            // type for a recognised id throws ClassCastException.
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
     * Stores the activity without marking a bit or requesting a rebind.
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
            // OR keeps any queued 0x4 bit intact.
            dirtyFlags |= 0x2L;
        }
        // Notifies under id 44, the id setVariable routes to this setter, and then asks for a
        // rebind.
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
            dirtyFlags = this.dirtyFlags;
            // Bits are copied and zeroed under one lock, so a concurrent setter's bit survives for
            // a later pass.
            this.dirtyFlags = 0;
        }
        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        // Example: 0x2 & 0x6 = 0x2 after a setter and 0x4 & 0x6 = 0x4 after invalidateAll both
        // push the model; 0 skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            titleBarCommonBinding.setTitleBarViewModel(titleBarViewModel);
        }
        // Runs the included binding's own pending work whether or not a model was pushed.
        executeBindingsOn(titleBarCommonBinding);
    }

    public static MyPushActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyPushActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates activity_my_push and returns the binding
        // it creates.
        return (MyPushActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_push, root, attachToRoot, bindingComponent);
    }

    public static MyPushActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyPushActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, which validates the root tag.
        return bind(inflater.inflate(R.layout.activity_my_push, null, false), bindingComponent);
    }

    public static MyPushActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyPushActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for activity_my_push, including one with no tag, is rejected with an
        // exception.
        if (!"layout/activity_my_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyPushActivityBinding(bindingComponent, view);
    }
}
