/*
 * Holds the string codes that identify payment channels and the lookup tables that tie them
 * together. CHANNEL_NAMES turns a lower-case name into a code. CHANNELS turns a code into the
 * class name that PayManager loads by reflection. The two wallet tables add a seType value or a
 * wallet package for wallet codes. getChannelByCode builds a fresh descriptor for each known code,
 * and PayErrorCode lists the codes passed to error callbacks.
 */
package com.galbeto.pay;

import com.facebook.react.common.MapBuilder;
import com.galbeto.pay.model.PayChannel;

import java.util.Map;

public class Constants {

    public static final String CHANNEL_ALIPAY = "1"; // 支付宝
    public static final String CHANNEL_WECHAT_PAY = "2"; // 微信支付
    public static final String CHANNEL_UNION_pay = "3"; // 银联支付
    public static final String CHANNEL_STRIPE_PAY = "50"; // stripe支付
    public static final String CHANNEL_CCAVENUE_PAY = "30"; // ccavenue支付
    public static final String CHANNEL_UNIFY_PAY = "60"; // UnifyPay 支付
    public static final String CHANNEL_HUAWEI_PAY = "4"; // 华为钱包
    public static final String CHANNEL_XIAOMI_PAY = "7"; // 小米钱包
    public static final String CHANNEL_SAMSUNG_PAY = "6"; // samsung 钱包
    public static final String CHANNEL_MEIZU_PAY = "8"; // 魅族钱包
    public static final String CHANNEL_LEPAY = "9"; //乐视钱包
    public static final String CHANNEL_OPPO_PAY = "10"; //OPPO钱包
    public static final String CHANNEL_VIVO_PAY = "11"; //VIVO钱包
    public static final String CHANNEL_SMARTISAN_PAY = "12"; //锤子钱包

    // stripe支付的子渠道
    public static final String STRIPE_CHANNEL_ALIPAY = "501";
    /**
     * Sub-channel codes are not keys in CHANNELS, so PayManager reaches them only through a
     * provider's sub-channel list.
     */
    public static final String STRIPE_CHANNEL_WECHAT_PAY = "502";

    // UNIFY 支付的子渠道
    public static final String UNIFY_CHANNEL_ALI_PAY = "601";
    public static final String UNIFY_CHANNEL_WECHAT_PAY = "602";
    public static final String UNIFY_CHANNEL_UNION_PAY = "603";

    /**
     * Only six codes have an implementation class here; wallet codes such as "4" have none, so
     * PayManager creates no service for them. Each value must name an IPayService class with a
     * public no-argument constructor, otherwise creation fails and that code is left out of the
     * channel map.
     */
    static Map<Object, Object> CHANNELS = MapBuilder.builder()
            .put(CHANNEL_ALIPAY, "com.galbeto.pay.alipay.channel.AliIPayChannel")
            .put(CHANNEL_WECHAT_PAY, "com.galbeto.pay.weixinpay.WechatIPay")
            .put(CHANNEL_UNION_pay, "com.galbeto.pay.uppayasset.UnionPay")
            .put(CHANNEL_STRIPE_PAY, "com.galbeto.pay.stripe.channel.StripePay")
            .put(CHANNEL_CCAVENUE_PAY, "com.galbeto.pay.ccavenue.channel.CCAvenuePayChanel")
            .put(CHANNEL_UNIFY_PAY, "com.galbeto.pay.unify.UnifyPay")
            .build();

    /**
     * PayManager.initSDK uses this map to turn its fixed list of names into codes. Keys are
     * matched exactly, including case, and a name absent here yields null, which getChannelByName
     * treats as not found.
     */
    static Map<Object, Object> CHANNEL_NAMES = MapBuilder.builder()
            .put("alipay", CHANNEL_ALIPAY)
            .put("wechat", CHANNEL_WECHAT_PAY)
            .put("union", CHANNEL_UNION_pay)
            .put("stripe", CHANNEL_STRIPE_PAY)
            .put("ccavenue", CHANNEL_CCAVENUE_PAY)

            .put("huawei", CHANNEL_HUAWEI_PAY)
            .put("xiaomi", CHANNEL_XIAOMI_PAY)
            .put("samaung", CHANNEL_SAMSUNG_PAY)
            .put("meizu", CHANNEL_MEIZU_PAY)
            .put("le", CHANNEL_LEPAY)
            .put("oppo", CHANNEL_OPPO_PAY)
            .put("vivo", CHANNEL_VIVO_PAY)
            .put("smartisan", CHANNEL_SMARTISAN_PAY)
            .put("unify", CHANNEL_UNIFY_PAY)
            .build();

