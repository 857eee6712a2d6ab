/*
 * Runs one recharge from a screen. Callers set the provider and the coin and fen amounts through
 * the chainable withProvider and withAmount, which notify changeListener, and then call pay().
 * pay() requires WeChat to be installed when WeChat is chosen, blocks re-entry with the processing
 * flag, builds a PaymentRequester through PaymentProviderFactory and hands it the shared callback.
 * That callback clears processing and calls stateListener.onPayEnd. It then logs the outcome,
 * shows a result dialog on the BindPhonePrompt's activity and, on success, saves the provider and
 * the amount to preferences. provider must be set before pay(), because the factory switches on it
 * and each callback calls provider.name().
 */
package com.velbeno.plugin.payment.prepay;

import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.prefs.PaymentPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.payment.PaymentRequester;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.bindphone.BindPhonePrompt;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.AppUtils;

import org.greenrobot.eventbus.EventBus;

public final class PaymentController {
    /**
     * Optional; it is notified only by withProvider and withAmount, never by the payment
     * callbacks.
     */
    public PaymentChangeListener changeListener;
    /**
     * Coin count that is passed to the requester, shown in the success dialog and written to the
     * debug logs.
     */
    public long kwaiCoin;
    /**
     * Amount in fen passed to the requester. It is saved as the last recharge money on success
     * unless it equals the payment service's getFrozenCoins() value.
     */
    public long moneyFen;
    public PaymentStateListener stateListener;
    private GifshowActivity activity;
    public boolean autoBindMobile = true;
    private PaymentRequester payment;
    /**
     * Re-entry guard: pay() sets it and ignores calls while it is true. Every callback, including
     * onPaymentStart, clears it.
     */
    boolean processing = false;
    /**
     * Its activity is the one given to the constructor, and it hosts every success, failure,
     * cancel and bind-phone dialog.
     */
    BindPhonePrompt dialogHelper;
    public String source;
    public PaymentConfigResponse.PayProvider provider;
    /**
     * One listener instance is reused for every pay() call. It reads the controller's fields when
     * a result arrives, so a change of provider, amount or source after pay() alters what is
     * logged and shown.
     */
    private PaymentResultListener callback = new PaymentResultListener() {
        @Override
        public final void onPaymentSuccess(String orderId, WalletResponse walletResponse) {
            PaymentController.this.processing = false;
            if (PaymentController.this.stateListener != null) {
                PaymentController.this.stateListener.onPayEnd();
            }
            BindPhonePrompt prompt = PaymentController.this.dialogHelper;
            PaymentConfigResponse.PayProvider paymentProvider = PaymentController.this.provider;
            String source = PaymentController.this.source;
            long kwaiCoin = PaymentController.this.kwaiCoin;
            boolean autoBindMobile = PaymentController.this.autoBindMobile;
            // walletResponse must be non-null. Its bind flag is captured together with
            // autoBindMobile, so the dialog's click handler uses the values from the moment of
            // success.
            boolean needBindMobile = walletResponse.mNeedBindMobile;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
            paymentPackage.provider = PaymentLogger.toProviderCode(paymentProvider);
            contentPackage.paymentPackage = paymentPackage;
            ContentEventInfo eventInfo = ContentEventInfo.of(7, 8);
            LogManager logManager = GifshowApplication.getLogManager();
            eventInfo.index = PaymentLogger.toSourceCode(source);
            eventInfo.contentPackage = contentPackage;
            logManager.logTaskEvent(eventInfo);
            // If the activity is finishing, no dialog is shown and the config refresh event is
            // also skipped; the preferences below are still written.
            if (!prompt.activity.isFinishing()) {
                DialogHelper.showDialog(prompt.activity, prompt.activity.getString(R.string.recharge_kwai_coin_success_title), prompt.activity.getString(R.string.recharge_kwai_coin_success_desc, Long.valueOf(kwaiCoin)), R.string.ok, -1, (dialog, which) -> {
                    // After confirming, offer phone binding when the account still needs it
                    if (autoBindMobile && needBindMobile) {
                        prompt.showBindPhoneDialog(prompt.activity, true);
                    }
                });
                // A config refresh is posted on the EventBus only while the payment service
                // reports itself disabled.
                if (!GifshowApplication.getPayment().isEnabled()) {
                    EventBus.getDefault().post(new ConfigHelper.RefreshConfigEvent());
                }
            }
            PaymentPrefs.setLastProvider(paymentProvider.name());
            // Example: with moneyFen 600 and getFrozenCoins() also 600, the last recharge money is
            // left unchanged. Any other value is stored.
            if (PaymentController.this.moneyFen != GifshowApplication.getPayment().getFrozenCoins()) {
                AppPreferences.setLastRechargeMoney(PaymentController.this.moneyFen);
            }
            DebugLog.debug("ks://recharge_list", "recharge_success", new Object[]{"source", PaymentController.this.source, "orderId", orderId, "provider", PaymentController.this.provider.name(), "amount", Long.valueOf(PaymentController.this.kwaiCoin)});
        }

        @Override
        public final void onPaymentError(String orderId, Throwable th) {
            String errorMessage;
            PaymentController.this.processing = false;
            if (PaymentController.this.stateListener != null) {
                PaymentController.this.stateListener.onPayEnd();
            }
            BindPhonePrompt prompt = PaymentController.this.dialogHelper;
            PaymentConfigResponse.PayProvider paymentProvider = PaymentController.this.provider;
            String source = PaymentController.this.source;
            String string = prompt.activity.getString(R.string.recharge_kwai_coin_failure_hint);
            // Choosing the message: a KwaiException with a non-empty mErrorMessage shows that
            // text, and every other case falls back to the generic failure hint. Non-Kwai errors
            // are logged with code -1, and a null throwable is not logged at all.
            if (th != null) {
                if (th instanceof KwaiException) {
                    PaymentLogger.logBindResult(paymentProvider, source, ((KwaiException) th).mErrorCode, RequestUtils.getErrorMessage(th));
                    errorMessage = TextUtils.isEmpty(((KwaiException) th).mErrorMessage) ? string : ((KwaiException) th).mErrorMessage;
                    ((PaymentManager) GifshowApplication.getPayment()).handleError(th);
                } else {
                    errorMessage = string;
                    PaymentLogger.logBindResult(paymentProvider, source, -1, RequestUtils.getErrorMessage(th));
                }
            } else {
                errorMessage = string;
            }
            if (!prompt.activity.isFinishing()) {
                // Error code 143 opens the bind-phone dialog with false instead of the failure
                // dialog. The message chosen above is then not shown.
                if ((th instanceof KwaiException) && ((KwaiException) th).getErrorCode() == 143) {
                    prompt.showBindPhoneDialog(prompt.activity, false);
                } else {
                    DialogHelper.showDialog(prompt.activity, prompt.activity.getString(R.string.recharge_kwai_coin_failure), errorMessage, R.string.ok, -1, null);
                }
            }
            // When th is null, the debug entry records "unknown" as the error.
            DebugLog.debug("ks://recharge_list", "recharge_failure", new Object[]{"source", PaymentController.this.source, "orderId", orderId, "provider", PaymentController.this.provider.name(), "error", th != null ? th.toString() : "unknown"});
        }

        @Override
        public final void onPaymentCancel() {
            PaymentController.this.processing = false;
            if (PaymentController.this.stateListener != null) {
                PaymentController.this.stateListener.onPayEnd();
            }
            BindPhonePrompt prompt = PaymentController.this.dialogHelper;
            PaymentConfigResponse.PayProvider paymentProvider = PaymentController.this.provider;
            String source = PaymentController.this.source;
            ClientTaskDetail.PaymentDetailPackage paymentDetailPackage = new ClientTaskDetail.PaymentDetailPackage();
            paymentDetailPackage.step = "third_party";
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
            paymentPackage.provider = PaymentLogger.toProviderCode(paymentProvider);
            contentPackage.paymentPackage = paymentPackage;
            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            taskDetailPackage.paymentDetailPackage = paymentDetailPackage;
            ContentEventInfo eventInfo = ContentEventInfo.of(9, 8);
            LogManager logManager = GifshowApplication.getLogManager();
            eventInfo.index = PaymentLogger.toSourceCode(source);
            eventInfo.taskDetailPackage = taskDetailPackage;
            eventInfo.contentPackage = contentPackage;
            logManager.logTaskEvent(eventInfo);
            if (!prompt.activity.isFinishing()) {
                DialogHelper.showDialog(prompt.activity, prompt.activity.getString(R.string.recharge_kwai_coin_failure), prompt.activity.getString(R.string.recharge_kwai_coin_cancel), R.string.ok, -1, null);
            }
            DebugLog.debug("ks://recharge_list", "recharge_cancel", new Object[]{"provider", PaymentController.this.provider.name(), "source", PaymentController.this.source});
        }

        @Override
        public final boolean isCancellable() {
            return true;
        }

        @Override
        public final void onPaymentStart() {
            // Clears the guard once the requester reports that the third-party step has begun, so
            // pay() accepts a new request from then on, before any result arrives.
            PaymentController.this.processing = false;
        }

        @Override
        public final int getPayType() {
            return 1;
        }
    };

