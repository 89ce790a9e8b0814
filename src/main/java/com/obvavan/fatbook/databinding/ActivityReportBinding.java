/*
 * Connects the report screen layout to its views. The constructor maps four slots into the root
 * layout, an included title bar, a RecyclerView and a submit TextView; the last two are public.
 * The only bound variable is a ToolbarViewModel. Its setter sets bit 1, invalidateAll sets bit 2,
 * and executeBindings forwards the model to the title bar binding when either bit is set, then
 * runs that binding's pending work. No list or adapter is bound into the RecyclerView here.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class ActivityReportBinding extends ViewDataBinding{

    /**
     * Bit 1 marks a new toolbar model and bit 2 a full invalidation. The constructor's call to
     * invalidateAll turns the initial -1 into 2.
     */
    private long mDirtyFlags = -1;

    private ToolbarViewModel titleBarViewModel;

    private final TitleBarCommonBinding titleBarCommon;
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final RecyclerView reportList;

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Four slots: the root at 0, the title bar include at 1, and the two id-mapped views at 2
        // and 3.
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"title_bar_common"}, new int[]{1}, new int[]{R.layout.title_bar_common});
        VIEWS_WITH_IDS = new SparseIntArray();
        // rv_book_list fills slot 2, which the constructor casts to RecyclerView.
        VIEWS_WITH_IDS.put(R.id.rv_book_list, 2);
        VIEWS_WITH_IDS.put(R.id.report_submit, 3);
    }

    public ActivityReportBinding(DataBindingComponent bindingComponent, View root){
        // Zero observable slots; onFieldChange therefore never has a list to handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        titleBarCommon = (TitleBarCommonBinding) bindings[1];
        setContainedBinding(titleBarCommon);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        rootLayout.setTag(null);
        submitButton = (TextView) bindings[3];

        // Only located; this binding gives it no adapter or data.
        reportList = (RecyclerView) bindings[2];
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

        // Mask 3 covers bits 1 and 2. For example, flags of 1 after setTitleBarViewModel give 1 &
        // 3 = 1, so the model is forwarded even if it is null.
        if((dirtyFlags & 3) != 0){
            titleBarCommon.setTitleBarViewModel(titleBarViewModel);
        }

        // Finishes the title bar's own pending bindings within this pass.
        executeBindingsOn(titleBarCommon);

    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup viewGroup, boolean attachToRoot){
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                                   @Nullable DataBindingComponent bindingComponent){
        return DataBindingUtil.<ActivityReportBinding>inflate(inflater, R.layout.activity_report, viewGroup, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable DataBindingComponent bindingComponent){
        // Inflates with no parent and lets bind verify the root tag.
        View view = inflater.inflate(R.layout.activity_report, null, false);
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent){
        // A different or null tag leads to a RuntimeException.
        if(!"layout/activity_report_0".equals(view.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReportBinding(bindingComponent, view);
    }
}
