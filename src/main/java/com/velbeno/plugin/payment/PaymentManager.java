/*
 * Holds the client's wallet and payment state: balances cached in the "payment" SharedPreferences,
 * a payment config fetched from the pay service, and a persisted set of order confirmations to
 * retry. init loads the stored values and replays each queued confirmation. fetchWallet and
 * confirmPay feed responses through updateWallet, which keeps only equal-or-newer wallet versions,
 * persists the balances and notifies listeners on the main thread. fetchPaymentConfig hands
 * configs to PaymentConfigConsumer, and ConfirmPayErrorConsumer queues failed first-step
 * confirmations. Payload encryption and pay keys are delegated to PayKeyManager.
 */
package com.velbeno.plugin.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.ServiceAdapter;
import com.velbeno.plugin.payment.activity.PaymentLifecycleWatcher;
import com.velbeno.plugin.payment.bind.AlipayBindStrategy;
import com.velbeno.plugin.payment.bind.BindStrategy;
import com.velbeno.plugin.payment.bind.WechatBindStrategy;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PaymentManager implements com.velbeno.gifshow.plugin.impl.payment.PaymentManager {
	/**
	 * Error codes that mark a failed confirmation as not worth retrying; isRetryable returns false
	 * for these.
	 */
	private static final List<Integer> ignoredErrorCodes = Arrays.asList(801, 815);
	/**
	 * Maps a provider name to the binding strategy used by requestOrder; the static block fills it
	 * once with "wechat" and "alipay".
	 */
	private static final Map<String, BindStrategy> bindStrategies = new ArrayMap<>();

	final Context appContext;
	final SharedPreferences prefs;
	private PayKeyManager repository;
	private long kwaiCoin;
	private long withdrawAmount;
	private final Handler mainHandler;
	private final Set<WalletCallback> listeners;
	private final PaymentLifecycleWatcher lifecycleWatcher;
	private boolean initialized;
	public WalletResponse wallet;
	public long yellowDiamond;
	/** 兑换钻石比率 */
	float yellowToKwaiCoinRate;
	/** 兑换现金比率 */
	public float yellowToMoneyRate;
	/** 兑换快币比率 */
	public float exchangeRate;
	public long minWithdrawFen;
	public long minRechargeFen;
	public String withdrawDesc;
	public String kwaiCoinDesc;
	public String xZuanDesc;
	PaymentConfigResponse paymentConfig;
	private List<PaymentConfigResponse.RechargeItem> payItems;
	List<PaymentConfigResponse.PayProvider> withdrawProviders;
	List<PaymentConfigResponse.PayProvider> rechargeProviders;
	/**
	 * Holds "orderId,providerName" entries for confirmations that failed at step 1; after every
	 * change the set is written back to the "retryOrderIds" preference.
	 */
	Set<String> retryOrderIds;
	/**
	 * Starts true, so isEnabled() reports true and no default pay item is chosen until a config
	 * arrives.
	 */
	boolean hasDeposited = true;
	/** 首充赠送快币数 */
	long firstTimeGiftCoins;
	/** 默认支付金额(首充时有效) */
	long defaultPayItem;
	ServiceAdapter sessionManager;
	boolean rewardHistoryEnabled;
	/**
	 * Every wallet from fetchWallet and confirmPay passes through updateWallet.
	 */
	private Consumer<WalletResponse> walletConsumer = new Consumer() {
		@Override
		public final void accept(Object value) {
			WalletResponse response = (WalletResponse)value;
			PaymentManager.this.updateWallet(response);
		}
	};
	/**
	 * Forwards any throwable to handleError, which may reload the config or reset pay keys.
	 */
	public Consumer<Throwable> errorConsumer = new Consumer() {
		@Override
		public final void accept(Object value) {
			Throwable throwable = (Throwable) value;
			PaymentManager.this.handleError(throwable);
		}
	};

	static {
		bindStrategies.put("wechat", new WechatBindStrategy());
		bindStrategies.put("alipay", new AlipayBindStrategy());
	}

	public PaymentManager(Context context) {
		this.listeners = new HashSet();
		this.lifecycleWatcher = new PaymentLifecycleWatcher();
		this.appContext = context.getApplicationContext();
		this.prefs = context.getSharedPreferences("payment", 0);
		this.repository = new PayKeyManager();
		this.withdrawProviders = new ArrayList();
		this.rechargeProviders = new ArrayList();
		this.payItems = new ArrayList();
		this.retryOrderIds = new HashSet();
		this.sessionManager = GifshowApplication.getSettings();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.initialized = false;
	}

	/**
	 * Runs once until release clears initialized; synchronized so concurrent callers cannot both
	 * run the replay.
	 */
	@Override
	public final synchronized void init() {
		if (!this.initialized) {
			// Off the main thread, preference loading is posted to the main handler instead of
			// running inline.
			if (Looper.getMainLooper() != Looper.myLooper()) {
				this.mainHandler.post(new LoadPreferencesTask(this));
			} else {
				this.loadPreferences();
			}

			try {
				if (this.retryOrderIds != null && !this.retryOrderIds.isEmpty()) {
					// iterate over a copy, entries are removed from the set inside the loop
					Iterator<String> iterator = new ArrayList<>(this.retryOrderIds).iterator();

					while(iterator.hasNext()) {
						String entry = iterator.next();
						String[] parts = entry.split(",");
						// Only entries with exactly two parts and a non-empty order id are
						// replayed; any other entry is dropped and the preference rewritten.
						// Example: "A1,WECHAT" splits into ["A1","WECHAT"] and is retried, while
						// ",WECHAT" (empty id) and "A1" (one part) are removed.
						if (parts.length == 2) {
							if (TextUtils.isEmpty(parts[0])) {
								this.retryOrderIds.remove(entry);
								this.prefs.edit().putStringSet("retryOrderIds", this.retryOrderIds).apply();
							} else {
								// A fresh request id links this start event with the success or
								// failure event that the retry consumers log.
								String requestId = UUID.randomUUID().toString();
								ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
								paymentPackage.identity = parts[0];
								paymentPackage.provider = PaymentLogger.toProviderCode(PaymentConfigResponse.PayProvider.valueOf(parts[1]));
								ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
								contentPackage.paymentPackage = paymentPackage;
								LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(2, 8);
								LogManager logManager = GifshowApplication.getLogManager();
								eventInfo.referrer = requestId;
								eventInfo.contentPackage = contentPackage;
								logManager.logTaskEvent(eventInfo);
								// Replaying with step 1 means a retry that fails again with a
								// retryable error is queued again by ConfirmPayErrorConsumer;
								// adding an existing entry to the set changes nothing. Results are
								// observed on the main thread before the consumers touch
								// retryOrderIds.
								this.confirmPay(PaymentConfigResponse.PayProvider.valueOf(parts[1]), 1, parts[0]).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrySuccessConsumer(this, entry, parts, requestId), new RetryErrorConsumer(this, entry, parts, requestId));
							}
						} else {
							this.retryOrderIds.remove(entry);
							this.prefs.edit().putStringSet("retryOrderIds", this.retryOrderIds).apply();
						}
					}
				}
			} catch (Exception e) {
			}

			this.initialized = true;
			// The lifecycle watcher supplies the source that fetchPaymentConfig sends; release
			// unregisters it.
			GifshowApplication.getAppContext().registerActivityLifecycleCallbacks(this.lifecycleWatcher);
		}

	}

	/**
	 * Clears the stored pay keys, then asks the repository to fetch new ones; handleError calls
	 * this for error 803.
	 */
	@Override
	public final void startPay() {
		PaymentManager.this.repository.resetKeys();
		PaymentManager.this.repository.refreshKeys();
	}

	public final void refreshPayKeys() {
		PaymentManager.this.repository.refreshKeys();
	}

	@Override
	public final io.reactivex.Observable<Map<String, String>> fetchOrderInfo(@android.support.annotation.NonNull String payload) {
		return PaymentManager.this.repository.encryptPayload(payload);
	}

	/**
	 * Restores the balances saved by updateWallet and the rates saved by PaymentConfigConsumer.
	 * Missing rates fall back to 0.1, 0.05 and 0.1, and missing balances to 0.
	 */
	final void loadPreferences() {
		this.initialized = true;
		this.yellowDiamond = this.prefs.getLong("yellowDiamond", 0L);
		this.kwaiCoin = this.prefs.getLong("kwai_coin", 0L);
		this.withdrawAmount = this.prefs.getLong("amount", 0L);
		this.minWithdrawFen = this.prefs.getLong("minWithdrawFen", 0L);

		try {
			this.yellowToKwaiCoinRate = this.prefs.getFloat("yellow2KwaiCoin", 0.1F);
			this.yellowToMoneyRate = this.prefs.getFloat("yellow2Money", 0.05F);
			this.exchangeRate = this.prefs.getFloat("money2KwaiCoin", 0.1F);
		} catch (Exception e) {
		}

		// One-time migration: on the first run without the clearInvalidData flag, stored retry
		// entries are discarded and the flag is set, so retryOrderIds stays empty. Later runs load
		// a copy of the stored set, because the set returned by getStringSet must not be modified.
		if (!this.prefs.getBoolean("clearInvalidData", false)) {
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.remove("retryOrderIds");
			editor.putBoolean("clearInvalidData", true).apply();
		} else {
			this.retryOrderIds = new HashSet<>(this.prefs.getStringSet("retryOrderIds", new HashSet()));
		}

	}

	@Override
	public final void addWalletListener(WalletCallback callback) {
		this.listeners.add(callback);
	}

	@Override
	public final void removeWalletListener(WalletCallback callback) {
		this.listeners.remove(callback);
	}

	/**
	 * Each wallet passes through updateWallet before reaching the subscriber; nothing is fetched
	 * until something subscribes.
	 */
	@Override
	public final io.reactivex.Observable<WalletResponse> fetchWallet() {
		return GifshowApplication.getPayService().getWalletInfo().map(new ResponseMapper<>()).doOnNext(this.walletConsumer);
	}

	@Override
	public final void refresh() {
		// Errors are swallowed. The wallet reaches listeners only through updateWallet.
		this.fetchWallet().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
	}

	@Override
	public final void resume() {
		this.fetchPaymentConfig().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
	}

	public final io.reactivex.Observable<PaymentConfigResponse> fetchPaymentConfig() {
		// Requests the config for the source the lifecycle watcher currently holds;
		// PaymentConfigConsumer applies it to this manager as it passes.
		return GifshowApplication.getPayService().paymentConfig(this.lifecycleWatcher.state.mSource).map(new ResponseMapper<>()).doOnNext(new PaymentConfigConsumer(this));
	}

	public final List<PaymentConfigResponse.RechargeItem> getPayItems() {
		// payItems is rebuilt on each call and a copy returned, so callers cannot change the
		// cached list. With no config or no items, the result is empty.
		this.payItems.clear();

		if(this.paymentConfig != null && this.paymentConfig.mPayItems != null && !this.paymentConfig.mPayItems.isEmpty()) {
			Iterator<Long> iterator = this.paymentConfig.mPayItems.iterator();

			while(iterator.hasNext()) {
				Long amount = iterator.next();
				PaymentConfigResponse.RechargeItem item = new PaymentConfigResponse.RechargeItem();
				item.mFen = amount;
				item.mKwaiCoin = PaymentAmountConverter.toCashAmount(amount);
				this.payItems.add(item);
			}
		}

		return new ArrayList(this.payItems);
	}

	/**
	 * Confirms an order with the provider's endpoint: step 3 uses the reward endpoints, any other
	 * step the normal ones. An empty order id yields an error observable without a request.
	 * Wallets go through updateWallet; failures go to ConfirmPayErrorConsumer, which queues the
	 * order for retry only when step is 1.
	 */
	public final io.reactivex.Observable<WalletResponse> confirmPay(PaymentConfigResponse.PayProvider provider, int step, String orderId) {
		io.reactivex.Observable result;
		if (TextUtils.isEmpty(orderId)) {
			result = io.reactivex.Observable.error(new Exception("orderId is null"));
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("ksOrderId", orderId);
			io.reactivex.Observable request = null;
			switch (provider) {
				case ALIPAY:
					if (step == 3) {
						request = GifshowApplication.getPayService().rewardAlipayConfirmPay(params).map(new ResponseMapper<>());
					} else {
						request = GifshowApplication.getPayService().alipayConfirmPay(params).map(new ResponseMapper<>());
					}
					break;
				case WECHAT:
					if (step == 3) {
						request = GifshowApplication.getPayService().rewardWechatConfirmPay(params).map(new ResponseMapper<>());
					} else {
						request = GifshowApplication.getPayService().wechatConfirmPay(params).map(new ResponseMapper<>());
					}
					break;
				default:
					break;
			}
			result = request.doOnNext(this.walletConsumer).doOnError(new ConfirmPayErrorConsumer(this, step, orderId, provider));
		}
		return result;
	}

	static boolean isRetryable(KwaiException exception) {
		// Example: code 801 returns false, so the order is not kept for retry; code 500 returns
		// true.
		return !ignoredErrorCodes.contains(exception.mErrorCode);
	}

	public final io.reactivex.Observable<Map<String, String>> queryOrder(String payload) {
		return this.repository.encryptPayload(payload);
	}

	public final void handleError(Throwable throwable) {
		// Any error shows an alert when the settings' session duration exceeds 43200000. Error 806
		// reloads the payment config, and 803 resets and refreshes the pay keys.
		if (GifshowApplication.getSettings().getSessionDuration() != null && GifshowApplication.getSettings().getSessionDuration() > 43200000L) {
			ToastUtil.alert(this.appContext.getString(R.string.system_log_exception));
		}

		if (throwable != null && throwable instanceof KwaiException) {
			int errorCode = ((KwaiException)throwable).mErrorCode;
			if (errorCode == 806) {
				this.resume();
			} else if (errorCode == 803) {
				this.startPay();
			}
		}

	}

	@Override
	public final void updateWallet(WalletResponse response) {
		// A response older than the cached wallet is ignored, and an equal version replaces it.
		// Example: with cached version 5, versions 5 and 6 are taken and 4 is dropped. With no
		// cache, as after reset, any version is taken.
		if (response != null && (this.wallet == null || this.wallet.mVersion <= response.mVersion)) {
			this.wallet = response;
			this.yellowDiamond = response.mYellowDiamond;
			this.kwaiCoin = response.mKwaiCoin;
			this.withdrawAmount = response.mWithdrawAmount;
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putLong("amount", this.withdrawAmount);
			editor.putLong("yellowDiamond", this.yellowDiamond);
			editor.putLong("kwai_coin", this.kwaiCoin);
			editor.apply();
			this.notifyListeners(response);
		}

	}

	/**
	 * Delivers on the main thread, reposting itself when called from another thread. Iterating
	 * over a copy lets callbacks add or remove listeners, and each callback gets its own clone of
	 * the response.
	 */
	final void notifyListeners(final WalletResponse response) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Iterator<WalletCallback> iterator = (new ArrayList<>(this.listeners)).iterator();

			while(iterator.hasNext()) {
				WalletCallback callback = iterator.next();
				callback.onWalletLoaded(response.clone());
			}
		} else {
			this.mainHandler.post(new Runnable() {
				@Override
				public final void run() {
					PaymentManager.this.notifyListeners(response.clone());
				}
			});
		}

	}

	@Override
	public final long getBalance() {
		return this.kwaiCoin;
	}

	@Override
	public final io.reactivex.Observable<Map<String, String>> fetchPayInfo(String payload) {
		PayKeyManager keyManager = this.repository;
		return keyManager.encryptPayload(payload);
	}

	public final long getFirstTimeGiftCoins() {
		return this.firstTimeGiftCoins;
	}

	@Override
	public final boolean isEnabled() {
		return this.hasDeposited;
	}

	/**
	 * Returns the default pay item that PaymentConfigConsumer sets: the first configured amount
	 * when there was no deposit, otherwise 0.
	 */
	@Override
	public final long getFrozenCoins() {
		return this.defaultPayItem;
	}

	public final List<PaymentConfigResponse.PayProvider> getRechargeProviders() {
		return this.rechargeProviders != null ? new ArrayList(this.rechargeProviders) : new ArrayList();
	}

	/**
	 * Zeroes the persisted and in-memory balances and clears the pay keys. The cached wallet and
	 * its version are kept, so only reset lets an older wallet version be accepted.
	 */
	public final void clearAccountData() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("wechatBind", false);
		editor.putBoolean("displayWallet", false);
		editor.putLong("amount", 0L);
		editor.putLong("yellowDiamond", 0L);
		editor.putLong("kwai_coin", 0L);
		editor.apply();
		this.yellowDiamond = 0L;
		this.kwaiCoin = 0L;
		this.withdrawAmount = 0L;
		PaymentManager.this.repository.resetKeys();
	}

	@Override
	public final io.reactivex.Observable<PaymentOrder> requestOrder(String provider, GifshowActivity activity, String payload) {
		// An unknown provider gets an order that carries only an empty message rather than an
		// error; binding runs on the async scheduler.
		BindStrategy strategy = bindStrategies.get(provider);
		if (strategy == null) {
			return io.reactivex.Observable.just(PaymentOrder.ofMessage(""));
		}

		return strategy.bind(activity, payload).subscribeOn(AsyncSchedulers.ASYNC);
	}

	@Override
	public final void pause() {
		// Nothing runs in the background between a pause and the next resume.
	}

	@Override
	public final void release() {
		GifshowApplication.getAppContext().unregisterActivityLifecycleCallbacks(this.lifecycleWatcher);
		this.listeners.clear();
		// Clearing initialized lets a later init reload preferences and replay the retry set.
		this.initialized = false;
	}

	@Override
	public final long getCoins() {
		return this.yellowDiamond;
	}

	/**
	 * The wallet's property alerts were shown: they are not shown again for this wallet.
	 */
	@Override
	public final void acknowledgeWallet() {
		if (this.wallet != null) {
			this.wallet.mShowBindPhoneAlert = false;
			this.wallet.mShowAccountProtectAlert = false;
		}
	}

	/**
	 * Forgets the cached wallet, so the next wallet fetched is taken whatever its version.
	 */
	@Override
	public final void reset() {
		this.wallet = null;
	}

	@Override
	public final io.reactivex.Observable<Map<String, String>> request(String payload) {
		return this.repository.encryptPayload(payload);
	}
}
