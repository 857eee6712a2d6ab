/*
 * Fills the quick switch presenter's settingInfo from a bound object. acceptWith looks the value
 * up under MODEL, the name HeaderControllerProvider registers for ModelHolder.settingInfo, while
 * accept clears the field.
 */
package com.velbeno.gifshow.settings.live;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;

import java.util.HashSet;
import java.util.Set;

public final class PresenterBinder implements Receiver {
    private final Set<Class> annotationClasses = new HashSet<>();
    private final Set<String> annotationKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter = (LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter) target;
        presenter.settingInfo = null;
    }

    @Override
    public final void acceptWith(Object target, Object value) {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter = (LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter) target;
        Object result = Annotations.getByName(value, "MODEL");
        // A missing MODEL value leaves the presenter's current settingInfo unchanged rather than
        // clearing it.
        if (result != null) {
            presenter.settingInfo = (GlobalLiveNoticeSettingInfo) result;
        }
    }

    public PresenterBinder() {
        // MODEL is recorded as the only key this receiver handles.
        this.annotationKeys.add("MODEL");
    }
}
