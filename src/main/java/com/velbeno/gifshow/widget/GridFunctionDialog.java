package com.velbeno.gifshow.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The dialog that shows a grid of function items (icon over text) in pages.
 */
public class GridFunctionDialog extends Dialog {
  public GridFunctionDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * Told the clicked item's view and its position in the item list.
   */
  public interface OnItemClickListener {
    void onClick(View v, int position);
  }
}
