/*
 * Holds the app's session state in one object: the signed-in user's name, avatar and access token,
 * the device token, the last location, and client identifiers (user agent, device id, session id).
 * Getters fill their fields on first use, either from Hawk or by computing the value, and setters
 * write both the field and Hawk. load() works out the sign-in state from whether an access token
 * is stored, restores the saved location and builds the client identifiers. save() and clear()
 * change the sign-in state and publish it on signinSubject, and setLocation publishes on
 * locationSubject. appName and appVersion are only set while the user agent is built, so
 * getUserAgent (or load) must run before their getters.
 */
package com.obvavan.fatbook.session;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.orhanobut.hawk.Hawk;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.util.LogUtil;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.UUID;

/**
 * ApiSession
 * <p>
 * 用于存储操作会话相关的信息，该会话信息包含如下属性：
 * - 登录用户相关数据（昵称，头像，授权令牌）
 * - 登录用户状态，并通过signinSubject可订阅用户状态变更事件
 * - 位置信息，并通过locationSubject可订阅位置变更事件
 * - 客户端数据，如设备信息（设备令牌，设备ID等），系统信息（操作系统，系统分辨率等信息），软件信息（软件名，软件版本等）
 * - 此外还会存储sessionId信息，用于标识当前使用会话
 */
public final class ApiSession {

    /**
     * Null until the first construction; each constructor call overwrites it, so it refers to the
     * most recently built session.
     */
    public static ApiSession instance = null;
    private Application app;

    public ApiSession(Application app) {

        this.app = app;
        instance = this;
    }

    /**
     * These are PublishSubjects, so a subscriber receives only events emitted after it subscribes;
     * use isSignin() and getLocation() for the current values. They are not final because clear()
     * hands them to ApiSession.instance.
     */
    public PublishSubject<Boolean> signinSubject = PublishSubject.create();
    public PublishSubject<AMapLocation> locationSubject = PublishSubject.create();

    private String userAgent;
    private String appName;
    private String appVersion;
    private String sessionId;
    private String deviceId;

    private String displayName;
    private String profileImageUrl;
    private String accessToken;
    private String deviceToken;
    /**
     * Kept only in memory: load() restores it from whether an access token is stored, and save()
     * and clear() change it.
     */
    private boolean signedIn = false;
    private AMapLocation location;


    /**
     * 获取用户代理信息，用于http请求上，格式为
     * {AppName}/{AppVersion} ({OSName}; U; Android {OSVersion}; {Language}-{Country}; {Model} Build/{BuildId}; {Brand}) {H}X{W} {Manufacturer} {Model}
     * AppName ：应用包名
     * AppVersion : 应用版本
     * OSVersion : 系统版本号
     * Language ：设备所使用的语言
     * Country : 设备所在的国家
     * Model : 设备型号
     * BuildId : 系统构建编号
     * Brand : 设备品牌信息
     * H、W ：横屏时为屏幕高度和宽度，竖屏时为屏幕宽度和高度
     * Manufacturer : 制造商
     *
     * @return
     */
    public String getUserAgent() {

        // Built once per object, so later locale or orientation changes are not reflected in the
        // cached string.
        if (this.userAgent == null)
            this.userAgent = this.buildUserAgent();

        return this.userAgent;
    }

