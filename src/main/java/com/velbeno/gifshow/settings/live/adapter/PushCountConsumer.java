/*
 * Handles a successful switch request: it takes pushCount from the LiveConfigModifyResponse and
 * passes it to the presenter's shared settingInfo through updatePushCount; any other value type
 * makes the cast throw.
 */
package com.velbeno.gifshow.settings.live.adapter;

import com.velbeno.gifshow.settings.live.model.response.LiveConfigModifyResponse;

import io.reactivex.functions.Consumer;

final class PushCountConsumer implements Consumer {
    private final LiveNotifyUserItemPresenter presenter;

    PushCountConsumer(LiveNotifyUserItemPresenter liveNotifyUserItemPresenter) {
        this.presenter = liveNotifyUserItemPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.settingInfo.updatePushCount(((LiveConfigModifyResponse) obj).pushCount);
    }
}
