/*
 * Pulls the resultStatus value out of the semicolon-separated string that PayTask.pay returns, so
 * callers can compare it with codes such as 9000. The other fields are ignored.
 */
package com.galbeto.pay.alipay.channel;

import android.text.TextUtils;

/**
 * Reads what PayTask.pay returns: resultStatus={9000};memo={...};result={...}. A string without
 * resultStatus gives a null status.
 */
public class AliPayResult {
    private static final String RESULT_STATUS = "resultStatus={";

    private String resultStatus;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each part is checked on its own. For resultStatus={9000}, substring drops the
        // 14-character prefix and the closing brace, which leaves 9000. If several parts match,
        // the last one wins.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith(RESULT_STATUS) && resultParam.endsWith("}")) {
                resultStatus = resultParam.substring(RESULT_STATUS.length(), resultParam.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
