/*
 * Stand-in for the Alipay SDK's EnvUtils, which no registry here serves: it only keeps the
 * environment that was set.
 */
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum env) {
        EnvUtils.env = env;
    }

    public static EnvEnum getEnv() {
        return env;
    }
}
