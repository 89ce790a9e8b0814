/*
 * Binds an ad list-item layout of four views to an AdItemViewModel. The model's book supplies a
 * message object whose title and cover-image URL fill titleText and coverImage, and two click
 * listeners send taps on the whole item and on nextLayout back to the model. A model set through
 * setADItemViewModel raises dirty bit 0x1 and invalidateAll raises 0x2. executeBindings takes and
 * clears both bits and, if either was set, re-reads the model and refreshes all four views.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.book.AdItemViewModel;

public class ViewAdItemBinding extends ViewDataBinding {

    /**
     * Both null, so mapBindings works only from the views' binding tags, with no included layouts
     * or id table.
     */
    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_ID_SPARSE = null;
    public final ImageView coverImage;
    public final TextView titleText;
    private final RelativeLayout itemLayout;
    private final LinearLayout nextLayout;
    /**
     * May be null; then every read in executeBindings stays null, the click listeners are cleared
     * and the title and image get null values.
     */
    private AdItemViewModel adItemViewModel;
    private DetailListener detailListener;
    private DetailNextListener detailNextListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2;
     * guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ViewAdItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observed-field slots, so nothing inside the model is watched and
        // onFieldChange never has work.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_ID_SPARSE);
        itemLayout = (RelativeLayout) bindings[0];
        itemLayout.setTag(null);
        nextLayout = (LinearLayout) bindings[2];
        nextLayout.setTag(null);
        coverImage = (ImageView) bindings[1];
        coverImage.setTag(null);
        titleText = (TextView) bindings[3];
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so a full invalidate refreshes all four views exactly
            // as a new model does.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Only variable id 1 is accepted; a value of another type makes the cast throw
            // ClassCastException, and other ids return false.
            case 1:
                setADItemViewModel((AdItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setADItemViewModel(AdItemViewModel adItemViewModel) {
        this.adItemViewModel = adItemViewModel;
        synchronized (this) {
            // Raises 0x1 after storing the model, so the scheduled rebind reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AdItemViewModel getADItemViewModel() {
        return adItemViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to act on, so it always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a model set during a bind triggers another pass
        // rather than being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookVO adItemViewModelBookMessageVo = null;
        AdItemViewModel adItemViewModel = this.adItemViewModel;
        MessageItemVo adItemViewModelBookMessageVoMessageItemVo = null;
        java.lang.String adItemViewModelBookMessageVoMessageItemVoCoverImageUrl = null;
        java.lang.String adItemViewModelBookMessageVoMessageItemVoTitle = null;
        DetailListener adItemViewModelGoToDetail = null;
        DetailNextListener adItemViewModelGoToDetailNext = null;

        // Both causes lead to the same full refresh, so there is a single branch here.
        if ((dirtyFlags & 0x3L) != 0) {

            // Listeners are created once and reused; they are re-pointed at the current model on
            // each rebind.
            if (adItemViewModel != null) {
                // read adItemViewModel.goToDetail()
                if (detailListener == null) {
                    detailListener = new DetailListener();
                }
                adItemViewModelGoToDetail = detailListener.setValue(adItemViewModel);
                // read adItemViewModel.book
                adItemViewModelBookMessageVo = adItemViewModel.book;

                // read adItemViewModel.goToDetailNext()
                if (detailNextListener == null) {
                    detailNextListener = new DetailNextListener();
                }
                adItemViewModelGoToDetailNext = detailNextListener.setValue(adItemViewModel);
            }

            // Each link of the chain model, then book, then getMessageVo() is null-checked, so a
            // missing link leaves the title and URL null instead of throwing.
            if (adItemViewModelBookMessageVo != null) {
                // read adItemViewModel.book.getMessageVo()
                adItemViewModelBookMessageVoMessageItemVo = adItemViewModelBookMessageVo.getMessageVo();
            }

            if (adItemViewModelBookMessageVoMessageItemVo != null) {
                // read adItemViewModel.book.getMessageVo().getTitle()
                adItemViewModelBookMessageVoMessageItemVoTitle = adItemViewModelBookMessageVoMessageItemVo.getTitle();
                // read adItemViewModel.book.getMessageVo().getCoverImageUrl()
                adItemViewModelBookMessageVoMessageItemVoCoverImageUrl = adItemViewModelBookMessageVoMessageItemVo.getCoverImageUrl();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The whole item goes to goToDetail and nextLayout to goToDetailNext; with a null
            // model both receive null and stop responding to taps.
            this.itemLayout.setOnClickListener(adItemViewModelGoToDetail);
            this.nextLayout.setOnClickListener(adItemViewModelGoToDetailNext);
            // Loads the cover URL, which may be null, through the project's ImageBindings helper,
            // with the remaining arguments fixed at false, 0, false, false, false.
            ImageBindings.loadWebImg(this.coverImage, adItemViewModelBookMessageVoMessageItemVoCoverImageUrl, false, 0, false, false, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, adItemViewModelBookMessageVoMessageItemVoTitle);
        }
    }

    public static ViewAdItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAdItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewAdItemBinding) DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.view_ad_item, root, attachToRoot, bindingComponent);
    }

    public static ViewAdItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAdItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.view_ad_item, null, false), bindingComponent);
    }

    public static ViewAdItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAdItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, or a RuntimeException reports the tag
        // that was found.
        if (!"layout/view_ad_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAdItemBinding(bindingComponent, view);
    }

    /**
     * setValue returns null for a null model so the view's click handling is removed; otherwise
     * onClick passes the clicked view to the model's goToDetailNext.
     */
    public static class DetailNextListener implements View.OnClickListener {
        private AdItemViewModel viewModel;

        public DetailNextListener setValue(AdItemViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.goToDetailNext(arg0);
        }
    }

    /**
     * Same pattern as DetailNextListener, forwarding taps on itemLayout to goToDetail.
     */
    public static class DetailListener implements View.OnClickListener {
        private AdItemViewModel viewModel;

        public DetailListener setValue(AdItemViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.goToDetail(arg0);
        }
    }
}
