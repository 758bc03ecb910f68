/*
 * Pays through the Alipay SDK. init must run first, because it creates the PayTask from an
 * Activity and switches the SDK to sandbox when required. pay then checks for a signed order
 * string, runs the blocking PayTask call on a new thread and posts its raw result to mHandler. The
 * handler parses the status and reports success, pending, cancel or failure to the handler stored
 * by the latest pay call. Installation is detected through the package manager.
 */
package com.galbeto.pay.alipay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galbeto.pay.Constants;
import com.galbeto.pay.Constants.PayErrorCode;
import com.galbeto.pay.PayEnvUtils;
import com.galbeto.pay.extinterface.IAddResultHandler;
import com.galbeto.pay.extinterface.IPayChannelHandler;
import com.galbeto.pay.extinterface.IPayResultHandler;
import com.galbeto.pay.extinterface.IPayService;
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;

import java.util.Map;

public class AliIPayChannel implements IPayService {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Stays null until init receives an Activity or a React context with a current activity; pay
     * refuses to run without it.
     */
    private PayTask alipayTask;
    /**
     * Shared between pay and the message handler; a second pay before the first result arrives
     * replaces it, so the earlier caller gets no callback.
     */
    private IPayResultHandler payHandler;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object, so results are delivered there rather than on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive before any pay call has stored a handler are dropped.
            if (payHandler == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payHandler.onResult(new PayResult(Constants.CHANNEL_ALIPAY, "ali pay", null));
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // "6001"为用户中途取消
                        if (TextUtils.equals(resultInfo, "8000")) {
                            // Status 8000 is reported as an error with PayWaitResult rather than
                            // as success, leaving the final outcome to the caller.
                            payHandler.onError(PayErrorCode.PayWaitResult, new Exception("wait pay result"));
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            payHandler.onError(PayErrorCode.PayUserCancel, new Exception("pay cancel"));
                        } else {
                            // Every other status, including whatever comes from the replacement
                            // payload sent when the SDK call throws, ends here as PayFailed.
                            payHandler.onError(PayErrorCode.PayFailed, new Exception("pay error"));
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Holder idiom: the instance is created on the first getSingleInstance call, through class
     * initialization. PayManager builds its own object through the public no-argument constructor,
     * so the two instances are separate.
     */
    private static class SingleHolder {
        private static final AliIPayChannel instance = new AliIPayChannel();
    }

    public static AliIPayChannel getSingleInstance() {
        return SingleHolder.instance;
    }

    @Override
    public void init(Context context, Object options) {
        if (context instanceof Activity) {
            alipayTask = new PayTask((Activity) context);
        } else if(context instanceof ReactApplicationContext){
            ReactApplicationContext reactApplicationContext=(ReactApplicationContext)context;
            if(reactApplicationContext.getCurrentActivity()!=null){
                alipayTask = new PayTask(reactApplicationContext.getCurrentActivity());
            }
        }
        // Only the sandbox case changes the SDK setting; otherwise the SDK keeps the environment
        // it already has.
        if (PayEnvUtils.geEnv() == PayEnvUtils.EnvEnum.SANDBOX) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
    }

    @Override
    public PayChannel getChannelInfo(Context context, IPayChannelHandler handler) {
        // Both flags come from the same installation check, so each is true only when the Alipay
        // app is installed.
        PayChannel channel = new PayChannel(Constants.CHANNEL_ALIPAY, "Ali pay", checkSupport(context), checkSupport(context));
        if (handler != null) {
            handler.onResult(channel);
        }
        return channel;
    }

    @Override
    public void pay(Context context, Map<String, Object> args, IPayResultHandler payHandler) {
        if (alipayTask == null) {
            payHandler.onError(PayErrorCode.PayChannelNotInit, new Exception("alipay channel init failed"));
            return;
        }
        // The order string must arrive under "sign" as a non-empty String; it is the only argument
        // read.
        if (!args.containsKey("sign") || TextUtils.isEmpty((String) args.get("sign"))) {
            payHandler.onError(PayErrorCode.PayArgumentError, new Exception("argument error"));
            return;
        }
        final String sign = (String) args.get("sign");
        this.payHandler = payHandler;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                try {
                    msg.obj = alipayTask.pay(sign, true);
                } catch (Throwable e) {
                    // If the SDK throws, "4000" is sent in place of its result, so the caller
                    // still receives a callback instead of being left waiting.
                    msg.obj = "4000";
                }
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void addCardWallet(Context context, Map<String, Object> args, IAddResultHandler handler) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void checkCallback() {
    }

    public boolean checkSupport(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the Alipay package is absent, which
            // becomes false; no other exception type is caught here.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
