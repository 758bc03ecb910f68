/*
 * React Native module that, once initialized, registers an ActivityLifeCycle with the React
 * context so host resumes reach PayManager, and removes it again when the catalyst instance is
 * destroyed.
 */
package com.galbeto.pay;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class Module4ActivityCallback extends ReactContextBaseJavaModule {


    LifecycleEventListener lifecycleEventListener;

    public Module4ActivityCallback(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        /**
         * rn 与原生页面的交互
         */
        lifecycleEventListener = new ActivityLifeCycle(getCurrentActivity());
        // The same listener object is removed in onCatalystInstanceDestroy, so this field must not
        // be replaced between the two calls.
        getReactApplicationContext().addLifecycleEventListener(lifecycleEventListener);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeLifecycleEventListener(lifecycleEventListener);
    }

    @Override
    public String getName() {
        return "Module4ActivityCallback";
    }
}
