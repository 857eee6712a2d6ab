/*
 * Forwards a tapped hot word to the listener of the presenter's adapter.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class HotWordClickListener
  implements View.OnClickListener
{
  private final HotWordsAdapter.HotWordPresenter presenter;
  private final String word;

  HotWordClickListener(HotWordsAdapter.HotWordPresenter paramHotWordPresenter, String paramString)
  {
    this.presenter = paramHotWordPresenter;
    this.word = paramString;
  }

  @Override
  public final void onClick(View paramView)
  {
    HotWordsAdapter.HotWordPresenter localHotWordPresenter = this.presenter;
    String str = this.word;
    // With no listener set, the click is ignored; the word is the one captured when this listener
    // was created.
    if (localHotWordPresenter.adapter.listener != null)
      localHotWordPresenter.adapter.listener.onWordClicked(str);
  }
}
