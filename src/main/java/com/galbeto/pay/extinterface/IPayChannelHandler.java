package com.galbeto.pay.extinterface;

import com.galbeto.pay.model.PayChannel;

/**
 * Receives a channel's info, or null when no channel matches the code.
 */
public interface IPayChannelHandler {
    void onResult(PayChannel channel);
}
