/*
 * Connects the result dialog's list, amount text and button fields to the views with matching ids
 * in source. Binding fails if a required view is missing or has the wrong type. unbind sets the
 * fields back to null.
 */
package com.velbeno.plugin.guess.kshell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class KShellGuessResultDialog_ViewBinding implements Unbinder {
  private KShellGuessResultDialog target;

  public KShellGuessResultDialog_ViewBinding(KShellGuessResultDialog target, View source) {
    this.target = target;

    target.mResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'mResultRecyclerView'", RecyclerView.class);
    target.mKshellAmountView = Utils.findRequiredViewAsType(source, R.id.kshell_amount, "field 'mKshellAmountView'", TextView.class);
    target.mResultButton = Utils.findRequiredView(source, R.id.result_button, "field 'mResultButton'");
  }

  @Override
  public void unbind() {
    KShellGuessResultDialog target = this.target;
    // Unbinding works only once. The next line clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultRecyclerView = null;
    target.mKshellAmountView = null;
    target.mResultButton = null;
  }
}
