/*
 * Wallet screen that shows the coin balance and opens recharge, bill, income, gift, red-packet and
 * kshell record pages. At creation it clones any wallet the payment manager already holds and
 * renders it at once; otherwise it posts LoadWalletRunnable. Either way it registers
 * walletListener, so later loads redraw the balance, and it removes that listener in
 * onDestroyView. Most entries open a web page built from a key and tagged with a pageUri.
 */
package com.velbeno.plugin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.AccountSecurityActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyMessage;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.activity.RechargeKwaiCoinListActivity;
import com.velbeno.utility.ChannelCodeUtils;

import io.reactivex.internal.functions.Functions;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MyWalletFragment extends BaseRecyclerFragment {


  @BindView(R.id.kwai_coin_view_container)
  View mKwaiCoinContainerView;
  @BindView(R.id.kwai_coin_amount)
  TextView mKwaiCoinAmountView;
  @BindView(R.id.recharge_mcoin_first_time)
  TextView mRechargeFirstTimeNotice;

  DecimalFormat amountFormat;
  /**
   * Set to true when walletListener receives a load while the fragment is attached.
   */
  boolean walletLoaded;
  /**
   * Copy made by clone() at creation; null when the payment manager held no wallet.
   */
  WalletResponse wallet;
  View rootView;

  private WalletCallback walletListener = new WalletCallback() {
    public final void onWalletLoaded(WalletResponse response) {
      // A load can arrive after the fragment is detached, and updating then would touch views that
      // may be gone, so the load is dropped.
      if (!MyWalletFragment.this.isAdded()) {
        return;
      }
      MyWalletFragment.this.walletLoaded = true;
      MyWalletFragment.this.updateKwaiCoinView(response);
    }
  };

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.my_wallet, container, false);
    ButterKnife.bind(this, rootView);
    // "#0.##" allows at most two decimals; with grouping size 0 and FLOOR rounding, 1234.567
    // formats as 1234.56.
    amountFormat = ChannelCodeUtils.newDecimalFormat("#0.##");
    amountFormat.setGroupingSize(0);
    amountFormat.setRoundingMode(RoundingMode.FLOOR);
    WalletResponse walletResponse = ((PaymentManager) GifshowApplication.getPayment()).wallet;
    if (walletResponse != null) {
      this.wallet = walletResponse.clone();
    } else {
      this.wallet = null;
    }
    // With a cached wallet, the balance is drawn at once, the wallet is acknowledged and any
    // pending alert is shown; otherwise the work is posted to the root view's queue.
    if (this.wallet != null) {
      updateKwaiCoinView(this.wallet);
      GifshowApplication.getPayment().acknowledgeWallet();
      showPropertyAlert(this.wallet);
    } else {
      this.rootView.post(new LoadWalletRunnable(this));
    }
    GifshowApplication.getPayment().addWalletListener(walletListener);
    return rootView;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The first-recharge notice is hidden again on every resume.
    mRechargeFirstTimeNotice.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    GifshowApplication.getPayment().removeWalletListener(walletListener);
  }

  /**
   * ask the user to bind a phone or to turn on account protection
   */
  final void showPropertyAlert(WalletResponse walletResponse) {
    Activity activity = GifshowApplication.getCurrentActivity();
    if ((activity != null) && ((activity instanceof GifshowActivity))) {
      if (walletResponse.mShowBindPhoneAlert) {
        DialogHelper.createBuilder((GifshowActivity) activity).setTitle(R.string.tips)
                .setMessage(R.string.bind_phone_for_property)
                .setPositiveButton(R.string.go_bind, new BindPhoneClickListener(this, activity))
                .setNegativeButton(R.string.remind_me_later, null).show();
        // Reports that the alert was shown; both the result and any error are ignored.
        GameLiveServices.liveService().reportSystemValue("showBindPhoneAlert")
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        GifshowApplication.getPayment().acknowledgeWallet();
      } else if (walletResponse.mShowAccountProtectAlert) {
        DialogHelper.createBuilder((GifshowActivity) activity).setTitle(R.string.tips)
                .setMessage(R.string.open_account_security_for_property)
                .setPositiveButton(R.string.open_account_protect, new DialogFinishListener(activity))
                .setNegativeButton(R.string.remind_me_later, null).show();
        // Posts a message for the new protection dialog, then clears its badge.
        NotifyManager.getInstance().putMessage(new NotifyMessage(NotifyType.NEW_ACCOUNT_PROTECT_DIALOG));
        NotifyManager.getInstance().clearBadge(NotifyType.NEW_ACCOUNT_PROTECT_DIALOG);
        GifshowApplication.getPayment().acknowledgeWallet();
      }
    }
  }

  /**
   * overridePendingTransition is called right after startActivity so that the slide-in from the
   * bottom applies to this launch.
   */
  static final void startAccountSecurity(Activity activity) {
    activity.startActivity(new Intent(activity, AccountSecurityActivity.class).putExtra("finish_anim_mode", 1));
    activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
  }

  /**
   * show kwai coin tips
   */
  @OnClick(R.id.kwai_coin_view_container)
  void showKwaiCoinIntroduction() {
    String title = getString(R.string.kwai_coin);
    // The dialog text is kwaiCoinDesc from the payment manager; OK has no click handler, and the
    // dialog can be cancelled.
    String message = ((PaymentManager) GifshowApplication.getPayment()).kwaiCoinDesc;
    GifshowActivity activity = (GifshowActivity) getActivity();
    CustomDialog.Builder builder = DialogHelper.createBuilder(activity);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(true);
    builder.setPositiveButton(R.string.ok,  null);
    builder.show();
  }

  /**
   * recharge kwai coin
   */
  @OnClick(R.id.recharge_mcoin)
  void rechargeKwaiCoin() {
    RechargeKwaiCoinListActivity.start(getActivity(), "my_wallet");
  }

  /**
   * open my bill
   */
  @OnClick(R.id.my_bill)
  void showMyBill() {
    WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(getContext(), "wallet/index.html#/order");
    builder.pageUri = "ksgz://my_bill";
    startActivity(builder.build());
  }

  /**
   * open profit analytics
   */
  @OnClick(R.id.profit_analytics)
  void showProfitAnalytics() {
    WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(getContext(), "wallet/index.html#/income");
    builder.pageUri = "ksgz://profit_analytics";
    startActivity(builder.build());
  }

  /**
   * open gift page
   */
  @OnClick(R.id.gifts_given)
  void showGiftsGiven() {
    WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(getContext(), "wallet/index.html#/gift");
    builder.pageUri = "ks://gift_given";
    startActivity(builder.build());
  }

  /**
   * 显示红包
   */
  @OnClick(R.id.red_packet_history)
  void showRedPacketList() {
    WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(getContext(), "wallet/index.html#/packet?tab=receive");
    builder.pageUri = "ks://redpacket_history";
    startActivity(builder.build());
  }

  /**
   * 显示 kshell 记录
   */
  @OnClick(R.id.kwallet_history)
  void showKShellHistory() {
    WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(getContext(), "app/kshell-records");
    builder.pageUri = "ks://kshell_history";
    startActivity(builder.build());

    // After the records page opens, a click event with a fixed element type and action is logged.
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.type = 1;
    elementPackage.action = 30695;
    ClientLogger.logClickEvent(1, elementPackage, null);
  }

  /**
   * refresh shortly after a successful result for request code 17
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 17)
            && (resultCode == Activity.RESULT_OK)) {
      // Posting to rootView runs the update on the UI thread after a 200 ms delay.
      rootView.postDelayed(new KwaiCoinAmountUpdater(this), 200L);
    }
  }

  /**
   * Three cases: if yellow diamond, coin and withdraw amount are all zero, the view shows "0"; if
   * the coin count is positive, it shows that count; otherwise the coin row is hidden. For
   * example, yellow diamond 500 with coin 0 hides the row.
   */
  final void updateKwaiCoinView(WalletResponse response) {
    if ((response.mYellowDiamond == 0L) && (response.mKwaiCoin == 0L) && (response.mWithdrawAmount == 0L)) {
      this.mKwaiCoinContainerView.setVisibility(View.VISIBLE);
      this.mKwaiCoinAmountView.setVisibility(View.VISIBLE);
      this.mKwaiCoinAmountView.setText("0");

    } else {

      if (response.mKwaiCoin > 0L) {
        this.mKwaiCoinContainerView.setVisibility(View.VISIBLE);
        this.mKwaiCoinAmountView.setVisibility(View.VISIBLE);
        this.mKwaiCoinAmountView.setText(String.valueOf(response.mKwaiCoin));
      } else {
        this.mKwaiCoinAmountView.setVisibility(View.GONE);
        this.mKwaiCoinContainerView.setVisibility(View.GONE);
      }
    }
  }
}
