/*
 * Subscribes HostSwitchConsumer to the module's hostSwitchSubject and returns the Disposable.
 * Errors go to an empty consumer, so they are dropped without reaching RxJava's global handler.
 */
package com.velbeno.gifshow.detail.player;

import com.google.common.base.Function;

import io.reactivex.internal.functions.Functions;

final class HostSwitchSubscribeFunction implements Function {
    private final DetailVideoPlayModule module;

    HostSwitchSubscribeFunction(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final Object apply(Object input) {
        DetailVideoPlayModule module = this.module;
        return module.hostSwitchSubject.subscribe(new HostSwitchConsumer(module), Functions.emptyConsumer());
    }
}
