/*
 * Handles a tap on a recharge amount in LiveRechargeFragment. A zero amount opens the full
 * recharge list even when the user is logged out. Otherwise a logged-out user gets a login prompt,
 * a positive amount is paid through the fragment's payment presenter, and a negative one opens the
 * list.
 */
package com.velbeno.plugin.live;

import android.content.Context;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.payment.adapter.SingleChoiceAdapter;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;

final class LiveRechargeItemListener implements SingleChoiceAdapter.ItemClickListener {
    private final LiveRechargeFragment fragment;

    LiveRechargeItemListener(LiveRechargeFragment liveRechargeFragment) {
        this.fragment = liveRechargeFragment;
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, Object obj, int i) {
        LiveRechargeFragment liveRechargeFragment = this.fragment;
        PaymentConfigResponse.RechargeItem rechargeItem = (PaymentConfigResponse.RechargeItem) obj;
        if (rechargeItem.mFen == 0) {
            liveRechargeFragment.openRechargeList();
            return;
        }
        Context context = viewHolder.view.getContext();
        long amount = rechargeItem.mFen;
        if (!GifshowApplication.currentUser.isLogined()) {
            ToastUtil.infoInPendingActivity(null, R.string.login_prompt_live_recharge, new Object[0]);
            // The login source is the fragment's tag plus "_pop"; the item's context must belong
            // to a GifshowActivity for the page URL cast.
            GifshowApplication.currentUser.login(((GifshowActivity) context).getPageUrl(), liveRechargeFragment.sourceTag + "_pop", context, null);
        } else if (amount > 0) {
            // hiddenForPopup takes the current landscape state before payment starts.
            liveRechargeFragment.hiddenForPopup = GifshowApplication.isLandscape();
            // mFen is passed both converted to a cash amount and as the raw value.
            liveRechargeFragment.paymentPresenter.withAmount(PaymentAmountConverter.toCashAmount(amount), amount);
            liveRechargeFragment.paymentPresenter.pay();
        } else {
            liveRechargeFragment.openRechargeList();
        }
    }
}
