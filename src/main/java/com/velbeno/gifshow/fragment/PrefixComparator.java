/*
 * Stateless, shared comparator that orders CityPickerHelper.CityItem entries by name.
 */
package com.velbeno.gifshow.fragment;

import java.util.Comparator;

final class PrefixComparator
        implements Comparator
{
    static final Comparator INSTANCE = new PrefixComparator();

    private PrefixComparator()
    {
    }

    // Compares items by the part of their name before the first '#'.
    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        // For example, "ab#2" and "ab#1" both give "ab" and compare equal; String.compareTo then
        // orders case-sensitively by character code.
        String str1 = ((CityPickerHelper.CityItem)paramObject1).name.split("#")[0];
        String str2 = ((CityPickerHelper.CityItem)paramObject2).name.split("#")[0];
        return str1.compareTo(str2);
    }
}
