/*
 * Tests LoginActivity's three ways in: an SMS code once the agreement is ticked, a password set
 * beforehand through ResetPasswdViewModel, and WeChat followed by binding a phone. The helpers
 * type into and read TextViews by id, and sendCode clicks a send button and waits for a six-digit
 * toast. weChatAnswer fills a SendAuth.Resp bundle and passes it through the WeChat SDK's
 * MMessageActV2 from a context that reports WeChat's package name, then reads the started intent
 * back from the application's shadow. The WeChat test uses one code twice, so the second sign-in
 * finds the account bound the first time.
 */
package com.obvavan.fatbook.activity.login;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.activity.setting.SettingResetPasswdActivity;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;
import com.obvavan.fatbook.viewmodel.friend.ResetPasswdViewModel;
import com.obvavan.fatbook.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SMS sign-in, password sign-in, WeChat sign-in with phone binding, on LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Both helpers assume the id names a TextView or a subclass such as EditText; any other view
     * type throws ClassCastException.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the send-code button and returns the code the stand-in gives (the screen toasts it). */
    public static String sendCode(Activity a, int button) {
        a.findViewById(button).performClick();
        // String.valueOf turns a missing toast, which is null, into the text null, which never
        // matches six digits, so the wait goes on.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("\\d{6}"));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newMobileSignsInWithSmsCodeOnceTheAgreementIsTicked() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mobile = AppTestSupport.newMobile();
        type(login, R.id.login_mobile, mobile);
        String code = sendCode(login, R.id.login_login_way_ops_btn);
        // Once a code is sent, the button shows a countdown ending in 秒后重新获取 and stops taking
        // clicks.
        assertTrue(text(login, R.id.login_login_way_ops_btn).endsWith("秒后重新获取"));
        assertFalse(login.findViewById(R.id.login_login_way_ops_btn).isClickable());
        type(login, R.id.login_login_way_val, code);

        // The first press is refused with a toast until register_agree is ticked; a successful
        // sign-in finishes the activity.
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.register_agree).performClick();
        login.findViewById(R.id.login_login_btn).performClick();
        idleUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        // The session now belongs to the mobile just used.
        assertEquals(mobile, SessionApi.me().blockingFirst().getMmUser().getMobile());
    }

    @Test
    public void refusedInputsShowTheirMessagesAndSendNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty mobile, the send-code button only toasts; 12345678901 is then refused as
        // an invalid mobile when logging in.
        login.findViewById(R.id.login_login_way_ops_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_mobile, "12345678901");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_mobile, AppTestSupport.newMobile());
        String code = sendCode(login, R.id.login_login_way_ops_btn);
        login.findViewById(R.id.register_agree).performClick();
        // A wrong code is chosen as 000000, or 000001 if the real code happens to be 000000.
        type(login, R.id.login_login_way_val, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_login_btn).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userWithAPasswordSignsInWithIt() throws Exception {
        UserVO user = AppTestSupport.signIn();
        // the password set the way the reset screen sets it
        SmsVerifyViewModel sms = new SmsVerifyViewModel("passet");
        // The code is requested with the purpose passet, and the wait ends once the response holds
        // the code and its token in msg.
        sms.fetch(user.getMobile());
        idleUntil(() -> sms.getSmsCodeRespVO() != null);
        ResetPasswdViewModel reset = new ResetPasswdViewModel();
        reset.request.setMobile(user.getMobile());
        reset.request.setPasswd("abc123");
        reset.request.setPasswd2("abc123");
        reset.request.setSmsCode(sms.getSmsCodeRespVO().getSmsCode());
        reset.request.setSmsToken(sms.getSmsCodeRespVO().getMsg());
        reset.resetPasswd();
        // The reset runs asynchronously, and resetting goes false once it has finished.
        idleUntil(() -> !reset.resetting.get());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to password mode relabels the value field 密码 and the side button 忘记密码.
        login.findViewById(R.id.login_change_login_type_btn).performClick();
        assertEquals("密码", text(login, R.id.login_login_way_title));
        assertEquals("忘记密码", text(login, R.id.login_login_way_ops_btn));
        type(login, R.id.login_mobile, user.getMobile());
        // A password one character off gives the shared mobile-or-password error.
        type(login, R.id.login_login_way_val, "abc124");
        login.findViewById(R.id.login_login_btn).performClick();
        idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_login_way_val, "abc123");
        login.findViewById(R.id.login_login_btn).performClick();
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(user.getId(), SessionApi.me().blockingFirst().getMmUser().getId());

        // in password mode the same button opens the reset screen
        login.findViewById(R.id.login_login_way_ops_btn).performClick();
        // The reset screen is the next activity started after the click.
        assertEquals(SettingResetPasswdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatUserBindsAPhoneThenSignsInWithWeChatDirectly() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Here the tap only toasts that WeChat is missing.
        login.findViewById(R.id.view_wx_login).performClick();
        assertEquals("您没有安装微信，请安装微信", ShadowToast.getTextOfLatestToast());
        // Where WeChat is installed the same tap runs prepare; the screen then sends the WeChat app
        // the sign-in request (nothing receives it here).
        new SignInViewModel().prepare();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The request prepare sends shows up as an activity started in the com.tencent.mm package.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
        // The code is built from a new mobile, so it differs on every run.
        String wxCode = "wx" + AppTestSupport.newMobile();

        // WXEntryActivity handles the answer and finishes at once; the login screen then starts
        // BindPhoneActivity and passes the WeChat code as the extra named code.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(wxCode)).setup().get();
        assertTrue(entry.isFinishing());
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(wxCode, bind.getStringExtra("code"));

        Activity phone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        String mobile = AppTestSupport.newMobile();
        type(phone, R.id.register_mobile, mobile);
        type(phone, R.id.register_validate_code, sendCode(phone, R.id.register_validate_code_btn));
        // The title bar's right button submits the binding, which opens MainActivity, finishes the
        // login screen, and leaves a session for the new mobile.
        phone.findViewById(R.id.title_bar_title_right).performClick();
        idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(mobile, SessionApi.me().blockingFirst().getMmUser().getMobile());

        // the next WeChat sign-in of that account answers a session at once
        SessionApi.clearSession();
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(wxCode)).setup();
        idleUntil(again::isFinishing);
        assertTrue(again.isFinishing());
        assertEquals(mobile, SessionApi.me().blockingFirst().getMmUser().getMobile());
    }

    /** The intent the WeChat app sends back after the user allows the sign-in, built with its SDK. */
    static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 with state set to ServerConfig.wxState, and the code under test placed in
        // resp.code.
        resp.errCode = 0;
        resp.code = code;
        resp.state = ServerConfig.wxState;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content names the configured app id as the sender of the response.
        return fromWeChat(bundle, "weixin://sendresp?appid=" + ServerConfig.wxAppId);
    }

    public static Intent fromWeChat(Bundle bundle, String content) {
        // The bundle is marked with the SDK's token key and message value before it is sent.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = content;
        args.bundle = bundle;
        // This context reports WeChat's package name, so the message appears to come from WeChat,
        // while the real application is the one that starts the activity.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The intent that send started on the application is read back from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
