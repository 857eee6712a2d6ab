/*
 * Makes a stretch of text clickable. A tap opens the stored url in a web view activity started
 * from the presenter's activity. It then logs a click event with a package built from the
 * presenter's game info.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.webview.WebViewActivity;

final class GameReviewIntroSpan extends ClickableSpan {
  final GameReviewCreatePresenter presenter;
  final String url;

  GameReviewIntroSpan(GameReviewCreatePresenter presenter, String url) {
    this.presenter = presenter;
    this.url = url;
  }

  // Leaves the text style untouched instead of the default link look.
  @Override
  public void updateDrawState(@NonNull TextPaint paint) {
  }

  @Override
  public void onClick(@NonNull View view) {
    // The presenter must be attached to an activity at tap time, because both the intent and its
    // launch go through getActivity.
    presenter.getActivity().startActivity(new WebViewActivity.Builder(presenter.getActivity(), url).build());
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    // Uses the presenter's mGameInfo as it is at tap time, not when the span was created.
    contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(presenter.mGameInfo);
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = "intro";
    elementPackage.type = 1;
    elementPackage.action = 40027;
    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
  }
}
