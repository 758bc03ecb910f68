package com.galbeto.pay.model;

/**
 * A successful payment: the channel that took it and what that channel returned.
 */
public class PayResult {
    private String channelCode;
    private String channelName;
    private Object data;

    public PayResult(String channelCode, String channelName, Object data) {
        this.channelCode = channelCode;
        this.channelName = channelName;
        this.data = data;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public Object getData() {
        return data;
    }
}
