/*
 * Fills one chat row inflated from view_message_item_out from a MessageItemViewModel, covering the
 * time line, text, voice button and seconds, picture, bubble background, and the sender's nickname
 * and avatar. Each change marks bits in mDirtyFlags and requests a rebind: 0x1 for a whole sender
 * change, 0x2 for a new view model, 0x8 for the profile image, 0x10 for the display name and 0x20
 * for a full invalidate. executeBindings takes and clears the bits, then writes only the views
 * whose masks match. Bubble, audio button and picture taps go through three reused listeners to
 * the current view model.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.comment.CommentChatViewModel;
import com.obvavan.fatbook.viewmodel.message.MessageItemViewModel;

public class MessageItemOutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings find R.id.view_message_ll by id at slot 10; the remaining views are found
     * by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout llContainer;
    public final RelativeLayout rlBubble;
    private final TextView tvTime;
    private final LinearLayout llAudio;
    public final TextView tvAudioSeconds;
    public final ImageButton btnAudio;
    public final ImageView ivImage;
    private final TextView tvNickname;
    public final TextView tvContent;
    public final ImageView ivAvatar;
    public final LinearLayout llViewMessage;
    private AudioClickListener audioClickListener;
    private ImageClickListener imageClickListener;
    private com.obvavan.fatbook.viewmodel.comment.CommentChatViewModel chatVM;
    private com.obvavan.fatbook.viewmodel.message.MessageItemViewModel chatMsgVM;
    private MessageClickListener messageClickListener;
    /**
     * Guarded by this object's lock; the constructor's invalidateAll replaces the starting
     * all-ones value with 0x20 before the first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.view_message_ll, 10);
    }

    public MessageItemOutBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved; executeBindings keeps slot 0 pointed at the sender
        // UserVO.
        super(bindingComponent, root, 1);
        // Slots decide which view lands in which field; in this layout slot 8 is the audio seconds
        // label and slot 9 the audio button.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once mapped, leaving the tag free.
        this.llContainer.setTag(null);
        this.llAudio = (LinearLayout) bindings[1];
        this.llAudio.setTag(null);
        this.tvTime = (TextView) bindings[2];
        this.tvTime.setTag(null);
        this.tvNickname = (TextView) bindings[4];
        this.tvNickname.setTag(null);
        this.rlBubble = (RelativeLayout) bindings[5];
        this.rlBubble.setTag(null);
        this.tvAudioSeconds = (TextView) bindings[8];
        this.tvAudioSeconds.setTag(null);
        this.btnAudio = (ImageButton) bindings[9];
        this.btnAudio.setTag(null);
        this.ivImage = (ImageView) bindings[7];
        this.ivImage.setTag(null);
        this.tvContent = (TextView) bindings[6];
        this.tvContent.setTag(null);
        // Found by id through sViewsWithIds, so this view has no binding tag to clear.
        this.llViewMessage = (LinearLayout) bindings[10];
        this.ivAvatar = (ImageView) bindings[3];
        this.ivAvatar.setTag(null);
        setRootTag(root);
        // Forces a full first pass; before a view model is set it hides the text, picture, voice
        // and time views and clears their listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone hits every mask executeBindings tests (0x3b, 0x22, 0x33, 0x2b), so
            // assigning it is enough to refresh all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Nonzero bits of any kind, including an unbound sender change, mean work is still pending.
     */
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
        // Id 13 sets the view model and 14 sets chatVM; other ids return false, and an object of
        // the wrong class for 13 or 14 throws on the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                setChatMsgVM((MessageItemViewModel) variable);
                break;
            case 14:
                setChatVM((CommentChatViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setChatMsgVM(MessageItemViewModel ChatMsgVM) {
        this.chatMsgVM = ChatMsgVM;
        synchronized (this) {
            // 0x2 lies in masks 0x22, 0x33 and 0x2b, so setting a view model refreshes every view
            // in the row.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        // The rebind is scheduled, not run here, so back-to-back setter calls lead to one pass.
        super.requestRebind();
    }

    public MessageItemViewModel getChatMsgVM() {
        return chatMsgVM;
    }

    public void setChatVM(CommentChatViewModel ChatVM) {
        // Setting chatVM marks nothing dirty and requests no rebind, and executeBindings does not
        // read it, so no view changes from this alone.
        this.chatVM = ChatVM;
    }

    public CommentChatViewModel getChatVM() {
        return chatVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the registered sender, is handled; other slot ids return false.
        switch (localFieldId) {
            case 0:
                return onUserChange((UserVO) object, fieldId);
        }
        return false;
    }

    // 19 marks the sender's display name, 36 the sender's profile image
    private boolean onUserChange(UserVO User, int fieldId) {
        switch (fieldId) {
            // Field id 0 reports that every property changed; 0x1 lies in both the nickname and
            // avatar masks.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 19: {
                synchronized (this) {
                    // A name change touches only the nickname: 0x10 & 0x33 = 0x10, while 0x10 &
                    // 0x2b = 0.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 36: {
                synchronized (this) {
                    // A profile image change touches only the avatar: 0x8 & 0x2b = 0x8, while 0x8
                    // & 0x33 = 0.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Unknown field ids return false, so no rebind follows them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing together under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This pass works on one view model even if setChatMsgVM runs meanwhile.
        MessageItemViewModel chatMsgVM = this.chatMsgVM;
        // Defaults used when chatMsgVM is null: false maps every visibility to GONE and null
        // clears texts, listeners and URLs.
        boolean chatMsgVMPlaying = false;
        boolean userLoader = false;
        Drawable rlBubbleBackground = null;
        String chatMsgVMTimeText = null;
        boolean chatMsgVMShowTime = false;
        int chatMsgVMShowTimeLlAudioAndroidVisibleGone = 0;
        ChatMessageVo chatMsgVMMessage = null;
        boolean chatMsgVMHasVoice = false;
        int chatMsgVMHasVoiceTvAudioSecondsAndroidVisibleGone = 0;
        boolean chatMsgVMHasPicture = false;
        int chatMsgVMHasPictureIvImageAndroidVisibleGone = 0;
        boolean chatMsgVMNoPicture = false;
        boolean chatMsgVMHasText = false;
        int chatMsgVMHasTextTvContentAndroidVisibleGone = 0;
        View.OnClickListener chatMsgVMAudioClickListener = null;
        View.OnClickListener chatMsgVMShowBigImg = null;
        View.OnClickListener chatMsgVMMessageItemClick = null;
        String chatMsgVMMessageContent = null;
        String chatMsgVMAudioSecondsStr = null;
        UserVO chatMsgVMSender = null;
        String senderDisplayName = null;
        String senderProfileImageUrl = null;
        String chatMsgVMMessagePictureUrl = null;
        String ivImageUrl = null;

        // If none of the change bits in 0x3b is set, this block reads neither the view model nor
        // the sender.
        if ((dirtyFlags & 0x3bL) != 0) {

            // Only a new view model or a full invalidate reads the view-model fields; a
            // display-name change alone leaves those views untouched.
            if (((dirtyFlags & 0x22L) != 0)) {
                if (chatMsgVM != null) {
                    // read chatMsgVM.timeText
                    chatMsgVMTimeText = chatMsgVM.timeText;
                    // read chatMsgVM.showTime
                    chatMsgVMShowTime = chatMsgVM.showTime;
                    // read chatMsgVM.message
                    chatMsgVMMessage = chatMsgVM.message;
                    // read chatMsgVM.hasVoice
                    chatMsgVMHasVoice = chatMsgVM.hasVoice;
                    // read chatMsgVM::playAudio
                    if (audioClickListener == null) {
                        // One listener per binding, reused across rebinds and repointed with
                        // setValue, so a recycled row keeps the same objects.
                        audioClickListener = new AudioClickListener();
                        audioClickListener.setValue(chatMsgVM);
                        chatMsgVMAudioClickListener = audioClickListener;
                    } else {
                        audioClickListener.setValue(chatMsgVM);
                        chatMsgVMAudioClickListener = audioClickListener;
                    }

                    // read chatMsgVM.hasPicture
                    chatMsgVMHasPicture = chatMsgVM.hasPicture;
                    // read chatMsgVM::showBigImg
                    if (imageClickListener == null) {
                        imageClickListener = new ImageClickListener();
                        imageClickListener.setValue(chatMsgVM);
                        chatMsgVMShowBigImg = imageClickListener;
                    } else {
                        imageClickListener.setValue(chatMsgVM);
                        chatMsgVMShowBigImg = imageClickListener;
                    }

                    // read chatMsgVM.hasText
                    chatMsgVMHasText = chatMsgVM.hasText;
                    // read chatMsgVM::messageItemClick
                    if (messageClickListener == null) {
                        messageClickListener = new MessageClickListener();
                        messageClickListener.setValue(chatMsgVM);
                        chatMsgVMMessageItemClick = messageClickListener;
                    } else {
                        messageClickListener.setValue(chatMsgVM);
                        chatMsgVMMessageItemClick = messageClickListener;
                    }
                }

                // Branch bits are kept only in the local copy; among them only 0x80, set for
                // hasPicture, is tested later, where it gates reading the picture URL.
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMShowTime) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMHasVoice) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMHasPicture) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMHasText) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // read chatMsgVM.showTime ? View.VISIBLE : View.GONE
                chatMsgVMShowTimeLlAudioAndroidVisibleGone = ((chatMsgVMShowTime) ? (View.VISIBLE) : (View.GONE));
                // read chatMsgVM.hasVoice ? View.VISIBLE : View.GONE
                chatMsgVMHasVoiceTvAudioSecondsAndroidVisibleGone = ((chatMsgVMHasVoice) ? (View.VISIBLE) : (View.GONE));
                // read chatMsgVM.hasPicture ? View.VISIBLE : View.GONE
                chatMsgVMHasPictureIvImageAndroidVisibleGone = ((chatMsgVMHasPicture) ? (View.VISIBLE) : (View.GONE));
                // noPicture chooses the bubble drawable below; with no view model it is true,
                // giving the plain outgoing shape.
                chatMsgVMNoPicture = !chatMsgVMHasPicture;
                // read chatMsgVM.hasText ? View.VISIBLE : View.GONE
                chatMsgVMHasTextTvContentAndroidVisibleGone = ((chatMsgVMHasText) ? (View.VISIBLE) : (View.GONE));

                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMNoPicture) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // Without a message object both the content and the seconds label are cleared.
                if ((chatMsgVMMessage) != null) {
                    chatMsgVMMessageContent = chatMsgVMMessage.getContent();
                    chatMsgVMAudioSecondsStr = chatMsgVMMessage.getAudioSecondsStr();
                }

                // picture messages use the white bubble
                rlBubbleBackground = ((chatMsgVMNoPicture) ? (getDrawableFromResource(rlBubble, R.drawable.shape_outcoming_message)) : (getDrawableFromResource(rlBubble, R.drawable.shape_outcoming_message_white)));
            }

            // 0x2 and 0x20 lie inside the avatar mask 0x2b, so playing is read whenever the
            // view-model block ran and the picture loader sees the current value.
            if (((dirtyFlags & 0x2bL) != 0) && chatMsgVM != null) {
                // read chatMsgVM.playing
                chatMsgVMPlaying = chatMsgVM.playing;
                // constant flag, set whenever a view model is bound
                userLoader = true;
            }

            if (chatMsgVM != null) {
                // read chatMsgVM.sender
                chatMsgVMSender = chatMsgVM.sender;
            }
            // Re-registers slot 0 on the current sender and drops any previous one; with a null
            // sender, later user changes go unseen.
            updateRegistration(0, chatMsgVMSender);

            // Runs for 0x1, 0x2, 0x10 or 0x20; a null sender leaves the nickname empty.
            if (((dirtyFlags & 0x33L) != 0) && (chatMsgVMSender) != null) {
                // read chatMsgVM.sender.displayName
                senderDisplayName = chatMsgVMSender.getDisplayName();
            }
            if (((dirtyFlags & 0x2bL) != 0) && (chatMsgVMSender) != null) {
                // read chatMsgVM.sender.profileImageUrl
                senderProfileImageUrl = chatMsgVMSender.getProfileImageUrl();
            }
        }
        // 0x80 is set only for picture rows, so other rows never read the picture URL.
        if (((dirtyFlags & 0x80L) != 0)) {
            if ((chatMsgVMMessage) != null) {
                // read chatMsgVM.message.pictureUrl
                chatMsgVMMessagePictureUrl = chatMsgVMMessage.getPictureUrl();
            }
        }
        if (((dirtyFlags & 0x22L) != 0)) {
            // Example: a voice row with hasPicture false passes null here even if its message
            // holds a picture URL.
            ivImageUrl = chatMsgVMHasPicture ? chatMsgVMMessagePictureUrl : null;
        }

        if (((dirtyFlags & 0x22L) != 0)) {
            // llAudio is shown by showTime, not by hasVoice; the time text is written alongside.
            this.llAudio.setVisibility(chatMsgVMShowTimeLlAudioAndroidVisibleGone);
            TextViewBindingAdapter.setText(this.tvTime, chatMsgVMTimeText);
            ViewBindingAdapter.setBackground(this.rlBubble, rlBubbleBackground);
            this.rlBubble.setOnClickListener(chatMsgVMMessageItemClick);
            TextViewBindingAdapter.setText(this.tvAudioSeconds, chatMsgVMAudioSecondsStr);
            this.tvAudioSeconds.setVisibility(chatMsgVMHasVoiceTvAudioSecondsAndroidVisibleGone);
            this.btnAudio.setOnClickListener(chatMsgVMAudioClickListener);
            // Button and seconds label share one visibility, both visible only when hasVoice is
            // true.
            this.btnAudio.setVisibility(chatMsgVMHasVoiceTvAudioSecondsAndroidVisibleGone);
            this.ivImage.setOnClickListener(chatMsgVMShowBigImg);
            this.ivImage.setVisibility(chatMsgVMHasPictureIvImageAndroidVisibleGone);
            // The URL is null unless the row is a picture message; the other flags are fixed
            // except playing.
            ImageBindings.loadWebImg(this.ivImage, ivImageUrl, false, 0, chatMsgVMPlaying, false, false);
            TextViewBindingAdapter.setText(this.tvContent, chatMsgVMMessageContent);
            this.tvContent.setVisibility(chatMsgVMHasTextTvContentAndroidVisibleGone);
        }
        // Skipped when only the profile image changed, since 0x8 & 0x33 = 0.
        if (((dirtyFlags & 0x33L) != 0)) {
            TextViewBindingAdapter.setText(this.tvNickname, senderDisplayName);
        }
        if (((dirtyFlags & 0x2bL) != 0)) {
            // With no view model bound, userLoader is false in both positions and the URL is null.
            ImageBindings.loadWebImg(this.ivAvatar, senderProfileImageUrl, userLoader, 0, chatMsgVMPlaying, false, userLoader);
        }
    }

    /**
     * Uses the default binding component and attaches to root only if attachToRoot is true.
     */
    public static MessageItemOutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageItemOutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageItemOutBinding>inflate(inflater, com.obvavan.fatbook.R.layout.view_message_item_out, root, attachToRoot, bindingComponent);
    }

    public static MessageItemOutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then relies on bind to verify the root tag.
     */
    public static MessageItemOutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.view_message_item_out, null, false), bindingComponent);
    }

    public static MessageItemOutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MessageItemOutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, such as view_message_item_in, fails here with a
        // RuntimeException instead of mapping the wrong views.
        if (!"layout/view_message_item_out_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageItemOutBinding(bindingComponent, view);
    }

    /**
     * Audio-button taps reach playAudio on the view model from the last setValue; its return of
     * this or null is ignored by executeBindings.
     */
    public static class AudioClickListener implements android.view.View.OnClickListener {
        private MessageItemViewModel value;

        public AudioClickListener setValue(MessageItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.playAudio(arg0);
        }
    }

    /**
     * Picture taps reach showBigImg on the view model from the last setValue.
     */
    public static class ImageClickListener implements android.view.View.OnClickListener {
        private MessageItemViewModel value;

        public ImageClickListener setValue(MessageItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.showBigImg(arg0);
        }
    }

    /**
     * Bubble taps reach messageItemClick on the view model from the last setValue.
     */
    public static class MessageClickListener implements android.view.View.OnClickListener {
        private MessageItemViewModel value;

        public MessageClickListener setValue(MessageItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.messageItemClick(arg0);
        }
    }
}
