// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask): nothing stands in for
// the Alipay app, so every payment answers cancelled (resultStatus 6001, never 9000) and no
// Alipay account is found.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={Alipay is not available: payment cancelled};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
