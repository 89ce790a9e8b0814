/*
 * Binds one friend row of the view_new_friend layout to a BlackFriendItemViewModel. It shows the
 * friend's name and avatar and sends chat, addblack, delete and avatar clicks to the view model. A
 * dirtyFlags bitmask records what is stale: 0x1 when the observed friend object reports a change,
 * 0x2 when the view model is replaced, and 0x4 for a full rebind. executeBindings takes and clears
 * the mask under the lock. Name and avatar are refreshed for any of the three bits, while the
 * listeners are rebuilt only for 0x2 or 0x4, because they depend only on the view model.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.contact.BlackFriendItemViewModel;
import com.obvavan.fatbook.viewmodel.contact.BlackFriendVO;

public class NewFriendBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	public final TextView nameView;
	private ChatListener chatListener;
	private GotoDetailListener gotoDetailListener;
	public final RelativeLayout rootLayout;
	private final LinearLayout chatView;
	private final TextView addBlackView;
	private final TextView deleteView;
	public final ImageView avatarView;
	private AddBlackListener addBlackListener;
	private DeleteFriendListener deleteListener;
	/**
	 * Pending-change bits, guarded by synchronized(this). The constructor's invalidateAll replaces
	 * this -1 start value with 0x4.
	 */
	private long dirtyFlags = -1;
	private BlackFriendItemViewModel newFriendItemModel;

	public NewFriendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		// One observable local field, id 0, which holds the friend object.
		super(bindingComponent, root, 1);
		// Collects the 6 bound views by binding index; the casts below rely on that order.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes,
				sViewsWithIds);
		this.rootLayout = ((RelativeLayout) bindings[0]);
		this.rootLayout.setTag(null);
		this.nameView = ((TextView) bindings[3]);
		this.nameView.setTag(null);
		this.chatView = ((LinearLayout) bindings[1]);
		this.chatView.setTag(null);
		this.addBlackView = ((TextView) bindings[4]);
		this.addBlackView.setTag(null);
		this.deleteView = ((TextView) bindings[5]);
		this.deleteView.setTag(null);
		this.avatarView = ((ImageView) bindings[2]);
		this.avatarView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 lies inside both masks used in executeBindings(), 0x7 and 0x6, so every view and listener is
			// rebound.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
		// Id 33 is the only variable this layout accepts; any other id returns false.
		case 33:
			setNewFriendItemModel((BlackFriendItemViewModel) variable);
			return true;
		default:
			return false;
		}
	}

	public void setNewFriendItemModel(BlackFriendItemViewModel newFriendItemModel) {
		this.newFriendItemModel = newFriendItemModel;
		synchronized (this) {
			// 0x2 lies inside both 0x7 and 0x6, so a new view model refreshes name, avatar and all
			// four click listeners.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}

	public BlackFriendItemViewModel getNewFriendItemModel() {
		return newFriendItemModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			// The registered object is the view model's friend itself, so a change notification
			// from it lands here.
			return onFriendChanged(
					(BlackFriendVO) object,
					fieldId);
		}
		return false;
	}

	private boolean onFriendChanged(
			BlackFriendVO newFriendItemModelFriend,
			int fieldId) {
		switch (fieldId) {
		case 0: {
			synchronized (this) {
				// 0x1 falls in 0x7 but not 0x6, so a friend change redraws name and avatar and
				// leaves the listeners alone.
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			// Clearing inside the lock means a change during the bind sets new bits and causes
			// another pass.
			this.dirtyFlags = 0;
		}
		BlackFriendItemViewModel newFriendItemModel = this.newFriendItemModel;
		boolean newFriendItemModelEnabled = false;
		ChatListener chatClickListener;
		AddBlackListener addBlackClickListener;
		DeleteFriendListener deleteClickListener;
		boolean newFriendItemModelNotEnabled;
		GotoDetailListener detailClickListener;
		String newFriendItemModelFriendAvatarUrl;
		String nameView;
		if ((dirtyFlags & 0x7L) != 0) {
			// Listeners are rebuilt only when the view model changed or on a full rebind, and only
			// if one is set; otherwise all four become null.
			if ((dirtyFlags & 0x6L) != 0 && newFriendItemModel != null) {
				addBlackClickListener = ((addBlackListener == null) ? (addBlackListener = new AddBlackListener())
						: addBlackListener).setValue(newFriendItemModel);
				deleteClickListener = ((deleteListener == null) ? (deleteListener = new DeleteFriendListener())
						: deleteListener).setValue(newFriendItemModel);
				detailClickListener = ((gotoDetailListener == null) ? (gotoDetailListener = new GotoDetailListener())
						: gotoDetailListener).setValue(newFriendItemModel);
				chatClickListener = ((chatListener == null) ? (chatListener = new ChatListener())
						: chatListener).setValue(newFriendItemModel);
			} else {
				deleteClickListener = null;
				addBlackClickListener = null;
				detailClickListener = null;
				chatClickListener = null;
			}
			BlackFriendVO newFriendItemModelFriend;
			if (newFriendItemModel != null) {
				newFriendItemModelEnabled = newFriendItemModel.enabled;
				newFriendItemModelFriend = newFriendItemModel.friend;
			} else {
				newFriendItemModelFriend = null;
				newFriendItemModelEnabled = false;
			}
			// Watches the current friend as local field 0 so its later change notifications reach
			// onFieldChange.
			updateRegistration(0, newFriendItemModelFriend);

			// The negated flag is passed to the image loader alongside the flag itself, so enabled
			// and disabled rows load the avatar with opposite settings.
			newFriendItemModelNotEnabled = !newFriendItemModelEnabled;
			// Without a friend, name and avatar URL are null, so the name text is cleared and the
			// image loader gets a null URL.
			if (newFriendItemModelFriend != null) {
				nameView = newFriendItemModelFriend.getName();
				newFriendItemModelFriendAvatarUrl = newFriendItemModelFriend
						.getAvatarUrl();
			} else {
				nameView = null;
				newFriendItemModelFriendAvatarUrl = null;
			}
		} else {
			deleteClickListener = null;
			newFriendItemModelFriendAvatarUrl = null;
			addBlackClickListener = null;
			detailClickListener = null;
			newFriendItemModelNotEnabled = false;
			chatClickListener = null;
			nameView = null;
		}
		if ((dirtyFlags & 0x7L) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameView);
			ImageBindings.loadWebImg(this.avatarView, newFriendItemModelFriendAvatarUrl, newFriendItemModelEnabled, 0, newFriendItemModelNotEnabled,
					false, newFriendItemModelEnabled);
		}
		// A null view model sets null listeners here, which removes click handling from the chat,
		// addblack, delete and avatar views.
		if ((dirtyFlags & 0x6L) != 0) {
			this.chatView.setOnClickListener(chatClickListener);
			this.addBlackView.setOnClickListener(addBlackClickListener);
			this.deleteView.setOnClickListener(deleteClickListener);
			this.avatarView.setOnClickListener(detailClickListener);
		}
	}

	public static NewFriendBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and returns its binding, cast to this type.
		return (NewFriendBinding) android.databinding.DataBindingUtil.inflate(inflater,
				R.layout.view_new_friend, root, attachToRoot, bindingComponent);
	}

	public static NewFriendBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				android.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static NewFriendBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
		// Inflates with no parent, then runs the tag check in bind.
		return bind(inflater.inflate(R.layout.view_new_friend, null, false),
				bindingComponent);
	}

	public static NewFriendBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static NewFriendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		// Only a root tagged for this layout is accepted; any other view throws a
		// RuntimeException.
		if (!"layout/view_new_friend_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:"
					+ view.getTag());
		}
		return new NewFriendBinding(bindingComponent, view);
	}

	public static NewFriendBinding bind(View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Each of the four listener classes holds the current view model and forwards its click to one
	 * view-model method; here that method is addblack.
	 */
	public static class AddBlackListener implements android.view.View.OnClickListener {
		private BlackFriendItemViewModel value;

		public AddBlackListener setValue(BlackFriendItemViewModel value) {
			this.value = value;
			// Returning null for a null view model makes the caller clear the view's listener.
			return (value == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			this.value.addblack(arg0);
		}
	}

	/**
	 * Forwards a click on the delete view to the view model's delete.
	 */
	public static class DeleteFriendListener implements android.view.View.OnClickListener {
		private BlackFriendItemViewModel value;

		public DeleteFriendListener setValue(BlackFriendItemViewModel value) {
			this.value = value;
			return (value == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			this.value.delete(arg0);
		}
	}

	/**
	 * Forwards an avatar click to the view model's gotoDetail.
	 */
	public static class GotoDetailListener implements android.view.View.OnClickListener {
		private BlackFriendItemViewModel value;

		public GotoDetailListener setValue(BlackFriendItemViewModel value) {
			this.value = value;
			return (value == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			this.value.gotoDetail(arg0);
		}
	}

	/**
	 * Forwards a click on the chat view to the view model's gotoChat.
	 */
	public static class ChatListener implements android.view.View.OnClickListener {
		private BlackFriendItemViewModel value;

		public ChatListener setValue(BlackFriendItemViewModel value) {
			this.value = value;
			return (value == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			this.value.gotoChat(arg0);
		}
	}
}
