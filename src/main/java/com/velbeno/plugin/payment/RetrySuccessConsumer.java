/*
 * Success handler for a confirmation replayed by PaymentManager.init. It removes the entry from
 * the retry set, rewrites the stored set, and logs a success event with the order id and provider
 * under the same request id as the start event.
 */
package com.velbeno.plugin.payment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;

import io.reactivex.functions.Consumer;

final class RetrySuccessConsumer implements Consumer {
    final PaymentManager manager;
    final String entry;
    final String[] parts;
    final String requestId;

    RetrySuccessConsumer(PaymentManager manager, String entry, String[] parts, String requestId) {
        this.manager = manager;
        this.entry = entry;
        this.parts = parts;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object value) {
        // The retried wallet has already reached updateWallet through confirmPay's doOnNext, so
        // this consumer only clears the queue entry and logs.
        manager.retryOrderIds.remove(entry);
        manager.prefs.edit().putStringSet("retryOrderIds", manager.retryOrderIds).apply();
        PaymentConfigResponse.PayProvider fProvider = PaymentConfigResponse.PayProvider.valueOf(parts[1]);
        ClientContent.PaymentPackage ppackage = new ClientContent.PaymentPackage();
        ppackage.identity = parts[0];
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        content.paymentPackage = ppackage;
        ppackage.provider = PaymentLogger.toProviderCode(fProvider);
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, 8);
        LogManager logManager = GifshowApplication.getLogManager();
        eventInfo.contentPackage = content;
        eventInfo.referrer = requestId;
        logManager.logTaskEvent(eventInfo);
    }
}
