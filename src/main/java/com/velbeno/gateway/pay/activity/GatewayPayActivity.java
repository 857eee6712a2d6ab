/*
 * Runs the gateway cashier. onCreate reads the order from the intent, builds a PayApi from the
 * static environment and fetches the pay config. The picker's pay button then picks in-app or h5
 * from that config and sends the prepay. Both network calls hide the loading view when they end,
 * and any failed call goes through finishPay with code 4. Results from the h5 and coin cashiers
 * return through onActivityResult.
 */
package com.velbeno.gateway.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gateway.pay.api.PayApi;
import com.velbeno.gateway.pay.exception.GatewayPayException;
import com.velbeno.gateway.pay.network.DefaultPayEnvironment;
import com.velbeno.gateway.pay.network.EnvironmentCallAdapterFactory;
import com.velbeno.gateway.pay.network.PayEnvironment;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.GatewayPayResult;
import com.velbeno.gateway.pay.response.GatewayPayConfigResponse;
import com.velbeno.gateway.pay.response.GatewayPayPrepayResponse;
import com.velbeno.gateway.pay.response.PayResponse;
import com.velbeno.gateway.pay.utils.PayUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The gateway cashier. Started with "gateway_input_params" (a GatewayPayInputParams), it fetches
 * the merchant's pay channels, lets the user pick one (or takes the one given), prepays the order
 * and pays in-app, on the h5 cashier or through the coin cashier. It always ends with RESULT_OK and
 * a GatewayPayResult under "gateway_pay_result".
 */
public class GatewayPayActivity extends Activity {
  /**
   * Request codes matched in onActivityResult, where both are handled alike: RESULT_OK becomes
   * code 1 and anything else code 3.
   */
  static final int REQUEST_H5 = 100;
  static final int REQUEST_KWAI_COIN = 101;

  /** Where the gateway is reached; tests and runs point it at a stand-in on this machine. */
  private static PayEnvironment sPayEnvironment = new DefaultPayEnvironment();

  /**
   * Package-private so the click listeners and response consumers in this package can read and set
   * them; selectedProvider stays null until a channel row is selected.
   */
  GatewayPayInputParams payParams;
  GatewayPayConfigResponse configResponse;
  String selectedProvider;
  boolean panelShown;
  View rootView;
  View loadingView;
  View paymentView;
  View wechatView;
  View alipayView;
  View kwaiView;
  private PayApi mPayApi;
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  /**
   * Only activities whose onCreate runs after this call use the new environment, since
   * createPayApi is called once there.
   */
  public static void setPayEnvironment(PayEnvironment environment) {
    sPayEnvironment = environment;
  }

