/*
 * Shared state for one options picker, read and written by the picker listener classes in this
 * package.
 */
package com.velbeno.gifshow.fragment;

public final class PickerOptions
{
  public com.bigkoo.pickerview.view.OptionsPickerView pickerView;
  public int selectedOption1;
  public int selectedOption2;
  public int selectedOption3;
  PickerListener listener = null;
  /**
   * Set by PickerOptionsChangeListener on a selection and cleared by PickerDismissListener.
   */
  boolean changedByUser = false;

  public PickerOptions(PickerListener paramPickerListener)
  {
    this.listener = paramPickerListener;
  }

  public static abstract interface PickerListener
  {
    public abstract void onCancel();

    public abstract void onOptionsSelected(int paramInt1, int paramInt2, int paramInt3);
  }
}
