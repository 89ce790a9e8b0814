/*
 * Connects the registration screen layout to its views. inflate or bind checks the root tag. The
 * constructor maps thirteen binding slots into the root layout, an included title bar and eleven
 * form widgets exposed as public fields. Only the ToolbarViewModel takes part in rebinding: its
 * setter sets dirty bit 2, invalidateAll sets bit 4, and executeBindings passes the model to the
 * title bar binding when either bit is set. The SmsVerifyViewModel is stored and returned, but
 * executeBindings never reads it.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class ActivityRegisterBinding extends ViewDataBinding{

    private SmsVerifyViewModel smsCodeVM;
    private ToolbarViewModel titleBarViewModel;
    /**
     * Bit 2 marks a new toolbar model and bit 4 a full invalidation. The constructor's call to
     * invalidateAll replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1;

    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;

    /**
     * The public widgets are only located here; executeBindings writes nothing into any of them.
     */
    @NonNull
    public final ImageButton agreeCheck;
    @NonNull
    public final TextView agreeTitle;
    @NonNull
    public final TextView agreementText;
    @NonNull
    public final EditText mobileEdit;
    @NonNull
    public final TextView mobileTitle;
    @NonNull
    public final EditText nameEdit;
    @NonNull
    public final TextView nameTitle;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final EditText validateCodeEdit;
    @NonNull
    public final TextView validateCodeButton;
    @NonNull
    public final TextView codeTitle;

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // Thirteen slots: 0 is the root, the title_bar_common include under it fills 1, and slots
        // 2 to 12 come from viewsWithIds.
        includes = new IncludedLayouts(13);
        includes.setIncludes(0, new String[] {"title_bar_common"}, new int[] {1}, new int[] {R.layout.title_bar_common});

        viewsWithIds = new SparseIntArray();
        // Each id maps to the slot index that the constructor casts below, so changing an index
        // here means changing the matching cast too.
        viewsWithIds.put(R.id.register_name_title, 2);
        viewsWithIds.put(R.id.register_name, 3);
        viewsWithIds.put(R.id.register_mobile_title, 4);
        viewsWithIds.put(R.id.register_mobile, 5);
        viewsWithIds.put(R.id.register_validate_code_title, 6);
        viewsWithIds.put(R.id.register_validate_code_btn, 7);
        viewsWithIds.put(R.id.register_validate_code, 8);
        viewsWithIds.put(R.id.register_agree, 9);
        viewsWithIds.put(R.id.register_agree_title, 10);
        viewsWithIds.put(R.id.register_agreement, 11);
        viewsWithIds.put(R.id.register_register_btn, 12);
    }

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, @NonNull View root){
        // Zero observable slots, so onFieldChange has nothing to receive.
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        titleBarCommon = (TitleBarCommonBinding)bindings[1];
        setContainedBinding(titleBarCommon);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // These indexes follow viewsWithIds; for example, register_agree was put at 9 and is cast
        // to ImageButton.
        agreeCheck = (ImageButton) bindings[9];
        agreeTitle = (TextView) bindings[10];
        agreementText = (TextView) bindings[11];
        mobileEdit = (EditText) bindings[5];
        mobileTitle = (TextView) bindings[4];
        nameEdit = (EditText) bindings[3];
        nameTitle = (TextView) bindings[2];
        registerButton = (Button) bindings[12];
        validateCodeEdit = (EditText) bindings[8];
        validateCodeButton = (TextView) bindings[7];
        codeTitle = (TextView) bindings[6];

        setRootTag(root);
        // Sets the flags to 4 so that the first pass sends the toolbar model to the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // Bit 4 falls inside the mask 6 tested by executeBindings, so the next pass sends the
            // toolbar model again.
            mDirtyFlags = 4;
        }

        // The title bar keeps its own flags and needs its own invalidation.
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

        // Pending work in the included binding also counts.
        if(titleBarCommon.hasPendingBindings()){
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        switch (variableId){
            case 43 :
                setSmsCodeVM((SmsVerifyViewModel)variable);
                break;
            case 44 :
                setTitleBarViewModel((ToolbarViewModel)variable);
                break;

            default: variableSet = false; break;
        }

        return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested.
     */
    public void setSmsCodeVM(SmsVerifyViewModel smsCodeVM){
        this.smsCodeVM = smsCodeVM;
    }

    public SmsVerifyViewModel getSmsCodeVM(){
        return this.smsCodeVM;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel){
        this.titleBarViewModel = titleBarViewModel;
        synchronized (this){
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel(){
        return this.titleBarViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under one lock, so changes made during the pass are kept
        // for the next one.
        synchronized (this){
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ToolbarViewModel titleBarViewModel = this.titleBarViewModel;

        // Mask 6 covers bits 2 and 4. For example, flags of 2 from setTitleBarViewModel give 2 & 6
        // = 2, so the model, null included, is passed through.
        if((dirtyFlags & 6) != 0){
            titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }

        // Brings the title bar's own pending bindings up to date within this pass.
        executeBindingsOn(titleBarCommon);
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }


    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToRoot){
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                                  @Nullable DataBindingComponent bindingComponent){
        return DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, viewGroup,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent){
        // Inflates with no parent, then checks the tag through bind.
        View view = inflater.inflate(R.layout.activity_register, null, false);
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent bindingComponent){
        // A root whose tag is different or null is rejected with a RuntimeException.
        if(!"layout/activity_register_0".equals(view.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
