/*
 * Converts payment amounts with BigDecimal arithmetic, reading rates from the payment manager on
 * each call.
 */
package com.velbeno.plugin.payment.bindphone;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.payment.PaymentManager;

import java.math.BigDecimal;

public final class PaymentAmountConverter {
    public static long toCoins(long amount) {
        float f = ((PaymentManager) GifshowApplication.getPayment()).yellowToMoneyRate;
        // String.valueOf keeps the float's short decimal form, so 0.5f is exact; with amount 7 the
        // product 3.5 is truncated to 3 by the long cast.
        return (long) new BigDecimal((double) amount)
                .multiply(new BigDecimal(String.valueOf(f))).doubleValue();
    }

    private static double divideByRate(double value, float rate, int roundingMode, int scale) {
        double d = value;
        // A zero rate returns the value unchanged instead of throwing ArithmeticException.
        if (rate != 0.0F) {
            d = new BigDecimal(value)
                    .divide(new BigDecimal(String.valueOf(rate)), scale, roundingMode).doubleValue();
        }
        return d;
    }

    public static long toCashAmount(long amount) {
        float f = ((PaymentManager) GifshowApplication.getPayment()).exchangeRate;
        // Mode 0 is ROUND_UP at scale 0, so 105 at rate 10 gives 10.5 and then 11.
        return (long) divideByRate(amount, f, 0, 0);
    }

    public static double fenToYuan(long amount) {
        // Mode 3 is ROUND_FLOOR at two decimals, so 1999 fen gives 19.99.
        return divideByRate(amount, 100.0F, 3, 2);
    }
}
