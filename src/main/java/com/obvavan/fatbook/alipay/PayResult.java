package com.obvavan.fatbook.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果: reads resultStatus and result from the string PayTask.pay returns, which has the
 * form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splits only before "key={", so a ';' inside a value stays in that value.
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf('}');
            if (start < 0 || end < start) {
                continue;
            }
            String key = part.substring(0, start);
            String value = part.substring(start + 2, end);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
