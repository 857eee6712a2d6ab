/*
 * Hosts ExchangeKwaiCoinVerifyCodeFragment as the one fragment that SingleFragmentActivity asks
 * for through createFragment, and reports this screen's page URL.
 */
package com.velbeno.plugin.payment.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.plugin.payment.fragment.ExchangeKwaiCoinVerifyCodeFragment;

public class ExchangeKwaiCoinVerifyCodeActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        return new ExchangeKwaiCoinVerifyCodeFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://exchange_kwai_coin_verify";
    }
}
