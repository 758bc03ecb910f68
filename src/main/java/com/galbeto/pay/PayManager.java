/*
 * Routes payment calls from the app to the provider classes named in Constants.CHANNELS. A single
 * lazily created instance builds a code-to-service map by reflection once, in its constructor.
 * Every public call resolves a channel code, directly or through a provider's sub-channel list,
 * before delegating to that service. pay remembers the chosen service so that checkCallbacks, run
 * on host resume by ActivityLifeCycle, can ask it to recheck, while activity results are offered
 * to every loaded service.
 */
package com.galbeto.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.common.MapBuilder;
import com.galbeto.pay.extinterface.IAddResultHandler;
import com.galbeto.pay.extinterface.IPayChannelHandler;
import com.galbeto.pay.extinterface.IPayResultHandler;
import com.galbeto.pay.extinterface.IPayService;
import com.galbeto.pay.model.PayChannel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayManager {
    /**
     * volatile ensures other threads see a fully constructed instance once getInstance's unlocked
     * null check finds it non-null.
     */
    private static volatile PayManager manager = null;
    /**
     * Every pay call sets this, to null when lookup fails, so a later resume rechecks only the
     * channel of the most recent payment.
     */
    private IPayService currentChannel;

    /**
     * Keyed by channel code such as "1"; it holds only the classes that loaded successfully.
     */
    private Map<String, IPayService> channelMap;

    public PayManager() {
        createChannels();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two managers.
     */
    public static PayManager getInstance() {
        if (manager == null) {
            synchronized (PayManager.class) {
                if (manager == null) {
                    manager = new PayManager();
                }
            }
        }
        return manager;
    }

    public Object getInstance(Object... args) {
        return getInstance();
    }

    public void initSDK(Context context) {

        // Each name goes through Constants.CHANNEL_NAMES, so "wechat" becomes "2" and then the
        // WechatIPay service. Names whose class failed to load are skipped, and init receives null
        // options.
        List<String> list = new ArrayList<String>() {{
            add("alipay");
            add("ccavenue");
            add("stripe");
            add("unify");
            add("union");
            add("wechat");
        }};
        for (String channelStr : list) {
            IPayService channel = getChannelByName(context, (String) Constants.CHANNEL_NAMES.get(channelStr));
            if (channel != null) {
                channel.init(context, null);
            }
        }
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    private void createChannels() {
        channelMap = MapBuilder.newHashMap();
        for (Map.Entry<Object, Object> entry : Constants.CHANNELS.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // If the map ever yields the same key twice, the first service created for that code
            // is kept.
            if (channelMap.containsKey(key)) {
                continue;
            }
            IPayService service = createChannelByClassName(value);
            if (service != null) {
                channelMap.put(key, service);
            }
        }
    }

    private IPayService createChannelByClassName(String clsName) {
        try {
            // The class must be on the classpath and have a public no-argument constructor. Any
            // failure, including a class that is not an IPayService, is caught and returns null.
            Class<?> cls = Class.forName(clsName);
            Constructor<?> constructor = cls.getConstructor();
            return (IPayService) constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public IPayService getChannelByName(Context context, String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return null;
        }
        if (channelMap.containsKey(channelName)) {
            return channelMap.get(channelName);
        }
        // Fallback for sub-channel codes: for example "502" is not a key, so the providers are
        // asked for their sub-channel lists and the key of the first list containing "502" is
        // used.
        String channelStr = getChannelBySubChannelName(context, channelName);
        if (channelStr != null && channelMap.containsKey(channelStr)) {
            return channelMap.get(channelStr);
        }
        return null;
    }

    public String getChannelBySubChannelName(Context context, String subChannel) {
        for (Map.Entry<String, IPayService> entry : channelMap.entrySet()) {
            // Calls getChannelInfo with a null handler on each loaded service, so every
            // sub-channel lookup can run each provider's own checks.
            PayChannel payChannel = entry.getValue().getChannelInfo(context, null);
            if (payChannel != null) {
                String subChannelList = payChannel.getSubChannel();
                // This is a plain substring test on the list string, and map iteration order
                // decides which provider wins when several lists contain the code.
                if (subChannelList != null && !subChannelList.isEmpty() && subChannelList.indexOf(subChannel) != -1) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public void init(Context context, String channelName, Object options) {
        IPayService channel = getChannelByName(context, channelName);
        if (channel != null) {
            channel.init(context, options);
        }
    }

    public PayChannel getChannelInfo(Context context, String channelName, IPayChannelHandler handler) {
        IPayService channel = getChannelByName(context, channelName);
        if (channel != null) {
            return channel.getChannelInfo(context, handler);
        } else {
            // When no service resolves, a supplied handler still receives a null result, so
            // asynchronous callers get an answer.
            if (handler != null) {
                handler.onResult(null);
            }
        }
        return null;
    }

    public void pay(Context context, String channelName, Map<String, Object> args, IPayResultHandler payHandler) {
        IPayService channel = getChannelByName(context, channelName);
        currentChannel = channel;
        // For wallet codes the matching seType is written into args, which must then be a non-null
        // mutable map; for example code "4" adds seType "04" from the table.
        if (Constants.CHANNELS_UNION_PAY_TYPE.containsKey(channelName)) {
            args.put("seType", Constants.CHANNELS_UNION_PAY_TYPE.get(channelName));
        }
        if (channel != null) {
            channel.pay(context, args, payHandler);
        } else if (payHandler != null) {
            payHandler.onError(Constants.PayErrorCode.PayChannelNotFound, new Exception("pay channel not found"));
        }
    }

    public void addCardWallet(Context context, String channelName, Map<String, Object> args, IAddResultHandler handler) {
        IPayService channel = getChannelByName(context, channelName);
        // Unlike pay, an unresolved channel here sends no callback to the handler.
        if (channel != null) {
            channel.addCardWallet(context, args, handler);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every loaded service receives every activity result, so each must ignore request codes
        // it did not start.
        for (Map.Entry<String, IPayService> entry : channelMap.entrySet()) {
            entry.getValue().handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void checkCallbacks() {
        if (currentChannel != null) {
            currentChannel.checkCallback();
        }
    }
}
