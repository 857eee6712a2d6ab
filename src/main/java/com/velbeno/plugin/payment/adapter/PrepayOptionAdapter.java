/*
 * A SingleChoiceAdapter fixed to RechargeItem rows; the row layout and the binding both come from
 * its constructor arguments.
 */
package com.velbeno.plugin.payment.adapter;

import android.view.View;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;

public final class PrepayOptionAdapter
    extends SingleChoiceAdapter<PaymentConfigResponse.RechargeItem>
    implements View.OnClickListener
{
    public PrepayOptionAdapter(int layoutRes, ItemBinder<PaymentConfigResponse.RechargeItem> binder)
    {
        super(layoutRes, binder);
    }
}
