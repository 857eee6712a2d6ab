/*
 * Butter Knife binding for the follow presenter. The constructor finds the required live_follow
 * view, stores it as mLiveFollow, and attaches a debouncing click listener that calls
 * onFollowButtonClick. unbind reverses these steps by nulling the field and removing the listener.
 */
package com.velbeno.plugin.live.mvps.followuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveAudienceFollowUserPresenter_ViewBinding implements Unbinder{
  private LiveAudienceFollowUserPresenter presenter;
  private View boundView;

  public LiveAudienceFollowUserPresenter_ViewBinding(LiveAudienceFollowUserPresenter target, View source) {
    this.presenter = target;
    // findRequiredView fails with the given description if the layout has no live_follow view.
    View view = Utils.findRequiredView(source, R.id.live_follow, "field 'mLiveFollow' and method 'onFollowButtonClick'");
    target.mLiveFollow = Utils.castView(view, R.id.live_follow, "field 'mLiveFollow'", TextView.class);
    this.boundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onFollowButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LiveAudienceFollowUserPresenter target = this.presenter;
    // The presenter reference also serves as the bound flag, so a second unbind throws
    // IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.presenter = null;
      target.mLiveFollow = null;
      this.boundView.setOnClickListener(null);
      this.boundView = null;
    }
  }
}
