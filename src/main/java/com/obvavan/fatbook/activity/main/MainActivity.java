/*
 * Hosts the app's four-tab main screen and reacts to app-wide EventBus events. onCreate registers
 * for events, builds the tab bar through FragmentTabAdapter, asks for permissions and starts
 * location. It loads session data when signed in, follows any deep-link Uri and ties the chat
 * client to sign-in state. Tab clicks come back as MainTabEvent to onChangeMainTab, while push,
 * badge, read and device-token events become view-model calls, badge updates or further events. A
 * background thread requests location on a fixed interval until onDestroy stops it along with the
 * event registration.
 */
package com.obvavan.fatbook.activity.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.contact.ContactFragment;
import com.obvavan.fatbook.activity.contact.ContractNewsListActivity;
import com.obvavan.fatbook.activity.contact.ContractPushListActivity;
import com.obvavan.fatbook.activity.home.HomeFragment;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.activity.me.MeFragment;
import com.obvavan.fatbook.apis.message.InboxReadRequest;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.databinding.MainActivityBinding;
import com.obvavan.fatbook.event.BadgeRefreshEvent;
import com.obvavan.fatbook.event.BadgeReloadEvent;
import com.obvavan.fatbook.event.CommentResult;
import com.obvavan.fatbook.event.DeviceTokenGetEvent;
import com.obvavan.fatbook.event.InboxMessageReadEvent;
import com.obvavan.fatbook.event.LocationRequestEvent;
import com.obvavan.fatbook.event.PermissionRequestEvent;
import com.obvavan.fatbook.event.PushClickOpenEvent;
import com.obvavan.fatbook.event.PushMessageActionRespEvent;
import com.obvavan.fatbook.event.PushMessageJumpEvent;
import com.obvavan.fatbook.event.PushReceiverEvent;
import com.obvavan.fatbook.event.ToLoginEvent;
import com.obvavan.fatbook.receiver.PushUtil;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.GpsUtils;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.PermissionUtils;
import com.obvavan.fatbook.util.SchemeRouter;
import com.obvavan.fatbook.viewmodel.MessageViewModel;
import com.obvavan.fatbook.viewmodel.account.SessionViewModel;
import com.obvavan.fatbook.viewmodel.friend.BookFriendsViewModel;
import com.obvavan.fatbook.viewmodel.message2.MessageDetailViewModel;
import com.obvavan.fatbook.widget.BadgeRadioButton;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    BookFriendsViewModel newsViewModel;
    SessionViewModel userViewModel = new SessionViewModel();
    MessageViewModel badgeViewModel = new MessageViewModel();
    MessageDetailViewModel messageViewModel = new MessageDetailViewModel();

    private MainActivityBinding binding;
    private FragmentTabAdapter tabAdapter;
    private int pendingTab = 0;

    /**
     * Set true by the timer thread each time the interval elapses; nothing in this class resets
     * it.
     */
    public static boolean locateTimeout = false;

    /**
     * Seconds between location requests made by the timer thread.
     */
    int locateIntervalSeconds = 180;
    private Thread timerThread;
    boolean timerRunning = true;
    /**
     * Seconds counted since the last location request; written by the timer thread and reset by
     * stopTimer.
     */
    int elapsedSeconds = 0;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber is registered twice. Registration must come
        // before initViews, because checking the home button can post a MainTabEvent that
        // only reaches onChangeMainTab once this object is registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The binding must exist before initViews, which reads the tab buttons from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        initViews();

        requestLocatePermissions();

        // Starts the contact tab with no badge count; onBadgeRefreshEvent sets it later.
        binding.contactRadioButton.clearNum();

        // Friend-news totals and the user profile load only for a signed-in session; a failure
        // building the user request is logged, not thrown.
        if (ApiSession.instance.isSignin()) {
            newsViewModel = new BookFriendsViewModel(this);
            sub(newsViewModel.loadNewsTotal());

            try {
                sub(userViewModel.load());
            } catch (Exception ex) {
                LogUtil.e("MainActivity", ex.getMessage(), ex);
            }
        }

        //深度链接跳转
        Uri uri = getIntent().getData();
        // A launch carrying a link Uri is handed to SchemeRouter to open the matching page.
        if (uri != null) {
            SchemeRouter.getInstance().build(uri).goToPage(this);
        }

        //显示提示
        showLocationDialog();

        // Each sign-in state the subject emits opens the chat client on true and logs it out on
        // false.
        bindWithConsumer(ApiSession.instance.signinSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    BaseApplication.getChatClient().open();
                } else {
                    BaseApplication.getChatClient().logout();
                }
            }
        });
    }

    private void showLocationDialog() {
        // The dialog appears only while GPS is off, and its button opens the permission settings.
        if (!GpsUtils.isGpsOpen(this)) {
            //显示提示
            new AlertDialog.Builder(this)
                    .setTitle("定位设置")
                    .setMessage("为了能准确推送周边的书，请打开定位，并到【设置】【定位服务】允许【肥书】访问您的定位信息。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.gotoPermissionSetting();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        // Order matters: position i in this list is the fragment for the i-th RadioButton in the
        // bar, so positions 1 and 2, contact and mail, are the tabs that need sign-in.
        List<Class<? extends Fragment>> fragments = new ArrayList<Class<? extends Fragment>>();
        fragments.add(HomeFragment.class);
        fragments.add(ContactFragment.class);
        fragments.add(MailListFragment.class);
        fragments.add(MeFragment.class);

        Drawable drawable1 = geMyDrawable(R.drawable.selector_home_rb);
        // Every icon is sized from the home icon's intrinsic width: with 60 px, home becomes 55,
        // contact and mail 65, and me 60. Bounds have to be set because setCompoundDrawables draws
        // with the bounds it is given.
        int width = drawable1.getIntrinsicWidth();
        drawable1.setBounds(0, 0, width - 5, width - 5);

        Drawable drawable2 = geMyDrawable(R.drawable.selector_contact_rb);
        drawable2.setBounds(0, 0, width + 5, width + 5);

        Drawable drawable3 = geMyDrawable(R.drawable.selector_mail_rb);
        drawable3.setBounds(0, 0, width + 5, width + 5);

        Drawable drawable4 = geMyDrawable(R.drawable.selector_me_rb);
        drawable4.setBounds(0, 0, width, width);

        binding.homeRadioButton.setCompoundDrawables(null, drawable1, null, null);
        binding.contactRadioButton.setCompoundDrawables(null, drawable2, null, null);
        binding.mailRadioButton.setCompoundDrawables(null, drawable3, null, null);
        binding.myRadioButton.setCompoundDrawables(null, drawable4, null, null);

        // All four icons get the same colour state list, so their tint follows each button's
        // state.
        drawable1.setTintList(getMyColorStateList(R.color.tab_item_textcolor));
        drawable2.setTintList(getMyColorStateList(R.color.tab_item_textcolor));
        drawable3.setTintList(getMyColorStateList(R.color.tab_item_textcolor));
        drawable4.setTintList(getMyColorStateList(R.color.tab_item_textcolor));

        // The adapter shows tab 0 and takes over the RadioGroup's checked-change listener, so it
        // has to exist before the checks below.
        tabAdapter = new FragmentTabAdapter(this,
                getSupportFragmentManager(),
                fragments,
                R.id.ll_fragmentcontainer,
                binding.tabBarRadioGroup);

        // Checking home fires the adapter's listener, which posts MainTabEvent(0); showTab(0) then
        // finds tab 0 already current and only refreshes its visibility hints.
        binding.homeRadioButton.setChecked(true);
        binding.contactRadioButton.setChecked(false);
        binding.mailRadioButton.setChecked(false);
        binding.myRadioButton.setChecked(false);

        //启动位置更新线程
        startTimer();
    }

    /**
     * --------------------------------------------------------------------
     * 发布请求地址事件处理
     * --------------------------------------------------------------------
     */

    private void requestLocatePermissions() {
        // Location starts here only when checkPermissionArray reports true; request code 10900 is
        // what onRequestPermissionsResult matches to start location or show the GPS dialog.
        if (PermissionUtils.checkPermissionArray(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,},
                10900)
                ) {
            BaseApplication.startLocate();
        }
    }

    @Subscribe
    public void onLocationRequestEvent(LocationRequestEvent event) {
        // Checks only the location and Wi-Fi permissions, a narrower set than at startup, under
        // the same request code 10900.
        boolean checkPermissionResult = PermissionUtils.checkPermissionArray(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,},
                10900);

        LogUtil.e("MainActivity", "checkPermissionResult. = " + checkPermissionResult);

        if (checkPermissionResult) {
            BaseApplication.startLocate();
        }
    }

    @Subscribe
    public void onPermissionRequestEvent(PermissionRequestEvent event) {
        // The event chooses between the GPS prompt and a fresh permission request.
        if (event.isShowAuthDialog()) {
            showLocationDialog();
        } else {
            requestLocatePermissions();
        }
    }

    /**
     * --------------------------------------------------------------------
     * 主Tab点击变更事件
     * --------------------------------------------------------------------
     */


    /**
     * 点击底部主Tab切换页面
     */
    @Subscribe
    public void onChangeMainTab(MainTabEvent mainTabEvent) {


        // Indexes come from the adapter's map of button ids: -1 from an unknown id, or any value
        // at or past the bar's child count, throws.
        int index = mainTabEvent.getIndex();

        if (index < 0 || index >= binding.tabBarRadioGroup.getChildCount()) {
            throw new IllegalArgumentException("invalid index");
        }

        // The cast assumes the bar's child at index is a RadioButton, so the bar has to hold its
        // buttons in tab order for the right one to be checked.
        tabAdapter.showTab(index);
        ((RadioButton) binding.tabBarRadioGroup.getChildAt(index)).setChecked(true);

        // For tabs 1 and 2 without sign-in, showTab has already posted ToLoginEvent, and this also
        // opens LoginActivity directly.
        if ((index == 1 || index == 2) && !ApiSession.instance.isSignin()) {
            gotoPage(LoginActivity.class);
        }

    }

    /**
     * 消息角标刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeRefreshEvent(BadgeRefreshEvent event) {
        // The tab name picks the target: discovery updates the contact button, friends the mail
        // button, and NULL the launcher icon, while center and any other name change nothing. It
        // runs on the main thread because it touches views.
        if ("center".equalsIgnoreCase(event.getTab())) {
            //不处理
        } else if ("discovery".equalsIgnoreCase(event.getTab())) {
            //刷新聊天、讨论区页面新消息的数目
            updateBadge(event.getTotalUnread(), binding.contactRadioButton);
        } else if ("friends".equalsIgnoreCase(event.getTab())) {
            //刷新好友页面新消息的数目
            updateBadge(event.getTotalUnread(), binding.mailRadioButton);
        } else if ("NULL".equalsIgnoreCase(event.getTab())) {
            //刷新App桌面图标新消息的数目
            updateAppBadge(event.getTotalUnread());
        }
    }

    private void updateBadge(int total, BadgeRadioButton button) {
        // A total of zero or less clears the badge instead of showing a number.
        if (total > 0) {
            button.setmNum(total);
        } else {
            button.clearNum();
        }
    }

    /**
     * --------------------------------------------------------------------
     * 极光推送事件处理
     * --------------------------------------------------------------------
     */


    /**
     * 推送接收事件处理
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPushReceiverEvent(PushReceiverEvent event) {
        // ASYNC mode runs this on a background thread, so logging and the badge request stay off
        // the posting thread.
        String messageString = event.getExtras();

        StringBuilder showMsg = new StringBuilder();
        if (!PushUtil.isEmpty(messageString)) {
            showMsg.append("extras : " + messageString + "\n");
        }
        Log.e("JIGUANG", showMsg.toString());

        //刷新角标
        badgeViewModel.getBadges();
    }


    /**
     * 点击推送消息后打开事件处理
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPushClickOpenEvent(PushClickOpenEvent event) {
        String messageString = event.getExtras();

        StringBuilder showMsg = new StringBuilder();
        if (!PushUtil.isEmpty(messageString)) {
            showMsg.append("extras : " + messageString + "\n");
        }
        Log.e("JIGUANG", showMsg.toString());

        //参看推送消息
        JSONObject jsonObject = JSON.parseObject(event.getExtras());
        // A null parse result or a missing msgId key leaves msgId null, and then no detail is
        // fetched.
        Integer msgId = jsonObject == null ? null : jsonObject.getInteger("msgId");

        if (msgId != null) {
            messageViewModel.getMessageDetail(msgId);
        }
    }


    /**
     * 点击推送消息打开响应事件处理
     */
    @Subscribe
    public void onPushMessageActionRespEvent(PushMessageActionRespEvent event) {
        if (event.getMessage() != null) {
            // Only kinds 2 and 5 to 9 set a tab here; for any other kind the jump is posted only
            // if the event already carries a non-blank tab.
            int channelKind = event.getMessage().getChannelKind();
            PushMessageJumpEvent jumpEvent = new PushMessageJumpEvent(event.getMessage());

            if (channelKind == 2) {
                //聊天、讨论区
                jumpEvent.setTab("discovery");
                jumpEvent.setActivityName("chat");
            } else if (channelKind == 5) {
                //系统公告
                jumpEvent.setTab("center");
                jumpEvent.setActivityName("sys_msg");
            } else if (channelKind == 6) {
                //我的提醒
                jumpEvent.setTab("center");
                jumpEvent.setActivityName("hint");
            } else if (channelKind == 7) {
                //我的回复
                jumpEvent.setTab("center");
                jumpEvent.setActivityName("reply");
            } else if (channelKind == 8) {
                //新的朋友
                jumpEvent.setTab("friends");
                jumpEvent.setActivityName("new_friend");
            } else if (channelKind == 9) {
                //图书借阅申请
                jumpEvent.setTab("discovery");
                jumpEvent.setActivityName("book_request");
            }

            if (!StringUtils.isBlank(jumpEvent.getTab())) {
                EventBus.getDefault().post(jumpEvent);
            }

        }
    }

    /**
     * 去去登录提示事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToLogin(ToLoginEvent toLoginEvent) {
        // Runs on the main thread, so a ToLoginEvent posted from any thread still opens the page
        // from the UI thread.
        gotoPage(LoginActivity.class);
    }

    /**
     * 消息已读事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onInboxMessageReadEvent(InboxMessageReadEvent messageReadEvent) {
        // The kind id becomes a String by concatenation, e.g. kind 7 becomes "7".
        InboxReadRequest request = new InboxReadRequest("" + messageReadEvent.getKindId(), messageReadEvent.getMsgId());
        request.setInboxId(messageReadEvent.getInboxId());
        badgeViewModel.saveRead(request);
    }

    /**
     * 状态角标刷新事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBadgeReloadEvent(BadgeReloadEvent badgeReloadEvent) {
        //刷新角标
        badgeViewModel.getBadges();
    }

    /**
     * 评论删除事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCommentDeleteEvent(CommentResult commentResult) {
        //刷新角标
        badgeViewModel.getBadges();
    }

    /**
     * 更新设备令牌事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDeviceTokenGetEvent(DeviceTokenGetEvent deviceTokenGetEvent) {
        //保存设备令牌
        try {
            // A failure building the token request is logged rather than rethrown.
            sub(userViewModel.saveDeviceToken());
        } catch (Exception ex) {
            LogUtil.e("MainActivity", ex.getMessage(), ex);
        }
    }


    /**
     * --------------------------------------------------------------------
     * 基础处理
     * --------------------------------------------------------------------
     */


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity; the check avoids
        // unregistering when not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Ends the location timer thread started in initViews.
        stopTimer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void toNewFriendList(View view) {
        // Signed-out users are sent to LoginActivity; otherwise the list opens with the
        // application context.
        if (!ApiSession.instance.isSignin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            ContractNewsListActivity.gotoActivity(getApplicationContext());
        }
    }

    public void toNewFriendPushList(View ctl) {
        if (!ApiSession.instance.isSignin()) {
            //登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            ContractPushListActivity.gotoActivity(getApplicationContext());
        }
    }

    /**
     * 处理从权限管理或者授权弹框返回之后的回调。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Logs each permission with its result: 0 for granted, -1 for denied.
        for (int i = 0; i < permissions.length; i++) {
            LogUtil.i("MainActivity", "grant permission: " + permissions[i] + ", " + grantResults[i]);
        }

        //请求被中断时结果为空
        if (grantResults.length == 0) {
            return;
        }

        // Only the first result decides: for [granted, denied] location still starts, for [denied,
        // granted] the GPS dialog shows. Other request codes are only logged.
        if (PackageManager.PERMISSION_DENIED != grantResults[0]) {
            if (10900 == requestCode) {
                BaseApplication.startLocate();
            }
        } else {
            LogUtil.e("MainActivity", "没有获取到权限");
            if (10900 == requestCode) {
                //显示提示
                showLocationDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * --------------------------------------------------------------------
     * 位置信息更新计时器
     * --------------------------------------------------------------------
     */

    private void startTimer() {
        // The null check keeps a second call from starting another thread.
        if (timerThread == null) {
            //后台刷新时间
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (timerRunning) {
                        try {
                            // Trace: each pass below 180 adds one and sleeps a second; at 180 the
                            // request fires and the count resets without sleeping, so requests
                            // come about every 180 seconds. A count above the interval is reset
                            // first.
                            if (elapsedSeconds > locateIntervalSeconds) {
                                elapsedSeconds = 0;
                            }
                            if (elapsedSeconds == locateIntervalSeconds) {
                                locateTimeout = true;
                                // Location is requested only for a signed-in session, but the
                                // timeout flag is set either way.
                                if (ApiSession.instance.isSignin()) {
                                    BaseApplication.startLocate();
                                }
                                elapsedSeconds = 0;
                            } else {
                                //继续计时
                                elapsedSeconds++;
                                Thread.sleep(1000);
                            }
                        } catch (InterruptedException e) {
                            // An interrupt from stopTimer lands here; the loop then re-reads
                            // timerRunning, already cleared by stopTimer, and ends.
                            e.printStackTrace();
                        }
                    }
                }
            });
            timerThread.start();
        }
    }

    private void stopTimer() {
        if (timerThread != null) {
            elapsedSeconds = 0;
            // Cleared before the interrupt, so the woken thread sees false and leaves the loop.
            timerRunning = false;
            timerThread.interrupt();
            timerThread = null;
        }
    }

    /**
     * 桌面图标角标
     */
    private void updateAppBadge(int total) {
        if (total > 0) {
            // ShortcutBadger shows the count on the launcher icon; a total of zero or less removes
            // it.
            ShortcutBadger.applyCount(getApplicationContext(), total);
        } else {
            ShortcutBadger.removeCount(getApplicationContext());
        }
    }

}
