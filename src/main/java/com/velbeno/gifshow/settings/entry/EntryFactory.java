/*
 * Static helpers that build settings modules: a text description row, and a selectable option row
 * with a vertical divider. For the option row, the select listener is attached to the module after
 * the builder has produced it.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.SelectOption;
import com.velbeno.gifshow.settings.item.OptionSelectListener;

public final class EntryFactory
{
    public static TextDescModule createSubPage(String description) {
        return new TextDescModule.Builder()
            .setDescription(description)
            .module;
    }

    public static OptionModule createOptionEntry(SelectOption option, boolean isSelected, OptionSelectListener listener) {
        OptionModule module = new OptionModule.Builder()
                .setOption(option, isSelected, R.drawable.line_vertical_divider_50)
                .module;
        module.selectListener = listener;
        return module;
    }
}
