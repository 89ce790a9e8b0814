/*
 * Binds the book detail layout's views to a BookDetailViewModel, a BookDetailActivity and a
 * ToolbarViewModel, and re-applies only the views whose inputs changed. Setters and
 * observable-change callbacks OR bits into mDirtyFlags under the instance lock and ask for a
 * rebind. executeBindings later takes and clears those bits, re-registers listeners on the view
 * model's observables, derives text, visibility, status colours and list data, and pushes them to
 * the views. The included title bar binding is invalidated and executed in the same pass as this
 * one. Instances come from the static inflate and bind factories, which both end in the
 * constructor.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.binding.recycler.RecyclerBindings;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.view.PtrClassicRefreshLayout;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookDetailViewModel;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;
import com.youth.banner.Banner;

/**
 * Public final fields expose the inflated views to the activity; each is assigned once in the
 * constructor from the slot array that mapBindings fills.
 */
public class ActivityBookDetailBinding extends ViewDataBinding {
    /**
     * Records that the root (slot 0) includes the title_bar_common layout, whose binding lands in
     * slot 16 of the 34-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to slots 17 to 33; these views have ids but no bound expressions, so
     * they are only looked up and never updated.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llBookActions;
    public final LinearLayout llBookOwner;
    public final LinearLayout llBookTitle;
    public final RelativeLayout llBookVideo;
    /**
     * Binding of the included title bar; this binding forwards invalidation, pending checks, the
     * toolbar model and execution to it.
     */
    private final TitleBarCommonBinding mboundView16;
    /**
     * Root LinearLayout of the layout, slot 0.
     */
    private final LinearLayout mboundView0;
    public final PtrClassicRefreshLayout refreshLayout;
    public final RelativeLayout rlBookHead;
    public final RecyclerView rvChapter;
    public final RecyclerView rvRecommend;
    public final ImageView videoImg;
    public final LinearLayout videoLayout;
    public final ImageView videoLeft;
    public final TextView videoTime;
    public final TextView viewBookA;
    public final Banner viewBanner;
    public final Button viewBookBtn1;
    public final Button viewBookBtn2;
    public final Button viewBookBtn3;
    public final Button viewBookBtn4;
    public final Button viewBookBtn5;
    public final TextView viewBookDis;
    public final Button viewBookDistance;
    public final TextView viewBookHit;
    public final TextView viewBookStatus;
    public final View viewBookLine;
    public final LinearLayout viewBookMsg;
    public final ImageView viewBookOwnerIcon;
    public final WebView viewBookRemarkWeb;
    public final TextView viewBookTime;
    public final TextView viewBookTitle;
    public final TextView viewBookViewNum;
    public final TextView viewBookXiaojie;
    public final ScrollView viewScro;
    /**
     * The three bound variables; each is read once at the start of executeBindings, so a setter
     * called mid-pass only takes effect on the next pass.
     */
    private BookDetailActivity mBookDetailActivity;
    private BookDetailViewModel mViewModel;
    private ToolbarViewModel mTitleBarViewModel;
    /**
     * Pending-change bits: 0x1 to 0x80 follow registrations 0 to 7 (commentTitle, hasComment,
     * relatedTitle, comments, offline, actionLabel, relatedItems, book owner), 0x100 the view
     * model, 0x200 the activity, 0x400 the title bar model, 0x800 owner field 36, 0x1000 a full
     * refresh. Starting at -1 sets every bit, so hasPendingBindings reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        // 34 is the total slot count, covering slots 0 to 33 that the constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // The arrays pair the include name with its slot (16) and its layout resource.
        sIncludes.setIncludes(0, new String[]{"title_bar_common"},
                new int[]{16},
                new int[]{R.layout.title_bar_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptr_refresh_layout, 17);
        sViewsWithIds.put(R.id.view_scro, 18);
        sViewsWithIds.put(R.id.view_banner, 19);
        sViewsWithIds.put(R.id.rl_book_head, 20);
        sViewsWithIds.put(R.id.ll_book_title, 21);
        sViewsWithIds.put(R.id.view_book_title_tv, 22);
        sViewsWithIds.put(R.id.view_book_msg, 23);
        sViewsWithIds.put(R.id.view_book_time, 24);
        sViewsWithIds.put(R.id.view_book_hit, 25);
        sViewsWithIds.put(R.id.view_book_line, 26);
        sViewsWithIds.put(R.id.ll_book_video, 27);
        sViewsWithIds.put(R.id.video_left, 28);
        sViewsWithIds.put(R.id.video_layout, 29);
        sViewsWithIds.put(R.id.video_img, 30);
        sViewsWithIds.put(R.id.video_time, 31);
        sViewsWithIds.put(R.id.ll_book_owner, 32);
        sViewsWithIds.put(R.id.view_book_remark_web, 33);
    }

    public ActivityBookDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 tells the base class how many local observable registrations to keep, matching ids
        // 0 to 7 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 8);
        // Walks the view tree once and returns views and the included binding by slot, so no
        // findViewById calls are needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.llBookActions = (LinearLayout) bindings[10];
        // Bound views have their layout-time tags cleared, so a tag read later is null unless the
        // code sets one.
        this.llBookActions.setTag(null);
        this.llBookOwner = (LinearLayout) bindings[32];
        this.llBookTitle = (LinearLayout) bindings[21];
        this.llBookVideo = (RelativeLayout) bindings[27];
        this.mboundView16 = (TitleBarCommonBinding) bindings[16];
        // Registering the included binding ties its lifecycle to this one so it rebinds with the
        // parent.
        setContainedBinding(this.mboundView16);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout = (PtrClassicRefreshLayout) bindings[17];
        this.rlBookHead = (RelativeLayout) bindings[20];
        this.rvChapter = (RecyclerView) bindings[9];
        this.rvChapter.setTag(null);
        this.rvRecommend = (RecyclerView) bindings[7];
        this.rvRecommend.setTag(null);
        this.videoImg = (ImageView) bindings[30];
        this.videoLayout = (LinearLayout) bindings[29];
        this.videoLeft = (ImageView) bindings[28];
        this.videoTime = (TextView) bindings[31];
        this.viewBookA = (TextView) bindings[6];
        this.viewBookA.setTag(null);
        this.viewBanner = (Banner) bindings[19];
        this.viewBookBtn1 = (Button) bindings[14];
        // These buttons get fixed tag strings (30, 20, 10) instead of null; whatever reads the
        // tags gets exactly these strings.
        this.viewBookBtn1.setTag("30");
        this.viewBookBtn2 = (Button) bindings[13];
        this.viewBookBtn2.setTag("30");
        this.viewBookBtn3 = (Button) bindings[15];
        this.viewBookBtn3.setTag("20");
        this.viewBookBtn4 = (Button) bindings[12];
        this.viewBookBtn4.setTag("20");
        this.viewBookBtn5 = (Button) bindings[11];
        this.viewBookBtn5.setTag("10");
        this.viewBookDis = (TextView) bindings[1];
        this.viewBookDis.setTag(null);
        this.viewBookDistance = (Button) bindings[3];
        this.viewBookDistance.setTag(null);
        this.viewBookHit = (TextView) bindings[25];
        this.viewBookStatus = (TextView) bindings[4];
        this.viewBookStatus.setTag(null);
        this.viewBookLine = (View) bindings[26];
        this.viewBookMsg = (LinearLayout) bindings[23];
        this.viewBookOwnerIcon = (ImageView) bindings[5];
        this.viewBookOwnerIcon.setTag(null);
        this.viewBookRemarkWeb = (WebView) bindings[33];
        this.viewBookTime = (TextView) bindings[24];
        this.viewBookTitle = (TextView) bindings[22];
        this.viewBookViewNum = (TextView) bindings[2];
        this.viewBookViewNum.setTag(null);
        this.viewBookXiaojie = (TextView) bindings[8];
        this.viewBookXiaojie.setTag(null);
        this.viewScro = (ScrollView) bindings[18];
        // Stores this binding on the root view so a later bind or lookup on the same view can find
        // it.
        setRootTag(root);
        // Forces a complete first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces, not ORs, the flags: bit 0x1000 is in every mask used in executeBindings,
            // so one bit makes every branch run.
            mDirtyFlags = 0x1000L;
        }
        // The child is invalidated here because this binding's own flags do not cover the title
        // bar's internal fields.
        this.mboundView16.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if any bit is set here or if the included title bar has its own
            // pending changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView16.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes a variable by its id (7, 24 or 44) to the typed setter; a value of the wrong type
        // throws ClassCastException here.
        switch (variableId) {
            case 7:
                setBookDetailActivity((BookDetailActivity) variable);
                break;
            case 24:
                setMViewModel((BookDetailViewModel) variable);
                break;
            case 44:
                setTitleBarViewModel((ToolbarViewModel) variable);
                break;
            default:
                // Unknown ids are left for the caller and reported as not handled.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMViewModel(BookDetailViewModel ViewModel) {
        // Only the reference is stored; listener registration on the model's observables moves
        // over in the next executeBindings via updateRegistration.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies anyone observing this binding itself that variable 24 changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public BookDetailViewModel getMViewModel() {
        return mViewModel;
    }

    public void setBookDetailActivity(BookDetailActivity bookDetailActivity) {
        // purposeType is read from this activity only in passes that include bit 0x200 or 0x1000.
        this.mBookDetailActivity = bookDetailActivity;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public BookDetailActivity getBookDetailActivity() {
        return mBookDetailActivity;
    }

    public void setTitleBarViewModel(ToolbarViewModel TitleBarViewModel) {
        this.mTitleBarViewModel = TitleBarViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public ToolbarViewModel getTitleBarViewModel() {
        return mTitleBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The casts rely on executeBindings having registered the matching object type at
                // that index.
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIsChance((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelSubTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelComments((ObservableArrayList<CommentViewModel>) object, fieldId);
            case 4:
                return onChangeViewModelOffToggle((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelExchangeTag((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelChapters((ObservableArrayList<BookItemViewModel>) object, fieldId);
            case 7:
                return onChangeViewModelOwner((UserVO) object, fieldId);
        }
        // Changes from an index with no handler are ignored and report no rebind.
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> mViewModelName, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableField and
        // ObservableArrayList report updates.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class to schedule a rebind.
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsChance(ObservableField<Boolean> mViewModelIsChance, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubTitle(ObservableField<String> mViewModelSubTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Any whole-list change on the comments list marks bit 0x8, which re-runs the rvChapter list
     * binding.
     */
    private boolean onChangeViewModelComments(ObservableArrayList<CommentViewModel> mViewModelComments, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelOffToggle(ObservableField<Boolean> mViewModelOffToggle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelExchangeTag(ObservableField<String> mViewModelExchangeTag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelChapters(ObservableArrayList<BookItemViewModel> mViewModelChapters, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * The owner is observed for two field ids: a whole-object change and field 36. Both land in
     * mask 0x1980, so either re-reads the profile URL and reloads the avatar.
     */
    private boolean onChangeViewModelOwner(UserVO viewModelOwner, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 36:
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are swapped out under the lock so changes that arrive while views are being
            // set mark fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Locals start at defaults (null, false, 0); with a null view model each branch leaves
        // them there, so text is cleared and visibilities come out 0.
        BookVO viewModelBook = null;
        String viewModelBookOwnerProfileImageUrl = null;
        BookDetailViewModel viewModel = mViewModel;
        BookDetailActivity bookDetailActivity = mBookDetailActivity;
        ToolbarViewModel titleBarViewModel = mTitleBarViewModel;
        String viewModelBookAuthor = null;
        int viewModelIsChanceVisibility = 0;
        AdapterBinder viewModelCommentAdapter = null;
        ObservableArrayList<CommentViewModel> viewModelComments = null;
        ConditionalAction<CommentViewModel> viewModelReplyComment = null;
        boolean viewModelAvatarImageFlag = false;
        ObservableArrayList<BookItemViewModel> viewModelChapters = null;
        AdapterBinder viewModelChapterAdapter = null;
        boolean viewModelAvatarConstant = false;
        UserVO viewModelBookOwner = null;
        boolean viewModelAvatarImageOption = false;
        ConditionalAction<Integer> viewModelReqComments = null;
        String viewModelBookDistance = null;
        String viewModelNameGet = null;
        String viewModelBookTotalView = null;
        String viewModelSubTitleGet = null;
        String viewModelExchangeTagGet = null;
        boolean viewModelActionsEnabled = false;
        boolean viewModelOptionsShown = false;
        int viewModelHideOptionsVisibility = 0;
        // 0x19ff is every view-model-related bit plus the full-refresh bit; activity-only or
        // title-bar-only changes skip this whole block.
        if ((dirtyFlags & 0x19ffL) != 0L) {
            // 0x1980 covers owner changes (0x80, 0x800), a new view model (0x100) and a full
            // refresh; it drives the owner avatar.
            if ((dirtyFlags & 0x1980L) != 0L) {
                if (viewModel != null) {
                    viewModelBook = viewModel.book;
                    viewModelAvatarImageFlag = viewModel.ready;
                    // constant flag of the view model, always true
                    viewModelAvatarConstant = true;
                    viewModelAvatarImageOption = viewModel.enabled;
                }
                // Author, distance and total views are plain getters with no listener, so they
                // refresh only when the view model is replaced or everything is invalidated, not
                // on owner changes.
                if ((dirtyFlags & 0x1100L) != 0L && viewModelBook != null) {
                    viewModelBookAuthor = viewModelBook.getAuthor();
                    viewModelBookDistance = viewModelBook.getDistance();
                    viewModelBookTotalView = viewModelBook.getTotalView();
                }
                if (viewModelBook != null) {
                    viewModelBookOwner = viewModelBook.getOwner();
                }
                // Re-registering index 7 moves the listener to the current owner; a null owner
                // clears the registration, so a stale owner no longer triggers rebinds.
                updateRegistration(7, viewModelBookOwner);
                if (viewModelBookOwner != null) {
                    viewModelBookOwnerProfileImageUrl = viewModelBookOwner.getProfileImageUrl();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0L) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.commentTitle;
                }
                // Each observable is re-registered before it is read, so replacing the view model
                // detaches listeners from the old model's fields.
                updateRegistration(0, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x1102L) != 0L) {
                ObservableField<Boolean> viewModelIsChance = null;
                if (viewModel != null) {
                    viewModelIsChance = viewModel.hasComment;
                }
                updateRegistration(1, viewModelIsChance);
                // safeUnbox turns a null field or a null value into false, so a missing hasComment
                // leaves llBookActions visible.
                boolean viewModelIsChanceGet = DynamicUtil.safeUnbox(viewModelIsChance != null ? viewModelIsChance.get() : null);
                if ((dirtyFlags & 0x1102L) != 0L) {
                    if (viewModelIsChanceGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE: hasComment true hides the action row.
                viewModelIsChanceVisibility = viewModelIsChanceGet ? 8 : 0;
            }
            if ((dirtyFlags & 0x1104L) != 0L) {
                ObservableField<String> viewModelSubTitle = null;
                if (viewModel != null) {
                    viewModelSubTitle = viewModel.relatedTitle;
                }
                updateRegistration(2, viewModelSubTitle);
                if (viewModelSubTitle != null) {
                    viewModelSubTitleGet = viewModelSubTitle.get();
                }
            }
            if ((dirtyFlags & 0x1108L) != 0L) {
                if (viewModel != null) {
                    // Adapter and the two signals are read together with the comments list because
                    // they are passed as one call to RecyclerBindings.setDataList.
                    viewModelCommentAdapter = viewModel.commentAdapter;
                    viewModelComments = viewModel.comments;
                    viewModelReplyComment = viewModel.chatSignal;
                    viewModelReqComments = viewModel.loadMoreSignal;
                }
                // Registering the list means item additions and removals mark bit 0x8 through
                // onChangeViewModelComments.
                updateRegistration(3, viewModelComments);
            }
            if ((dirtyFlags & 0x1120L) != 0L) {
                ObservableField<String> viewModelExchangeTag = null;
                if (viewModel != null) {
                    viewModelExchangeTag = viewModel.actionLabel;
                }
                updateRegistration(5, viewModelExchangeTag);
                if (viewModelExchangeTag != null) {
                    viewModelExchangeTagGet = viewModelExchangeTag.get();
                }
            }
            if ((dirtyFlags & 0x1100L) != 0L && viewModel != null) {
                // canRequest has no listener; enabling buttons 3 to 5 follows it only on a view
                // model swap or full refresh.
                viewModelActionsEnabled = viewModel.canRequest;
            }
            if ((dirtyFlags & 0x1140L) != 0L) {
                if (viewModel != null) {
                    viewModelChapters = viewModel.relatedItems;
                    viewModelChapterAdapter = viewModel.relatedAdapter;
                }
                // relatedItems is observed at index 6, so list changes re-run the rvRecommend
                // binding.
                updateRegistration(6, viewModelChapters);
            }
            if ((dirtyFlags & 0x1110L) != 0L) {
                boolean viewModelHideOptions = false;
                if (viewModel != null) {
                    // Read whenever offline (0x10) changes too, because the button 1 visibility
                    // below needs both values.
                    viewModelHideOptions = viewModel.owner;
                }
                if ((dirtyFlags & 0x1100L) != 0L) {
                    if (viewModelHideOptions) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                viewModelOptionsShown = !viewModelHideOptions;
                // the off toggle is only read while the options are hidden
                if ((dirtyFlags & 0x1110L) != 0L) {
                    if (viewModelOptionsShown) {
                        // Local bits above 0xffff never come from mDirtyFlags; they chain
                        // decisions inside this pass. Bit 0x80000000 set here enables the offline
                        // read below.
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x1100L) != 0L) {
                    // Buttons 3 to 5 are GONE when owner is true and VISIBLE otherwise.
                    viewModelHideOptionsVisibility = viewModelHideOptions ? 8 : 0;
                }
            }
        }
        boolean statusTypeZero = false;
        int bookDetailActivityStatusType = 0;
        // purposeType is a plain field on the activity with no listener. A new value shows only
        // after setBookDetailActivity or invalidateAll.
        if ((dirtyFlags & 0x1200L) != 0L) {
            if (bookDetailActivity != null) {
                bookDetailActivityStatusType = bookDetailActivity.purposeType;
            }
            // Example: purposeType 0 sets 0x4000000 and 0x10000000, neither of which enables the
            // yellow or red branches, so the green resources are used directly below.
            statusTypeZero = bookDetailActivityStatusType == 0;
            if ((dirtyFlags & 0x1200L) != 0L) {
                if (statusTypeZero) {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x10000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000000L | 0x8000000L;
                }
            }
        }
        boolean statusTypeOne = false;
        // Reached only when purposeType is not 0, because bits 0x2000000 and 0x8000000 are set
        // solely in the branch above.
        if ((dirtyFlags & 0xa000000L) != 0L) {
            if (bookDetailActivity != null) {
                bookDetailActivityStatusType = bookDetailActivity.purposeType;
            }
            // Example: purposeType 1 sets 0x1000000 and 0x40000000, so the red branch is skipped
            // and the yellow resources are chosen below.
            statusTypeOne = bookDetailActivityStatusType == 1;
            if ((dirtyFlags & 0x8000000L) != 0L) {
                if (statusTypeOne) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x2000000L) != 0L) {
                if (statusTypeOne) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        int viewModelOffToggleVisibility = 0;
        if ((dirtyFlags & 0x80000000L) != 0L) {
            ObservableField<Boolean> viewModelOffToggle = null;
            if (viewModel != null) {
                viewModelOffToggle = viewModel.offline;
            }
            // Index 4 is registered only in this branch; while owner is false the offline field is
            // not re-registered here.
            updateRegistration(4, viewModelOffToggle);
            boolean viewModelOffToggleGet = DynamicUtil.safeUnbox(viewModelOffToggle != null ? viewModelOffToggle.get() : null);
            if ((dirtyFlags & 0x80000000L) != 0L) {
                if (viewModelOffToggleGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Inverted compared with the other visibilities: offline true gives VISIBLE (0), false
            // gives GONE (8).
            viewModelOffToggleVisibility = viewModelOffToggleGet ? 0 : 8;
        }
        // Example: owner false gives GONE for button 1; owner true and offline true gives VISIBLE;
        // owner true and offline false gives GONE.
        int viewBookBtn1Visibility = (dirtyFlags & 0x1110L) != 0L
                ? (viewModelOptionsShown ? 8 : viewModelOffToggleVisibility) : 0;
        // status colours: 0 green, 1 yellow, 2 light red, anything else red
        int statusRedColor = 0;
        Drawable statusRedBackground = null;
        // Runs only when purposeType is neither 0 nor 1, since 0x800000 and 0x20000000 are set
        // only when the value-1 test fails.
        if ((dirtyFlags & 0x20800000L) != 0L) {
            // Uses the purposeType read in the 0x1200 branch, which always runs before this one in
            // the same pass.
            boolean statusTypeTwo = bookDetailActivityStatusType == 2;
            if ((dirtyFlags & 0x800000L) != 0L) {
                if (statusTypeTwo) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x20000000L) != 0L) {
                if (statusTypeTwo) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0L) {
                // Example: purposeType 2 picks the light red border, and purposeType 5 falls to
                // the plain red border.
                statusRedBackground = statusTypeTwo
                        ? getDrawableFromResource(this.viewBookStatus, R.drawable.textview_border_light_red)
                        : getDrawableFromResource(this.viewBookStatus, R.drawable.textview_border_red);
            }
            if ((dirtyFlags & 0x20000000L) != 0L) {
                statusRedColor = statusTypeTwo
                        ? getColorFromResource(this.viewBookStatus, R.color.bg_light_red)
                        : getColorFromResource(this.viewBookStatus, R.color.bg_red);
            }
        }
        // Resolves the non-green case: yellow when purposeType is 1, otherwise whatever the red
        // branch produced.
        Drawable statusYellowOrRedBackground = (dirtyFlags & 0x8000000L) != 0L
                ? (statusTypeOne ? getDrawableFromResource(this.viewBookStatus, R.drawable.textview_border_yellow) : statusRedBackground)
                : null;
        int statusYellowOrRedColor = (dirtyFlags & 0x2000000L) != 0L
                ? (statusTypeOne ? getColorFromResource(this.viewBookStatus, R.color.bg_yellow) : statusRedColor)
                : 0;
        Drawable statusBackground = null;
        int statusColor = 0;
        if ((dirtyFlags & 0x1200L) != 0L) {
            // Final pick: green resources for 0, otherwise the yellow-or-red values built above;
            // both are applied to viewBookStatus only on bit 0x1200.
            statusColor = statusTypeZero ? getColorFromResource(this.viewBookStatus, R.color.green_dark) : statusYellowOrRedColor;
            statusBackground = statusTypeZero
                    ? getDrawableFromResource(this.viewBookStatus, R.drawable.textview_border_green)
                    : statusYellowOrRedBackground;
        }
        if ((dirtyFlags & 0x1102L) != 0L) {
            this.llBookActions.setVisibility(viewModelIsChanceVisibility);
        }
        if ((dirtyFlags & 0x1400L) != 0L) {
            // Passes the toolbar model into the included layout; the child marks its own flags and
            // applies them in executeBindingsOn below.
            this.mboundView16.setTitleBarViewModel(titleBarViewModel);
        }
        if ((dirtyFlags & 0x1108L) != 0L) {
            // rvChapter shows the comments list with a default divider, the load-more signal and
            // the reply signal; rvRecommend below shows relatedItems with no decoration and no
            // signals.
            RecyclerBindings.setDataList(this.rvChapter, viewModelCommentAdapter, viewModelComments, LayoutManagers.linear(1, false),
                    DecorationUtils.defaultDivider(), viewModelReqComments, viewModelReplyComment, (ConditionalAction) null, false,
                    (ConditionalAction) null);
        }
        if ((dirtyFlags & 0x1140L) != 0L) {
            RecyclerBindings.setDataList(this.rvRecommend, viewModelChapterAdapter, viewModelChapters, LayoutManagers.linear(0, false),
                    (DecorationUtils.ItemDecoration) null, (ConditionalAction) null, (ConditionalAction) null,
                    (ConditionalAction) null, false, (ConditionalAction) null);
        }
        if ((dirtyFlags & 0x1104L) != 0L) {
            // viewBookA shows relatedTitle, and viewBookXiaojie below shows commentTitle.
            TextViewBindingAdapter.setText(this.viewBookA, viewModelSubTitleGet);
        }
        if ((dirtyFlags & 0x1110L) != 0L) {
            this.viewBookBtn1.setVisibility(viewBookBtn1Visibility);
        }
        if ((dirtyFlags & 0x1120L) != 0L) {
            // Button 2's text follows actionLabel and refreshes on its own bit 0x20.
            TextViewBindingAdapter.setText(this.viewBookBtn2, viewModelExchangeTagGet);
        }
        if ((dirtyFlags & 0x1100L) != 0L) {
            this.viewBookBtn3.setEnabled(viewModelActionsEnabled);
            this.viewBookBtn3.setVisibility(viewModelHideOptionsVisibility);
            this.viewBookBtn4.setEnabled(viewModelActionsEnabled);
            this.viewBookBtn4.setVisibility(viewModelHideOptionsVisibility);
            this.viewBookBtn5.setEnabled(viewModelActionsEnabled);
            this.viewBookBtn5.setVisibility(viewModelHideOptionsVisibility);
            // viewBookDis shows the book author, the distance button shows the distance, and
            // viewBookViewNum the total views; each is cleared to null when book is null.
            TextViewBindingAdapter.setText(this.viewBookDis, viewModelBookAuthor);
            TextViewBindingAdapter.setText(this.viewBookDistance, viewModelBookDistance);
            TextViewBindingAdapter.setText(this.viewBookViewNum, viewModelBookTotalView);
        }
        if ((dirtyFlags & 0x1200L) != 0L) {
            ViewBindingAdapter.setBackground(this.viewBookStatus, statusBackground);
            this.viewBookStatus.setTextColor(statusColor);
        }
        if ((dirtyFlags & 0x1980L) != 0L) {
            // The avatar is reloaded with the current profile URL, the model's enabled and ready
            // flags, and the fixed arguments 0, false and true.
            ImageBindings.loadWebImg(this.viewBookOwnerIcon, viewModelBookOwnerProfileImageUrl, viewModelAvatarImageOption, 0,
                    viewModelAvatarImageFlag, false, viewModelAvatarConstant);
        }
        if ((dirtyFlags & 0x1101L) != 0L) {
            TextViewBindingAdapter.setText(this.viewBookXiaojie, viewModelNameGet);
        }
        // Runs the included title bar's pending bindings within this pass so both bindings update
        // in one step.
        executeBindingsOn(this.mboundView16);
    }

    public static ActivityBookDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the next overload accepts a custom one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which finds the binding for the layout and calls the
        // constructor.
        return (ActivityBookDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_book_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityBookDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the result must be attached by the caller.
        return bind(inflater.inflate(R.layout.activity_book_detail, null, false), bindingComponent);
    }

    public static ActivityBookDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBookDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag written by the layout confirms the view was inflated from
        // activity_book_detail; a view with any other or no tag throws before any slot lookup.
        if (!"layout/activity_book_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a new binding over the view, which clears the tags and schedules a full first
        // pass.
        return new ActivityBookDetailBinding(bindingComponent, view);
    }
}
