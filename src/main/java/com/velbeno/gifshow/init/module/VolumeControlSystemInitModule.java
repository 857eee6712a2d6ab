/*
 * Makes the hardware volume keys adjust the music stream while the home activity is in front.
 */
package com.velbeno.gifshow.init.module;

import android.media.AudioManager;
import android.os.Bundle;

import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;

public class VolumeControlSystemInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);
    // Set on each create, since the setting belongs to that activity instance.
    homeActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }
}
