/*
 * Error handler for a confirm-pay request: when a first-step confirmation fails with a retryable
 * error, it records the order and provider in the persisted retry set that PaymentManager.init
 * later replays.
 */
package com.velbeno.plugin.payment;

import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class ConfirmPayErrorConsumer implements Consumer {
	private final PaymentManager manager;
	private final int step;
	private final String orderId;
	private final PaymentConfigResponse.PayProvider provider;

	ConfirmPayErrorConsumer(PaymentManager manager, int step, String orderId, PaymentConfigResponse.PayProvider provider) {
		this.manager = manager;
		this.step = step;
		this.orderId = orderId;
		this.provider = provider;
	}

	@Override
	public final void accept(Object value) {
		int step = this.step;
		String orderId = this.orderId;
		PaymentConfigResponse.PayProvider provider = this.provider;
		Throwable throwable = (Throwable)value;
		// Only step 1 queues a retry. Any throwable without a server error code counts as
		// retryable, while coded errors go through isRetryable, which rejects the ignored codes.
		if (step == 1 && (!(throwable instanceof KwaiException) || PaymentManager.isRetryable((KwaiException)throwable))) {
			PaymentManager paymentManager = (PaymentManager) GifshowApplication.getPayment();
			if (!TextUtils.isEmpty(orderId)) {
				// The entry looks like "A1,ALIPAY", which init splits on the comma.
				paymentManager.retryOrderIds.add(orderId + "," + provider.name());
				paymentManager.prefs.edit().putStringSet("retryOrderIds", paymentManager.retryOrderIds).apply();
			}

		}
	}
}
