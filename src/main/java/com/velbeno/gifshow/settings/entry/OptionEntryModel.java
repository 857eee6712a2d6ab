/*
 * Entry model that adds the selected flag and the SelectOption that an option row shows.
 */
package com.velbeno.gifshow.settings.entry;

import com.velbeno.gifshow.model.SelectOption;

public final class OptionEntryModel extends EntryModel {
    public boolean selected;
    public SelectOption option;
}
