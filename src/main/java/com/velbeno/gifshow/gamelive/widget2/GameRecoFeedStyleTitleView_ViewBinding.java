/*
 * ButterKnife binding that finds the title view's four child views by id and stores them in its
 * fields, then sets those fields back to null on unbind. The required-view lookups throw when an
 * id is missing from the layout, and unbind may run only once.
 */
package com.velbeno.gifshow.gamelive.widget2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameRecoFeedStyleTitleView_ViewBinding implements Unbinder {
  private GameRecoFeedStyleTitleView target;

  public GameRecoFeedStyleTitleView_ViewBinding(GameRecoFeedStyleTitleView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mCurrentPositionTextView = Utils.findRequiredViewAsType(source, R.id.current_position, "field 'mCurrentPositionTextView'", TextView.class);
    target.mTotalCountTextView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountTextView'", TextView.class);
    target.mPageIndicatorContainer = Utils.findRequiredView(source, R.id.page_indicator, "field 'mPageIndicatorContainer'");
  }

  @Override
  public void unbind() {
    GameRecoFeedStyleTitleView target = this.target;
    // The first unbind sets target to null before it clears the fields, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCurrentPositionTextView = null;
    target.mTotalCountTextView = null;
    target.mPageIndicatorContainer = null;
  }
}
