/*
 * Implements the payment plugin interface by handing each call to the payment module's own
 * classes: a manager and provider factory, recharge and wallet activities, a web view for the
 * fans-top page, a reward dialog, and a reward-options request. Most methods are one-line
 * delegations; the rest build a URL from optional parameters or keep exceptions thrown by UI code
 * or callbacks from reaching the caller.
 */
package com.velbeno.plugin.payment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;
import com.velbeno.gifshow.payment.PaymentRequester;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.plugin.payment.activity.MyWalletActivity;
import com.velbeno.plugin.payment.activity.RechargeKwaiCoinListActivity;
import com.velbeno.plugin.payment.fragment.PhotoRewardFragment;
import com.velbeno.plugin.payment.prepay.PaymentProviderFactory;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

public class PaymentPluginImpl implements PaymentPlugin {
  @Override
  public boolean isAvailable() {
    // Always reports the plugin as available, with no runtime check.
    return true;
  }

  @Override
  public PaymentManager createPaymentManager(Context context) {
    // Returns this package's PaymentManager, named in full because the interface's return type
    // shares its simple name.
    return new com.velbeno.plugin.payment.PaymentManager(context);
  }

  @NonNull
  @Override
  public PaymentRequester createPay(GifshowActivity context, PaymentConfigResponse.PayProvider pp) {
    // The provider factory picks the requester for the given PayProvider; the result is declared
    // non-null.
    return PaymentProviderFactory.createProvider(context, pp);
  }

  @Override
  public void startRechargeKwaiCoinListActivity(Context context, String source) {
    RechargeKwaiCoinListActivity.start(context, source);
  }

  @Override
  public void startRechargeKwaiCoinListActivityForResult(Activity activity, String source, long kwaiCoin, int requestCode) {
    RechargeKwaiCoinListActivity.startForResult(activity, source, kwaiCoin, requestCode);
  }

  @Override
  public void startMyWalletActivity(Context context) {
    MyWalletActivity.start(context);
  }

  @Override
  public void startFansTopActivity(Activity activity, String from, String photoId, String ownerId) {
    // from is always added, while photoId and ownerId are added only when non-empty; for example
    // from="feed", photoId=null and ownerId="42" appends from=feed&ownerId=42 to the entry URL's
    // query.
    Uri.Builder uriBuilder = Uri.parse(WebEntryManager.getInstance().getEntry("fanstop/index")).buildUpon().appendQueryParameter("from", StringUtils.emptyIfNull(from));
    if (!TextUtils.isEmpty(photoId)) {
      uriBuilder.appendQueryParameter("photoId", StringUtils.emptyIfNull(photoId));
    }
    if (!TextUtils.isEmpty(ownerId)) {
      uriBuilder.appendQueryParameter("ownerId", StringUtils.emptyIfNull(ownerId));
    }
    WebViewActivity.Builder intentBuilder = WebViewActivity.createBuilder(activity, uriBuilder.build().toString());
    // pageUri is set on the builder before build() so the resulting intent carries it.
    intentBuilder.pageUri = "ksgz://fansTop";
    activity.startActivity(intentBuilder.build());
  }

  @Override
  public void showPhotoRewardFragment(GifshowActivity activity, QPhoto photo, RewardOptionsResponse rewardResponse) {
    PhotoRewardFragment rewardFragment = PhotoRewardFragment.newInstance(photo, rewardResponse);
    try {
      // Any exception from show is printed and dropped, so a failed dialog never reaches the
      // caller.
      rewardFragment.show(activity.getSupportFragmentManager(), "admireKwaiCoin");
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  @Override
  public void getPayRewardOptions(String authorId, final Consumer<RewardOptionsResponse> onNext, final ErrorDialogConsumer error) {
    // The response is mapped to a RewardOptionsResponse before reaching the consumers; either
    // caller callback may be null.
    GifshowApplication.getPayService().payRewardOptions(authorId).map(new ResponseMapper<RewardOptionsResponse>()).subscribe(new Consumer<RewardOptionsResponse>() {
      @Override
      public void accept(RewardOptionsResponse rewardOptionsResponse) {
        // A null onNext skips delivery, and an exception it throws is printed instead of becoming
        // a stream error.
        if (onNext != null) {
          try {
            onNext.accept(rewardOptionsResponse);
          } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
          }
        }
      }
    }, new ErrorDialogConsumer() {
      @Override
      public void accept(Object t) {
        // Errors arrive as Object and are cast to Throwable, then passed only to the caller's
        // handleError; with a null handler they are dropped.
        handleError((Throwable) t);
      }

      @Override
      public void handleError(Throwable t) {
        if (error != null) {
          error.handleError(t);
        }
      }
    });
  }
}
