/*
 * Turns the shop fragment's pick into a server call. The chosen commodity ids are collected, sent
 * as a JSON array together with the chooser's stream id, and the reply updates the shared chooser.
 * On success it records whether anything was chosen and how many, then shows a toast. On failure
 * it shows a dialog with the server's message or a default text. The chooser's pending fragment is
 * cleared as soon as the request is started, before either reply arrives.
 */
package com.kwai.livepartner.shop;

import com.google.gson.Gson;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.live.shop.model.Commodity;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

public final class CommodityChooserResultListener implements LivePushShopFragment.ResultListener {
  final CommodityChooser chooser;

  public CommodityChooserResultListener(CommodityChooser chooser) {
    this.chooser = chooser;
  }

  @Override
  public void onResult(boolean hasChosen, List<Commodity> chosenCommodities) {
    // A cancelled pick sends nothing, so the chooser and its pending fragment stay as they are.
    if (hasChosen) {
      final List<String> ids = new LinkedList<>();
      // A null or empty list still sends a request, serialized by Gson as an empty array, and on
      // success it leaves hasChosen false and the count at zero.
      if (chosenCommodities != null && chosenCommodities.size() > 0) {
        for (Commodity commodity : chosenCommodities) {
          ids.add(commodity.mId);
        }
      }
      final CommodityChooser chooser = this.chooser;
      // Always true, so every successful submission shows the toast.
      final boolean showToast = true;
      LivePushApi.getShopService().chooseCommodities(new Gson().toJson(ids), chooser.liveStreamId)
              .subscribe(new Consumer<ApiResponse<ActionResponse>>() {
                        @Override
                        public void accept(ApiResponse<ActionResponse> response) {
                          chooser.hasChosen = ids != null && !ids.isEmpty();
                          if (showToast) {
                            ToastUtil.notify(R.string.adding_succeed);
                          }
                          chooser.chosenCount = ids.size();
                        }
                      }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                          GifshowActivity activity = chooser.activity;
                          // Only a KwaiException supplies a server message, and a blank or
                          // whitespace-only message falls back to the default failure string.
                          String errorMessage = throwable instanceof KwaiException
                                  ? ((KwaiException) throwable).mErrorMessage : null;
                          CustomDialog.Builder builder = DialogHelper.createBuilder(activity);
                          builder.setMessage(errorMessage == null || errorMessage.length() == 0 || errorMessage.trim().length() == 0
                                  ? chooser.activity.getString(R.string.choosing_commodity_failed) : errorMessage);
                          builder.setPositiveButton(DialogHelper.getStringOrNull(activity, R.string.confirm), CustomDialog.DISMISS_LISTENER);
                          builder.show();
                        }
                      });
      // Runs right after subscribing, not when the reply comes back.
      chooser.pendingFragment = null;
    }
  }
}
