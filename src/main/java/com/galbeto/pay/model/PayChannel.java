package com.galbeto.pay.model;

/**
 * What a channel reports of itself: its code and name, whether its app is installed and whether
 * it can pay here, and the codes of its sub-channels as one string.
 */
public class PayChannel {
    private String code;
    private String name;
    private boolean isInstall;
    private boolean isSupport;
    private String subChannel;

    public PayChannel(String code, String name, boolean isInstall, boolean isSupport) {
        this.code = code;
        this.name = name;
        this.isInstall = isInstall;
        this.isSupport = isSupport;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }
}
