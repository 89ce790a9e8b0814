/*
 * Shows the detail page for one book. initViews reads the book that callers stored in
 * ComposeState, maps its purpose label to a purposeType code, and binds the views, a
 * ToolbarViewModel and a BookDetailViewModel to it. Later updates arrive over EventBus. On a
 * FeedbackEvent the page fills in title, borrow time, likes, voice clip and banner from the view
 * model's book and builds the share dialog. Hit, reply, WeChat-config and status events each
 * update their own part of the page. Both gotoActivity overloads store the book in ComposeState
 * before starting the page, and the subscription is added in onCreate and removed in onDestroy.
 */
package com.obvavan.fatbook.activity.book;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.BrowseBigImagesActivity;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.activity.report.ReportActivity;
import com.obvavan.fatbook.activity.yajin.DepositActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.ActivityBookDetailBinding;
import com.obvavan.fatbook.event.BookDetailChangedEvent;
import com.obvavan.fatbook.event.BookDetailViewEvent;
import com.obvavan.fatbook.event.BookStatusChangedEvent;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.event.HitEvent;
import com.obvavan.fatbook.event.ReplyEvent;
import com.obvavan.fatbook.event.WXprepareEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.AudioPlayer;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ShareDialog;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;
import com.obvavan.fatbook.viewmodel.book.BookDetailViewModel;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the MediaPlayer completion listener: onCompletion stops the voice animation and
 * releases AudioPlayer.
 */
