package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.fragment.GameDownloadPopupFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;

/**
 * Shows the download button and its divider together, and opens the download popup on click.
 */
public class GameDownloadPresenter extends PresenterV2 {
  QGameInfo gameInfo;
  @BindView(R.id.game_detail_download) View mDownloadButton;
  @BindView(R.id.game_detail_vertical_divider) View mVerticalDivider;

  @Override
  protected final void onBind() {
    super.onBind();
    // the download entry is only offered when allowed and the package is not installed yet
    if (!this.gameInfo.mAllowDownload || StringUtils.isEmpty(this.gameInfo.mPackageName) || AppUtils.isAppInstalled(GifshowApplication.getAppContext(), this.gameInfo.mPackageName)) {
      this.mVerticalDivider.setVisibility(View.GONE);
      this.mDownloadButton.setVisibility(View.GONE);
    } else {
      this.mVerticalDivider.setVisibility(View.VISIBLE);
      this.mDownloadButton.setVisibility(View.VISIBLE);
    }
    // The listener is set even while the button is hidden, and it is replaced on every bind.
    this.mDownloadButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void doClick(View view) {
        GameEventLogger.logClick(GameDownloadPresenter.this.gameInfo, "game_download", 40019);
        // Assumes the host activity is a GifshowActivity. The popup receives the game info under
        // "PARCELS_GAME_INFO".
        GifshowActivity gifshowActivity = (GifshowActivity) GameDownloadPresenter.this.getActivity();
        QGameInfo qGameInfo = GameDownloadPresenter.this.gameInfo;
        GameDownloadPopupFragment gameDownloadPopupFragment = new GameDownloadPopupFragment();
        gameDownloadPopupFragment.putArgument("PARCELS_GAME_INFO", qGameInfo);
        gameDownloadPopupFragment.show(gifshowActivity.getSupportFragmentManager(), "downloadGame");
      }
    });
  }
}
