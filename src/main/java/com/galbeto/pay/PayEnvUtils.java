package com.galbeto.pay;

/**
 * The environment the app chooses for its channels; ONLINE unless it sets SANDBOX.
 */
public class PayEnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static EnvEnum geEnv() {
        return env;
    }

    public static void setEnv(EnvEnum env) {
        PayEnvUtils.env = env;
    }
}
