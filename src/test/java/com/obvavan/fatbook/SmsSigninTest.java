/*
 * Drives one SMS sign-in the way the login screen does: it fetches a code for a new mobile, checks
 * that it verifies, and then signs in with the code and its token. Finally it asks the server for
 * the current user and expects the same mobile and id. The test waits for each asynchronous step
 * by running the main looper until that step's loading flag clears, for at most 10 seconds.
 */
package com.obvavan.fatbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new mobile signs in with an SMS code, the way LoginActivity joins the view models. */
@RunWith(RobolectricTestRunner.class)
public class SmsSigninTest {

    @Test
    public void newUserSignsInWithSmsCodeAndMeAnswersThatUser() throws Exception {
        // "136" plus eight zero-padded random digits, e.g. 42 gives "13600000042".
        String mobile = "136" + String.format("%08d", new Random().nextInt(100_000_000));
        SmsVerifyViewModel smsCodeVM = new SmsVerifyViewModel("signin");
        smsCodeVM.fetch(mobile);
        idleUntil(() -> !smsCodeVM.loading.get());
        String code = smsCodeVM.getSmsCodeRespVO().getSmsCode();
        // Checks the code against the one the view model received.
        assertTrue(smsCodeVM.verify(code));

        SignInViewModel loginVM = new SignInViewModel();
        loginVM.signinRequest.setMobile(mobile);
        loginVM.signinRequest.setPasswd(code);
        loginVM.signinRequest.setLoginWay(LoginWayEnum.Mobile.getCode());
        // The token comes from the SMS response's msg field.
        loginVM.signinRequest.setSmsToken(smsCodeVM.getSmsCodeRespVO().getMsg());
        loginVM.signin();
        idleUntil(() -> !loginVM.loading.get());
        assertTrue(loginVM.loggedIn.get());

        // blockingFirst blocks the test thread until the request emits.
        UserVO me = SessionApi.me().blockingFirst().getMmUser();
        assertEquals(mobile, me.getMobile());
        // The server's user must have the id that sign-in stored in SessionApi.currentUser.
        assertEquals(SessionApi.currentUser.getId(), me.getId());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The sleep in the update clause gives other threads 10ms of real time per round. On
        // timeout the loop just ends, and the next assertion reports the failure.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Runs the tasks already due on the paused main looper without moving its clock
            // forward.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
