/*
 * Finds the download button and vertical divider in the source view and stores them on
 * GameDownloadPresenter as plain Views; unbind clears both and throws if called a second time.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDownloadPresenter_ViewBinding implements Unbinder {
  private GameDownloadPresenter target;

  public GameDownloadPresenter_ViewBinding(GameDownloadPresenter target, View source) {
    this.target = target;

    // Both lookups throw if their id is missing from the layout.
    target.mDownloadButton = Utils.findRequiredView(source, R.id.game_detail_download, "field 'mDownloadButton'");
    target.mVerticalDivider = Utils.findRequiredView(source, R.id.game_detail_vertical_divider, "field 'mVerticalDivider'");
  }

  @Override
  public void unbind() {
    GameDownloadPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadButton = null;
    target.mVerticalDivider = null;
  }
}
