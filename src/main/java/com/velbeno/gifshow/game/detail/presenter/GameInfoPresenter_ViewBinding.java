/*
 * Binds GameInfoPresenter's divider and five info TextViews from the source view by id, casting
 * each TextView to its type; unbind nulls all six fields and can run only once.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameInfoPresenter_ViewBinding implements Unbinder {
  private GameInfoPresenter target;

  public GameInfoPresenter_ViewBinding(GameInfoPresenter target, View source) {
    this.target = target;

    // line3 is bound as a plain View, so no cast is made.
    target.mLineView = Utils.findRequiredView(source, R.id.line3, "field 'mLineView'");
    target.mGameVersion = Utils.findRequiredViewAsType(source, R.id.game_version, "field 'mGameVersion'", TextView.class);
    target.mGameSize = Utils.findRequiredViewAsType(source, R.id.game_size, "field 'mGameSize'", TextView.class);
    target.mGameUpdateTime = Utils.findRequiredViewAsType(source, R.id.game_update_time, "field 'mGameUpdateTime'", TextView.class);
    target.mGameLanguage = Utils.findRequiredViewAsType(source, R.id.game_language, "field 'mGameLanguage'", TextView.class);
    // Every lookup throws if its id is absent, so the layout must contain all six views.
    target.mGameDevelops = Utils.findRequiredViewAsType(source, R.id.game_develops, "field 'mGameDevelops'", TextView.class);
  }

  @Override
  public void unbind() {
    GameInfoPresenter target = this.target;
    // After the first unbind target is null, so a second call throws IllegalStateException instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineView = null;
    target.mGameVersion = null;
    target.mGameSize = null;
    target.mGameUpdateTime = null;
    target.mGameLanguage = null;
    target.mGameDevelops = null;
  }
}
