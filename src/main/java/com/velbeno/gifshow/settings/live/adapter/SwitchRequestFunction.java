/*
 * When applied, sends one user's notification state to the server: it calls setLiveConfigStatus
 * with type "user", the model's userId and 1 for on or 0 for off. The response is mapped through
 * ResponseMapper, with PushCountConsumer handling success and SwitchErrorConsumer handling
 * failure. The argument is ignored, and the subscription's Disposable is returned.
 */
package com.velbeno.gifshow.settings.live.adapter;

import com.google.common.base.Function;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;

final class SwitchRequestFunction implements Function {
    private final boolean enabled;
    private final LiveNotifyUserItemPresenter presenter;

    SwitchRequestFunction(LiveNotifyUserItemPresenter liveNotifyUserItemPresenter, boolean enabled) {
        this.presenter = liveNotifyUserItemPresenter;
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object obj) {
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = this.presenter;
        boolean enabled = this.enabled;
        return GameLiveServices.messageConfigApi().setLiveConfigStatus("user", liveNotifyUserItemPresenter.model.userId, enabled ? 1 : 0).map(new ResponseMapper<>()).subscribe(new PushCountConsumer(liveNotifyUserItemPresenter), new SwitchErrorConsumer(liveNotifyUserItemPresenter, enabled));
    }
}
