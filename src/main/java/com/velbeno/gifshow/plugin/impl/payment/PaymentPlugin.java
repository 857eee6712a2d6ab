/*
 * Declares the payment module as an AvailabilityChecker: factories for a PaymentManager and for a
 * PaymentRequester per pay provider, a reward options fetch delivered through RxJava consumers,
 * and screens for rewards, recharge, the wallet and more.
 */
package com.velbeno.gifshow.plugin.impl.payment;

import android.app.Activity;
import android.content.Context;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;
import com.velbeno.gifshow.payment.PaymentRequester;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.utility.availability.AvailabilityChecker;

import io.reactivex.functions.Consumer;

public interface PaymentPlugin extends AvailabilityChecker {

  /**
   * Marked non-null, so callers use the returned manager without a null check.
   */
  @android.support.annotation.NonNull
  PaymentManager createPaymentManager(Context context);

  /**
   * Returns nothing; the RewardOptionsResponse goes to responseConsumer and errors to the
   * ErrorDialogConsumer, and that response is the type showPhotoRewardFragment takes.
   */
  void getPayRewardOptions(String userId,
                           Consumer<RewardOptionsResponse> responseConsumer,
                           ErrorDialogConsumer errorConsumer);

  void showPhotoRewardFragment(GifshowActivity activity,
                               QPhoto qPhoto,
                               RewardOptionsResponse response);

  /**
   * The ForResult variant below adds the needed coin count and a requestCode, and starts from an
   * Activity.
   */
  void startRechargeKwaiCoinListActivity(Context context,
                                         String src);

  /**
   * 启动充值快币列表
   *
   * @param activity     发起充值页面
   * @param src          入口来源
   * @param needCoinsNum 需要付费的快币
   * @param requestCode  请求码
   */
  void startRechargeKwaiCoinListActivityForResult(Activity activity,
                                                  String src,
                                                  long needCoinsNum,
                                                  int requestCode);

  void startMyWalletActivity(Context context);

  void startFansTopActivity(Activity activity,
                            String photoId,
                            String source,
                            String callerContext);

  /**
   * Takes one PaymentConfigResponse.PayProvider and, like createPaymentManager, is declared
   * non-null.
   */
  @android.support.annotation.NonNull
  PaymentRequester createPay(GifshowActivity activity, PaymentConfigResponse.PayProvider provider);
}
