/*
 * Detail page fragment that reports page id 30103 and builds a logging content package from the
 * current user and, when one is bound, the game being shown.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.GifshowApplication;

public class GameDetailPageFragment extends GameDetailLiveFragment {

  @Override
  public int getPageId() {
    return 30103;
  }

  @Override
  public ClientContent.ContentPackage getContentPackage() {
    ClientContent.ContentPackage cp = new ClientContent.ContentPackage();
    cp.userPackage = new ClientContent.UserPackage();
    cp.userPackage.identity = GifshowApplication.currentUser.getId();
    // With no game info bound, the game package is left unset and only the user package is filled.
    if (gameInfo != null) {
      cp.gameZoneGamePackage = new ClientContent.GameZoneGamePackage();
      cp.gameZoneGamePackage.gameName = gameInfo.mGameName;
      cp.gameZoneGamePackage.gameId = gameInfo.mGameId;
    }
    return cp;
  }

  public void onPageSelected(int type) {
  }
}
