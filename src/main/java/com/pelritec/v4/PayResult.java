package com.pelritec.v4;

import java.util.Map;

/**
 * Alipay PayTask 的结果: resultStatus (9000 为成功) 与 memo, read from its result map; a null map
 * leaves both null.
 */
public final class PayResult {
    public final String resultStatus;
    public final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        memo = rawResult == null ? null : rawResult.get("memo");
    }
}