    @SuppressLint("DefaultLocale")
    private String buildUserAgent() {

        DisplayMetrics dm = this.app.getResources().getDisplayMetrics();
        Configuration conf = this.app.getResources().getConfiguration();
        // Portrait 1080x1920 gives widthPixels 1080 and heightPixels 1920, so W=1920 and H=1080.
        // Landscape gives widthPixels 1920 and heightPixels 1080, so again W=1920 and H=1080. The
        // "%9$dX%10$d" output is therefore "1080X1920" in either orientation.
        final int W = conf.orientation == Configuration.ORIENTATION_LANDSCAPE ? dm.widthPixels : dm.heightPixels;
        final int H = conf.orientation == Configuration.ORIENTATION_LANDSCAPE ? dm.heightPixels : dm.widthPixels;

        try {
            // If the package lookup fails, appName and appVersion stay null and String.format
            // writes "null" in their place.
            PackageInfo pis = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            this.appName = pis.packageName;
            this.appVersion = pis.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }

        // Arguments are indexed, so %12$s (the model) appears twice. Language and country are
        // lowercased, e.g. "zh-cn". os.name falls back to "Linux" when the property is absent.
        return String.format(
                "%1$s/%2$s (%3$s; U; Android %4$s; %5$s-%6$s; %12$s Build/%7$s; %8$s) %9$dX%10$d %11$s %12$s",
                this.appName,
                this.appVersion,
                System.getProperty("os.name", "Linux"),
                Build.VERSION.RELEASE,
                conf.locale.getLanguage().toLowerCase(),
                conf.locale.getCountry().toLowerCase(),
                Build.ID,
                Build.BRAND,
                H,
                W,
                Build.MANUFACTURER,
                Build.MODEL);
    }

    /**
     * 获取当前的运行会话ID，该ID用于标识运行会话，首次获取或退出登录时生成新的随机值
     *
     * @return
     */
    public String getSessionId() {

        // A UUID with its dashes removed gives 32 hex characters. The id is only discarded and
        // rebuilt when clear() runs on a signed-in session.
        if (this.sessionId == null)
            this.sessionId = UUID.randomUUID().toString().replace("-", "");

        return this.sessionId;
    }

    /**
     * 获取设备ID信息，该ID用于标识设备
     *
     * @return
     */
    public String getDeviceId() {

        if (this.deviceId == null) {
            // Computed once per object and cached; the dashes are stripped in the same way as for
            // the session id.
            this.deviceId = new DeviceUuidProvider(this.app).getDeviceUuid().toString();
            this.deviceId = this.deviceId.replace("-", "");
        }

        return this.deviceId;
    }

    /**
     * 获取当前会话的用户登录的显示名字
     *
     * @return
     */
    public String getDisplayName() {

        // Read lazily from Hawk. If Hawk holds no value, the field stays null and the lookup repeats on
        // every call.
        if (this.displayName == null)
            this.displayName = (String) Hawk.get("displayName");

        return this.displayName;
    }

    /**
     * 获取当前会话的用户登录的显示头像地址信息
     *
     * @return
     */
    public String getProfileImageUrl() {

        if (this.profileImageUrl == null)
            this.profileImageUrl = (String) Hawk.get("profileImageUrl");

        return this.profileImageUrl;
    }

    /**
     * 获取当前会会话用户身份令牌
     *
     * @return
     */
    public String getAccessToken() {

        // save() writes only to Hawk, so a newly saved token reaches this getter only while the
        // field is null, as after clear() or on a fresh object.
        if (this.accessToken == null) {
            this.accessToken = (String) Hawk.get("accessToken");
        }

        return this.accessToken;
    }

    /**
     * 获取应用程序的设备令牌
     *
     * @return
     */
    public String getDeviceToken() {

        // clear() does not touch the device token, so it survives sign-out in both Hawk and
        // memory.
        if (this.deviceToken == null) {
            this.deviceToken = (String) Hawk.get("deviceToken");
        }

        return this.deviceToken;
    }

    /**
     * 最近一次位置信息
     *
     * @return
     */
    public AMapLocation getLocation() {

        // Null until setLocation() runs or load() restores a stored location.
        return this.location;
    }

    /**
     * 获取应用程序的包名
     * 注：须先调用getUserAgent后才能获取
     *
     * @return
     */
    public String getAppName() {

        return this.appName;
    }

    /**
     * 获取应用程序的版本号（如：1.0，2.0等）
     * 注：须先调用getUserAgent后才能获取
     *
     * @return
     */
    public String getAppVersion() {

        return this.appVersion;
    }

