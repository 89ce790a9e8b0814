/*
 * Connects the settings screen layout to its views. The constructor maps eleven slots into the
 * root layout, an included title bar and nine views looked up by id: rows, arrows, a SwitchButton,
 * a version TextView and a sign-out Button, all exposed as public fields. None of those views
 * receives bound values. The ToolbarViewModel is the only variable: its setter sets bit 1,
 * invalidateAll sets bit 2, and executeBindings forwards the model to the title bar binding when
 * either bit is set, then runs that binding's pending work.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.suke.widget.SwitchButton;

public class ActivitySettingBinding extends ViewDataBinding{

    /**
     * The public views are only located here; executeBindings writes nothing into any of them.
     */
    public final RelativeLayout aboutLayout;
    public final ImageView aboutArrow;

    public final RelativeLayout agreementLayout;
    public final ImageView agreementArrow;


    public final SwitchButton notificationSwitch;

    public final RelativeLayout resetPwLayout;
    public final ImageView resetPwArrow;


    public final TextView versionText;
    public final Button signOutButton;

    private ToolbarViewModel titleBarViewModel;
    /**
     * Bit 1 marks a new toolbar model and bit 2 a full invalidation. The constructor's call to
     * invalidateAll turns the initial -1 into 2.
     */
    private long mDirtyFlags = -1;

    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Eleven slots: the root at 0, the title_bar_common include at 1, and slots 2 to 10 from
        // VIEWS_WITH_IDS.
        INCLUDES = new IncludedLayouts(11);
        INCLUDES.setIncludes(0
                , new String[] {"title_bar_common"}
                , new int[] {1}
                , new int[] {R.layout.title_bar_common});

        VIEWS_WITH_IDS = new SparseIntArray();
        // Each id maps to the slot that the constructor casts below; for example,
        // setting_sign_out_btn at 10 becomes signOutButton.
        VIEWS_WITH_IDS.put(R.id.setting_notification_switch, 2);
        VIEWS_WITH_IDS.put(R.id.setting_agreement, 3);
        VIEWS_WITH_IDS.put(R.id.setting_agreement_arrow, 4);
        VIEWS_WITH_IDS.put(R.id.setting_about, 5);
        VIEWS_WITH_IDS.put(R.id.setting_about_arrow, 6);
        VIEWS_WITH_IDS.put(R.id.setting_version, 7);
        VIEWS_WITH_IDS.put(R.id.setting_reset_pw, 8);
        VIEWS_WITH_IDS.put(R.id.setting_reset_pw_arrow, 9);
        VIEWS_WITH_IDS.put(R.id.setting_sign_out_btn, 10);
    }

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root){

        // Zero observable slots, so onFieldChange has nothing to receive.
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS);
        titleBarCommon = (TitleBarCommonBinding)bindings[1];
        setContainedBinding(titleBarCommon);
        rootLayout=  (LinearLayout)bindings[0];
        // Clears the tag that mapBindings used to find the root.
        rootLayout.setTag(null);

        aboutLayout = (RelativeLayout) bindings[5];

        aboutArrow = (ImageView) bindings[6];


        agreementLayout = (RelativeLayout) bindings[3];
        agreementArrow = (ImageView) bindings[4];

        // Slot 2 must hold a com.suke.widget SwitchButton, or this cast throws ClassCastException.
        notificationSwitch = (SwitchButton) bindings[2];

        resetPwLayout = (RelativeLayout) bindings[8];
        resetPwArrow = (ImageView) bindings[9];

        versionText = (TextView) bindings[7];
        signOutButton = (Button) bindings[10];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // Bit 2 falls inside the mask 3 tested in executeBindings, so the next pass resends
            // the toolbar model.
            mDirtyFlags = 2;
        }

        // The included title bar keeps its own flags, so it is invalidated separately.
        titleBarCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if(mDirtyFlags != 0){
                return true;
            }
        }

        // Pending work in the title bar binding also counts.
        if(titleBarCommon.hasPendingBindings()){
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Only id 44 is accepted; any other id returns false.
        boolean variableSet = true;

        switch (variableId){
            case 44 :
                setTitleBarViewModel((ToolbarViewModel)variable);
                break;

            default: variableSet = false; break;
        }

        return variableSet;
    }

    public void setTitleBarViewModel(ToolbarViewModel ToolbarViewModel){
        this.titleBarViewModel = ToolbarViewModel;
        synchronized (this){
            // Sets bit 1 so that the next pass forwards the new model to the title bar.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel(){
        return this.titleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        // With no observable slot, this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under one lock, so updates during the pass survive for
        // the next one.
        synchronized (this){
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;

        // Mask 3 covers bits 1 and 2. For example, flags of 2 after invalidateAll give 2 & 3 = 2,
        // so the current model, null included, is forwarded.
        if((dirtyFlags & 3) != 0){
            titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }

        // Brings the title bar's own bindings up to date before this pass returns.
        executeBindingsOn(titleBarCommon);

    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToRoot){
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent){
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, viewGroup, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent){
        // Inflates with no parent and lets bind check the root tag.
        View view = inflater.inflate(R.layout.activity_setting, null, false);
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent){
        // A different or null tag leads to a RuntimeException.
        if(!"layout/activity_setting_0".equals(view.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
