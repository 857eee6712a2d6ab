/*
 * Records launch timing when the home activity is created: it stamps the process-wide first launch
 * time once, resets the feed event flag, and hooks a one-time pre-draw listener on the content
 * view that marks the first draw and posts a SpacerHolder on the default EventBus.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.homepage.http.BaseHomeFeedPageList;
import com.velbeno.gifshow.homepage.model.SpacerHolder;
import com.velbeno.gifshow.init.AppInitModule;

import org.greenrobot.eventbus.EventBus;

// 记录启动相关信息
public class TrackLaunchInitModule extends AppInitModule {
  private static boolean drawn = false;
  private static boolean firstLaunch = true;

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    // Zero means no home activity has been created yet in this process, so later creates keep the
    // first timestamp.
    if (GifshowApplication.firstLaunchTime == 0) {
      GifshowApplication.firstLaunchTime = System.currentTimeMillis();
      firstLaunch = false;
    }

    // Cleared on each create, including repeat creates.
    BaseHomeFeedPageList.feedEventSent = false;

    final View contentView = homeActivity.findViewById(R.id.activity_content);
    contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        drawn = true;
        EventBus.getDefault().post(new SpacerHolder());
        // Removing the listener inside onPreDraw makes it fire for only the first pre-draw pass.
        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false tells the framework to cancel this drawing pass.
        return false;
      }
    });
  }
}
