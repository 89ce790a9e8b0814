/*
 * Robolectric tests of the deposit screen that sign in through AppTestSupport, open
 * DepositActivity, click its pay or refund control, and then check the toasts, dialogs, label and
 * container state, and the backend's view through PayApi.depositStatus. Payment results reach the
 * screen from outside it. A WeChat answer arrives by launching WXPayEntryActivity with a PayResp
 * bundle. A completed payment is made by calling markDepositPaid on the server object published in
 * the fatbook.stubServer system property.
 */
package com.obvavan.fatbook.activity.yajin;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.activity.login.LoginActivityTest;
import com.obvavan.fatbook.apis.member.PayApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay the deposit (WeChat, Alipay), refund it, on DepositActivity (Me → 我的押金). */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {

    /**
     * setup() takes the activity through create, start and resume, but the deposit arrives later,
     * so without the wait callers would read views not yet filled from depositModel.
     */
    static DepositActivity open() {
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        idleUntil(() -> deposit.depositModel.deposit != null);
        return deposit;
    }

    @Test
    public void alipayAndACancelledWeChatPayLeaveItUnpaidThenWeChatPays() throws Exception {
        UserVO user = AppTestSupport.signIn();
        DepositActivity deposit = open();
        assertEquals("￥99.00", deposit.binding.yaValue.getText().toString());
        assertEquals("充值缴纳", deposit.binding.optionalLabel.getText().toString());
        assertEquals(View.VISIBLE, deposit.binding.optionalContainer.getVisibility());

        // Alipay: its stand-in answers that nothing was paid
        deposit.binding.viewZhiBtn.performClick();
        assertTrue(deposit.binding.viewZhiCheck.isChecked());
        assertFalse(deposit.binding.viewWxCheck.isChecked());
        deposit.binding.optionalLabel.performClick();
        // The failure toast comes after the pay call returns rather than during the click, hence
        // the wait before asserting.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // WeChat: the prepay goes to the WeChat app, whose answer comes back through
        // WXPayEntryActivity; first the user cancels there
        deposit.binding.viewWxBtn.performClick();
        deposit.binding.optionalLabel.performClick();
        // A closed latest dialog is taken to mean the prepay request is done, and the WeChat
        // answer is delivered only after that.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // setup() runs the entry activity at once, so its toast can be asserted without waiting.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(PayApi.depositStatus().blockingFirst().isDeposit());
        assertEquals("充值缴纳", deposit.binding.optionalLabel.getText().toString());

        // then pays: the backend learns it from WeChat (here the test's own call), the app from
        // the WeChat app's answer
        deposit.binding.optionalLabel.performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server is marked paid before the success answer arrives, so that afterwards the
        // refund label and depositStatus both read paid.
        markDepositPaid(user);
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(BaseResp.ErrCode.ERR_OK)).setup();
        assertEquals("押金缴纳成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("申请退款", deposit.binding.optionalLabel.getText().toString());
        assertTrue(PayApi.depositStatus().blockingFirst().isDeposit());
    }

    /**
     * Packs a PayResp holding only errCode into a bundle and wraps it in an intent through the
     * login tests' fromWeChat helper, addressed with the sendresp URI for this app's WeChat id.
     */
    static Intent weChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return LoginActivityTest.fromWeChat(bundle, "weixin://sendresp?appid=" + ServerConfig.wxAppId);
    }

    /**
     * Finds the server object by system property and invokes its markDepositPaid(int)
     * reflectively. A missing property gives a NullPointerException, and a missing or differently
     * typed method gives a NoSuchMethodException.
     */
    static void markDepositPaid(UserVO user) throws Exception {
        Object server = System.getProperties().get("fatbook.stubServer");
        server.getClass().getMethod("markDepositPaid", int.class).invoke(server, user.getId());
    }

    @Test
    public void paidDepositIsRefundedAfterConfirming() throws Exception {
        UserVO user = AppTestSupport.signIn();
        markDepositPaid(user);
        DepositActivity deposit = open();
        assertEquals("申请退款", deposit.binding.optionalLabel.getText().toString());
        assertEquals(View.GONE, deposit.binding.optionalContainer.getVisibility());

        deposit.binding.optionalLabel.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("押金退款", shadowOf(confirm).getTitle().toString());
        // The refund runs only after the positive button of the confirmation is pressed, and its
        // result toast arrives asynchronously.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PayApi.depositStatus().blockingFirst().isDeposit());
        // After the refund the label is hidden rather than turned back into a pay button.
        assertEquals(View.GONE, deposit.binding.optionalLabel.getVisibility());
    }
}
