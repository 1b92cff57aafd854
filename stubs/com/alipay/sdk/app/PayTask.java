// Stand-in for the Alipay SDK's PayTask (a billing SDK that can't be had here). payV2 answers
// unpaid (resultStatus "4000") unless a test's own call to answerPaid says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid from now on. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "支付成功" : "支付未完成");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
