/*
 * Bumps per-screen share counters on a DetailLogProvider after a grid operation has run: copying a
 * link counts as a forward, an inform counts as a report.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.account.share2.Operation;
import com.velbeno.gifshow.log.DetailLogProvider;

import io.reactivex.functions.Consumer;

final class OperationConsumer implements Consumer {
    private final DetailLogProvider analytics;

    OperationConsumer(DetailLogProvider analytics) {
        this.analytics = analytics;
    }

    @Override
    public void accept(Object operation) {
        switch ((Operation) operation) {
            case COPY_LINK:
                analytics.forwardCount++;
                break;
            case PHOTO_INFORM:
                analytics.reportCount++;
                break;
            // Every other operation leaves both counters untouched.
            default:
                break;
        }
    }
}
