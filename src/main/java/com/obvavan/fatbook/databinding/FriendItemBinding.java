/*
 * Binds a CommentViewModel to one row of the view_book_friend_item layout, switching each view
 * between a friend-contact form and a comment form according to the view model's selectedFlag.
 * Setters and observable callbacks only OR bits into mDirtyFlags under the object lock and request
 * a rebind. executeBindings later snapshots and clears those bits, derives extra bits for each
 * conditional branch, computes only the values whose inputs changed, and writes them to the views.
 * Four observables (commentText, sender, readFlag, selectedFlag) are tracked as local fields 0 to
 * 3 through updateRegistration. Instances come from the static inflate and bind factories, which
 * check the root view's tag before constructing.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.obvavan.fatbook.apis.book.ContactHistoryVO;
import com.obvavan.fatbook.apis.member.FriendContactVO;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.util.TimeUtils;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

public class FriendItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 8 and 9 of the mapBindings
     * array, so they are found by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatarImage;
    public final ImageView famousForumItemView;
    public final TextView bodyText;
    public final LinearLayout linearLayout;
    public final RelativeLayout rootLayout;
    public final TextView statusText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView purposeText;
    public final TextView nameText;
    /**
     * The only bound variable, id 16; executeBindings copies it into a local once, so a single
     * pass works against one reference.
     */
    private CommentViewModel commentVM;
    /**
     * Bit set of pending changes, guarded by synchronized(this); it starts with every bit set, and
     * the constructor then replaces it with the full-rebind bit through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.view_famous_forum_item_choven, 8);
        sViewsWithIds.put(R.id.linearLayout, 9);
    }

    public FriendItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable local fields (ids 0 to 3) whose listeners the base
        // class keeps.
        super(bindingComponent, root, 4);

        // Fills 10 slots: 0 to 7 from the binding tags in the layout and 8 to 9 from
        // sViewsWithIds, which is why linearLayout and famousForumItemView keep their tags.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
            sViewsWithIds);
        this.linearLayout = (LinearLayout) bindings[9];
        this.timeText = (TextView) bindings[5];
        // Clearing the tag removes the binding marker left on the view by the layout.
        this.timeText.setTag(null);

        this.purposeText = (TextView) bindings[6];
        this.purposeText.setTag(null);

        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);

        this.famousForumItemView = (ImageView) bindings[8];
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);

        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);

        this.bodyText = (TextView) bindings[4];
        this.bodyText.setTag(null);

        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Schedules the first pass with every view written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, the full-rebind bit, and every mask tested in executeBindings contains
            // it; assigning instead of OR-ing is enough because this bit already selects every
            // branch.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 16 is accepted; any other id returns false so the caller knows the
        // value was not taken.
        switch (variableId) {
            // commentVM
            case 16 : {
                setCommentVM((CommentViewModel) variable);
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 appears in every mask in executeBindings, so installing a new view model refreshes
     * every view and moves every observable registration to the new model's fields.
     */
    public void setCommentVM(CommentViewModel commentVM) {
        this.commentVM = commentVM;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing this binding's commentVM property hear of the change.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public CommentViewModel getCommentVM() {
        return commentVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
        int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 commentText,
        // 1 sender, 2 readFlag, 3 selectedFlag; returning true makes the base class schedule a
        // rebind, false ignores the notice.
        switch (localFieldId) {
            case 0 :
                return onCommentTextChanged((ObservableField<String>) object,
                    fieldId);
            case 1 :
                return onSenderChanged((UserVO) object, fieldId);
            case 2 :
                return onReadFlagChanged((ObservableField<Boolean>) object,
                    fieldId);
            case 3 :
                return onSelectedFlagChanged(
                    (ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onCommentTextChanged(ObservableField<String> commentText,
        int fieldId) {
        // Field id 0 is the whole-object notice an ObservableField sends when its value is set.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSenderChanged(UserVO sender, int fieldId) {
        // Id 0 (everything changed) sets 0x2; id 19 sets 0x40, tested only by the name mask 0xda,
        // so only the name text is redone; id 36 sets 0x20, tested only by the avatar mask 0xba;
        // other ids are ignored.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 19 :
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 36 :
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onReadFlagChanged(ObservableField<Boolean> readFlag,
        int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSelectedFlagChanged(ObservableField<Boolean> selectedFlag,
        int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits 0x1-0x8 mark the observed fields, 0x10 the view model, 0x20/0x40
        // sender properties and 0x80 a full rebind; higher bits record which
        // side of each conditional expression has to be evaluated.
        long dirtyFlags;
        // Snapshot and clear under the lock: a change arriving while this pass runs sets fresh
        // bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int bodyVisibility = 0;
        boolean loadAvatar = false;
        String commentTextValue = null;
        CommentViewModel commentVM = this.commentVM;
        String purpose = null;
        FriendContactVO friend = null;
        String nameValue = null;
        int statusVisibility = 0;
        int nameColor = 0;
        ObservableField<String> commentText = null;
        int nameType = 0;
        int purposeType = 0;
        int otherNameColor = 0;
        boolean readFlagValue = false;
        boolean avatarBorder = false;
        boolean purposeTypeIsZero = false;
        boolean nameTypeIsZero = false;
        boolean purposeTypeIsOne = false;
        String friendName = null;
        Drawable nameBackground = null;
        String status = null;
        CommentVO comment = null;
        String lastMsgTime = null;
        boolean avatarCircle = false;
        boolean selectedFlagValue;
        int titleVisibility;

        // First stage reads the sources behind the low bits 0x1 to 0x80 and decides which branch
        // of each conditional is needed.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xba covers the avatar inputs; loadAvatar becomes true only when a view model is
            // present.
            if ((dirtyFlags & 0xbaL) != 0L && commentVM != null) {
                loadAvatar = true;
                avatarBorder = commentVM.avatarBorder;
                avatarCircle = commentVM.avatarCircle;
            }
            // These plain fields are not observable, so they are reread only when the view model
            // is replaced or everything is rebound (0x90).
            if ((dirtyFlags & 0x90L) != 0L) {
                if (commentVM != null) {
                    statusVisibility = commentVM.statusVisibility;
                    nameType = commentVM.nameType;
                    purposeType = commentVM.purposeType;
                    status = commentVM.status;
                    comment = commentVM.comment;
                }
                nameTypeIsZero = nameType == 0;
                purposeTypeIsZero = purposeType == 0;
                // nameType 0 adds 0x8000 and 0x8000000000 (black); any other value adds 0x4000 for
                // colour and 0x4000000000 for background, which the third stage resolves to blue
                // for 1 and light red for the rest.
                if ((dirtyFlags & 0x90L) != 0L) {
                    if (nameTypeIsZero) {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x8000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x4000000000L;
                    }
                }
                // purposeType 0 adds the green bits; otherwise 0x100000 (background) and
                // 0x40000000 (colour) send the choice to the second stage.
                if ((dirtyFlags & 0x90L) != 0L) {
                    if (purposeTypeIsZero) {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x80000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x40000000L;
                    }
                }
                if (comment != null) {
                    purpose = comment.getPurpose();
                }
            }
            // Re-registering slot 0 moves the listener to the current view model's commentText,
            // dropping the one on a replaced model.
            if ((dirtyFlags & 0x91L) != 0L) {
                if (commentVM != null) {
                    commentText = commentVM.commentText;
                }
                updateRegistration(0, commentText);
                if (commentText != null) {
                    commentTextValue = commentText.get();
                }
            }
            // 0xfe is every external bit except commentText alone, since nearly every output
            // depends on the selection.
            if ((dirtyFlags & 0xfeL) != 0L) {
                ObservableField<Boolean> selectedFlag;
                if (commentVM != null) {
                    selectedFlag = commentVM.selectedFlag;
                } else {
                    selectedFlag = null;
                }
                updateRegistration(3, selectedFlag);
                // safeUnbox turns a missing flag or value into false, so a null selectedFlag shows
                // the comment form.
                selectedFlagValue = DynamicUtil.safeUnbox(
                    selectedFlag != null ? selectedFlag.get() : null);
                if ((dirtyFlags & 0x98L) != 0L) {
                    if (selectedFlagValue) {
                        dirtyFlags = dirtyFlags | 0x200L | 0x200000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x100000000L;
                    }
                }
                // Selection bits: for the name (0xda) 0x2000 picks the friend name and 0x1000 the
                // sender name; for time (0x9c) 0x80000 picks the friend's last message and 0x40000
                // the comment time; for the avatar (0xba) 0x20000000 picks the friend image and
                // 0x10000000 the sender image.
                if ((dirtyFlags & 0xdaL) != 0L) {
                    if (selectedFlagValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x9cL) != 0L) {
                    if (selectedFlagValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xbaL) != 0L) {
                    if (selectedFlagValue) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE: selected hides title and purpose and
                // shows the body, unselected does the opposite.
                if ((dirtyFlags & 0x98L) != 0L) {
                    titleVisibility = selectedFlagValue ? 8 : 0;
                    bodyVisibility = selectedFlagValue ? 0 : 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                selectedFlagValue = false;
                titleVisibility = 0;
            }
        } else {
            // Defaults only; every view write below is gated by the same masks, so these values
            // are never written when no bit selects them.
            avatarCircle = false;
            purposeType = 0;
            purposeTypeIsZero = false;
            avatarBorder = false;
            selectedFlagValue = false;
            status = null;
            loadAvatar = false;
            commentTextValue = null;
            purpose = null;
            statusVisibility = 0;
            nameType = 0;
            titleVisibility = 0;
            nameTypeIsZero = false;
        }

        String senderName;
        String senderAvatarUrl;
        String friendAvatarUrl;
        // Second stage loads only the sources behind branch bits set in the first stage;
        // 0x701c3000 is the union of the bits it reads.
        if ((dirtyFlags & 0x701c3000L) != 0L) {
            // The friend is loaded when its name, last message time or avatar was chosen.
            if ((dirtyFlags & 0x20082000L) != 0L) {
                if (commentVM != null) {
                    friend = commentVM.friend;
                }
                if ((dirtyFlags & 0x2000L) != 0L && friend != null) {
                    friendName = friend.getName();
                }
                if ((dirtyFlags & 0x80000L) != 0L) {
                    ContactHistoryVO.ContactItem.LastMessage lastMsg;
                    if (friend != null) {
                        lastMsg = friend.getLastMsg();
                    } else {
                        lastMsg = null;
                    }
                    // A missing last message leaves lastMsgTime null, so the time text is cleared.
                    if (lastMsg != null) {
                        lastMsgTime = lastMsg.getUpdateTimeString();
                    }
                }
                if ((dirtyFlags & 0x20000000L) != 0L && friend != null) {
                    friendAvatarUrl = friend.getAvatarUrl();
                } else {
                    friendAvatarUrl = null;
                }
            } else {
                friendAvatarUrl = null;
            }
            if ((dirtyFlags & 0x40100000L) != 0L) {
                if (commentVM != null) {
                    purposeType = commentVM.purposeType;
                }
                // purposeType 1 resolves both purpose branches to yellow; any other value adds
                // 0x10000 and 0x400000000 for the red check that follows.
                purposeTypeIsOne = purposeType == 1;
                if ((dirtyFlags & 0x100000L) != 0L) {
                    if (purposeTypeIsOne) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0L) {
                    if (purposeTypeIsOne) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // readFlag is registered and read only when the comment time (0x40000) was chosen;
            // true adds 0x800000, false adds 0x400000.
            if ((dirtyFlags & 0x40000L) != 0L) {
                ObservableField<Boolean> readFlag;
                if (commentVM != null) {
                    readFlag = commentVM.readFlag;
                } else {
                    readFlag = null;
                }
                updateRegistration(2, readFlag);
                readFlagValue = DynamicUtil.safeUnbox(
                    readFlag != null ? readFlag.get() : null);
                if ((dirtyFlags & 0x40000L) != 0L) {
                    if (readFlagValue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                readFlagValue = false;
            }
            // The comment is fetched again because the first stage loads it only under 0x90; if
            // only selectedFlag flips to false (0x8), 0xda adds 0x1000 and the sender must be
            // found here.
            if ((dirtyFlags & 0x10001000L) != 0L) {
                if (commentVM != null) {
                    comment = commentVM.comment;
                }
                UserVO sender;
                if (comment != null) {
                    sender = comment.getSender();
                } else {
                    sender = null;
                }
                // Registers slot 1 on the current sender so its property notices reach
                // onSenderChanged.
                updateRegistration(1, sender);
                senderName = (dirtyFlags & 0x1000L) != 0L && sender != null
                    ? sender.getDisplayName() : null;
                if ((dirtyFlags & 0x10000000L) != 0L && sender != null) {
                    senderAvatarUrl = sender.getProfileImageUrl();
                } else {
                    senderAvatarUrl = null;
                }
            } else {
                senderAvatarUrl = null;
                senderName = null;
            }
        } else {
            friendAvatarUrl = null;
            friendName = null;
            senderName = null;
            senderAvatarUrl = null;
            purposeTypeIsOne = false;
        }

        Drawable otherNameBackground;
        if ((dirtyFlags & 0x4000004000L) != 0L) {
            boolean nameTypeIsOne = nameType == 1;
            if ((dirtyFlags & 0x4000L) != 0L) {
                if (nameTypeIsOne) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                if (nameTypeIsOne) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                // nameType 1 gives bg_blue; 2 or any other nonzero value gives bg_light_red.
                otherNameColor = nameTypeIsOne
                    ? getColorFromResource(nameText, R.color.bg_blue)
                    : getColorFromResource(nameText, R.color.bg_light_red);
            }
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                otherNameBackground = nameTypeIsOne
                    ? getDrawableFromResource(nameText, R.drawable.textview_border_blue)
                    : getDrawableFromResource(nameText, R.drawable.textview_border_light_red);
            } else {
                otherNameBackground = null;
            }
        } else {
            otherNameBackground = null;
        }
        if ((dirtyFlags & 0xdaL) != 0L) {
            // Friend name when selected, otherwise the sender's display name; either may be null
            // and then clears the text.
            nameValue = selectedFlagValue ? friendName : senderName;
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            // Worked case: nameType 0 gives bg_black and the black border; nameType 1 gives
            // bg_blue and the blue border taken from the third stage.
            nameColor = nameTypeIsZero
                ? getColorFromResource(nameText, R.color.bg_black)
                : otherNameColor;
            nameBackground = nameTypeIsZero
                ? getDrawableFromResource(nameText, R.drawable.textview_border_black)
                : otherNameBackground;
        }
        // Selected rows show the friend avatar URL, unselected rows the sender's profile image
        // URL.
        String avatarUrl = (dirtyFlags & 0xbaL) != 0L
            ? selectedFlagValue ? friendAvatarUrl : senderAvatarUrl
            : null;

        Drawable redPurposeBackground;
        int redPurposeColor;
        // Reached only when purposeType is neither 0 nor 1: value 2 gives light red, any other
        // value red.
        if ((dirtyFlags & 0x400010000L) != 0L) {
            boolean purposeTypeIsTwo = purposeType == 2;
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (purposeTypeIsTwo) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (purposeTypeIsTwo) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            redPurposeBackground = (dirtyFlags & 0x10000L) != 0L
                ? purposeTypeIsTwo
                    ? getDrawableFromResource(purposeText, R.drawable.textview_border_light_red)
                    : getDrawableFromResource(purposeText, R.drawable.textview_border_red)
                : null;
            if ((dirtyFlags & 0x400000000L) != 0L) {
                redPurposeColor = purposeTypeIsTwo
                    ? getColorFromResource(purposeText, R.color.bg_light_red)
                    : getColorFromResource(purposeText, R.color.bg_red);
            } else {
                redPurposeColor = 0;
            }
        } else {
            redPurposeColor = 0;
            redPurposeBackground = null;
        }

        String formattedTime;
        String updateTimeString;
        // A read comment shows its own update time string; an unread one shows its update time
        // formatted by TimeUtils.toYMDHM. The comment is reloaded for the same reason as in the
        // sender block.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            if (commentVM != null) {
                comment = commentVM.comment;
            }
            formattedTime = (dirtyFlags & 0x400000L) != 0L
                ? TimeUtils.toYMDHM(comment != null ? comment.getUpdateTime() : null)
                : null;
            updateTimeString = (dirtyFlags & 0x800000L) != 0L && comment != null
                ? comment.getUpdateTimeString() : null;
        } else {
            updateTimeString = null;
            formattedTime = null;
        }
        Drawable otherPurposeBackground = (dirtyFlags & 0x100000L) != 0L
            ? purposeTypeIsOne
                ? getDrawableFromResource(purposeText, R.drawable.textview_border_yellow)
                : redPurposeBackground
            : null;
        // Chosen only when unselected; readFlag picks between the two formatted times.
        String commentTime = (dirtyFlags & 0x40000L) != 0L
            ? readFlagValue ? updateTimeString : formattedTime
            : null;
        int otherPurposeColor = (dirtyFlags & 0x40000000L) != 0L
            ? purposeTypeIsOne
                ? getColorFromResource(purposeText, R.color.bg_yellow)
                : redPurposeColor
            : 0;
        // Selected rows show the friend's last message time, others the comment time.
        String timeValue = (dirtyFlags & 0x9cL) != 0L
            ? selectedFlagValue ? lastMsgTime : commentTime
            : null;

        Drawable purposeBackground;
        int purposeColor;
        // Worked case: purposeType 2 is not 0, adding 0x100000 and 0x40000000; not 1, adding
        // 0x10000 and 0x400000000; it is 2, so the purpose text gets bg_light_red and the light
        // red border.
        if ((dirtyFlags & 0x90L) != 0L) {
            purposeBackground = purposeTypeIsZero
                ? getDrawableFromResource(purposeText, R.drawable.textview_border_green)
                : otherPurposeBackground;
            purposeColor = purposeTypeIsZero
                ? getColorFromResource(purposeText, R.color.green_dark)
                : otherPurposeColor;
        } else {
            purposeColor = 0;
            purposeBackground = null;
        }

        // Writes use the same masks as the computations, so views whose inputs did not change keep
        // their current state.
        if ((dirtyFlags & 0x9cL) != 0L) {
            TextViewBindingAdapter.setText(timeText, timeValue);
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            ViewBindingAdapter.setBackground(purposeText, purposeBackground);
            TextViewBindingAdapter.setText(purposeText, purpose);
            purposeText.setTextColor(purposeColor);
            ViewBindingAdapter.setBackground(nameText, nameBackground);
            nameText.setTextColor(nameColor);
            TextViewBindingAdapter.setText(statusText, status);
            statusText.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x98L) != 0L) {
            // purposeText shares the title's visibility, so both disappear when the row is
            // selected.
            purposeText.setVisibility(titleVisibility);
            titleText.setVisibility(titleVisibility);
            bodyText.setVisibility(bodyVisibility);
        }
        if ((dirtyFlags & 0xdaL) != 0L) {
            TextViewBindingAdapter.setText(nameText, nameValue);
        }
        if ((dirtyFlags & 0xbaL) != 0L) {
            // The avatar is reloaded whenever the selection, the view model, the sender or sender
            // property 36 changes.
            ImageBindings.loadWebImg(avatarImage, avatarUrl, avatarCircle, 0,
                avatarBorder, false, loadAvatar);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            // Title and body get the same text; the visibility set above decides which one shows.
            TextViewBindingAdapter.setText(titleText, commentTextValue);
            TextViewBindingAdapter.setText(bodyText, commentTextValue);
        }
    }

    /**
     * Uses the process-wide default DataBindingComponent.
     */
    public static FriendItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    public static FriendItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding from the root's layout tag.
        return (FriendItemBinding) DataBindingUtil
            .inflate(inflater, R.layout.view_book_friend_item, root, attachToRoot,
                bindingComponent);
    }

    public static FriendItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FriendItemBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then bind checks the tag and constructs the
        // binding.
        return bind(inflater.inflate(R.layout.view_book_friend_item, null, false),
            bindingComponent);
    }

    public static FriendItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FriendItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // RuntimeException before construction.
        if (!"layout/view_book_friend_item_0".equals(view.getTag())) {
            throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
        }
        return new FriendItemBinding(bindingComponent, view);
    }
}
