/*
 * Registers a new user through RegisterActivity, which is built directly. The form gets a name, a
 * fresh mobile and the code returned by sendCode. The first submit must be refused with a toast
 * until the terms box is ticked. After the second submit the test waits for MainActivity to start,
 * then checks through SessionApi that the signed-in user has that mobile and name.
 */
package com.obvavan.fatbook.activity.register;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.activity.login.LoginActivityTest.sendCode;
import static com.obvavan.fatbook.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register with name, mobile and SMS code. No screen starts RegisterActivity: started directly. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void newUserRegistersWithNameAndSmsCode() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = AppTestSupport.newMobile();
        type(register, R.id.register_name, "读书人");
        type(register, R.id.register_mobile, mobile);
        // sendCode presses the code button and its returned code is typed straight into the code
        // field.
        type(register, R.id.register_validate_code, sendCode(register, R.id.register_validate_code_btn));
        register.findViewById(R.id.register_register_btn).performClick();
        // The refusal is checked without waiting, so it must be raised on the click itself.
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.register_agree).performClick();
        register.findViewById(R.id.register_register_btn).performClick();
        // Registration answers asynchronously. Peek leaves the intent in place so the next line
        // can take and check it.
        idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        UserVO me = SessionApi.me().blockingFirst().getMmUser();
        assertEquals(mobile, me.getMobile());
        assertEquals("读书人", me.getName());
    }
}
