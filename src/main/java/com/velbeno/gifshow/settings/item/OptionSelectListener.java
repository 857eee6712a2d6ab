/*
 * Callback told which option was chosen for a settings entry, with the entry model and a view.
 */
package com.velbeno.gifshow.settings.item;

import android.view.View;

import com.velbeno.gifshow.model.SelectOption;
import com.velbeno.gifshow.settings.entry.EntryModel;

public interface OptionSelectListener {
    void onOptionSelected(EntryModel entryModel, SelectOption selectOption, View view);
}
