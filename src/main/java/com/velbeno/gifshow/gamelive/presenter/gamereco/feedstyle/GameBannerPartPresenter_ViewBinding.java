/*
 * Binds and releases the banner presenter's indicator view, on top of the base binding that
 * handles the shared RecyclerView, title and placeholder views.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.view.View;

import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.PagerSnapHelperIndicator;

public class GameBannerPartPresenter_ViewBinding extends GameRecoBasePresenter_ViewBinding {
  private GameBannerPartPresenter target;

  public GameBannerPartPresenter_ViewBinding(GameBannerPartPresenter target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the recycler_tabs view is absent or is not a
    // PagerSnapHelperIndicator.
    target.mPagerSnapHelperIndicator = Utils.findRequiredViewAsType(source, R.id.recycler_tabs, "field 'mPagerSnapHelperIndicator'", PagerSnapHelperIndicator.class);
  }

  @Override
  public void unbind() {
    GameBannerPartPresenter target = this.target;
    // A second unbind throws because target was cleared on the first call; the subclass field is
    // cleared before super.unbind clears the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSnapHelperIndicator = null;

    super.unbind();
  }
}
