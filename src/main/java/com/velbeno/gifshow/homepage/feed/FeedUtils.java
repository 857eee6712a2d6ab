/*
 * Static helpers for feed screens. They store the last viewed feed item as JSON in preferences,
 * size cover cards from half the screen width and an aspect ratio, and get the hosting activity
 * out of a presenter context.
 */
package com.velbeno.gifshow.homepage.feed;

import android.app.Activity;

import com.smile.gifmaker.mvps.PresenterContext;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.UiUtils;

public final class FeedUtils {
  public static void sendPreInfo(String mPrePhotoId, String mPreExpTag, String mPreUserId,
      String mPreLLSId, boolean mLiveStream, int mPrePhotoIndex) {
    // Packs the previous item's fields into a QPreInfo, serializes it with the type-adapted Gson,
    // and stores it as the last feed info, replacing whatever was stored before.
    QPreInfo qPreInfo = new QPreInfo();
    qPreInfo.mPrePhotoId = mPrePhotoId;
    qPreInfo.mPreExpTag = mPreExpTag;
    qPreInfo.mPreUserId = mPreUserId;
    qPreInfo.mPrePhotoIndex = mPrePhotoIndex;
    qPreInfo.mPreLLSId = mPreLLSId;
    qPreInfo.mLiveStream = mLiveStream;

    AppPreferences.setLastFeedInfo(ApiGsonConfig.typeAdaptedGson.toJson(qPreInfo));
  }

  public static int[] computeCoverSize(FeedCommonModel model, ExtParams extParams) {
    // On a 1080 px wide screen the width is 540. A ratio of 1.5 then gives a height of 810, and
    // any fraction is dropped by the int cast.
    int width = UiUtils.getScreenWidth(GifshowApplication.getAppContext()) / 2;
    float ratio = com.velbeno.gifshow.util.FeedUtils.getAspectRatio(model, extParams);
    int[] size = new int[] {
        width,
        (int) (ratio * width)
    }; // width, height

    return size;
  }

  /**
   * The cast is unchecked and throws ClassCastException for any other activity type.
   * getPhotoDetailActivity is the checked lookup.
   */
  @android.support.annotation.NonNull
  public static GifshowActivity getGifshowActivity(PresenterContext context) {
    return (GifshowActivity) context.getActivity();
  }

  /**
   * Returns null instead of throwing when the activity is not a PhotoDetailActivity.
   */
  public static PhotoDetailActivity getPhotoDetailActivity(PresenterContext context) {
    Activity activity = context.getActivity();
    if (activity instanceof PhotoDetailActivity) {
      return (PhotoDetailActivity) activity;
    }
    return null;
  }
}
