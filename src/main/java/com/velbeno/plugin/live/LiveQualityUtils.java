/*
 * Turns live quality type strings into localized labels, and lists the quality types in a play
 * config.
 */
package com.velbeno.plugin.live;

import android.support.annotation.NonNull;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.ResolutionPlayUrls;

import java.util.ArrayList;
import java.util.List;

public final class LiveQualityUtils {
  /**
   * "super", "high" and "standard" get their own labels; every other value, including null, gets
   * the blu-ray label, since equals is called on the literal.
   */
  public static String getQualityLabel(String type) {
    return "super".equals(type) ? GifshowApplication.getAppContext().getString(R.string.live_super_quality)
        : "high".equals(type) ? GifshowApplication.getAppContext().getString(R.string.live_high_quality)
        : "standard".equals(type) ? GifshowApplication.getAppContext().getString(R.string.live_standard_quality)
        : GifshowApplication.getAppContext().getString(R.string.live_blueray_quality);
  }

  @NonNull
  public static String[] getQualityTypes(QLivePlayConfig playConfig) {
    // Types keep the config's order and duplicates; an empty list gives an empty array.
    List<ResolutionPlayUrls> resolutionPlayUrlsList = playConfig.getMultiResolutionPlayUrls();
    List<String> qualityTypes = new ArrayList<>();
    for (ResolutionPlayUrls item : resolutionPlayUrlsList) {
      qualityTypes.add(item.mType);
    }
    return qualityTypes.toArray(new String[0]);
  }
}
