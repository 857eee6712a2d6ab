/*
 * Binds a GuessResultOptionView's four views to its fields by id when constructed, and clears
 * those fields when unbind runs.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GuessResultOptionView_ViewBinding implements Unbinder {
  private GuessResultOptionView target;

  public GuessResultOptionView_ViewBinding(GuessResultOptionView target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent or the view has another type, naming the
    // quoted field in the message.
    target.mOptionText = Utils.findRequiredViewAsType(source, R.id.option_text, "field 'mOptionText'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.bet_status_text, "field 'mStatusText'", TextView.class);
    target.mItem = Utils.findRequiredView(source, R.id.item, "field 'mItem'");
    target.mResultStatusView = Utils.findRequiredView(source, R.id.guess_result, "field 'mResultStatusView'");
  }

  @Override
  public void unbind() {
    GuessResultOptionView target = this.target;
    // target is nulled on the first unbind, so any later call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionText = null;
    target.mStatusText = null;
    target.mItem = null;
    target.mResultStatusView = null;
  }
}
