/*
 * Copies values from an annotation-registry target into a LiveNotifyUserItemPresenter's injected
 * fields, and can clear them again. acceptWith reads settingInfo by the name
 * GLOBAL_PUSH_SETTING_MODEL, the model by the type LiveConfigTypes and the position holder by the
 * name ADAPTER_POSITION; accept sets all three back to null.
 */
package com.velbeno.gifshow.settings.live.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.settings.live.model.LiveConfigTypes;

import java.util.HashSet;
import java.util.Set;

public final class LiveNotifyUserItemPresenterInjector implements Receiver {
    private final Set<String> keyNames = new HashSet();
    private final Set<Class> keyTypes = new HashSet();

    @Override
    public final void accept(Object obj) {
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = (LiveNotifyUserItemPresenter) obj;
        liveNotifyUserItemPresenter.settingInfo = null;
        liveNotifyUserItemPresenter.model = null;
        liveNotifyUserItemPresenter.positionProvider = null;
    }

    @Override
    public final void acceptWith(Object obj, Object target) {
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = (LiveNotifyUserItemPresenter) obj;
        Object settingInfo = Annotations.getByName(target, "GLOBAL_PUSH_SETTING_MODEL");
        // A missing setting info is skipped, so any value the presenter already held stays in
        // place.
        if (settingInfo != null) {
            liveNotifyUserItemPresenter.settingInfo = (GlobalLiveNoticeSettingInfo) settingInfo;
        }
        Object model = Annotations.get(target, LiveConfigTypes.class);
        // The model is required: without it the method throws IllegalArgumentException before
        // model or positionProvider are touched, although settingInfo may already have been set.
        if (model == null) {
            throw new IllegalArgumentException("mModel \u4e0d\u80fd\u4e3a\u7a7a");
        }
        liveNotifyUserItemPresenter.model = (LiveConfigTypes) model;
        // Position is optional here, but onBind and SwitchChangeListener both dereference
        // positionProvider.
        if (Annotations.hasName(target, "ADAPTER_POSITION")) {
            liveNotifyUserItemPresenter.positionProvider = Annotations.getNamed(target, "ADAPTER_POSITION", Holder.class);
        }
    }

    /**
     * The key sets record the two names and the one type that acceptWith reads.
     */
    public LiveNotifyUserItemPresenterInjector() {
        this.keyNames.add("GLOBAL_PUSH_SETTING_MODEL");
        this.keyTypes.add(LiveConfigTypes.class);
        this.keyNames.add("ADAPTER_POSITION");
    }
}
