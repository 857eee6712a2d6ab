/*
 * Copies the campaign settings of a home feeds response into AppPreferences, but only while the
 * owning HomeFeedsList is refreshing, so responses for later pages leave the stored values as they
 * are.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.gamelive.api.response.HomeLiveFeedsResponse;

import io.reactivex.functions.Consumer;

final class CampaignConsumer
        implements Consumer {
  private final HomeFeedsList owner;

  CampaignConsumer(HomeFeedsList homeFeedsList) {
    this.owner = homeFeedsList;
  }

  @Override
  public final void accept(Object obj) {
    final HomeFeedsList owner = this.owner;
    HomeLiveFeedsResponse videoLiveFeedsResponse = (HomeLiveFeedsResponse) obj;
    if (!owner.isRefreshing()) {
      return;
    }
    // All four values come from the same response and are written whatever it holds, so each
    // refresh replaces what the previous refresh stored.
    AppPreferences.setDuringSpringFestival2019Campaign(videoLiveFeedsResponse.mDuringSpringFestival2019Campaign);
    AppPreferences.setCampaignGuideGiftId(videoLiveFeedsResponse.mCampaignGuideGiftId);
    AppPreferences.setCampaignGuidePageUrl(videoLiveFeedsResponse.mCampaignGuidePageUrl);
    AppPreferences.setCampaignGuidePictureUrl(videoLiveFeedsResponse.mCampaignGuidePictureUrl);
  }

}
