package com.obvavan.fatbook.viewmodel.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.Toast;

import com.obvavan.fatbook.activity.book.BookActionActivity;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.book.ContactHistoryVO;
import com.obvavan.fatbook.apis.book.ReplyVO;
import com.obvavan.fatbook.apis.member.FriendContactVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.event.ReplyEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One row of a comment or conversation list: either a comment (book detail comments, book news,
 * book threads of the conversation list) or a friend thread (friendContact). Exactly one of
 * comment and friendContact is set.
 */
public class CommentViewModel {

    private static final String TAG = "CommentViewModel";

    public CommentVO comment;
    public ReplyVO reply;
    public FriendContactVO friend;
    public FriendContactVO friendContact;
    public ContactHistoryVO.ContactItem.LastMessage lastMessage;

    public boolean hasReply;
    public boolean hasUnread;
    /**
     * The signed-in user owns the commented book, so the row offers reply and delete.
     */
    public boolean isSentByMe;
    public boolean hasSentFlagOff = false;
    public boolean flagOn = true;
    public boolean avatarBorder = false;
    public boolean avatarCircle = true;

    /**
     * Request state of a comment: "已同意", "不同意", or none (GONE).
     */
    public String status;
    public int statusVisibility = View.GONE;
    /**
     * Gender of the other user: 0 unknown, 1 male, 2 female.
     */
    public int nameType;
    /**
     * 0 borrow (30), 1 exchange (20), 2 gift (10), 3 anything else.
     */
    public int purposeType;

    public ObservableField<String> commentText = new ObservableField<>();
    /**
     * True for friend threads.
     */
    public ObservableField<Boolean> selectedFlag = new ObservableField<>(false);
    /**
     * Shows the comment time as the full date-time string instead of the short form.
     */
    public ObservableField<Boolean> readFlag = new ObservableField<>(false);

    /**
     * A comment on the book that the detail screen shows.
     */
    public CommentViewModel(Activity activity, CommentVO comment) {
        this(comment, null, false);
        BookVO book = comment.getBook() != null ? comment.getBook() : ComposeState.current.getBookVO();
        UserVO me = SessionApi.currentUser;
        isSentByMe = me != null && book != null && me.getId().equals(book.getOwnerId());
    }

    public CommentViewModel(CommentVO comment) {
        this(comment, null, false);
    }

    public CommentViewModel(CommentVO comment, FriendContactVO friendContact, boolean readFlag) {
        this.comment = comment;
        this.friend = friendContact;
        this.friendContact = friendContact;
        this.readFlag.set(readFlag);
        if (comment != null) {
            reply = comment.getReply();
            hasReply = reply != null;
            hasUnread = comment.getUnread() != null && comment.getUnread() > 0;
            lastMessage = comment.getLastMsgBean();
            nameType = comment.getGender() != null ? comment.getGender() : 0;
            purposeType = toPurposeType(comment.getPurposeKindId());
            if (comment.getStatusId() != null && comment.getStatusId() == 2) {
                status = "已同意";
            } else if (comment.getStatusId() != null && comment.getStatusId() == 3) {
                status = "不同意";
            }
            statusVisibility = status != null ? View.VISIBLE : View.GONE;
            BookVO book = comment.getBook();
            commentText.set(book != null && book.getTitle() != null ? "《" + book.getTitle() + "》" : comment.getRemark());
        } else {
            lastMessage = friendContact.getLastMsg();
            nameType = friendContact.getGender() != null ? friendContact.getGender() : 0;
            selectedFlag.set(true);
        }
    }

    private static int toPurposeType(Integer purposeKindId) {
        if (purposeKindId == null) {
            return 3;
        }
        switch (purposeKindId) {
            case 30:
                return 0;
            case 20:
                return 1;
            case 10:
                return 2;
            default:
                return 3;
        }
    }

    public int getType() {
        return 1;
    }

    /**
     * Opens the chat of this row: a comment chat (channel 9) with the other side of the comment,
     * or a plain chat (channel 2) with the friend.
     */
    public void gotoChat(Context context) {
        if (comment != null) {
            BookVO book = comment.getBook() != null ? comment.getBook() : ComposeState.current.getBookVO();
            UserVO partner = comment.getSender();
            UserVO me = SessionApi.currentUser;
            // On one's own comment the other side is the book's owner.
            if (me != null && partner != null && me.getId().equals(partner.getId()) && book != null && book.getOwner() != null) {
                partner = book.getOwner();
            }
            ComposeState.current.setBookVO(book);
            ComposeState.current.setCurrentChatVO(comment);
            CommentChatActivity.gotoActivity(context, comment, partner, 9);
        } else {
            UserVO user = new UserVO();
            user.setId(friendContact.getToUserId());
            user.setName(friendContact.getName());
            user.setDisplayName(friendContact.getName());
            user.setProfileImageUrl(friendContact.getAvatarUrl());
            user.setGender(friendContact.getGender());
            CommentChatActivity.gotoActivity(context, user, 2);
        }
    }

    /**
     * Opens BookActionActivity to reply to this comment; it posts ReplyEvent when the reply is saved.
     */
    public void commentReply(View view) {
        ComposeState.current.setSelectedPurposeTitle("回复");
        Intent intent = new Intent(view.getContext(), BookActionActivity.class);
        intent.putExtra("commentId", (int) comment.getId());
        view.getContext().startActivity(intent);
    }

    /**
     * Asks, then deletes this comment and posts ReplyEvent so the detail screen reloads.
     */
    public void deleteComment(View view) {
        final Context context = view.getContext();
        new AlertDialog.Builder(context)
                .setMessage("确定删除该留言？")
                .setPositiveButton("确定", (dialog, which) -> CommentApi.remove(comment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> EventBus.getDefault().post(new ReplyEvent()), e -> {
                            LogUtil.e(TAG, e);
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }))
                .setNegativeButton("取消", null)
                .show();
    }
}
