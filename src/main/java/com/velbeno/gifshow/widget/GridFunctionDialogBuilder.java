package com.velbeno.gifshow.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * Holds a context, the grid options made from it and the gravity the dialog window takes.
 */
public final class GridFunctionDialogBuilder {
  public Context context;
  public GridFunctionOptions options;
  public int gravity = Gravity.BOTTOM;

  public GridFunctionDialogBuilder(@NonNull Context context) {
    this.context = context;
    options = new GridFunctionOptions(context);
  }
}
