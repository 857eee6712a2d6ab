/*
 * Failure handler for a confirmation replayed by PaymentManager.init. It drops the entry from the
 * persisted retry set when the error code is on the ignore list, then logs a failure event. The
 * event carries the order id, provider, error code and message, under the request id of the
 * matching start event.
 */
package com.velbeno.plugin.payment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class RetryErrorConsumer implements Consumer {
    final PaymentManager manager;
    final String entry;
    final String[] parts;
    final String requestId;

    RetryErrorConsumer(PaymentManager manager, String entry, String[] parts, String requestId) {
        this.manager = manager;
        this.entry = entry;
        this.parts = parts;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object value) {
        Throwable throwable = (Throwable)value;
        // Errors without a code and retryable codes keep the entry, so the next init tries the
        // order again. Example: code 815 removes it; an IOException does not.
        if (throwable instanceof KwaiException && !PaymentManager.isRetryable((KwaiException)throwable)) {
            manager.retryOrderIds.remove(entry);
            manager.prefs.edit().putStringSet("retryOrderIds", manager.retryOrderIds).apply();
        }
        // parts[1] must be a provider enum name; init passes only entries that split into two
        // parts.
        PaymentConfigResponse.PayProvider fProvider = PaymentConfigResponse.PayProvider.valueOf(parts[1]);
        ClientContent.PaymentPackage ppackage = new ClientContent.PaymentPackage();
        ppackage.identity = parts[0];
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        ppackage.provider = PaymentLogger.toProviderCode(fProvider);
        content.paymentPackage = ppackage;
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        // The code is 0 when the throwable carries no server error code.
        resultPackage.code = throwable instanceof KwaiException ? ((KwaiException)throwable).getErrorCode() : 0;
        resultPackage.message = RequestUtils.getErrorMessage(throwable);
        resultPackage.domain = 3;
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(8, 8);
        LogManager logManager = GifshowApplication.getLogManager();
        eventInfo.contentPackage = content;
        eventInfo.resultPackage = resultPackage;
        eventInfo.referrer = requestId;
        logManager.logTaskEvent(eventInfo);
    }
}
