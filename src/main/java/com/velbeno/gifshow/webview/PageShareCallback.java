/*
 * Listens to the share dialog opened for a JS page-share call. Share start is logged as a click
 * event with the chosen platform's id. Success, cancel and failure are each reported to the page's
 * mCallback: a cancel with code 0 and the user-canceled message, a failure with code 412 and the
 * throwable's text.
 */
package com.velbeno.gifshow.webview;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.ShareGridBuilder;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.webview.jsmodel.component.JsPageShareParams;

final class PageShareCallback implements ShareListener {

  final PageShareHandler handler;
  final JsPageShareParams params;

  PageShareCallback(PageShareHandler handler, JsPageShareParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onShareStart(SharePlatform platform) {
    // The platform name is mapped to the id that ShareGridBuilder uses, and that id goes into the
    // logged content package.
    ClientContent.ThirdPartyBindPackage thirdPartyBindPackage = new ClientContent.ThirdPartyBindPackage();
    thirdPartyBindPackage.platform = ShareGridBuilder.getPlatformId(platform.getPlatformName());
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = "share";
    elementPackage.type = 1;
    elementPackage.action = 935;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.thirdPartyBindPackage = thirdPartyBindPackage;
    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
  }

  @Override
  public final void onShareSuccess(SharePlatform platform) {
    // Nothing is sent to the page at share start; the page hears only the final outcome.
    handler.invokeCallback(params.mCallback, new JsSuccessResult());
  }

  @Override
  public final void onShareCancel(SharePlatform platform) {
    handler.invokeCallback(params.mCallback, new JsErrorResult(0, R.string.user_canceled));
  }

  @Override
  public final void onShareFail(SharePlatform platform, Throwable throwable) {
    handler.invokeCallback(params.mCallback, new JsErrorResult(412, throwable.toString()));
  }
}
