/*
 * Drives FeedbackActivity as a signed-in user. A remark alone is refused with a toast asking for
 * contact details. Adding a QQ number sends the feedback and shows a thank-you dialog, and that
 * dialog's positive button closes the screen.
 */
package com.obvavan.fatbook.activity;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Send feedback (Me → 问题反馈). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSentAndThanked() {
        AppTestSupport.signIn();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.feedback_remark, "希望能按作者搜索");
        feedback.findViewById(R.id.feedback_btn).performClick();
        // The remark is filled but the QQ field is still empty, so the send is refused.
        assertEquals("请输入您的QQ号或手机号码", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.feedback_qq, "12345678");
        feedback.findViewById(R.id.feedback_btn).performClick();
        // The dialog shows only after the asynchronous send completes, so the test polls until one
        // exists.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("感谢您的反馈", shadowOf(thanks).getMessage().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing follows the dialog's click through the main looper, hence the wait.
        idleUntil(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }
}