  /**
   * EnvironmentCallAdapterFactory is added before the RxJava2 factory, so Retrofit offers each
   * method's return type to it first.
   */
  static PayApi createPayApi(PayEnvironment environment) {
    return new Retrofit.Builder()
        .baseUrl(environment.getBaseUrl())
        .client(environment.getHttpClient())
        .addConverterFactory(GsonConverterFactory.create(environment.getGson()))
        .addCallAdapterFactory(new EnvironmentCallAdapterFactory(environment))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(environment.getScheduler()))
        .build()
        .create(PayApi.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gateway_pay_payment);
    rootView = findViewById(R.id.gateway_root);
    loadingView = findViewById(R.id.gateway_loading);
    paymentView = findViewById(R.id.gateway_payment_view);
    paymentView.findViewById(R.id.gateway_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishPay(GatewayPayResult.CODE_CANCEL, "CANCEL", null, null);
      }
    });
    paymentView.findViewById(R.id.gateway_pay_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        paySelected();
      }
    });
    payParams = (GatewayPayInputParams) getIntent().getSerializableExtra("gateway_input_params");
    // Ending here leaves mPayApi unset, so fetchConfig never runs for an activity with no order.
    if (payParams == null || payParams.mOrder == null) {
      finishPay(GatewayPayResult.CODE_FAILURE, "FAILURE", "No order to pay", null);
      return;
    }
    mPayApi = createPayApi(sPayEnvironment);
    fetchConfig();
  }

  private void fetchConfig() {
    loadingView.setVisibility(View.VISIBLE);
    // Each probe is true only when that SDK class can be loaded.
    boolean alipaySdk = isClassPresent("com.alipay.sdk.app.PayTask");
    boolean wechatSdk = isClassPresent("com.tencent.mm.opensdk.openapi.IWXAPI");
    // Each "installed" flag needs both the caller's claim and a package check, so a caller's false
    // wins even when the app is present.
    mDisposables.add(mPayApi.fetchConfig(payParams.mOrder.mMerchantId, wechatSdk, alipaySdk,
            payParams.mIsInstallWechatPay && PayUtils.isAppInstalled(this, "com.tencent.mm"),
            payParams.mIsInstallAlipay && PayUtils.isAppInstalled(this, "com.eg.android.AlipayGphone"))
        .map(new DataFunction<GatewayPayConfigResponse>())
        .doFinally(new HideLoadingAction(this))
        .subscribe(new ConfigResponseConsumer(this), new FailureConsumer()));
  }

  /** The pay button of the channel picker: in-app or h5 as the config says for the channel. */
  void paySelected() {
    if (TextUtils.isEmpty(selectedProvider)) {
      return;
    }
    // The channel is upper-cased for the lookup and the value compared upper-cased; for example
    // "wechat" reads the "WECHAT" entry, and a value of "in_app" counts as in-app. "kscoin" is
    // always in-app; a missing or other value goes to h5.
    String platform = configResponse.mProviderConfig.get(selectedProvider.toUpperCase());
    if ((platform != null && "IN_APP".equals(platform.toUpperCase())) || selectedProvider.equals("kscoin")) {
      startPrepay("inApp");
    } else {
      startPrepay("h5");
    }
  }

  void startPrepay(String type) {
    GatewayPayInputParams.GatewayPayOrder order = payParams.mOrder;
    // An empty timestamp is sent as 0; otherwise the string is parsed as a long.
    long timestamp = TextUtils.isEmpty(order.mTimestamp) ? 0 : Long.parseLong(order.mTimestamp);
    loadingView.setVisibility(View.VISIBLE);
    mDisposables.add(mPayApi.prepay(selectedProvider, type, order.mMerchantId, timestamp,
            order.mVersion, order.mFormat, order.mSign, order.mBizContent)
        .map(new DataFunction<GatewayPayPrepayResponse>())
        .doFinally(new HideLoadingAction(this))
        .subscribe(new PrepayConsumer(this, type), new FailureConsumer()));
  }

  /** Adds a channel row to the picker; the first one added starts selected. */
  View addProviderView(ViewGroup parent, int nameRes, int iconRes, String provider) {
    TextView view = (TextView) LayoutInflater.from(this)
        .inflate(R.layout.gateway_provider_item_payment, parent, false);
    view.setText(nameRes);
    view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    view.setTag(provider);
    parent.addView(view);
    // Only the first row added selects itself; later rows leave the choice alone because
    // selectedProvider is no longer empty.
    if (TextUtils.isEmpty(selectedProvider)) {
      selectProvider(view);
    }
    return view;
  }

  void selectProvider(View view) {
    // Clears those of the three channel fields that are set, then marks the tapped row; the
    // provider string is the tag set in addProviderView.
    for (View channel : new View[] {wechatView, alipayView, kwaiView}) {
      if (channel != null) {
        channel.setSelected(false);
      }
    }
    view.setSelected(true);
    selectedProvider = (String) view.getTag();
  }

  void finishPay(int code, String status, String msg, GatewayPayPrepayResponse response) {
    Intent data = new Intent();
    // The provider may be null when the pay ends before any channel row was selected.
    data.putExtra("gateway_pay_result", new GatewayPayResult(code, status, msg, selectedProvider, response));
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes are ignored here.
    if (requestCode == REQUEST_H5 || requestCode == REQUEST_KWAI_COIN) {
      if (resultCode == RESULT_OK) {
        finishPay(GatewayPayResult.CODE_FINISH, "SUCCESS", null, null);
      } else {
        finishPay(GatewayPayResult.CODE_CANCEL, "CANCEL", null, null);
      }
    }
  }

  @Override
  public void onBackPressed() {
    finishPay(GatewayPayResult.CODE_CANCEL, "CANCEL", null, null);
  }

  @Override
  protected void onDestroy() {
    // Clearing disposes pending calls, so no consumer can call finishPay after the activity is
    // destroyed.
    mDisposables.clear();
    super.onDestroy();
  }

  private static boolean isClassPresent(String name) {
    try {
      Class.forName(name);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  private static final class DataFunction<T> implements Function<PayResponse<T>, T> {
    @Override
    public T apply(PayResponse<T> response) {
      // Unwraps the gateway envelope to its data; in RxJava 2 a null returned from map becomes a
      // NullPointerException that reaches FailureConsumer.
      return response.mData;
    }
  }

  /** A failed call ends the pay with code 4 and the gateway's (or the error's) message. */
  private final class FailureConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
      // The message may be null when a non-gateway error carries none.
      String msg = throwable instanceof GatewayPayException
          ? ((GatewayPayException) throwable).getErrorMsg() : throwable.getMessage();
      finishPay(GatewayPayResult.CODE_FAILURE, "FAILURE", msg, null);
    }
  }
}
