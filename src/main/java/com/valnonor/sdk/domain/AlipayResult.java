package com.valnonor.sdk.domain;

import java.util.Map;

/**
 * Alipay's payV2 answer; resultStatus "9000" means paid.
 */
public class AlipayResult {

    private final String resultStatus;

    public AlipayResult(Map<String, String> payResult) {
        // A null map gives a null status, which is never "9000".
        resultStatus = payResult == null ? null : payResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
