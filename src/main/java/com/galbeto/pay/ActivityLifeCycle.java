/*
 * Forwards each React host resume to PayManager.checkCallbacks, so the channel of the latest
 * payment can recheck its result; host pause and destroy do nothing.
 */
package com.galbeto.pay;

import android.content.Context;

import com.facebook.react.bridge.LifecycleEventListener;

public class ActivityLifeCycle implements LifecycleEventListener {
    private Context mActivityCtx;

    public ActivityLifeCycle(Context mActivityCtx) {
        this.mActivityCtx=mActivityCtx;
    }

    @Override
    public void onHostResume() {
        PayManager.getInstance().checkCallbacks();
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }
}
