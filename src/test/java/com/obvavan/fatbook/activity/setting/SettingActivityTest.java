/*
 * Tests three paths from SettingActivity with Robolectric. The agreement and about entries open
 * WebViewActivity, logging out ends the session on the device and on the server, and a forgotten
 * password is reset with an SMS code and then works for sign-in. Screens started by a click are
 * rebuilt from the recorded intent, and server effects are checked through SessionApi calls. The
 * logout test puts the old token back into ApiSession to probe the server, then clears it, so the
 * shared session ends signed out.
 */
package com.obvavan.fatbook.activity.setting;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.activity.login.LoginActivityTest.sendCode;
import static com.obvavan.fatbook.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.WebViewActivity;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.apis.member.LoginRequest;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.session.ApiSession;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password, user agreement / about us, log out, from SettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void agreementAndAboutOpenTheStandInsPages() throws Exception {
        // These pages need no sign-in.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_about).performClick();
        setting.findViewById(R.id.setting_agreement).performClick();
        // Robolectric hands back started intents newest first, so the agreement click, made
        // second, is taken first.
        Intent agreement = shadowOf(setting).getNextStartedActivity();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals("关于我们", about.getStringExtra(WebViewActivity.EXTRA_TITLE));

        Activity page = Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get();
        // The page must load the service agreement URL under the API host, and fetching that URL
        // must return text containing the terms heading.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.common_wv_main)).getLastLoadedUrl();
        assertEquals(ServerConfig.apiHost + "/book/app.html?type=service", url);
        // The \A delimiter matches only at the start of input, so next returns the whole response
        // body.
        try (Scanner in = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name())) {
            assertTrue(in.useDelimiter("\\A").next().contains("用户服务条款"));
        }
    }

    @Test
    public void signedInUserLogsOut() throws Exception {
        AppTestSupport.signIn();
        // The token is kept to show afterwards that the server no longer accepts it.
        String token = ApiSession.instance.getAccessToken();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View signOut = setting.findViewById(R.id.setting_sign_out_btn);
        // The sign-out button is visible only while signed in; a SettingActivity built after
        // logout must have it gone.
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        idleUntil(setting::isFinishing);

        assertTrue(setting.isFinishing());
        assertFalse(ApiSession.instance.isSignin());
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.setting_sign_out_btn).getVisibility());
        // the server has ended the session: the old token opens nothing
        ApiSession.instance.setAccessToken(token);
        // materialize turns the error into a notification so it can be read without throwing. The
        // 401 code shows the server refused the old token.
        assertEquals(401, ((ApiError) SessionApi.me().materialize().blockingFirst().getError()).code);
        // Clears the restored token so the session is left signed out.
        ApiSession.instance.clear();
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        UserVO user = AppTestSupport.signIn();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_reset_pw).performClick();
        Activity reset = Robolectric.buildActivity(SettingResetPasswdActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        type(reset, R.id.setting_reset_passwd_mobile, user.getMobile());
        type(reset, R.id.setting_reset_passwd_validate_code, sendCode(reset, R.id.setting_reset_passwd_validate_code_btn));
        // abc12 has five characters, one fewer than the six the rule asks for.
        type(reset, R.id.setting_reset_passwd_passwd, "abc12");
        reset.findViewById(R.id.setting_resetPasswdBtn).performClick();
        assertEquals("密码至少6位，且是数字、字母组合", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.setting_reset_passwd_passwd, "abc123");
        // The two entries differ only in the last digit.
        type(reset, R.id.setting_reset_passwd_passwd2, "abc124");
        reset.findViewById(R.id.setting_resetPasswdBtn).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.setting_reset_passwd_passwd, "abc123 ");
        type(reset, R.id.setting_reset_passwd_passwd2, "abc123 "); // both are trimmed alike
        reset.findViewById(R.id.setting_resetPasswdBtn).performClick();
        idleUntil(reset::isFinishing);
        // A successful reset finishes the screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        LoginRequest signin = new LoginRequest();
        signin.setMobile(user.getMobile());
        // The password was entered with a trailing space, so signing in with abc123 shows it was
        // stored trimmed.
        signin.setPasswd("abc123");
        signin.setLoginWay(LoginWayEnum.Password.getCode());
        assertEquals(user.getId(), SessionApi.signin(signin).blockingFirst().getMmUser().getId());
    }
}
