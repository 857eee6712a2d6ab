package com.velbeno.gifshow.util;

import android.app.Activity;
import android.text.TextUtils;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.model.config.ActivityInfo;

import java.util.List;

/**
 * Helpers shared by the feed lists: the list source a loaded page stamps on its photos, the cover
 * shape, and the activity tag a name belongs to.
 */
public final class FeedUtils {

  private FeedUtils() {
  }

  /**
   * Stamps every photo of a loaded page with the page's load sequence id and the list it came from
   * ("p" and the list type, e.g. "p7" for the hot feed), as the logs of a later click read them.
   */
  public static void applyListSource(List<QPhoto> photos, int listType, String llsid) {
    if (photos == null) {
      return;
    }
    for (QPhoto photo : photos) {
      if (photo == null) {
        continue;
      }
      photo.setListLoadSequenceID(llsid);
      photo.setSource("p" + listType);
    }
  }

  /**
   * Height over width of a feed's cover, from the sizes the feed carries; 1 (a square) when either
   * is unknown.
   */
  public static float getAspectRatio(FeedCommonModel model, ExtParams extParams) {
    if (extParams == null || extParams.mWidth <= 0 || extParams.mHeight <= 0) {
      return 1.0f;
    }
    return ((float) extParams.mHeight) / extParams.mWidth;
  }

  /** The activity tag with the given name, or null. */
  public static ActivityInfo findActivityInfo(List<ActivityInfo> activityInfos, String name) {
    if (activityInfos == null || TextUtils.isEmpty(name)) {
      return null;
    }
    for (ActivityInfo info : activityInfos) {
      if (info != null && name.equals(info.mName)) {
        return info;
      }
    }
    return null;
  }

  /** The activity a presenter's view is shown in. */
  public static Activity getActivity(PresenterV2 presenter) {
    return presenter.getActivity();
  }
}
