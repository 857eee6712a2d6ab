/*
 * Applies a payment channel chosen in the provider popup: the popup is dismissed, and the provider
 * at the tapped position goes to the recharge fragment's payment presenter.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.payment.adapter.SingleChoiceAdapter;

import java.util.List;

final class PayProviderClickListener implements SingleChoiceAdapter.ItemClickListener {
    private final LiveRechargeFragment.ProviderSelectPopup holder;
    private final List providers;

    PayProviderClickListener(LiveRechargeFragment.ProviderSelectPopup providerSelectPopup, List list) {
        this.holder = providerSelectPopup;
        this.providers = list;
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, Object obj, int i) {
        LiveRechargeFragment.ProviderSelectPopup providerSelectPopup = this.holder;
        List list = this.providers;
        providerSelectPopup.dismiss();
        // The position indexes the captured list, so the list must be in the same order as the
        // popup's rows.
        providerSelectPopup.fragment.paymentPresenter.withProvider((PaymentConfigResponse.PayProvider) list.get(i));
    }
}
