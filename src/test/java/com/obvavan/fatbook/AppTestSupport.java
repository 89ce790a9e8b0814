package com.obvavan.fatbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** What the job tests share: a fresh mobile, signing in as LoginActivity does, and waiting. */
public final class AppTestSupport {

    private static final AtomicLong NEXT = new AtomicLong(System.nanoTime() % 10_000_000L);

    private AppTestSupport() {
    }

    /** A mobile no other test of the run has used (the stand-in keeps its users for the run). */
    public static String newMobile() {
        return "137" + String.format("%08d", NEXT.incrementAndGet() % 100_000_000L);
    }

    /** Signs a new user in with an SMS code through the app's view models; returns that user. */
    public static UserVO signIn() {
        return signIn(newMobile());
    }

    /** Signs the user with this mobile in through the app's view models (a new user for a new mobile). */
    public static UserVO signIn(String mobile) {
        SmsVerifyViewModel sms = new SmsVerifyViewModel("signin");
        sms.fetch(mobile);
        idleUntil(() -> sms.getSmsCodeRespVO() != null);
        SignInViewModel signIn = new SignInViewModel();
        signIn.signinRequest.setMobile(mobile);
        signIn.signinRequest.setPasswd(sms.getSmsCodeRespVO().getSmsCode());
        signIn.signinRequest.setLoginWay(LoginWayEnum.Mobile.getCode());
        signIn.signinRequest.setSmsToken(sms.getSmsCodeRespVO().getMsg());
        signIn.signin();
        idleUntil(() -> signIn.loggedIn.get());
        return SessionApi.currentUser;
    }

    /** Idles the paused main looper, its clock keeping pace, until the condition holds (ten seconds at most). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