    public interface PaymentChangeListener {
        void onAmountChanged(long moneyFen);

        void onProviderChanged(PaymentConfigResponse.PayProvider payProvider);
    }

    public interface PaymentStateListener {
        void onPayEnd();

        void onPayStart();
    }


    public PaymentController(GifshowActivity gifshowActivity) {
        this.activity = gifshowActivity;
        this.dialogHelper = new BindPhonePrompt(gifshowActivity);
    }

    /**
     * Stores the provider even when it is unchanged and echoes it to changeListener. It returns
     * this so calls can be chained.
     */
    public final PaymentController withProvider(PaymentConfigResponse.PayProvider paymentProvider) {
        this.provider = paymentProvider;
        if (this.changeListener != null) {
            this.changeListener.onProviderChanged(paymentProvider);
        }
        return this;
    }

    /**
     * Both amounts are replaced together, but changeListener receives only the fen amount.
     */
    public final PaymentController withAmount(long kwaiCoin, long moneyFen) {
        this.kwaiCoin = kwaiCoin;
        this.moneyFen = moneyFen;
        if (this.changeListener != null) {
            this.changeListener.onAmountChanged(moneyFen);
        }
        return this;
    }

    public final void pay() {
        // The WeChat package check applies only to the WECHAT provider. Otherwise the user gets an
        // install-WeChat toast and nothing else happens.
        if (this.provider != PaymentConfigResponse.PayProvider.WECHAT || AppUtils.isAppInstalled(this.activity, "com.tencent.mm")) {
            // A second call while processing is true is ignored silently: no toast and no listener
            // call.
            if (!this.processing) {
                this.processing = true;
                DebugLog.debug("ks://recharge_list", "recharge", new Object[]{"provider", this.provider, "kwaiCoin", Long.valueOf(this.kwaiCoin), "moneyFen", Long.valueOf(this.moneyFen)});
                // A new requester is created on every accepted call and replaces the previous one
                // in payment.
                this.payment = PaymentProviderFactory.createProvider(this.activity, this.provider);
                this.payment.pay(this.kwaiCoin, this.moneyFen, this.callback);
                // onPayStart fires after the requester's pay() returns, not before the request is
                // issued.
                if (this.stateListener != null) {
                    this.stateListener.onPayStart();
                }
            }
            return;
        }
        ToastUtil.info(R.string.please_install_wechat, new Object[0]);
    }
}
