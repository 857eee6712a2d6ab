/*
 * Receives on the main thread the app-store list built by MarketQueryCallable and chooses what to
 * do from its size.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.model.DownloadAppStoreInfo;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

final class DownloadAppStoreConsumer implements Consumer {
  private final GameDownloadPopupFragment fragment;

  DownloadAppStoreConsumer(final GameDownloadPopupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    final GameDownloadPopupFragment gameDownloadPopupFragment = this.fragment;
    List<DownloadAppStoreInfo> appStores = ((List) object);
    // With no store found, a hint toast is shown and the popup closes.
    if (appStores.isEmpty()) {
      ToastUtil.alert(R.string.no_app_store_hint, new Object[0]);
      gameDownloadPopupFragment.dismiss();
    } else if (appStores.size() == 1) {
      GifshowApplication.getAppContext().startActivity(appStores.get(0).intent);
      gameDownloadPopupFragment.dismiss();
    } else {
      gameDownloadPopupFragment.adapter.setList(appStores);
      gameDownloadPopupFragment.adapter.notifyDataSetChanged();
    }
  }
}
