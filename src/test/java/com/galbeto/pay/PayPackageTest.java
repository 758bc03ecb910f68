/*
 * Checks, through the module that PayPackage gives React Native, that a host resume after a pay
 * makes the latest pay's channel check its callback, and that this stops once the module is
 * invalidated. Unlike PayManagerTest, this test uses the shared PayManager instance, so it resets
 * that instance first.
 */
package com.galbeto.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayPackageTest {

    @After
    public void tearDown() {
        RecordingPayService.unregister();
    }

    @Test
    public void hostResumeChecksTheLatestPayUntilTheModuleIsDestroyed() throws Exception {
        RecordingPayService.register();
        // Clearing the private static manager field by reflection makes getInstance build a new
        // manager. That manager sees the recorder codes just registered and no channels left over
        // from earlier tests.
        Field shared = PayManager.class.getDeclaredField("manager");
        shared.setAccessible(true);
        shared.set(null, null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        NativeModule module = new PayPackage().createNativeModules(reactContext).get(0);
        module.initialize();

        PayManager.getInstance().pay(reactContext, "70", new HashMap<>(), null);
        // The shared manager returns the same instance the pay went through, so its counter is the
        // one to read.
        RecordingPayService channel =
                (RecordingPayService) PayManager.getInstance().getChannelByName(reactContext, "70");
        reactContext.onHostResume(activity);
        assertEquals(1, channel.callbackChecks);

        // After invalidate the count must stay at 1, because the module no longer reacts to a host
        // resume.
        module.invalidate();
        reactContext.onHostResume(activity);
        assertEquals(1, channel.callbackChecks);
    }
}
