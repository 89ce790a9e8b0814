/*
 * Fills one chat row inflated from view_message_item_in from a MessageItemViewModel: the time
 * line, text, voice button with seconds, picture, bubble background, and the sender's nickname and
 * avatar. Setters and changes on the observed sender UserVO OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings later takes those bits and refreshes only the views whose masks they
 * hit. Bit 0x1 is the whole sender object, 0x2 a new view model, 0x8 the profile image, 0x10 the
 * display name and 0x20 a full invalidate. Three reusable click listeners send taps on the bubble,
 * audio button and picture to the current view model.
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

public class MessageItemInBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives R.id.view_message_ll slot 10 of the bindings array, so mapBindings finds that view by
     * id; the other ten views are located through their binding tags.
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
     * Pending-change bits, guarded by this object's lock; the starting value of all ones is
     * replaced with 0x20 by invalidateAll in the constructor before any pass runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.view_message_ll, 10);
    }

    public MessageItemInBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, slot 0, which executeBindings points at
        // the sender UserVO through updateRegistration.
        super(bindingComponent, root, 1);
        // Collects the layout's 11 views into an array indexed by slot; the slot numbers decide
        // which view each field gets, e.g. slot 9 is the audio seconds label and slot 8 the audio
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[0];
        // Clearing the binding tag on each tagged view leaves its tag free once the view has been
        // mapped.
        this.llContainer.setTag(null);
        this.llAudio = (LinearLayout) bindings[1];
        this.llAudio.setTag(null);
        this.tvTime = (TextView) bindings[2];
        this.tvTime.setTag(null);
        this.tvNickname = (TextView) bindings[4];
        this.tvNickname.setTag(null);
        this.rlBubble = (RelativeLayout) bindings[5];
        this.rlBubble.setTag(null);
        this.tvAudioSeconds = (TextView) bindings[9];
        this.tvAudioSeconds.setTag(null);
        this.btnAudio = (ImageButton) bindings[8];
        this.btnAudio.setTag(null);
        this.ivImage = (ImageView) bindings[7];
        this.ivImage.setTag(null);
        this.tvContent = (TextView) bindings[6];
        this.tvContent.setTag(null);
        // llViewMessage is found by id through sViewsWithIds and has no binding tag, so its tag is
        // left alone.
        this.llViewMessage = (LinearLayout) bindings[10];
        this.ivAvatar = (ImageView) bindings[3];
        this.ivAvatar.setTag(null);
        setRootTag(root);
        // The first pass runs with every bit set; with no view model yet, it hides the time line,
        // text, picture and voice views and clears their click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x20 on its own lies in every mask executeBindings
            // tests (0x3b, 0x22, 0x33, 0x2b) and so already refreshes every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reads the bits under the same lock the setters use; any nonzero bit, including a sender
     * change not yet bound, counts as pending.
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
        // Variable id 13 goes to the view model and 14 to chatVM; any other id returns false so
        // the caller learns this layout lacks it, and an object of the wrong class for 13 or 14
        // fails the cast.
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
            // Bit 0x2 lies in masks 0x22, 0x33 and 0x2b, so a new view model refreshes every view:
            // 0x2 & 0x22 = 0x2, 0x2 & 0x33 = 0x2, 0x2 & 0x2b = 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls before the next frame merge into one pass.
        super.requestRebind();
    }

    public MessageItemViewModel getChatMsgVM() {
        return chatMsgVM;
    }

    public void setChatVM(CommentChatViewModel ChatVM) {
        // Only stores chatVM; no bit is set and no rebind is requested, and executeBindings never
        // reads it, so setting it alone changes no view.
        this.chatVM = ChatVM;
    }

    public CommentChatViewModel getChatVM() {
        return chatVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; it holds the sender registered in executeBindings,
        // and any other slot id returns false.
        switch (localFieldId) {
            case 0:
                return onUserChange((UserVO) object, fieldId);
        }
        return false;
    }

    // 19 marks the sender's display name, 36 the sender's profile image
    private boolean onUserChange(UserVO User, int fieldId) {
        // Returning true tells the library the change matters and a rebind is due; other field ids
        // return false and are ignored.
        switch (fieldId) {
            // Field id 0 reports that all properties of the observable changed; bit 0x1 is in both
            // the nickname and avatar masks, so both refresh.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 19: {
                synchronized (this) {
                    // 0x10 & 0x33 = 0x10 but 0x10 & 0x2b = 0, so a name change rewrites only the
                    // nickname and never reloads the avatar.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 36: {
                synchronized (this) {
                    // 0x8 & 0x2b = 0x8 but 0x8 & 0x33 = 0, so a new profile image reloads only the
                    // avatar.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives while views are
            // updated sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy keeps this whole pass on one view model even if setChatMsgVM runs
        // meanwhile.
        MessageItemViewModel chatMsgVM = this.chatMsgVM;
        // These defaults are what the views get when chatMsgVM is null: false makes every
        // visibility GONE and null clears texts, listeners and image URLs.
        boolean chatMsgVMPlaying = false;
        boolean userLoader = false;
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
        Drawable rlBubbleBackground = null;
        UserVO chatMsgVMSender = null;
        String senderDisplayName = null;
        String senderProfileImageUrl = null;
        String chatMsgVMMessagePictureUrl = null;
        String ivImageUrl = null;

        // 0x3b is the union of every bit a change can set (0x1, 0x2, 0x8, 0x10, 0x20); with none
        // of them set, neither the view model nor the sender is read.
        if ((dirtyFlags & 0x3bL) != 0) {

            // View-model fields are read only for a new view model or full invalidate; a sender
            // change alone, such as 0x10, skips this block and leaves those views as they are.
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
                        // Each listener is made once per binding and then repointed at the current
                        // view model, so rebinding a recycled row reuses the same listener
                        // objects.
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

                // These bits live only in the local dirtyFlags copy; of them only 0x80, set when
                // hasPicture is true, is tested later, to decide whether the picture URL is read.
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMShowTime) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMHasVoice) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMHasPicture) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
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
                // noPicture picks the bubble drawable below; for a row with no view model it is
                // true, so the plain incoming shape is used.
                chatMsgVMNoPicture = !chatMsgVMHasPicture;
                // read chatMsgVM.hasText ? View.VISIBLE : View.GONE
                chatMsgVMHasTextTvContentAndroidVisibleGone = ((chatMsgVMHasText) ? (View.VISIBLE) : (View.GONE));

                if (((dirtyFlags & 0x22L) != 0)) {
                    if (chatMsgVMNoPicture) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // A view model with no message leaves content and seconds null, which clears both
                // labels.
                if ((chatMsgVMMessage) != null) {
                    chatMsgVMMessageContent = chatMsgVMMessage.getContent();
                    chatMsgVMAudioSecondsStr = chatMsgVMMessage.getAudioSecondsStr();
                }

                // picture messages use the white bubble
                rlBubbleBackground = ((chatMsgVMNoPicture) ? (getDrawableFromResource(rlBubble, R.drawable.shape_incoming_message)) : (getDrawableFromResource(rlBubble, R.drawable.shape_incoming_message_white)));
            }

            // 0x2b is the avatar mask; 0x2 and 0x20 both lie inside it, so playing is also read
            // whenever the block above ran and the picture loader gets the current value too.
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
            // Moves observable slot 0 to the current sender, dropping the listener on any previous
            // one; with a null sender nothing is watched, so later user changes are not seen.
            updateRegistration(0, chatMsgVMSender);

            // 0x33 = 0x1 | 0x2 | 0x10 | 0x20, the nickname mask; a null sender leaves the name
            // null and the label empty.
            if (((dirtyFlags & 0x33L) != 0) && (chatMsgVMSender) != null) {
                // read chatMsgVM.sender.displayName
                senderDisplayName = chatMsgVMSender.getDisplayName();
            }
            if (((dirtyFlags & 0x2bL) != 0) && (chatMsgVMSender) != null) {
                // read chatMsgVM.sender.profileImageUrl
                senderProfileImageUrl = chatMsgVMSender.getProfileImageUrl();
            }
        }
        // 0x80 was set only when hasPicture was true, so the URL is read only for picture rows
        // that carry a message.
        if (((dirtyFlags & 0x80L) != 0)) {
            if ((chatMsgVMMessage) != null) {
                // read chatMsgVM.message.pictureUrl
                chatMsgVMMessagePictureUrl = chatMsgVMMessage.getPictureUrl();
            }
        }
        if (((dirtyFlags & 0x22L) != 0)) {
            // Example: with hasPicture false this is null even when the message holds a picture
            // URL, so text and voice rows pass null to the loader.
            ivImageUrl = chatMsgVMHasPicture ? chatMsgVMMessagePictureUrl : null;
        }

        if (((dirtyFlags & 0x22L) != 0)) {
            // The llAudio container follows showTime, not hasVoice; tvTime receives timeText in
            // the same pass.
            this.llAudio.setVisibility(chatMsgVMShowTimeLlAudioAndroidVisibleGone);
            TextViewBindingAdapter.setText(this.tvTime, chatMsgVMTimeText);
            this.rlBubble.setOnClickListener(chatMsgVMMessageItemClick);
            ViewBindingAdapter.setBackground(this.rlBubble, rlBubbleBackground);
            TextViewBindingAdapter.setText(this.tvAudioSeconds, chatMsgVMAudioSecondsStr);
            this.tvAudioSeconds.setVisibility(chatMsgVMHasVoiceTvAudioSecondsAndroidVisibleGone);
            this.btnAudio.setOnClickListener(chatMsgVMAudioClickListener);
            // The audio button shares one visibility value with its seconds label, so both show
            // only when hasVoice is true.
            this.btnAudio.setVisibility(chatMsgVMHasVoiceTvAudioSecondsAndroidVisibleGone);
            this.ivImage.setOnClickListener(chatMsgVMShowBigImg);
            this.ivImage.setVisibility(chatMsgVMHasPictureIvImageAndroidVisibleGone);
            // The picture view gets fixed false and 0 arguments plus the current playing flag, and
            // a null URL unless the row holds a picture.
            ImageBindings.loadWebImg(this.ivImage, ivImageUrl, false, 0, chatMsgVMPlaying, false, false);
            TextViewBindingAdapter.setText(this.tvContent, chatMsgVMMessageContent);
            this.tvContent.setVisibility(chatMsgVMHasTextTvContentAndroidVisibleGone);
        }
        // Not run for a profile image change alone: 0x8 & 0x33 = 0.
        if (((dirtyFlags & 0x33L) != 0)) {
            TextViewBindingAdapter.setText(this.tvNickname, senderDisplayName);
        }
        if (((dirtyFlags & 0x2bL) != 0)) {
            // userLoader goes in two argument positions; it is true only when a view model is
            // bound, so with none the avatar gets false, false and a null URL.
            ImageBindings.loadWebImg(this.ivAvatar, senderProfileImageUrl, userLoader, 0, chatMsgVMPlaying, false, userLoader);
        }
    }

    /**
     * Inflates view_message_item_in with root as parent, attaching only when attachToRoot is true,
     * using the default binding component.
     */
    public static MessageItemInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageItemInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageItemInBinding>inflate(inflater, com.obvavan.fatbook.R.layout.view_message_item_in, root, attachToRoot, bindingComponent);
    }

    public static MessageItemInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and hands the view to bind, which checks its root tag before
     * wrapping it.
     */
    public static MessageItemInBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.view_message_item_in, null, false), bindingComponent);
    }

    public static MessageItemInBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MessageItemInBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check fails fast with a RuntimeException when the view comes from a different
        // layout, for example one inflated from view_message_item_out.
        if (!"layout/view_message_item_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageItemInBinding(bindingComponent, view);
    }

    /**
     * Sends audio-button taps to playAudio on the view model last given to setValue; setValue
     * returns this, or null for a null value, and executeBindings ignores that result.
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
     * Sends picture taps to showBigImg on the view model last stored by setValue.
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
     * Sends bubble taps to messageItemClick on the view model last stored by setValue.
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
