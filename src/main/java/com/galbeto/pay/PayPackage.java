/*
 * Gives React Native one native module, Module4ActivityCallback, built over the app's React
 * context, and no view managers. React Native calls both methods when it loads the package.
 */
package com.galbeto.pay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers Module4ActivityCallback with React Native; an app adds it in getPackages().
 */
public class PayPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and a new module are made on each call, so each React context gets its own
        // module instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new Module4ActivityCallback(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds no native views, so this list is empty.
        return Collections.emptyList();
    }
}
