/*
 * Binds a friend-search result row (avatar, name, action text) to a SearchResultItemViewModel. The
 * model's item supplies the name and avatar URL, its enabled flag is passed to the image loader,
 * and two click listeners send taps on the avatar and on the action text back to the model. Two
 * observables are watched: addButtonText sets the action text, and added chooses its background
 * drawable. Dirty bits 0x1 (addButtonText changed), 0x2 (added changed), 0x4 (model replaced) and
 * 0x8 (full invalidate) are combined into masks, so each group of views is refreshed only when one
 * of its inputs changed.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.contact.SearchResultFriendVO;
import com.obvavan.fatbook.viewmodel.contact.SearchResultItemViewModel;

public class ViewAddFriendBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_SPARSE = null;

    public final ImageView avatarImage;

    public final TextView nameText;
    private final TextView actionText;
    public final RelativeLayout rootLayout;
    /**
     * May be null; then names, URLs and listeners stay null, enabled and added read as false, and
     * the action text gets the drawable for added false.
     */
    private SearchResultItemViewModel searchResultFriendItemModel;
    private AddListener addListener;
    private GotoNextListener gotoNextListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll writes exactly 0x8; guarded
     * by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ViewAddFriendBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed-field slots: 0 for addButtonText and 1 for added, matching
        // the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_ID_SPARSE);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        nameText = (TextView) bindings[2];
        nameText.setTag(null);
        actionText = (TextView) bindings[3];
        actionText.setTag(null);
        avatarImage = (ImageView) bindings[1];
        avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is included in all three masks 0xd, 0xc and 0xe, so a full invalidate refreshes
            // every view.
            mDirtyFlags = 0x8L;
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
            // Only variable id 39 is accepted; a value of another type makes the cast throw
            // ClassCastException, and other ids return false.
            case 39:
                setSearchResultFriendItemModel((SearchResultItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setSearchResultFriendItemModel(SearchResultItemViewModel searchResultFriendItemModel) {
        this.searchResultFriendItemModel = searchResultFriendItemModel;
        synchronized (this) {
            // 0x4 is also included in all three masks, so a new model refreshes every view and
            // moves both observers onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public SearchResultItemViewModel getSearchResultFriendItemModel() {
        return searchResultFriendItemModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries the addButtonText field and slot 1 the added flag, as registered in
        // executeBindings; other slots return false.
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onFollowChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Despite its name, this handles slot 0, the addButtonText field; fieldId 0 is what
     * ObservableField reports on set, and 0x1 then refreshes only the action text.
     */
    private boolean onNameChanged(ObservableField<String> searchResultFriendItemModelButtonText, int fieldId) {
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

    /**
     * Handles slot 1, the added flag; 0x2 then refreshes only the action text's background.
     */
    private boolean onFollowChanged(ObservableBoolean searchResultFriendItemModelAdded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change arriving mid-bind raises fresh bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean searchResultFriendItemModelNotEnabled = false;
        java.lang.String searchResultFriendItemModelButtonTextGet = null;
        ObservableField<String> searchResultFriendItemModelButtonText = null;
        boolean searchResultFriendItemModelEnabled = false;
        java.lang.String searchResultFriendItemModelItemProfileImageUrl = null;
        java.lang.String searchResultFriendItemModelItemName = null;
        AddListener searchResultFriendItemModelAdd = null;
        GotoNextListener searchResultFriendItemModelGotoNext = null;
        SearchResultItemViewModel searchResultFriendItemModel = this.searchResultFriendItemModel;
        Drawable searchResultFriendItemModelAddedDrawable;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 or 0x8: the button text is re-read when it changed, the model
            // changed or everything was invalidated, but not when only added flipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (searchResultFriendItemModel != null) {
                    // read searchResultFriendItemModel.addButtonText
                    searchResultFriendItemModelButtonText = searchResultFriendItemModel.addButtonText;
                }
                // Moves the slot-0 observer to the current addButtonText field, or drops it when
                // the field is null.
                updateRegistration(0, searchResultFriendItemModelButtonText);

                if (searchResultFriendItemModelButtonText != null) {
                    // read searchResultFriendItemModel.addButtonText.get()
                    searchResultFriendItemModelButtonTextGet = searchResultFriendItemModelButtonText.get();
                }
            }
            // 0xc is 0x4 or 0x8: name, avatar URL, enabled and both listeners depend only on the
            // model itself, so observable changes alone skip this block.
            if ((dirtyFlags & 0xcL) != 0) {
                SearchResultFriendVO.SearchResultItem searchResultFriendItemModelItem;
                if (searchResultFriendItemModel != null) {
                    // read searchResultFriendItemModel.enabled
                    searchResultFriendItemModelEnabled = searchResultFriendItemModel.enabled;

                    // read searchResultFriendItemModel.add()
                    if (addListener == null) {
                        addListener = new AddListener();
                    }
                    searchResultFriendItemModelAdd = addListener.setValue(searchResultFriendItemModel);
                    // read searchResultFriendItemModel.item
                    searchResultFriendItemModelItem = searchResultFriendItemModel.item;

                    // read searchResultFriendItemModel.gotoNext()
                    if (gotoNextListener == null) {
                        gotoNextListener = new GotoNextListener();
                    }
                    searchResultFriendItemModelGotoNext = gotoNextListener.setValue(searchResultFriendItemModel);
                } else {
                    searchResultFriendItemModelItem = null;
                }

                // read !searchResultFriendItemModel.enabled
                searchResultFriendItemModelNotEnabled = !searchResultFriendItemModelEnabled;

                if (searchResultFriendItemModelItem != null) {
                    // read searchResultFriendItemModel.item.getProfileImageUrl()
                    searchResultFriendItemModelItemProfileImageUrl = searchResultFriendItemModelItem.getProfileImageUrl();
                    // read searchResultFriendItemModel.item.getName()
                    searchResultFriendItemModelItemName = searchResultFriendItemModelItem.getName();
                }
            }
            // 0xe is 0x2, 0x4 or 0x8; for example, added flipping to true gives flags 0x2, which
            // skips the 0xd and 0xc blocks and updates only this background.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean searchResultFriendItemModelAddedObservable;
                if (searchResultFriendItemModel != null) {
                    // read searchResultFriendItemModel.added
                    searchResultFriendItemModelAddedObservable = searchResultFriendItemModel.added;
                } else {
                    searchResultFriendItemModelAddedObservable = null;
                }
                // Moves the slot-1 observer to the current added flag, or removes it when there is
                // no model.
                updateRegistration(1, searchResultFriendItemModelAddedObservable);

                boolean searchResultFriendItemModelAdded;
                if (searchResultFriendItemModelAddedObservable != null) {
                    // read searchResultFriendItemModel.added.get()
                    searchResultFriendItemModelAdded = searchResultFriendItemModelAddedObservable.get();
                } else {
                    searchResultFriendItemModelAdded = false;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    // Branch bits go only into the local dirtyFlags copy to record which drawable
                    // was chosen.
                    if (searchResultFriendItemModelAdded) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // added true picks R.drawable.usedadd and false picks R.drawable.jiechu, each
                // loaded through actionText.
                searchResultFriendItemModelAddedDrawable = searchResultFriendItemModelAdded
                        ? getDrawableFromResource(actionText, R.drawable.usedadd)
                        : getDrawableFromResource(actionText, R.drawable.jiechu);
            } else {
                searchResultFriendItemModelAddedDrawable = null;
            }
        } else {
            // With no bits in 0xf set, these locals get defaults; none of the apply blocks below
            // runs in that case.
            searchResultFriendItemModelGotoNext = null;
            searchResultFriendItemModelItemProfileImageUrl = null;
            searchResultFriendItemModelAdd = null;
            searchResultFriendItemModelNotEnabled = false;
            searchResultFriendItemModelAddedDrawable = null;
            searchResultFriendItemModelEnabled = false;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only for a model change or an invalidate, since these values come straight from
            // the model and its item.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, searchResultFriendItemModelItemName);
            this.actionText.setOnClickListener(searchResultFriendItemModelAdd);
            this.avatarImage.setOnClickListener(searchResultFriendItemModelGotoNext);
            // enabled is passed in three argument positions, with its negation in one, alongside a
            // fixed 0 and false, so a change in enabled alters how the project's ImageBindings
            // helper loads the avatar.
            ImageBindings.loadWebImg(this.avatarImage, searchResultFriendItemModelItemProfileImageUrl, searchResultFriendItemModelEnabled, 0, searchResultFriendItemModelNotEnabled, false, searchResultFriendItemModelEnabled);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The background comes from the added flag, chosen above.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionText, searchResultFriendItemModelAddedDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The text comes from the addButtonText observable; a null field or null model sets
            // null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, searchResultFriendItemModelButtonTextGet);
        }
    }

    public static ViewAddFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAddFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewAddFriendBinding) DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.view_add_friend, root, attachToRoot, bindingComponent);
    }

    public static ViewAddFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAddFriendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind so the tag check applies.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.view_add_friend, null, false), bindingComponent);
    }

    public static ViewAddFriendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAddFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, or a RuntimeException names the tag
        // found.
        if (!"layout/view_add_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAddFriendBinding(bindingComponent, view);
    }

    /**
     * setValue returns null for a null model, clearing the avatar's click handling; otherwise
     * onClick passes the clicked view to the model's gotoNext.
     */
    public static class GotoNextListener implements View.OnClickListener {
        private SearchResultItemViewModel viewModel;

        public GotoNextListener setValue(SearchResultItemViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.gotoNext(arg0);
        }
    }

    /**
     * Same pattern as GotoNextListener, forwarding taps on actionText to the model's add.
     */
    public static class AddListener implements View.OnClickListener {
        private SearchResultItemViewModel viewModel;

        public AddListener setValue(SearchResultItemViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.add(arg0);
        }
    }
}