    // 银联钱包渠道的 seType 映射
    public static Map<Object, Object> CHANNELS_UNION_PAY_TYPE = MapBuilder.builder()
            .put(CHANNEL_HUAWEI_PAY, "04")
            .put(CHANNEL_XIAOMI_PAY, "25")
            .put(CHANNEL_SAMSUNG_PAY, "02")
            .put(CHANNEL_MEIZU_PAY, "27")
            .put(CHANNEL_LEPAY, "30")
            .put(CHANNEL_OPPO_PAY, "29")
            .put(CHANNEL_VIVO_PAY, "33")
            .put(CHANNEL_SMARTISAN_PAY, "32")
            .build();

    // 各钱包应用的包名
    public static Map<Object, Object> CHANNELS_PAYWELLAT_PACKAGE = MapBuilder.builder()
            .put(CHANNEL_HUAWEI_PAY, "com.huawei.wallet")
            .put(CHANNEL_XIAOMI_PAY, "com.mipay.wallet")
            .put(CHANNEL_SAMSUNG_PAY, "com.samsung.android.spay")
            .put(CHANNEL_MEIZU_PAY, "com.meizu.flyme.wallet")
            .put(CHANNEL_OPPO_PAY, "com.coloros.wallet")
            .build();


    /**
     * Checks the code against each known channel in turn and returns a new PayChannel on every
     * call, with both boolean flags set to true whatever is installed. An unknown code, a
     * sub-channel code such as "501", or null gives null, since equals on a constant accepts a
     * null argument.
     */
    public static PayChannel getChannelByCode(String channelCode){
        if(CHANNEL_HUAWEI_PAY.equals(channelCode))return new PayChannel(CHANNEL_HUAWEI_PAY,"Huawei pay",true,true);
        if(CHANNEL_XIAOMI_PAY.equals(channelCode))return new PayChannel(CHANNEL_XIAOMI_PAY,"Mi pay",true,true);
        if(CHANNEL_SAMSUNG_PAY.equals(channelCode))return new PayChannel(CHANNEL_SAMSUNG_PAY,"Samsung pay",true,true);
        if(CHANNEL_MEIZU_PAY.equals(channelCode))return new PayChannel(CHANNEL_MEIZU_PAY,"Meizu pay",true,true);
        if(CHANNEL_LEPAY.equals(channelCode))return new PayChannel(CHANNEL_LEPAY,"Le pay",true,true);
        if(CHANNEL_OPPO_PAY.equals(channelCode))return new PayChannel(CHANNEL_OPPO_PAY,"Oppo pay",true,true);
        if(CHANNEL_VIVO_PAY.equals(channelCode))return new PayChannel(CHANNEL_VIVO_PAY,"Vivo pay",true,true);
        if(CHANNEL_SMARTISAN_PAY.equals(channelCode))return new PayChannel(CHANNEL_SMARTISAN_PAY,"Smartisan pay",true,true);
        if(CHANNEL_CCAVENUE_PAY.equals(channelCode))return new PayChannel(CHANNEL_CCAVENUE_PAY,"CCAvenue pay",true,true);
        if(CHANNEL_STRIPE_PAY.equals(channelCode))return new PayChannel(CHANNEL_STRIPE_PAY,"Scripe pay",true,true);
        if(CHANNEL_UNIFY_PAY.equals(channelCode))return new PayChannel(CHANNEL_UNIFY_PAY,"Unify pay",true,true);
        if(CHANNEL_ALIPAY.equals(channelCode))return new PayChannel(CHANNEL_ALIPAY,"ali pay",true,true);
        if(CHANNEL_WECHAT_PAY.equals(channelCode))return new PayChannel(CHANNEL_WECHAT_PAY,"wechat pay",true,true);
        if(CHANNEL_UNION_pay.equals(channelCode))return new PayChannel(CHANNEL_UNION_pay,"union pay",true,true);

        return null;
    }
    /**
     * These codes are passed as the first argument of IPayResultHandler.onError; PaySuccess is "0"
     * and every failure code lies in the 10000 range, so callers compare the strings directly.
     */
    public interface PayErrorCode {
        public static final String PaySuccess="0";
        public static final String PayUnknownError="10000";
        public static final String PayChannelNotInstall="10001";
        public static final String PayChannelNotSupport="10002";
        public static final String PayChannelNotInit="10003";
        public static final String PayUserCancel="10004";
        public static final String PayFailed="10005";
        /**
         * PayManager.pay sends this when neither the code nor any sub-channel list resolves to a
         * loaded service.
         */
        public static final String PayChannelNotFound="10006";
        public static final String PayArgumentError="10007";
        public static final String PayOAuthError="10008";
        /**
         * AliIPayChannel reports this for SDK status 8000, so the caller should treat the outcome
         * as pending rather than failed.
         */
        public static final String PayWaitResult="10009";

    }
}
