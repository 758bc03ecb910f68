package com.galbeto.pay.extinterface;

import android.content.Context;
import android.content.Intent;

import com.galbeto.pay.model.PayChannel;

import java.util.Map;

/**
 * A payment channel. PayManager creates one for each class named in Constants.CHANNELS and
 * routes every call to it by channel code.
 */
public interface IPayService {
    void init(Context context, Object options);

    PayChannel getChannelInfo(Context context, IPayChannelHandler handler);

    void pay(Context context, Map<String, Object> args, IPayResultHandler payHandler);

    void addCardWallet(Context context, Map<String, Object> args, IAddResultHandler handler);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void checkCallback();
}
