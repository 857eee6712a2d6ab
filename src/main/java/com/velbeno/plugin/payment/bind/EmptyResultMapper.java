/*
 * Shared stateless function that turns any error into a PaymentOrder with an empty message, so a
 * bind stream ends with a value.
 */
package com.velbeno.plugin.payment.bind;

import com.velbeno.gifshow.plugin.impl.payment.PaymentManager.PaymentOrder;

import io.reactivex.functions.Function;

final class EmptyResultMapper implements Function {
    static final Function EMPTY_RESULT = new EmptyResultMapper();

    private EmptyResultMapper() {
    }

    @Override
    public final Object apply(Object error) {
        return PaymentOrder.ofMessage("");
    }
}
