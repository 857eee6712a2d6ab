/*
 * Subscribes the module's switchSubject to a PlayUrlSwitchConsumer, with RxJava's default error
 * consumer, and returns the Disposable. initSource stores it through
 * DisposableHelper.disposeAndThen.
 */
package com.velbeno.gifshow.detail.player;

import com.google.common.base.Function;

import io.reactivex.internal.functions.Functions;

final class DetailSubscribeFunction implements Function {
    private final DetailVideoPlayModule module;

    DetailSubscribeFunction(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final Object apply(Object input) {
        DetailVideoPlayModule module = this.module;
        return module.switchSubject.subscribe(new PlayUrlSwitchConsumer(module), Functions.ERROR_CONSUMER);
    }
}
