/*
 * A channel that counts what PayManager forwards to it, so tests can see which instances got
 * activity results and callback checks. Its pay and addCardWallet do nothing, so a pay through it
 * never calls its handler. register adds its codes to the static Constants.CHANNELS and unregister
 * removes them. Register must run before a manager is built, and unregister after each test.
 */
package com.galbeto.pay;

import android.content.Context;
import android.content.Intent;

import com.galbeto.pay.extinterface.IAddResultHandler;
import com.galbeto.pay.extinterface.IPayChannelHandler;
import com.galbeto.pay.extinterface.IPayResultHandler;
import com.galbeto.pay.extinterface.IPayService;
import com.galbeto.pay.model.PayChannel;

import java.util.Map;

/**
 * A channel for tests, registered in Constants.CHANNELS under codes "70" and "80", with
 * sub-channels "701,702". It counts the activity results and callback checks it receives.
 */
public class RecordingPayService implements IPayService {
    /**
     * The counters are package-private so tests in this package can read them directly. Each
     * instance keeps its own counts.
     */
    int activityResults;
    int callbackChecks;

    static void register() {
        // Registering one class under two codes gives a manager two channel instances that tests
        // can tell apart.
        Constants.CHANNELS.put("70", RecordingPayService.class.getName());
        Constants.CHANNELS.put("80", RecordingPayService.class.getName());
    }

    static void unregister() {
        Constants.CHANNELS.remove("70");
        Constants.CHANNELS.remove("80");
    }

    @Override
    public void init(Context context, Object options) {
    }

    @Override
    public PayChannel getChannelInfo(Context context, IPayChannelHandler handler) {
        // Reports code 70 whatever code it was registered under, and returns the info directly
        // without calling the handler. The sub-channel string 701,702 is what lets PayManager find
        // this channel by 702.
        PayChannel channel = new PayChannel("70", "recorder", true, true);
        channel.setSubChannel("701,702");
        return channel;
    }

    @Override
    public void pay(Context context, Map<String, Object> args, IPayResultHandler payHandler) {
    }

    @Override
    public void addCardWallet(Context context, Map<String, Object> args, IAddResultHandler handler) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        activityResults++;
    }

    @Override
    public void checkCallback() {
        callbackChecks++;
    }
}
