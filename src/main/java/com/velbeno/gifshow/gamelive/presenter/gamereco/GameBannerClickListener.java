/*
 * Handles a tap on a game banner in three steps: it opens the banner link through an intent from
 * DeepLinkHelper, records the click in AppPreferences, and sends a click event to ClientLogger.
 * The intent starts only when both the resolved intent and the presenter's activity are non-null.
 * Every value comes from the presenter's model field, which GameBannerPresenterInjector sets.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.notify.NotifyDisplay;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.utility.StringUtils;

final class GameBannerClickListener implements View.OnClickListener {
  private final GameBannerPresenter presenter;

  GameBannerClickListener(GameBannerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = DeepLinkHelper.resolveIntent(presenter.getActivity(), Uri.parse(presenter.model.link));
    if (intent != null && presenter.getActivity() != null) {
      presenter.getActivity().startActivity(intent);
    }

    GameBanner banner = presenter.model;
    if (banner != null) {
      // stored as "<bannerId>_<clicked>"
      String clickState = AppPreferences.getGameBannerClickInfo();
      boolean alreadyClicked = false;
      if (!StringUtils.isEmpty(clickState)) {
        // The value must keep the id_flag shape. Index 0 must parse as a long and index 1 must
        // exist. For example, "42_true" with bannerId 42 gives alreadyClicked true.
        long clickedId = Long.parseLong(clickState.split("_")[0]);
        boolean clicked = Boolean.parseBoolean(clickState.split("_")[1]);
        alreadyClicked = clickedId == banner.bannerId && clicked;
      }
      // Only the first click on a banner writes the state and posts NotifyDisplay on the default
      // EventBus. Later clicks on the same id skip both steps, but they still log.
      if (!alreadyClicked) {
        AppPreferences.setGameBannerClickInfo(banner.bannerId + "_true");
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotifyDisplay(false, null, null));
      }
    }

    long id = presenter.model.bannerId;
    String name = presenter.model.campaignName;
    int position = presenter.model.getPosition();
    // The banner id goes into the content package as a string. The campaign name and the list
    // position go into the element package.
    ClientContent.BannerPackage bannerPackage = new ClientContent.BannerPackage();
    bannerPackage.identity = String.valueOf(id);
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.bannerPackage = bannerPackage;
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = name;
    elementPackage.index = position;
    // These fixed type and action codes are sent unchanged with every banner click.
    elementPackage.type = 16;
    elementPackage.action = 850;
    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
  }
}
