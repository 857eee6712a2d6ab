/*
 * Keeps the picker's first two columns in step while the user scrolls, remembering the last
 * applied indices in PickerOptions.
 */
package com.velbeno.gifshow.fragment;

public final class PickerOptionsSelectListener
        implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
{
    private final PickerOptions options;

    public PickerOptionsSelectListener(PickerOptions paramPickerOptions)
    {
        this.options = paramPickerOptions;
    }

    @Override
    public final void onOptionsSelectChanged(int paramInt1, int paramInt2)
    {
        PickerOptions localPickerOptions = this.options;
        // A new first column resets the second to 0; for example, moving from (2, 3) to first
        // column 5 selects (5, 0).
        if (paramInt1 != localPickerOptions.selectedOption1)
        {
            localPickerOptions.pickerView.setSelectOptions(paramInt1, 0);
            localPickerOptions.selectedOption1 = paramInt1;
        }
        // A second-column change alone, say (2, 3) to (2, 4), selects (2, 4).
        if (paramInt2 != localPickerOptions.selectedOption2)
        {
            localPickerOptions.pickerView.setSelectOptions(paramInt1, paramInt2);
            localPickerOptions.selectedOption2 = paramInt2;
        }
    }
}
