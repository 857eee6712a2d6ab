/*
 * Click handler that puts the stored full text back into its TextView, whichever view was clicked.
 */
package com.velbeno.gifshow.game.detail.expand;

import android.view.View;
import android.widget.TextView;

final class RestoreTextClickListener implements View.OnClickListener {
  private final TextView view;
  private final String text;

  RestoreTextClickListener(TextView view, String text) {
    this.view = view;
    this.text = text;
  }

  @Override
  public final void onClick(View view) {
    this.view.setText(text);
  }
}