public class BookDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    ActivityBookDetailBinding viewBinding;
    BookDetailViewModel detailViewModel;

    BookVO book;
    private IWXAPI wxApi;
    private SignInViewModel prepareViewModel;
    private Tencent tencent;

    List<String> imageUrls = new ArrayList<>();

    /**
     * Set while the purpose is resolved in initViews: 0 for lending, 1 for exchange, 2 for giving,
     * 3 for offline or deleted (status id 2 or 9).
     */
    public int purposeType;

    /**
     * Taken from the "status" intent extra, default 0. A value of 2 keeps the purpose label
     * exactly as stored and skips the offline label. A value of 10 scrolls down to the chapter
     * list once a FeedbackEvent arrives.
     */
    private int status = 0;
    private String voiceUrl; // 音频地址
    private AnimationDrawable voiceAnimation;

    private ShareListener shareListener = new ShareListener();
    public UserVO currentUser;
    /**
     * True only while a share opened from this page is in flight. It is needed because
     * onActivityResult forwards every result to Tencent, and ShareListener toasts only when this
     * is set.
     */
    boolean sharing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_detail);
        // Read before initViews because the purpose and offline rules there depend on it.
        status = getIntent().getIntExtra("status", 0);
        // This snapshot is what onActionClick checks for a deposit; it is not re-read later.
        currentUser = SessionApi.currentUser;
        initBanner();
        initViews();
    }

    @Subscribe
    public void onBookStatusChangedEvent(BookStatusChangedEvent event) {
        // Re-reads the book from ComposeState and updates only the title and the distance
        // visibility.
        refreshBookInfo();
    }

    @Override

    protected void onResume() {
        super.onResume();

        // Runs on every return to the page, so the page picks up whichever book was last stored in
        // the shared ComposeState.
        refreshBookInfo();
    }

    protected void initViews() {
        // Precondition: a book must already be in ComposeState; without one the page closes at
        // once.
        book = ComposeState.current.getBookVO();
        if (book == null) { // FIXME 为什么这里会出现空？
            LogUtil.e("BookDetailActivity", "bookVO没有值");
            finish();
            return;
        }

        imageUrls = book.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            viewBinding.viewBanner.setImages(imageUrls);
            viewBinding.viewBanner.setBannerTitles(imageUrls);//设置图片标题
            viewBinding.viewBanner.start();
        }
        // Long titles are cut for the header: a 20-character title shows its first 15 characters
        // followed by "...". The full title still goes to the toolbar.
        if (book.getTitle().length() > 15) {
            viewBinding.viewBookTitle.setText(book.getTitle().substring(0, 15) + "...");
        } else {
            viewBinding.viewBookTitle.setText(book.getTitle());
        }
        // Used for QQ sharing. It is passed to ShareDialog and gets results through
        // onActivityResult.
        tencent = Tencent.createInstance(ServerConfig.appId, getApplicationContext());


        viewModel = new ToolbarViewModel(this, book.getTitle(), R.mipmap.home_details_report);//标题
        viewModel.setBack(true);
        viewModel.setDoFinish(true);
        viewModel.setMessageLayout(true);
        viewModel.setNewMessage(false);
        viewModel.setRightRes2(ContextCompat.getDrawable(this, R.mipmap.home_details_share));
        detailViewModel = new BookDetailViewModel(this, book);
        viewBinding.setMViewModel(detailViewModel);
        viewBinding.setTitleBarViewModel(viewModel);
        viewBinding.setBookDetailActivity(this);
        viewBinding.viewScro.smoothScrollTo(0, 0);
        addLifecycleObserver(detailViewModel);

        prepareViewModel = new SignInViewModel();
        bindToast(prepareViewModel.messageSubject);

        // With no WeChat app id configured, the page asks for config through prepareViewModel, and
        // wxApi stays null until onWX builds it from a WXprepareEvent.
        if (TextUtils.isEmpty(ServerConfig.wxAppId)) {
            prepareViewModel.prepare();
        } else {
            wxApi = WXAPIFactory.createWXAPI(this, ServerConfig.wxAppId);
        }

        bindLoading(detailViewModel.loadingSubject);
        bindToast(detailViewModel.messageSubject);


        if (StringUtils.isNullOrEmpty(book.getDistance())) {
            viewBinding.viewBookDistance.setVisibility(View.GONE);
        } else {
            viewBinding.viewBookDistance.setVisibility(View.VISIBLE);
        }

        //下线逻辑
        if (status != 2) {
            // The offline label applies only when the page was not opened with status 2, while a
            // deleted book (status id 9) is labelled in every case.
            if (book.getStatusId() == 2) {
                book.setPurpose("已下线");
                purposeType = 3;
            }
        }
        if (book.getStatusId() == 9) {
            book.setPurpose("已删除");
            purposeType = 3;
        }

        // Purpose normalization. From the edit flow (status 2), or when the book is flagged ifOut,
        // the label stays as it is. Otherwise any label containing "借读" becomes "出借".
        if (status == 2) {//带出编辑的页面保留原意思
            book.setPurpose(book.getPurpose());
        } else {// 其它页面 发布中 有赠送 的先保留，其它改为出借意思
            if (book.isIfOut()) {
                book.setPurpose(book.getPurpose());
            } else {
                if (book.getPurpose().indexOf("借读") != -1) {
                    book.setPurpose("出借");
                }
            }
        }
        // Both the open and the finished form of a label give the same code; for example "已交换"
        // gives 1. A label that matches none of these, such as "已下线", keeps the code already set
        // (3 after offline or deleted, otherwise the default 0).
        if (book.getPurpose().equals("出借") || book.getPurpose().equals("已出借")) {
            purposeType = 0;
        } else if (book.getPurpose().equals("交换") || book.getPurpose().equals("已交换")) {
            purposeType = 1;
        } else if (book.getPurpose().equals("赠送") || book.getPurpose().equals("已赠送")) {
            purposeType = 2;
        }
        viewBinding.viewBookStatus.setText(book.getPurpose());

        viewBinding.viewBookRemarkWeb.getSettings().setDefaultFontSize(15);
        viewBinding.viewBookRemarkWeb.loadData(book.getRemark(), "text/html;charset=utf-8", "uft-8");

        // A remark of 100 or more characters gets a fixed 160dp owner block. The cast below
        // assumes that block sits in a RelativeLayout.
        if (book.getRemark().length() >= 100) {
            ViewGroup.LayoutParams layoutParams = viewBinding.llBookOwner.getLayoutParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.height = dp2px(this, 160);
            viewBinding.llBookOwner.setLayoutParams(params);
        }
        viewBinding.viewBookRemarkWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For long remarks the scroll view is kept from stealing touches during down and
                // move, and regains them on up, so the web view can scroll its own text. Returning
                // false still lets the web view handle the event.
                if (book.getRemark().length() >= 100) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewBinding.viewScro.requestDisallowInterceptTouchEvent(true);
                        viewBinding.viewScro.setFocusable(false);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        viewBinding.viewScro.requestDisallowInterceptTouchEvent(true);
                        viewBinding.viewScro.setFocusable(false);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewBinding.viewScro.requestDisallowInterceptTouchEvent(false);
                        viewBinding.viewScro.setFocusable(true);
                    }
                }
                return false;
            }
        });
        //返回视图的右侧点击操作：举报
        bindWithConsumer(viewModel.rightClicks, aBoolean -> {
            // The toolbar's right action opens the report page for this book, but only for a
            // signed-in user.
            if (ApiSession.instance.isSignin()) {
                ReportActivity.gotoActivity(this, book.getId());
            } else {
                Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            }
        });
        // 分享
        bindWithConsumer(viewModel.messageClicks, aBoolean -> {
            // The share dialog only exists after show() has run on a FeedbackEvent, so before then
            // this click does nothing.
            if (ApiSession.instance.isSignin()) {
                if (mShareDialog != null) {
                    mShareDialog.show();
                    sharing = true;
                }
            } else {
                Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            }
        });

        // Starts a refresh animation 150 ms after setup. The pull and load-more handlers below end
        // their gestures at once, because comment data comes from the view model rather than from
        // these callbacks.
        viewBinding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewBinding.refreshLayout.autoRefresh(true);
            }
        }, 150);
        viewBinding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                viewBinding.refreshLayout.refreshComplete();
            }
        });
        viewBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {//上拉加载
                viewBinding.refreshLayout.loadMoreComplete(true);
            }
        });
        // Ends the refresh and turns off load-more once the view model reports through
        // dismissSubject that the latest comments have loaded.
        loadComments();

        // 点赞
        viewBinding.viewBookHit.setOnClickListener(v -> {
            // A second like is refused on the client side, using the view model's hasHit flag.
            if (detailViewModel.pageData.isHasHit()) {
                Toast.makeText(this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
            } else {
                sub(detailViewModel.hit());
            }
        });


        // The cast assumes the voice image in the layout is an AnimationDrawable.
        voiceAnimation = (AnimationDrawable) viewBinding.videoImg.getDrawable();
        viewBinding.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any clip already playing is stopped and released before voiceUrl is replayed.
                // voiceUrl stays null until a FeedbackEvent carries a voice file.
                AudioPlayer.pause();
                AudioPlayer.release();
                voiceAnimation.start();
                AudioPlayer.playSound(voiceUrl, BookDetailActivity.this);
            }
        });
        // Writes the book back, with its possibly rewritten purpose label, so later screens that
        // read ComposeState see the same label.
        ComposeState.current.setBookVO(book);
        initPagerTouch();
    }

    /**
     * Built on each FeedbackEvent; for book id 42 it becomes apiHost + "/book/share.html?id=42".
     */
    private String shareUrl;

    @Subscribe
    public void onFeedbackEvent(FeedbackEvent event) {
        // Kind 30 is lending. The borrow time falls back to "0" days when the book has none.
        if (book.getPurposeKindId() == 30) {
            String timeRnt = "0";
            if (!TextUtils.isEmpty(detailViewModel.book.getBorrowTime()))
                timeRnt = detailViewModel.book.getBorrowTime();
            viewBinding.viewBookTime.setText("出借时长：" + timeRnt + "天");
        }
        // Applies the same 15-character cut as initViews, this time to the view model's copy of
        // the book.
        if (detailViewModel.book.getTitle().length() > 15) {
            viewBinding.viewBookTitle.setText(detailViewModel.book.getTitle().substring(0, 15) + "...");
        } else {
            viewBinding.viewBookTitle.setText(detailViewModel.book.getTitle());
        }
        refreshLikeState();
        viewBinding.viewBookHit.setText(detailViewModel.book.getTotalHit() + "");
        // The voice row appears only when the book has a voice file, and that URL is what the play
        // button uses.
        if (TextUtils.isEmpty(detailViewModel.book.getVoiceFileUrl())) {
            viewBinding.llBookVideo.setVisibility(View.GONE);
        } else {
            viewBinding.llBookVideo.setVisibility(View.VISIBLE);
            voiceUrl = detailViewModel.book.getVoiceFileUrl();
            AudioPlayer.playSound(voiceUrl, viewBinding.videoTime);
        }

        // Replaces the banner with the view model's images. Unlike initViews, this path does not
        // check for an empty list.
        imageUrls = detailViewModel.book.getImageUrls();
        viewBinding.viewBanner.setImages(imageUrls);
        viewBinding.viewBanner.setBannerTitles(imageUrls);//设置图片标题
        viewBinding.viewBanner.start();

        shareUrl = ServerConfig.apiHost + "/book/share.html?" + "id=" + detailViewModel.book.getId();

        // Must run after shareUrl is set, because the dialog is built from that URL.
        show();

        if (status == 10) {// 滚动到底部区域
            // Posted so that layout has finished before the chapter list's top position is read.
            viewBinding.viewScro.post(() -> viewBinding.viewScro.smoothScrollTo(0, viewBinding.rvChapter.getTop()));
        }
        // 点击轮播图查看大图
        viewBinding.viewBanner.setOnBannerListener(position -> {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imageUrls.toArray(new String[imageUrls.size()]));
            intent.putExtra("image_index", position);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

    }

    private void refreshLikeState() {
        // setBounds is required because setCompoundDrawables draws using the drawable's own
        // bounds.
        Drawable found = ContextCompat.getDrawable(this, detailViewModel.pageData.isHasHit() ? R.mipmap.home_details_like_selected : R.mipmap.home_details_like_default);
        found.setBounds(0, 0, found.getMinimumWidth(), found.getMinimumHeight());
        viewBinding.viewBookHit.setCompoundDrawables(found, null, null, null);
    }

    @Subscribe
    public void onHit(HitEvent event) {
        // Redraws the like icon from pageData, then adds one to the displayed count without a
        // reload. For example, "7" becomes "8". This only works if the text is a plain integer.
        refreshLikeState();
        int hit = Integer.parseInt(viewBinding.viewBookHit.getText().toString()) + 1;
        viewBinding.viewBookHit.setText(String.valueOf(hit));
        Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onReply(ReplyEvent event) {
        // After a reply, the newest comments are fetched again.
        sub(detailViewModel.loadLatest());
    }

    @Subscribe
    public void onWX(WXprepareEvent event) {
        // Completes the WeChat setup that initViews started when no app id was configured.
        wxApi = WXAPIFactory.createWXAPI(this, event.getWxConfigVO().getAppId());
    }


    protected void refreshBookInfo() {
        // Only the toolbar title and the distance visibility are refreshed here; the purpose and
        // banner logic from initViews is not re-run.
        book = ComposeState.current.getBookVO();
        if (book == null) { // FIXME 为什么这里会出现空？
            LogUtil.e("BookDetailActivity", "bookVO没有值");
            finish();
            return;
        }
        viewModel.setTitle(book.getTitle());
        if (StringUtils.isNullOrEmpty(book.getDistance())) {
            viewBinding.viewBookDistance.setVisibility(View.GONE);
        } else {
            viewBinding.viewBookDistance.setVisibility(View.VISIBLE);
        }

        ComposeState.current.setBookVO(book);
    }

    private void loadComments() {
        bindWithConsumer(detailViewModel.dismissSubject, aBoolean -> {
            LogUtil.d("BookDetailActivity", "loadLatestCompleted = " + aBoolean);
            if (aBoolean) {
                viewBinding.refreshLayout.refreshComplete();
                viewBinding.refreshLayout.setLoadMoreEnable(false);
            }
        });
    }


    /**
     * Stores the book in ComposeState first, because the new page reads it from there in
     * initViews.
     */
    public static void gotoActivity(Context context, BookVO bookVO) {
        ComposeState.current.setBookVO(bookVO);
        Intent intent = new Intent(context, BookDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes a status code that controls the purpose rules
     * and the scroll-to-chapters behaviour.
     */
    public static void gotoActivity(Context context, BookVO bookVO, int status) {
        ComposeState.current.setBookVO(bookVO);
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    public void toViewBookMap(View view) {
        // Hands the view model's book to BookMapActivity, which reads it from ComposeState.
        ComposeState.current.setBookVO(detailViewModel.book);
        gotoPage(BookMapActivity.class);
    }

    public void toViewCovers(View view) {
        ComposeState.current.setBookVO(detailViewModel.book);
        gotoPage(BrowseBigImagesActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(BookDetailChangedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(BookDetailViewEvent event) {
        // Opens another detail page for the event's book. Because this overwrites ComposeState,
        // returning here runs refreshBookInfo against that book.
        gotoActivity(this, event.getBookVO());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription, stops the voice animation and player, and deletes the shared
        // image file.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        AudioPlayer.release();
        deleteShareImage();
    }

    public void onActionClick(View view) {
        // Users who are not signed in are sent to login before any action.
        if (!ApiSession.instance.isSignin()) {

            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Button btn = (Button) view;
        // The button's tag holds the purpose kind id as a string, and its text is the purpose
        // title.
        Integer purposeKindId = Integer.parseInt((String) btn.getTag());
        String purposeTitle = ((Button) view).getText().toString();
        if (30 == purposeKindId) {// 出借
            // 判断状态是否有效，如果是下线，执行上线
            if (detailViewModel.owner) {//作者
                if (detailViewModel.offline.get()) {
                    if (purposeTitle.equals("编辑发布")) {
                        BookAddActivity.gotoActivity(this, book, "again_publish");
                        return;
                    } else {
                        sub(detailViewModel.publish());
                    }
                } else if (!detailViewModel.deleted) {
                    sub(detailViewModel.offline());
                }
                return;
            } else {
                // A borrower without a deposit is sent to DepositActivity with request code 110.
                if (!currentUser.isDeposit()) {
                    startActivityForResult(new Intent(this, DepositActivity.class), 110);
                    return;
                }
            }
        }

        // The chosen purpose is passed through ComposeState. Its kind id doubles as the request
        // code, and sharing is cleared so returning results do not trigger share toasts.
        ComposeState.current.setSelectedPurpose(purposeKindId);
        ComposeState.current.setSelectedPurposeTitle(purposeTitle);
        sharing = false;
        startActivityForResult(new Intent(getApplicationContext(), BookActionActivity.class), purposeKindId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新加载最新留言
        detailViewModel.loadLatestComments();
        if (tencent != null) {
            // Forwards the result to the QQ SDK so that share outcomes reach shareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    public void toViewPersonInfo(View view) {
        BookMyActivity.goWith(this, detailViewModel.book.getOwner());
    }

    private void initBanner() {
        //设置banner样式
        viewBinding.viewBanner.setBannerStyle(4);
        //设置轮播的动画效果
        viewBinding.viewBanner.setBannerAnimation(Transformer.g);
        //设置轮播是否轮播
        viewBinding.viewBanner.isAutoPlay(false);
        //设置轮播时间
        viewBinding.viewBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        viewBinding.viewBanner.setIndicatorGravity(7);
        //设置图片加载器
        viewBinding.viewBanner.setImageLoader(new GlideImageLoader());
    }

    class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads each banner entry, which here is an image URL string from imageUrls.
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback of the voice clip has ended, so its animation stops and the player is freed.
        voiceAnimation.stop();
        AudioPlayer.release();
    }

    public void show() {
        // A new dialog is built on each call. It takes its title and remark from book but its
        // images from the view model's book.
        mShareDialog = new ShareDialog(this, R.style.no_frame_dialog, wxApi, tencent, shareListener);
        mShareDialog.getData(book.getTitle(), book.getRemark(), shareUrl, detailViewModel.book.getImageUrls());
    }

    ShareDialog mShareDialog;

    /**
     * 删除存储在本地的分享图片
     */
    private void deleteShareImage() {
        // Removes share.jpg from the root of external storage if it is there.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "share.jpg");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Every callback toasts only while sharing is true.
     */
    public class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (sharing) Toast.makeText(BookDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            if (sharing) Toast.makeText(BookDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            if (sharing) Toast.makeText(BookDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }

    private void initPagerTouch() {
        //控制刷新逻辑
        viewBinding.refreshLayout.disableWhenHorizontalMove(true);
        //控制viewPager滑动事件冲突
        viewBinding.viewBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the banner, the scroll view and the refresh layout stop
                // taking its touches. Both are restored on ACTION_UP; returning false leaves the
                // event for the banner itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        //允许viewPager控制滑动事件
                        viewBinding.viewScro.requestDisallowInterceptTouchEvent(true);
                        //使刷新布局不再响应触摸事件
                        viewBinding.refreshLayout.setEnabled(false);
                        viewBinding.refreshLayout.setFocusable(false);
                        break;

                    case MotionEvent.ACTION_UP:
                        //父布局恢复拦截触摸事件
                        viewBinding.viewScro.requestDisallowInterceptTouchEvent(false);
                        //恢复刷新布局的默认状态
                        viewBinding.refreshLayout.setEnabled(true);
                        viewBinding.refreshLayout.setFocusable(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels with the screen density, truncating the result; 160 dp at density 2.0
     * gives 320 px.
     */
    public int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getApplicationContext().getResources().getDisplayMetrics()));
    }
}
