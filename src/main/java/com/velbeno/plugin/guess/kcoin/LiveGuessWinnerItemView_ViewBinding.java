/*
 * Binds a winner row's avatar, name and coin views to its fields. Every lookup is required and
 * type-checked, so a missing or wrongly typed view fails at construction. unbind nulls the fields
 * and throws if called twice.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveGuessWinnerItemView_ViewBinding implements Unbinder {
  private LiveGuessWinnerItemView target;

  public LiveGuessWinnerItemView_ViewBinding(LiveGuessWinnerItemView target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", KwaiImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.kwaiCoinView = Utils.findRequiredViewAsType(source, R.id.kwai_coin_view, "field 'kwaiCoinView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveGuessWinnerItemView target = this.target;
    // The cleared target makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.kwaiCoinView = null;
  }
}
