/*
 * Makes option entries behave as a single-choice group. On each selection it clears the selected
 * flag and the checkmark view of every OptionModule in the activity's entries. It then marks the
 * chosen model and its view, and stores the option's value as the live background playing policy.
 */
package com.velbeno.gifshow.settings;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.model.SelectOption;
import com.velbeno.gifshow.settings.item.OptionSelectListener;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.settings.entry.EntryModel;
import com.velbeno.gifshow.settings.entry.OptionEntryModel;
import com.velbeno.gifshow.settings.entry.OptionModule;

final class LiveSettingsSelectListener implements OptionSelectListener {
  private final LiveSettingsActivity activity;

  LiveSettingsSelectListener(LiveSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOptionSelected(EntryModel model, SelectOption option, View view) {
    // Clearing every option first keeps earlier choices from staying checked once a new one is
    // picked.
    for (SettingsItem item : this.activity.entries) {
      if (item instanceof OptionModule) {
        ((OptionModule) item).getOptionModel().selected = false;
        ((OptionModule) item).presenter
            .getView()
            .findViewById(R.id.entry_checkout)
            .setSelected(false);
      }
    }
    // A model that is not an OptionEntryModel leaves every option cleared.
    if (model instanceof OptionEntryModel) {
      ((OptionEntryModel) model).selected = true;
      view
          .findViewById(R.id.entry_checkout)
          .setSelected(true);
    }
    // A null option changes only the checkmarks and keeps the stored policy.
    if (option != null) {
      AppPreferences.setLiveBackgroundPlayingPolicy(option.mValue);
    }
  }
}
