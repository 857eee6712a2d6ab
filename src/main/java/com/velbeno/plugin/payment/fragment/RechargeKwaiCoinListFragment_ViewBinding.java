/*
 * ButterKnife binding for RechargeKwaiCoinListFragment: the constructor looks up the five
 * @BindView views in the inflated layout and assigns them to the fragment's fields, and unbind
 * clears them again.
 */
package com.velbeno.plugin.payment.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class RechargeKwaiCoinListFragment_ViewBinding implements Unbinder {
    private RechargeKwaiCoinListFragment target;

    public RechargeKwaiCoinListFragment_ViewBinding(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment, View view) {
        this.target = rechargeKwaiCoinListFragment;
        // findRequiredViewAsType throws IllegalStateException if an id is missing from the layout
        // or the view has the wrong type; the string names the field in that message.
        rechargeKwaiCoinListFragment.mKwaiCoinAmount = Utils.findRequiredViewAsType(view, R.id.kwai_coin_amount, "field 'mKwaiCoinAmount'", TextView.class);
        rechargeKwaiCoinListFragment.mGridView = Utils.findRequiredViewAsType(view, R.id.recharge_area, "field 'mGridView'", GridView.class);
        rechargeKwaiCoinListFragment.mRechargeGridAmount = Utils.findRequiredViewAsType(view, R.id.recharge_amount, "field 'mRechargeGridAmount'", RecyclerView.class);
        rechargeKwaiCoinListFragment.mButton = Utils.findRequiredViewAsType(view, R.id.recharge_button, "field 'mButton'", Button.class);
        rechargeKwaiCoinListFragment.mGiftCoinsNotice = Utils.findRequiredViewAsType(view, R.id.gift_coins_notice, "field 'mGiftCoinsNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment = this.target;
        // A second unbind, after target has been cleared, throws instead of doing nothing.
        if (rechargeKwaiCoinListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first so that this binder no longer retains the fragment.
        this.target = null;
        rechargeKwaiCoinListFragment.mKwaiCoinAmount = null;
        rechargeKwaiCoinListFragment.mGridView = null;
        rechargeKwaiCoinListFragment.mRechargeGridAmount = null;
        rechargeKwaiCoinListFragment.mButton = null;
        rechargeKwaiCoinListFragment.mGiftCoinsNotice = null;
    }
}
