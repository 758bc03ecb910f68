/*
 * Exercises the Alipay channel through a new PayManager in each test, under Robolectric. It covers
 * channel info depending on whether the Alipay app package is installed, refusal before init or
 * without a sign, and the mapping of PayTask result statuses to a result or an error code. It also
 * checks that answers arrive on the main looper's thread and that a SANDBOX setting reaches
 * EnvUtils at init. tearDown sets both environments back to ONLINE because they are static and
 * would leak into later tests.
 */
package com.galbeto.pay.alipay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.galbeto.pay.Constants;
import com.galbeto.pay.Constants.PayErrorCode;
import com.galbeto.pay.PayEnvUtils;
import com.galbeto.pay.PayManager;
import com.galbeto.pay.extinterface.IPayResultHandler;
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliIPayChannelTest {
    private Activity activity;
    private PayManager manager;

    private PayResult result;
    private String errorCode;
    /**
     * Holds the thread the handler ran on. Once it is non-null, the wait loop in pay stops.
     */
    private Thread answeredOn;

    private final IPayResultHandler handler = new IPayResultHandler() {
        @Override
        public void onResult(PayResult payResult) {
            result = payResult;
            answeredOn = Thread.currentThread();
        }

        @Override
        public void onError(String code, Exception e) {
            errorCode = code;
            answeredOn = Thread.currentThread();
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new PayManager();
    }

    @After
    public void tearDown() {
        PayEnvUtils.setEnv(PayEnvUtils.EnvEnum.ONLINE);
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
    }

    /**
     * Clears the previous answer first, so a stale value from an earlier pay cannot satisfy the
     * next assertion. A null sign leaves the sign key out of the map entirely.
     */
    private void pay(String sign) throws InterruptedException {
        result = null;
        errorCode = null;
        answeredOn = null;
        Map<String, Object> args = new HashMap<>();
        if (sign != null) {
            args.put("sign", sign);
        }
        manager.pay(activity, Constants.CHANNEL_ALIPAY, args, handler);
        // The answer is posted to the main looper, so the loop idles that looper every 10 ms, for
        // at most 500 rounds, until the handler has run.
        for (int i = 0; i < 500 && answeredOn == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void channelInfoFollowsTheInstalledAlipayApp() {
        PayChannel[] answered = new PayChannel[1];
        // getChannelInfo both returns the info and passes that same object to the handler.
        PayChannel channel = manager.getChannelInfo(activity, Constants.CHANNEL_ALIPAY, c -> answered[0] = c);
        assertSame(channel, answered[0]);
        assertEquals(Constants.CHANNEL_ALIPAY, channel.getCode());
        // With no Alipay package installed on the Robolectric device, both flags are false.
        assertFalse(channel.isInstall());
        assertFalse(channel.isSupport());

        // Installing a package under this name in the shadow package manager makes the channel
        // report itself as installed and supported. A null handler is accepted.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        channel = manager.getChannelInfo(activity, Constants.CHANNEL_ALIPAY, null);
        assertTrue(channel.isInstall());
        assertTrue(channel.isSupport());

        answered[0] = channel;
        // An unknown code returns null and also calls the handler with null, which overwrites the
        // non-null value set just before.
        assertNull(manager.getChannelInfo(activity, "99", c -> answered[0] = c));
        assertNull(answered[0]);
    }

    @Test
    public void payAfterInitSdkEndsInTheStandInsUnpaidAnswerOnTheMainLooper() throws Exception {
        // initSDK alone is enough to set up the Alipay channel. With no next status set, PayTask
        // answers 6001, which the channel reports as PayUserCancel.
        manager.initSDK(activity);
        pay("order");
        assertEquals(PayErrorCode.PayUserCancel, errorCode);
        // The answer is delivered on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), answeredOn);
    }

    @Test
    public void resultStatusesMapToResultsAndErrors() throws Exception {
        manager.init(activity, Constants.CHANNEL_ALIPAY, null);
        // PayTask clears the next status after each pay, so a status is set before every call:
        // 9000, 8000 and 4000 in turn.
        PayTask.setNextResultStatus("9000");
        pay("order");
        assertEquals(Constants.CHANNEL_ALIPAY, result.getChannelCode());
        assertNull(errorCode);

        PayTask.setNextResultStatus("8000");
        pay("order");
        assertEquals(PayErrorCode.PayWaitResult, errorCode);

        PayTask.setNextResultStatus("4000");
        pay("order");
        assertEquals(PayErrorCode.PayFailed, errorCode);
    }

    @Test
    public void payIsRefusedBeforeInitAndWithoutSign() throws Exception {
        // This manager has had no init, so the channel answers PayChannelNotInit before it looks
        // at the sign.
        pay("order");
        assertEquals(PayErrorCode.PayChannelNotInit, errorCode);

        manager.init(activity, Constants.CHANNEL_ALIPAY, null);
        // An empty sign and an absent sign both give PayArgumentError.
        pay("");
        assertEquals(PayErrorCode.PayArgumentError, errorCode);
        pay(null);
        assertEquals(PayErrorCode.PayArgumentError, errorCode);
    }

    @Test
    public void sandboxEnvironmentPutsTheSdkIntoItsSandbox() {
        manager.init(activity, Constants.CHANNEL_ALIPAY, null);
        // Init under the default ONLINE setting leaves the SDK ONLINE. The switch to SANDBOX
        // reaches the SDK only through the second init.
        assertEquals(EnvUtils.EnvEnum.ONLINE, EnvUtils.getEnv());
        PayEnvUtils.setEnv(PayEnvUtils.EnvEnum.SANDBOX);
        manager.init(activity, Constants.CHANNEL_ALIPAY, null);
        assertEquals(EnvUtils.EnvEnum.SANDBOX, EnvUtils.getEnv());
    }
}
