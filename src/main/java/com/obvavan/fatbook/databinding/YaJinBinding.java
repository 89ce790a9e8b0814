/*
 * Binds the deposit screen's layout to a DepositViewModel and a toolbar model. Four observable
 * fields of the deposit model are watched through local field ids 0, 2, 3 and 4. A change to any
 * of them, or a newly set model, sets a dirty bit. executeBindings then re-reads only the fields
 * whose masks match and updates the price text, the visibility of the container and the label, and
 * the label text. The toolbar model is passed to the included title bar binding, whose own
 * bindings run at the end of every pass. The remaining id-tagged views are only exposed as fields.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.deposit.DepositViewModel;

public class YaJinBinding extends android.databinding.ViewDataBinding {

    /**
     * Fourteen slots: the root at 0, the expression-bound views at 1 to 3, the included title bar
     * at 4, and the id-tagged views at 5 to 13.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes title_bar_common once, and that include's binding goes into
        // slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_common"},
            new int[] {4},
            new int[] {R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jin, 5);
        sViewsWithIds.put(R.id.view_wx_btn, 6);
        sViewsWithIds.put(R.id.view_wx_icon, 7);
        sViewsWithIds.put(R.id.view_wx_check, 8);
        sViewsWithIds.put(R.id.view_wx_title, 9);
        sViewsWithIds.put(R.id.view_zhi_btn, 10);
        sViewsWithIds.put(R.id.view_zhi_icon, 11);
        sViewsWithIds.put(R.id.view_zhi_check, 12);
        sViewsWithIds.put(R.id.view_ya_title, 13);
    }
    // views
    public final android.widget.LinearLayout jinLayout;
    public final com.obvavan.fatbook.databinding.TitleBarCommonBinding titleBarInclude;
    public final android.widget.RelativeLayout viewWxBtn;
    public final android.widget.CheckBox viewWxCheck;
    public final android.widget.ImageView viewWxIcon;
    public final android.widget.TextView viewWxTitle;
    public final android.widget.TextView yaValue;
    public final android.widget.LinearLayout optionalContainer;
    public final android.widget.TextView optionalLabel;
    public final android.widget.TextView viewYaTitle;
    public final android.widget.RelativeLayout viewZhiBtn;
    public final android.widget.CheckBox viewZhiCheck;
    public final android.widget.ImageView viewZhiIcon;
    // variables
    private DepositViewModel yaJinModel;
    private ToolbarViewModel titleBarViewModel;
    private final android.widget.RelativeLayout rootLayout;
    // bits of variables and observed fields changed since the last executeBindings()
    private long mDirtyFlags = -1;

    public YaJinBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 5 tells the base class how many local field ids to track, 0 through 4. That matches
        // the cases in onFieldChange and the slots passed to updateRegistration.
        super(bindingComponent, root, 5);
        // Slots 1 to 3 are not in sViewsWithIds. mapBindings finds them by their binding tags,
        // which the constructor clears afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.jinLayout = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBarInclude = (com.obvavan.fatbook.databinding.TitleBarCommonBinding) bindings[4];
        setContainedBinding(this.titleBarInclude);
        this.viewWxBtn = (android.widget.RelativeLayout) bindings[6];
        this.viewWxCheck = (android.widget.CheckBox) bindings[8];
        this.viewWxIcon = (android.widget.ImageView) bindings[7];
        this.viewWxTitle = (android.widget.TextView) bindings[9];
        this.yaValue = (android.widget.TextView) bindings[1];
        this.yaValue.setTag(null);
        this.optionalContainer = (android.widget.LinearLayout) bindings[2];
        this.optionalContainer.setTag(null);
        this.optionalLabel = (android.widget.TextView) bindings[3];
        this.optionalLabel.setTag(null);
        this.viewYaTitle = (android.widget.TextView) bindings[13];
        this.viewZhiBtn = (android.widget.RelativeLayout) bindings[10];
        this.viewZhiCheck = (android.widget.CheckBox) bindings[12];
        this.viewZhiIcon = (android.widget.ImageView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 stands for a full rebind. Every view-update mask in executeBindings includes
            // it, so the first pass sets every bound view.
            mDirtyFlags = 0x80L;
        }
        // The included title bar is invalidated as well, so it refreshes in the same pass.
        titleBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 44 routes to the toolbar model and id 48 to the deposit model. Any other id returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (44 == variableId) {
            setTitleBarViewModel((ToolbarViewModel) variable);
        }
        else if (48 == variableId) {
            setYaJinModel((DepositViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBarViewModel(ToolbarViewModel titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        synchronized(this) {
            // 0x20 matches only the 0xa0 mask. A new toolbar model is therefore passed to the
            // title bar, and none of the deposit fields are re-read.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return titleBarViewModel;
    }

    public void setYaJinModel(DepositViewModel yaJinModel) {
        this.yaJinModel = yaJinModel;
        synchronized(this) {
            // 0x40 appears in all four deposit masks (0xc1, 0xc4, 0xc8 and 0xd0). A new model
            // therefore makes the next pass re-read and re-register every watched field.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public DepositViewModel getYaJinModel() {
        return yaJinModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for
        // priceText, 2 for depositButtonText, 3 for isDeposited and 4 for canApply. Returning true
        // tells the base class that a rebind is needed, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitleBar((com.obvavan.fatbook.databinding.TitleBarCommonBinding) object, fieldId);
            case 2 :
                return onChangeModelSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelHidden((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(android.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        // An ObservableField reports a change to its value with field id 0. Any other field id is
        // ignored and returns false.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // For example, a price change arrives as local id 0 with field id 0 and
                        // sets 0x1. On the next pass 0x1 matches 0xc1 but not 0xc4, 0xc8 or 0xd0,
                        // so only yaValue is updated.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.obvavan.fatbook.databinding.TitleBarCommonBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(android.databinding.ObservableField<java.lang.String> ModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // 0x4 selects the depositButtonText block (mask 0xc4) and the
                        // optionalLabel text.
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeModelHidden(android.databinding.ObservableField<java.lang.Boolean> ModelHidden, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // 0x8 selects the isDeposited block and the visibility of
                        // optionalContainer.
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeModelVisible(android.databinding.ObservableField<java.lang.Boolean> ModelVisible, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // 0x10 selects the canApply block and the visibility of optionalLabel.
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock. A field change that arrives mid-pass
        // sets new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String yaJinModelPriceTextGet = null;
        // The locals keep their null or false defaults when the model or a field is null, so a
        // missing model clears the texts and reads both booleans as false.
        boolean yaJinModelIsDepositedGet = false;
        int yaJinModelIsDepositedVisibility = 0;
        android.databinding.ObservableField<java.lang.Boolean> yaJinModelCanApply = null;
        com.obvavan.fatbook.viewmodel.deposit.DepositViewModel yaJinModel = this.yaJinModel;
        boolean yaJinModelCanApplyGet = false;
        int yaJinModelCanApplyVisibility = 0;
        java.lang.String yaJinModelDepositButtonTextGet = null;
        android.databinding.ObservableField<java.lang.String> yaJinModelPriceText = null;
        android.databinding.ObservableField<java.lang.Boolean> yaJinModelIsDeposited = null;
        com.obvavan.fatbook.viewmodel.ToolbarViewModel titleBarViewModel = this.titleBarViewModel;
        android.databinding.ObservableField<java.lang.String> yaJinModelDepositButtonText = null;

        // 0xdd is the union of the four deposit masks. All model reads are skipped when the only
        // bit set is the toolbar bit 0x20.
        if ((dirtyFlags & 0xddL) != 0) {


            // The field reference is read again on each matching pass, so swapping in a new model
            // switches which priceText is observed.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (yaJinModel != null) {
                        // read yaJinModel.priceText
                        yaJinModelPriceText = yaJinModel.priceText;
                    }
                    // Points the slot 0 listener at the current priceText, or drops it when there
                    // is no model, so later changes to this field reach onFieldChange.
                    updateRegistration(0, yaJinModelPriceText);


                    if (yaJinModelPriceText != null) {
                        // read yaJinModel.priceText.get()
                        yaJinModelPriceTextGet = yaJinModelPriceText.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (yaJinModel != null) {
                        // read yaJinModel.depositButtonText
                        yaJinModelDepositButtonText = yaJinModel.depositButtonText;
                    }
                    updateRegistration(2, yaJinModelDepositButtonText);


                    if (yaJinModelDepositButtonText != null) {
                        // read yaJinModel.depositButtonText.get()
                        yaJinModelDepositButtonTextGet = yaJinModelDepositButtonText.get();
                    }
            }
            // The visibility computed at the end of this block is the inverse of isDeposited. True
            // gives GONE and hides optionalContainer, while false or null gives VISIBLE.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (yaJinModel != null) {
                        // read yaJinModel.isDeposited
                        yaJinModelIsDeposited = yaJinModel.isDeposited;
                    }
                    updateRegistration(3, yaJinModelIsDeposited);


                    if (yaJinModelIsDeposited != null) {
                        // read yaJinModel.isDeposited.get(), null counts as false
                        yaJinModelIsDepositedGet = android.databinding.DynamicUtil.safeUnbox(yaJinModelIsDeposited.get());
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(yaJinModelIsDepositedGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read yaJinModel.isDeposited.get() ? View.GONE : View.VISIBLE
                    yaJinModelIsDepositedVisibility = ((yaJinModelIsDepositedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Here the mapping is the other way round. canApply true makes optionalLabel VISIBLE,
            // and false or null makes it GONE.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (yaJinModel != null) {
                        // read yaJinModel.canApply
                        yaJinModelCanApply = yaJinModel.canApply;
                    }
                    updateRegistration(4, yaJinModelCanApply);


                    if (yaJinModelCanApply != null) {
                        // read yaJinModel.canApply.get(), null counts as false
                        yaJinModelCanApplyGet = android.databinding.DynamicUtil.safeUnbox(yaJinModelCanApply.get());
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(yaJinModelCanApplyGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read yaJinModel.canApply.get() ? View.VISIBLE : View.GONE
                    yaJinModelCanApplyVisibility = ((yaJinModelCanApplyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0xa0 = 0x20 | 0x80, so the title bar receives the model after a toolbar change or a full
        // rebind.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.titleBarInclude.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Only the bits 0x1, 0x40 and 0x80 reach this update of the price text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.yaValue, yaJinModelPriceTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.optionalContainer.setVisibility(yaJinModelIsDepositedVisibility);
        }
        // optionalLabel takes its visibility from canApply here and its text from
        // depositButtonText below. The two use separate masks, so either can change without
        // touching the other.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.optionalLabel.setVisibility(yaJinModelCanApplyVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionalLabel, yaJinModelDepositButtonTextGet);
        }
        // Runs the included title bar's own pending bindings last, after it has received its model
        // above.
        executeBindingsOn(titleBarInclude);
    }

    public static YaJinBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static YaJinBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (YaJinBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.activity_yajin, root, attachToRoot, bindingComponent);
    }
    public static YaJinBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static YaJinBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates activity_yajin without a parent, then checks the tag through bind.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.activity_yajin, null, false), bindingComponent);
    }
    public static YaJinBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static YaJinBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // String.equals returns false for a null tag, so a view with no tag throws as well.
        if (!"layout/activity_yajin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YaJinBinding(bindingComponent, view);
    }
}
