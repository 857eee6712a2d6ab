package com.kwai.livepartner.live.activity;

import android.widget.RadioGroup;

/**
 * Copies the option value matching the checked radio id into selectedValue.
 */
final class AutoCutoffTimeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final LivePartnerAutoCutoffTimeSettingActivity activity;

    AutoCutoffTimeCheckedListener(LivePartnerAutoCutoffTimeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        LivePartnerAutoCutoffTimeSettingActivity livePartnerAutoCutoffTimeSettingActivity = this.activity;
        // checked ids start at 1, option indices at 0
        int i2 = i - 1;
        // Ids outside 1..size leave currentCutoff unchanged, including the -1 sent when the group
        // is cleared. Id 3 picks optionValues.get(2).
        if (i2 >= 0 && i2 < livePartnerAutoCutoffTimeSettingActivity.optionValues.size()) {
            livePartnerAutoCutoffTimeSettingActivity.currentCutoff = livePartnerAutoCutoffTimeSettingActivity.optionValues.get(i2).intValue();
        }
    }
}
