/*
 * Checks PayManager's routing with two RecordingPayService channels registered under codes 70 and
 * 80. It covers lookup by exact code and by sub-channel, activity results sent to every channel,
 * callback checks sent only to the latest pay's channel, the not-found error, and the seType added
 * for a wallet code. Each test builds its own PayManager rather than the shared one. tearDown
 * removes the recorder's codes from the static Constants.CHANNELS so later tests do not see them.
 */
package com.galbeto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galbeto.pay.alipay.channel.AliIPayChannel;
import com.galbeto.pay.extinterface.IPayResultHandler;
import com.galbeto.pay.model.PayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PayManager manager;
    private RecordingPayService first;
    private RecordingPayService second;

    @Before
    public void setUp() {
        // Registration must come before the manager is built, so that the manager can create the
        // recorder channels from Constants.CHANNELS.
        RecordingPayService.register();
        manager = new PayManager();
        // Both codes name the same class, but the tests expect two separate instances, each with
        // its own counters.
        first = (RecordingPayService) manager.getChannelByName(context, "70");
        second = (RecordingPayService) manager.getChannelByName(context, "80");
    }

    @After
    public void tearDown() {
        RecordingPayService.unregister();
    }

    @Test
    public void exactCodeComesBeforeSubChannelsWhichMatchBySubstring() {
        // CHANNEL_ALIPAY, "1", is also inside the recorder's "701,702".
        assertTrue(manager.getChannelByName(context, Constants.CHANNEL_ALIPAY) instanceof AliIPayChannel);
        // 702 is not a channel code, so only the recorder's sub-channel string can match it. 99
        // matches neither and gives null.
        assertTrue(manager.getChannelByName(context, "702") instanceof RecordingPayService);
        assertNull(manager.getChannelByName(context, "99"));
    }

    @Test
    public void activityResultsReachEveryChannel() {
        // The result reaches both instances, so each count becomes 1.
        manager.onResult(1, 2, null);
        assertEquals(1, first.activityResults);
        assertEquals(1, second.activityResults);
    }

    @Test
    public void checkCallbacksReachOnlyTheChannelOfTheLatestPay() {
        // Null handlers are allowed here because the recorder's pay never answers.
        manager.pay(context, "70", new HashMap<>(), null);
        manager.pay(context, "80", new HashMap<>(), null);
        // Only the channel of the latest pay, code 80, is checked, so first stays at 0.
        manager.checkCallbacks();
        assertEquals(0, first.callbackChecks);
        assertEquals(1, second.callbackChecks);

        // After a pay to a code with no channel, checkCallbacks reaches no channel, so second
        // stays at 1 and does not rise to 2.
        manager.pay(context, "99", new HashMap<>(), null);
        manager.checkCallbacks();
        assertEquals(1, second.callbackChecks);
    }

    @Test
    public void payToACodeWithNoChannelAnswersChannelNotFound() {
        // A one-element array lets the anonymous handler record the error code.
        String[] code = new String[1];
        manager.pay(context, "99", new HashMap<>(), new IPayResultHandler() {
            @Override
            public void onResult(PayResult result) {
            }

            @Override
            public void onError(String errorCode, Exception e) {
                code[0] = errorCode;
            }
        });
        assertEquals(Constants.PayErrorCode.PayChannelNotFound, code[0]);
    }

    @Test
    public void walletCodePutsItsSeTypeIntoTheArguments() {
        Map<String, Object> args = new HashMap<>();
        // The caller's own map is changed in place: the Huawei Pay code adds seType 04 to it.
        manager.pay(context, Constants.CHANNEL_HUAWEI_PAY, args, null);
        assertEquals("04", args.get("seType"));
    }

    @Test
    public void channelByCode() {
        // Constants' own table gives the name for the Alipay code and returns null for an unknown
        // code.
        assertEquals("ali pay", Constants.getChannelByCode(Constants.CHANNEL_ALIPAY).getName());
        assertNull(Constants.getChannelByCode("99"));
    }
}
