/*
 * ButterKnife binding for the winner-list footer: it assigns messageView from the message_view id
 * and clears it again on unbind.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveGuessWinnerListFooterItemView_ViewBinding implements Unbinder {
  private LiveGuessWinnerListFooterItemView target;

  public LiveGuessWinnerListFooterItemView_ViewBinding(LiveGuessWinnerListFooterItemView target,
      View view) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(view, R.id.message_view, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveGuessWinnerListFooterItemView target = this.target;
    // Unbinding is one-shot; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
  }
}
