/*
 * Drives the library end to end, first as a React Native host and then as app code. It builds an
 * activity and a React context, initializes the package's modules, asks PayManager for one
 * channel's info, and starts a pay. The pay's answer is picked up by idling the main looper until
 * a handler call sets the answered flag or about five seconds pass. Then it resumes the host again
 * and invalidates the modules.
 */
package com.galbeto.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galbeto.pay.extinterface.IPayResultHandler;
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the React Native host for the library: mvn -q test -Dtest=PayExample [-Dchannel=1]
 * [-Dsign=...]. A plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void run() throws InterruptedException {
        // System properties choose the channel and the sign, with CHANNEL_ALIPAY and a fixed
        // sample sign string as defaults.
        String channelCode = System.getProperty("channel", Constants.CHANNEL_ALIPAY);
        String sign = System.getProperty("sign", "app_id=2021000000000000&method=alipay.trade.app.pay&sign=sample");

        // What React Native does: an activity, a context over it, the package's modules.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        List<NativeModule> modules = new PayPackage().createNativeModules(reactContext);
        for (NativeModule module : modules) {
            module.initialize();
        }
        // Reports the activity as being in the foreground, as React Native does once the host is
        // shown.
        reactContext.onHostResume(activity);

        // What an app's own Java code does.
        PayManager payManager = PayManager.getInstance();
        payManager.initSDK(reactContext);
        payManager.getChannelInfo(reactContext, channelCode, (PayChannel channel) -> System.out.println(channel == null
                ? "channel " + channelCode + ": none"
                : "channel " + channel.getCode() + ": " + channel.getName() + ", installed " + channel.isInstall()
                + ", supported " + channel.isSupport()));

        // A one-element array lets the anonymous handler set the flag, because locals it captures
        // must be effectively final.
        boolean[] answered = new boolean[1];
        Map<String, Object> args = new HashMap<>();
        args.put("sign", sign);
        payManager.pay(reactContext, channelCode, args, new IPayResultHandler() {
            @Override
            public void onResult(PayResult result) {
                System.out.println("onResult: channel " + result.getChannelCode() + ", " + result.getChannelName());
                answered[0] = true;
            }

            @Override
            public void onError(String code, Exception e) {
                System.out.println("onError: " + code + ", " + e.getMessage());
                answered[0] = true;
            }
        });
        // Runs at most 500 rounds of 10 ms, about five seconds. Idling the main looper runs any
        // answer posted to it.
        for (int i = 0; i < 500 && !answered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!answered[0]) {
            System.out.println("no answer");
        }

        // A second resume plays the return from the payment app. PayPackageTest shows that after a
        // pay, a resume makes the latest pay's channel check its callback.
        reactContext.onHostResume(activity);
        // After invalidate, a host resume no longer reaches any channel.
        for (NativeModule module : modules) {
            module.invalidate();
        }
    }
}
