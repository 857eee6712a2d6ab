/*
 * Callbacks a feed item needs from its host: open the detail screen, record the previously viewed
 * item, and compute a card's size as an int array.
 */
package com.velbeno.gifshow.homepage.feed;

import android.content.Intent;

import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

public interface FeedNavigator {
  void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam param);

  void sendPreInfo(String prePhotoId, String preExpTag, String preUserId,
      String preLLSId, boolean isLiveStream, int prePhotoIndex);

  int[] computeCardSize(QPhoto photo, FeedCommonModel model, ExtParams extParams);
}
