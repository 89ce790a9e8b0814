/*
 * Application entry point that sets up libraries, the user session, location, push, the HTTP
 * client and the chat client once per process, and keeps them in static fields that the rest of
 * the app reads. Location results from the AMap client arrive in onLocationChanged. A success is
 * written into the session, and a failure is signaled through the session's location subject.
 * Lifecycle callbacks register every activity with AppManager and count started activities.
 * onCreate keeps a fixed order: the instance and context come first, the session comes before push
 * and chat setup, and lifecycle registration comes last.
 */
package com.obvavan.fatbook.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.LoggingInterceptor;
import com.obvavan.fatbook.apis.integration.QiniuUploadApi;
import com.obvavan.fatbook.apis.message.ChatClient;
import com.obvavan.fatbook.apis.message.ChatClientFactory;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.event.DeviceTokenGetEvent;
import com.obvavan.fatbook.event.PermissionRequestEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.AppInitializer;
import com.obvavan.fatbook.util.AppStateHolder;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.account.ProfileViewModel;
import com.umeng.analytics.MobclickAgent;

import io.socket.client.Manager;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application implements AMapLocationListener {

    /**
     * Set at the start of onCreate; initSession and getInstance read it.
     */
    private static BaseApplication instance;
    public static Context context;
    public static ApiSession session;
    private static ChatClient chatClient;
    private static AMapLocationClient locationClient = null;
    public static AMapLocationClientOption locationOption = null;
    public static ProfileViewModel currentUser = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the location client and closes the chat client, each only if it was created.
        if (BaseApplication.locationClient != null) {
            BaseApplication.locationClient.onDestroy();
        }

        if (chatClient != null) {
            chatClient.close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initSession, called below, builds the session from this instance.
        instance = this;
        context = getApplicationContext();

        boolean isDebug = getResources().getBoolean(R.bool.DEBUG);
        // Debug builds reset the chat client factory and raise the socket client loggers to
        // FINEST.
        if (isDebug) {
            ChatClientFactory.reset(new ChatClientFactory());

            Logger logger = Logger.getLogger(Socket.class.getName());
            logger.setLevel(Level.FINEST);
            Logger logger2 = Logger.getLogger(io.socket.engineio.client.Socket.class.getName());
            logger2.setLevel(Level.FINEST);
            Logger logger3 = Logger.getLogger(Manager.class.getName());
            logger3.setLevel(Level.FINEST);
        }

        com.linsh.utilseverywhere.i.init(context);// 初始化EveryWhereUtils
        // The call creates the default event bus up front; its return value is not needed.
        EventBus.getDefault();// 初始化事件总线
        AppStateHolder.getInstance().init();// 初始化App状态记录器
        com.orhanobut.hawk.Hawk.init(this).build();
        // 初始化友盟
        initUmeng();
        // 构造占位图
        initPlaceholder();
        // 初始化LogUtil开关
        boolean isShowLog = getResources().getBoolean(R.bool.LOG);
        // Log output is switched by its own resource flag, separate from the debug flag.
        LogUtil.initLogger(isShowLog);
        // 初始化Session
        initSession();
        // 初始化定位信息
        initLocation();

        initPush();
        //初始化七牛云上传路径
        QiniuUploadApi.init();
        // 初始化httpclient
        initHttpClient(isDebug);
        // 初始化列表状态
        ComposeState.create();
        AppInitializer.init(getApplicationContext());

        // setup after session
        try {
            // If the server address fails to parse, the error is only logged and chatClient stays
            // null until getChatClient tries again.
            chatClient = new ChatClient();
        } catch (URISyntaxException ex) {
            LogUtil.e("BaseApplication", ex);
        }
        registerLifecycleCallbacks();

    }


    /**
     * 初始化Session
     */
    public static void initSession() {
        // This debug value is only logged here.
        boolean isDebug = ServerConfig.isDebug;
        LogUtil.d("BaseApplication", "debug=" + isDebug);

        // A fresh profile is made on every call; it is loaded only when the stored session is
        // signed in, and a failed load is logged and leaves the profile unloaded.
        currentUser = new ProfileViewModel();
        session = new ApiSession(instance);
        session.load();
        if (session.isSignin()) {
            try {
                currentUser.load();
            } catch (Exception ex) {
                LogUtil.e("BaseApplication", ex);
            }
        }
    }

    /**
     * Counts started minus stopped activities: opening B from A goes from 1 to 2 at B's start and
     * back to 1 at A's stop; 0 means no activity is started.
     */
    private int activityStartCount = 0;

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Every activity is recorded, including ones not derived from BaseActivity.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // save activity to manager
                AppManager.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityStartCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove activity from manager
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }

    private void initHttpClient(boolean isDebug) {
        // Both timeouts are 10 seconds, with the read timeout given as 10000 ms; the built client
        // is passed to com.e.a.a.a_2.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor("HttpLogger", isDebug))
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        com.e.a.a.a_2.initClient(client);
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        MobclickAgent.setScenarioType(getApplicationContext(), com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 推送设置
     */
    private void initPush() {
        // 打印JPush log信息
        JPushInterface.setDebugMode(true);
        // 初始化推送
        JPushInterface.init(this);
        // 推送通知builder
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        // 设置为点击后自动消失
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // 设置为铃声与震动都要
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // The builder is registered under builder id 1.
        JPushInterface.setPushNotificationBuilder(1, builder);
        // The registration ID read here is saved in the session and also posted on the event bus
        // for any subscriber waiting for it.
        String deviceToken = JPushInterface.getRegistrationID(this);
        ApiSession.instance.setDeviceToken(deviceToken);
        LogUtil.d("BaseApplication_deviceToken", deviceToken);
        EventBus.getDefault().post(new DeviceTokenGetEvent(deviceToken));
    }


    /**
     * 定位信息相关
     */
    private void initLocation() {
        // Sets up a one-shot, battery-saving location request with address lookup and a 1000 * 20
        // = 20000 ms network timeout; the client only starts when startLocate is called.
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为单次定位
        locationOption.setOnceLocation(true);
        // 需要地址
        locationOption.setNeedAddress(true);
        // 超时时间20s
        locationOption.setHttpTimeOut(1000 * 20);
        // 单次定位返回最近的定位结果
        locationOption.setOnceLocationLatest(true);
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
    }

    /**
     * Requires onCreate to have run initLocation, because locationClient is null before that; the
     * options are applied again on each start.
     */
    public static void startLocate() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * APP级别初始化 placeholder
     */
    private void initPlaceholder() {
    }

    /**
     * 获取前台可显示的activity的个数
     */
    public int getForegroundActivityCount() {
        return activityStartCount;
    }

    public static Context getContext() {
        return context;
    }

    public static ApiSession getSession() {
        return session;
    }

    public static ChatClient getChatClient() {
        // Creates the client on first use and opens it; an existing client is reopened only when
        // it reports no connection.
        if (chatClient == null) {
            try {
                chatClient = new ChatClient();
            } catch (URISyntaxException ex) {
                LogUtil.e("BaseApplication", ex);
            }
            chatClient.open();
        } else if (!chatClient.isConnected()) {
            chatClient.open();
        }
        return chatClient;
    }


    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // 更新缓存状态
        if (aMapLocation != null) {
            // Error code 0 is treated as success: the location goes into the session and the
            // one-shot request stops. Any other code still emits a placeholder location on the
            // session's subject, so its subscribers get a value.
            if (aMapLocation.getErrorCode() == 0) {
                session.setLocation(aMapLocation);
                locationClient.stopLocation();
            } else {
                //定位失败回调
                session.locationSubject.onNext(new AMapLocation("null"));
                // Code 12 also posts a permission request event; every failure is logged with its
                // code and text.
                if (aMapLocation.getErrorCode() == 12) {
                    EventBus.getDefault().post(new PermissionRequestEvent(true));
                }
                // log 其他原因定位失败
                LogUtil.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
