/*
 * Fills the game detail info block from gameInfo. Version, package size, developer and language
 * are each hidden when missing and otherwise shown through a formatted string resource, while the
 * update time is always shown.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.TimeFormatter;

public class GameInfoPresenter extends OnceBindPresenter {
  QGameInfo gameInfo;
  @BindView(R.id.game_version) TextView mGameVersion;
  @BindView(R.id.game_size) TextView mGameSize;
  @BindView(R.id.game_update_time) TextView mGameUpdateTime;
  @BindView(R.id.game_language) TextView mGameLanguage;
  @BindView(R.id.game_develops) TextView mGameDevelops;
  @BindView(R.id.line3) View mLineView;

  @Override
  protected final void onBind() {
    super.onBind();
    if (TextUtils.isEmpty(gameInfo.mVersion)) {
      mGameVersion.setVisibility(View.GONE);
    } else {
      mGameVersion.setVisibility(View.VISIBLE);
      mGameVersion.setText(getResources().getString(R.string.game_version, gameInfo.mVersion));
    }
    // A size of 0 counts as unknown and hides the row.
    if (gameInfo.mPackageSize == 0) {
      mGameSize.setVisibility(View.GONE);
    } else {
      mGameSize.setVisibility(View.VISIBLE);
      // package size in megabytes
      String gameSize = String.format("%.1f", gameInfo.mPackageSize / 1024f / 1024f) + "M";
      mGameSize.setText(getResources().getString(R.string.game_size, gameSize));
    }
    // The update time has no empty check, so this row shows whatever TimeFormatter produces for
    // the value.
    mGameUpdateTime.setText(getResources().getString(R.string.game_update_time, TimeFormatter.format(gameInfo.mUpdateTime)));
    if (TextUtils.isEmpty(gameInfo.developer)) {
      mGameDevelops.setVisibility(View.GONE);
    } else {
      mGameDevelops.setVisibility(View.VISIBLE);
      mGameDevelops.setText(getResources().getString(R.string.game_developer, gameInfo.developer));
    }
    // Language is handled last, so the early return skips nothing else.
    if (TextUtils.isEmpty(gameInfo.mLanguage)) {
      mGameLanguage.setVisibility(View.GONE);
      return;
    }
    mGameLanguage.setVisibility(View.VISIBLE);
    mGameLanguage.setText(getResources().getString(R.string.game_language, gameInfo.mLanguage));
  }
}
