/*
 * Builds client log packages for payment events and hands them to ClientLogger or the LogManager.
 * Recharge clicks are logged as click events named by the item's fen value. Bind results and
 * bind-provider failures are logged as task events whose payment package carries a provider code
 * from toProviderCode. Bind results also carry a result package and a source index from
 * toSourceCode. Both mapping methods turn null or unrecognised inputs into 0.
 */
package com.velbeno.plugin.payment.bindphone;

import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.utility.StringUtils;

public final class PaymentLogger {
    public static void logRechargeClick(PaymentConfigResponse.RechargeItem rechargeItem) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 8;
        elementPackage.type = 1;
        // The element name is the recharge item's mFen as a decimal string, for example 600 gives
        // "600".
        elementPackage.name = String.valueOf(rechargeItem.mFen);
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 11;
        ClientLogger.logClickEvent(urlPackage, null, elementPackage, null);
    }

    public static void logBindResult(PaymentConfigResponse.PayProvider provider,
                                     String source, int code, String message) {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
        paymentPackage.provider = toProviderCode(provider);
        contentPackage.paymentPackage = paymentPackage;
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.code = code;
        // A null message is logged as an empty string.
        resultPackage.message = StringUtils.emptyIfNull(message);
        resultPackage.domain = 3;
        LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo
                .of(8, 8);
        LogManager logManager = GifshowApplication.getLogManager();
        // The source string is stored as a numeric index, so "my_wallet" becomes 10.
        contentEventInfo.index = toSourceCode(source);
        contentEventInfo.resultPackage = resultPackage;
        contentEventInfo.contentPackage = contentPackage;
        logManager.logTaskEvent(contentEventInfo);
    }

    /**
     * Called by both bind strategies when authorization or sign-in fails; it logs only the
     * provider, with no result package.
     */
    public static void logBindProvider(PaymentConfigResponse.PayProvider provider) {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
        paymentPackage.provider = toProviderCode(provider);
        contentPackage.paymentPackage = paymentPackage;
        LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo
                .of(9, 10);
        LogManager logManager = GifshowApplication.getLogManager();
        contentEventInfo.contentPackage = contentPackage;
        logManager.logTaskEvent(contentEventInfo);
    }

    // Maps the payment entry source to its log code; unknown sources map to 0.
    public static int toSourceCode(String source) {
        int i = 0;
        // The isEmpty check keeps null out of the string switch, which would otherwise throw
        // NullPointerException.
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "send_gift":
                    i = 3;
                    break;
                case "ks_coin":
                    i = 4;
                    break;
                case "live_authenticate":
                    i = 5;
                    break;
                case "my_wallet":
                    i = 10;
                    break;
                default:
                    break;
            }
        }
        return i;
    }

    public static int toProviderCode(PaymentConfigResponse.PayProvider provider) {
        int i = 0;
        // Guarded because switching on a null enum throws NullPointerException; null and any
        // provider other than WECHAT or ALIPAY give 0.
        if (provider != null) {
            switch (provider) {
                default:
                    break;
                case WECHAT:
                    i = 2;
                    break;
                case ALIPAY:
                    i = 3;
            }
        }
        return i;
    }
}
