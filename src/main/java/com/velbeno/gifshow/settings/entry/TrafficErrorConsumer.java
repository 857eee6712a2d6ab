/*
 * Error callback for the free-traffic refresh started in FreeTrafficPresenter.onBind. Whatever the
 * error, it resets the subtitle to the default free-traffic text and shows it. It leaves the
 * presenter unsubscribed, so the next bind refreshes again.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;

import io.reactivex.functions.Consumer;

final class TrafficErrorConsumer
  implements Consumer
{
  TrafficErrorConsumer(FreeTrafficEntry.FreeTrafficPresenter paramFreeTrafficPresenter)
  {
    presenter = paramFreeTrafficPresenter;
  }

  @Override
  public final void accept(Object paramObject)
  {
	  FreeTrafficEntry.FreeTrafficPresenter localFreeTrafficPresenter = this.presenter;
      ((TextView)localFreeTrafficPresenter.findViewById(R.id.entry_sub_text)).setText(R.string.flow_free_video_live);

      localFreeTrafficPresenter.findViewById(R.id.entry_sub_text).setVisibility(View.VISIBLE);
  }

  private final FreeTrafficEntry.FreeTrafficPresenter presenter;
}
