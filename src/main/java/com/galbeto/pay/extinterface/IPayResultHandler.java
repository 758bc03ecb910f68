package com.galbeto.pay.extinterface;

import com.galbeto.pay.model.PayResult;

/**
 * Receives the outcome of a pay call: a result, or one of Constants.PayErrorCode.
 */
public interface IPayResultHandler {
    void onResult(PayResult result);

    void onError(String code, Exception e);
}
