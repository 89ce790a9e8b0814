/*
 * Checks, against the app's server, how signup and password signin requests are signed and hashed.
 * Building SessionApi.signup already sets the signature to the SHA-256 hex of mobile:code:token,
 * and building SessionApi.signin replaces the plain password with its MD5 hex. A request carrying
 * a wrong signature or password fails with ApiError, and the corrected one returns the user with
 * that mobile. The password is first set through the reset call, using a second SMS code.
 */
package com.obvavan.fatbook.apis.member;

import static org.junit.Assert.assertEquals;

import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.integration.SmsApi;
import com.obvavan.fatbook.apis.integration.SmsCodeRespVO;

import io.reactivex.Flowable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up signature and password hash, as preHandle makes them and the server checks them. */
@RunWith(RobolectricTestRunner.class)
public class SignRequestsTest {

    @Test
    public void signupIsSignedAndPasswordSigninSendsItsMd5() throws Exception {
        // A fresh mobile is used on each run: 135 followed by a random number padded to eight
        // digits, so 42 gives 13500000042.
        String mobile = "135" + String.format("%08d", new Random().nextInt(100_000_000));
        SmsCodeRespVO sms = SmsApi.fetchSmsCode("signin", mobile).blockingFirst();
        SignupRequest signup = new SignupRequest();
        signup.setMobile(mobile);
        signup.setSmsCode(sms.getSmsCode());
        signup.setSmsToken(sms.getMsg());
        signup.setAgree(true);
        Flowable<SessionResult> signupCall = SessionApi.signup(signup); // sent on each subscription
        assertEquals(hex("SHA-256", mobile + ":" + sms.getSmsCode() + ":" + sms.getMsg()), signup.getSignature());
        // A signature made with the wrong code makes the server refuse. Because the Flowable
        // resends the same request object on each subscription, recomputing the signature with
        // preHandle lets the next subscription succeed.
        signup.setSignature(hex("SHA-256", mobile + ":000000:" + sms.getMsg()));
        signupCall.test().awaitDone(10, TimeUnit.SECONDS).assertError(ApiError.class);
        signup.preHandle();
        assertEquals(mobile, signupCall.blockingFirst().getMmUser().getMobile());

        // the password is set through the reset, then sent hashed
        SmsCodeRespVO passet = SmsApi.fetchSmsCode("passet", mobile).blockingFirst();
        PasswdResetRequest reset = new PasswdResetRequest();
        reset.setMobile(mobile);
        reset.setPasswd("abc123");
        reset.setPasswd2("abc123");
        reset.setSmsCode(passet.getSmsCode());
        reset.setSmsToken(passet.getMsg());
        UserApi.resetPasswd(reset).blockingFirst();
        SessionApi.signin(passwordSignin(mobile, "abc124")).test().awaitDone(10, TimeUnit.SECONDS).assertError(ApiError.class);
        LoginRequest signin = passwordSignin(mobile, "abc123");
        Flowable<SessionResult> signinCall = SessionApi.signin(signin);
        // This is checked after building the call but before sending it: the field already holds
        // the lowercase hex MD5, 32 characters long.
        assertEquals(hex("MD5", "abc123"), signin.getPasswd());
        assertEquals(mobile, signinCall.blockingFirst().getMmUser().getMobile());
    }

    private static LoginRequest passwordSignin(String mobile, String passwd) {
        LoginRequest request = new LoginRequest();
        request.setMobile(mobile);
        request.setPasswd(passwd);
        request.setLoginWay(LoginWayEnum.Password.getCode());
        return request;
    }

    /**
     * Returns the lowercase hex of the digest of the UTF-8 bytes, the format the asserts compare
     * against.
     */
    private static String hex(String algorithm, String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
