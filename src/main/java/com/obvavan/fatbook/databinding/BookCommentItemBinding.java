/*
 * Binds one comment row to a CommentViewModel. It shows the comment's purpose, remark, update time
 * and sender, the reply's name and remark, and reply and delete click handlers. Booleans on the
 * model (hasReply, hasUnread, isSentByMe, flagOn, hasSentFlagOff) choose visibility, bottom
 * padding and avatar options. The sender is registered as observed field 0, and its property ids
 * 19 and 36 map to separate dirty bits, so a change to one refreshes only the display name or only
 * the avatar. Setters and field changes mark mDirtyFlags; executeBindings snapshots and clears
 * them, then writes each view group whose mask matches.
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
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.book.ReplyVO;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.util.TimeUtils;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import java.util.Date;

public class BookCommentItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two views reached only by id fixed slots 13 and 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.obvavan.fatbook.R.id.view_famous_forum_item_lay, 13);
        sViewsWithIds.put(com.obvavan.fatbook.R.id.linearLayout, 14);
    }
    // views
    public final LinearLayout rootLayout;
    private final TextView replyText;
    private final TextView deleteText;
    private final TextView displayNameText;
    private final TextView purposeText;
    private final TextView timeText;
    private final TextView replyNameText;
    private final TextView remarkText;
    public final ImageView verifiedIcon;
    public final ImageView avatarImage;
    public final LinearLayout forumItemLayout;
    public final TextView contentText;
    private final RelativeLayout itemLayout;
    public final LinearLayout replyLayout;
    public final LinearLayout footerLayout;
    // variables
    private CommentViewModel commentVM;
    // listeners
    private ReplyClickHandler replyClickHandler;
    /**
     * Reply and delete listeners are created once and reused; each rebind only repoints them at
     * the current model.
     */
    private DeleteClickHandler deleteClickHandler;

    public BookCommentItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 15 slots: 0 is the root, 1 to 12 are views with bound values, and 13 and 14 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // rootLayout is slot 14, the view with id linearLayout, not the layout root; the root is
        // itemLayout in slot 0.
        this.rootLayout = (LinearLayout) bindings[14];
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.replyText = (TextView) bindings[11];
        this.replyText.setTag(null);
        this.deleteText = (TextView) bindings[12];
        this.deleteText.setTag(null);
        this.displayNameText = (TextView) bindings[4];
        this.displayNameText.setTag(null);
        this.purposeText = (TextView) bindings[5];
        this.purposeText.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.replyNameText = (TextView) bindings[8];
        this.replyNameText.setTag(null);
        this.remarkText = (TextView) bindings[9];
        this.remarkText.setTag(null);
        this.verifiedIcon = (ImageView) bindings[2];
        this.verifiedIcon.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        // Found by id through sViewsWithIds, so unlike the tagged views its tag is not cleared.
        this.forumItemLayout = (LinearLayout) bindings[13];
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.replyLayout = (LinearLayout) bindings[7];
        this.replyLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[10];
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x10 so the first pass writes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask (0x12, 0x17, 0x1b, 0x1f), so invalidation rewrites all views.
            mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 16 is accepted; any other id returns false.
            case 16 :
                setCommentVM((CommentViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCommentVM(CommentViewModel CommentVM) {
        this.commentVM = CommentVM;
        synchronized(this) {
            // 0x2 is in every mask as well, since a new model can change the comment, the sender,
            // the reply and every flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public CommentViewModel getCommentVM() {
        return commentVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the sender at local field 0 is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSender((UserVO) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSender(UserVO sender, int fieldId) {
        switch (fieldId) {
            // Field 0 means the sender object itself changed. Bit 0x1 is in masks 0x17 and 0x1b,
            // so both the display name and the avatar are refreshed.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 19 sets 0x8, which only mask 0x1b holds, so only displayNameText is
            // rewritten. For example, flags 0x8 give 0x8 & 0x17 = 0, and the avatar is left alone.
            case 19: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Property id 36 sets 0x4, which only mask 0x17 holds, so only the avatar is reloaded,
            // since 0x4 & 0x1b is 0.
            case 36: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Any other sender property id is ignored and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change during binding sets new bits and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // constant flag of commentVM, true whenever a view model is bound
        boolean commentVMAvatarFlag = false;
        CommentViewModel commentVM = this.commentVM;
        boolean commentVMHasSentFlagOff = false;
        CommentVO commentVMComment = null;
        String commentVMCommentGetRemark = null;
        boolean commentVMFlagOn = false;
        int commentVMHasReplyViewVISIBLEViewGONE = 0;
        DeleteClickHandler commentVMCommentDeleteComment = null;
        int commentVMIsSentByMeViewVISIBLEViewGONE = 0;
        ReplyClickHandler commentVMCommentReply = null;
        int commentVMHasUnreadViewVISIBLEViewGONE = 0;
        int commentVMHasReplyViewGONEViewVISIBLE = 0;
        String commentVMCommentGetPurpose = null;
        String commentVMReplygetRemark = null;
        String commentVMCommentGetUpdateTimeToYMDHM = null;
        // Bottom padding in pixels for itemLayout, chosen by isSentByMe.
        float commentVMIsSentByMeDimenFontSize10DimenFontSize56 = 0.0F;
        String sendergetDisplayName = null;
        String commentVMReplygetName = null;
        String sendergetProfileImageUrl = null;

        // Any bit enters this block, because every view group depends on the model, the comment or
        // its sender.
        if ((dirtyFlags & 0x1fL) != 0) {


                // Values here come only from the view model, so sender-only bits (0x1, 0x4, 0x8)
                // skip this part.
                if ((dirtyFlags & 0x12L) != 0) {
                        boolean commentVMIsSentByMe = false;
                        ReplyVO commentVMReply = null;
                        boolean commentVMHasUnread = false;
                        boolean commentVMHasReply = false;

                        // With no model, every boolean stays false and both handlers stay null.
                        // Traced below, that hides replyLayout, the unread icon and the footer,
                        // shows the reply button, and uses font_size_56 for padding.
                        if (commentVM != null) {
                            // read commentVM.reply
                            commentVMReply = commentVM.reply;
                            // read commentVM.hasReply
                            commentVMHasReply = commentVM.hasReply;
                            // read commentVM.hasUnread
                            commentVMHasUnread = commentVM.hasUnread;
                            // read commentVM.isSentByMe
                            commentVMIsSentByMe = commentVM.isSentByMe;
                            // read commentVM::commentReply
                            if (replyClickHandler == null) { replyClickHandler = new ReplyClickHandler();}commentVMCommentReply = replyClickHandler.setValue(commentVM);
                            // read commentVM::deleteComment
                            if (deleteClickHandler == null) { deleteClickHandler = new DeleteClickHandler();}commentVMCommentDeleteComment = deleteClickHandler.setValue(commentVM);
                        }

                    if ((dirtyFlags & 0x12L) != 0) {
                        if(commentVMHasReply) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if ((dirtyFlags & 0x12L) != 0) {
                        if(commentVMHasUnread) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    if ((dirtyFlags & 0x12L) != 0) {
                        if(commentVMIsSentByMe) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read commentVM.hasReply ? View.GONE : View.VISIBLE
                        commentVMHasReplyViewGONEViewVISIBLE = ((commentVMHasReply) ? (View.GONE) : (View.VISIBLE));
                        // read commentVM.hasReply ? View.VISIBLE : View.GONE
                        commentVMHasReplyViewVISIBLEViewGONE = ((commentVMHasReply) ? (View.VISIBLE) : (View.GONE));
                        // read commentVM.hasUnread ? View.VISIBLE : View.GONE
                        commentVMHasUnreadViewVISIBLEViewGONE = ((commentVMHasUnread) ? (View.VISIBLE) : (View.GONE));
                        // read commentVM.isSentByMe ? View.VISIBLE : View.GONE
                        commentVMIsSentByMeViewVISIBLEViewGONE = ((commentVMIsSentByMe) ? (View.VISIBLE) : (View.GONE));
                        // read commentVM.isSentByMe ? @dimen/font_size_10 : @dimen/font_size_56
                        commentVMIsSentByMeDimenFontSize10DimenFontSize56 = ((commentVMIsSentByMe) ? (itemLayout.getResources().getDimension(R.dimen.font_size_10)) : (itemLayout.getResources().getDimension(R.dimen.font_size_56)));

                        // With no reply, its name and remark stay null and are still written to
                        // replyNameText and remarkText.
                        if (commentVMReply != null) {
                            // read commentVM.reply.remark
                            commentVMReplygetRemark = commentVMReply.getRemark();
                            // read commentVM.reply.name
                            commentVMReplygetName = commentVMReply.getName();
                        }
                }
                // Avatar options are read whenever the avatar may be reloaded (mask 0x17),
                // including a sender-only change, because loadWebImg receives them again together
                // with the new URL.
                if ((dirtyFlags & 0x17L) != 0) {

                        if (commentVM != null) {
                            commentVMAvatarFlag = true;
                            // read commentVM.hasSentFlagOff
                            commentVMHasSentFlagOff = commentVM.hasSentFlagOff;
                            // read commentVM.flagOn
                            commentVMFlagOn = commentVM.flagOn;
                        }
                }

                // Read outside the 0x12 check because the sender, and so the name and avatar,
                // comes from the comment under every mask.
                if (commentVM != null) {
                    // read commentVM.comment
                    commentVMComment = commentVM.comment;
                }
                if ((dirtyFlags & 0x12L) != 0) {
                        Date commentVMCommentGetUpdateTime = null;

                        // With a null comment, purpose, remark and update time stay null, and
                        // toYMDHM is still called, with null.
                        if (commentVMComment != null) {
                            // read commentVM.comment.purpose
                            commentVMCommentGetPurpose = commentVMComment.getPurpose();
                            // read commentVM.comment.updateTime
                            commentVMCommentGetUpdateTime = commentVMComment.getUpdateTime();
                            // read commentVM.comment.remark
                            commentVMCommentGetRemark = commentVMComment.getRemark();
                        }
                        // read TimeUtils.toYMDHM(commentVM.comment.updateTime)
                        commentVMCommentGetUpdateTimeToYMDHM = TimeUtils.toYMDHM(commentVMCommentGetUpdateTime);
                }

            UserVO sender = null;
            if (commentVMComment != null) {
                // read commentVM.comment.sender
                sender = commentVMComment.getSender();
            }
            // Local field id 0 matches case 0 in onFieldChange(int, Object, int), which routes to
            // onChangeSender. It gets the current comment's sender, or null.
            updateRegistration(0, sender);
            // The display name is read under mask 0x1b, which includes the sender's property 19.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (sender != null) {
                    // read commentVM.comment.sender.displayName
                    sendergetDisplayName = sender.getDisplayName();
                }
            }
            // The profile image URL is read under mask 0x17, which includes the sender's property
            // 36.
            if ((dirtyFlags & 0x17L) != 0) {
                if (sender != null) {
                    // read commentVM.comment.sender.profileImageUrl
                    sendergetProfileImageUrl = sender.getProfileImageUrl();
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The padding comes from dimension resources read through itemLayout. For example,
            // isSentByMe true uses font_size_10, and false uses font_size_56.
            android.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.itemLayout, commentVMIsSentByMeDimenFontSize10DimenFontSize56);
            // A null handler removes any earlier click listener from the reply and delete texts.
            this.replyText.setOnClickListener(commentVMCommentReply);
            // hasReply true hides the reply button and shows replyLayout, and false does the
            // reverse, so exactly one of the two is visible.
            this.replyText.setVisibility(commentVMHasReplyViewGONEViewVISIBLE);
            this.deleteText.setOnClickListener(commentVMCommentDeleteComment);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.purposeText, commentVMCommentGetPurpose);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, commentVMCommentGetUpdateTimeToYMDHM);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.replyNameText, commentVMReplygetName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, commentVMReplygetRemark);
            // The icon's visibility follows hasUnread: VISIBLE when true, GONE when false.
            this.verifiedIcon.setVisibility(commentVMHasUnreadViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, commentVMCommentGetRemark);
            this.replyLayout.setVisibility(commentVMHasReplyViewVISIBLEViewGONE);
            // The footer shows only when isSentByMe is true.
            this.footerLayout.setVisibility(commentVMIsSentByMeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.displayNameText, sendergetDisplayName);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // flagOn, 0, hasSentFlagOff, false and commentVMAvatarFlag go to
            // ImageBindings.loadWebImg as its loading options.
            ImageBindings.loadWebImg(this.avatarImage, sendergetProfileImageUrl, commentVMFlagOn, 0, commentVMHasSentFlagOff, false, commentVMAvatarFlag);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static BookCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BookCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BookCommentItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.obvavan.fatbook.R.layout.view_book_comment_item, root, attachToRoot, bindingComponent);
    }
    public static BookCommentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BookCommentItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(com.obvavan.fatbook.R.layout.view_book_comment_item, null, false), bindingComponent);
    }
    public static BookCommentItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BookCommentItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must name view_book_comment_item. Any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/view_book_comment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookCommentItemBinding(bindingComponent, view);
    }
    /**
     * Adapts a click to the model's commentReply. setValue returns null for a null model, so no
     * listener is attached in that case.
     */
    public static class ReplyClickHandler implements View.OnClickListener {
        private CommentViewModel commentVM;
        public ReplyClickHandler setValue(CommentViewModel commentVM) {
            this.commentVM = commentVM;
            return commentVM == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
             commentVM.commentReply(arg0) ;
        }
    }
    /**
     * Adapts a click to the model's deleteComment. Like the reply handler, setValue returns null
     * for a null model.
     */
    public static class DeleteClickHandler implements View.OnClickListener {
        private CommentViewModel commentVM;
        public DeleteClickHandler setValue(CommentViewModel commentVM) {
            this.commentVM = commentVM;
            return commentVM == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
             commentVM.deleteComment(arg0) ;
        }
    }
}