    /**
     * 判断用户是否为登录状态
     *
     * @return
     */
    public boolean isSignin() {

        return this.signedIn;
    }

    /**
     * 清空当前会话的用户登录信息
     */
    public void clear() {

        // Removes only the three user keys; the "deviceToken" and "location" entries stay in Hawk.
        Hawk.delete("accessToken");
        Hawk.delete("displayName");
        Hawk.delete("profileImageUrl");
        this.accessToken = null;
        this.displayName = null;
        this.profileImageUrl = null;

        // Only a signed-in session gets a new session id, a false sign-in event and
        // re-initialisation. When signed out, clear only deletes the stored and cached values.
        if (this.signedIn) {

            this.signedIn = false;
            this.sessionId = null;
            // Builds the replacement id at once, so the new id exists before the false event is
            // published.
            this.getSessionId();

            this.signinSubject.onNext(false);
            BaseApplication.initSession();
            // The new session keeps these subjects, so their subscribers (the chat client, the
            // screens, Home's nearby list) hear the next sign-in and position.
            ApiSession.instance.signinSubject = this.signinSubject;
            ApiSession.instance.locationSubject = this.locationSubject;
            BaseApplication.startLocate();

        }
    }

    /**
     * 保存当前会话的用户登录信息
     *
     * @param displayName
     * @param profileImageUrl
     * @param accessToken
     */
    public void save(String displayName, String profileImageUrl, String accessToken) {

        // Only Hawk is written, not the cached fields; setDisplayName and the other setters update
        // both.
        Hawk.put("displayName", displayName);
        Hawk.put("profileImageUrl", profileImageUrl);
        Hawk.put("accessToken", accessToken);

        // Sets the flag and publishes true on every call, even when the user is already signed in.
        this.signedIn = true;
        this.signinSubject.onNext(true);
    }

    /**
     * 加载当前会话的用户登录信息
     */
    public void load() {

        // A null or empty stored token counts as signed out.
        if (StringUtils.isNullOrEmpty((String) Hawk.get("accessToken")))
            this.signedIn = false;
        else
            this.signedIn = true;

        try {
            // The value is the JSON text written by setLocation(). If parsing throws, the error is
            // logged and location stays null.
            String loc = (String) Hawk.get("location");
            LogUtil.d("ApiSession",loc);
            if (!StringUtils.isNullOrEmpty(loc)) {
                this.location = JSON.parseObject(loc, AMapLocation.class);
            }

        } catch (Exception ex) {

            LogUtil.e("ApiSession", ex);
            this.location = null;
        }
        // These calls fill the cached user agent, appName, appVersion, device id and session id.
        // The logging calls below reuse the cached values.
        this.getUserAgent();
        this.getDeviceId();
        this.getSessionId();
        LogUtil.d("ApiSession", this.getUserAgent());
        LogUtil.d("ApiSession", this.getDeviceId());

    }

    /**
     * Each setter writes the field and Hawk together and publishes nothing on signinSubject.
     */
    public void setDisplayName(String displayName){
        this.displayName = displayName;
        Hawk.put("displayName", displayName);
    }

    public void setProfileImageUrl(String profileImageUrl){
        this.profileImageUrl = profileImageUrl;
        Hawk.put("profileImageUrl", profileImageUrl);
    }
    public void setAccessToken(String accessToken){
        this.accessToken = accessToken;
        Hawk.put("accessToken", accessToken);
    }
    public void setDeviceToken(String deviceToken){
        this.deviceToken = deviceToken;
        Hawk.put("deviceToken", deviceToken);
    }
    public void setLocation(AMapLocation location) {

        this.location = location;
        // location must be non-null, because toString() and toJson() are called on it.
        LogUtil.d("ApiSession",location.toString());
        // load() parses this stored JSON string back into an AMapLocation with fastjson.
        Hawk.put("location", location.toJson(1).toString());
        // Published last, after the field and Hawk are updated, so subscribers that read
        // getLocation() see the same value.
        this.locationSubject.onNext(location);
    }
}
