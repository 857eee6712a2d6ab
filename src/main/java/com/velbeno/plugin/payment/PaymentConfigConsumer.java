/*
 * Applies a fetched payment config to the manager. It copies rates, limits, providers and
 * descriptions into the manager's fields, picks a default pay item for users who have not
 * deposited, and persists the rates and withdraw limit so loadPreferences can restore them on the
 * next start.
 */
package com.velbeno.plugin.payment;

import android.content.SharedPreferences;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;

import io.reactivex.functions.Consumer;

final class PaymentConfigConsumer implements Consumer {
	private final PaymentManager manager;

	PaymentConfigConsumer(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public final void accept(Object value) {
		PaymentConfigResponse response = (PaymentConfigResponse)value;
		this.manager.paymentConfig = response;
		this.manager.yellowToKwaiCoinRate = response.mYellow2KwaiCoin;
		this.manager.yellowToMoneyRate = response.mYellow2Money;
		this.manager.exchangeRate = response.mExchangeRate;
		this.manager.minRechargeFen = response.mMinRechargeFen;
		this.manager.rechargeProviders = response.mRechargeProvides;
		this.manager.withdrawProviders = response.mWithdrawProvides;
		this.manager.minWithdrawFen = response.mMinWithdrawFen;
		this.manager.firstTimeGiftCoins = response.mRechargeFirstTimeGiftCoins;
		this.manager.withdrawDesc = response.mWithdrawDesc;
		this.manager.kwaiCoinDesc = response.mKsCoinDesc;
		this.manager.xZuanDesc = response.mXZuanDesc;
		this.manager.hasDeposited = response.mHasDeposited;
		// Without a prior deposit, the first configured pay item becomes the default amount, so
		// mPayItems must hold at least one entry for get(0) to succeed. After a deposit the
		// default is 0.
		if (!this.manager.hasDeposited) {
			this.manager.defaultPayItem = this.manager.paymentConfig.mPayItems.get(0).longValue();
		} else {
			this.manager.defaultPayItem = 0L;
		}

		// Reward history stays enabled when the flag is absent (null); only an explicit false
		// turns it off.
		if (response.mEnableRewardHistory != null && !response.mEnableRewardHistory) {
			this.manager.rewardHistoryEnabled = false;
		} else {
			this.manager.rewardHistoryEnabled = true;
		}

		// loadPreferences reads these rate keys and minWithdrawFen back at startup.
		SharedPreferences.Editor editor = this.manager.prefs.edit();
		editor.putFloat("yellow2Money", this.manager.yellowToMoneyRate);
		editor.putFloat("yellow2KwaiCoin", this.manager.yellowToKwaiCoinRate);
		editor.putFloat("money2KwaiCoin", this.manager.exchangeRate);
		editor.putLong("minWithdrawFen", this.manager.minWithdrawFen);
		editor.putLong("minWithdrawFen", this.manager.minWithdrawFen);
		editor.putLong("minDepositFen", this.manager.minRechargeFen);
		editor.apply();
	}
}
