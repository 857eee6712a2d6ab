/*
 * Lists payment providers for a recharge or a withdraw screen in a ListView and tracks which one
 * is selected. The constructor preselects the provider that PaymentPrefs remembers for that mode.
 * getView draws each row's icon and title by mode and provider and marks the selected row as
 * activated. Each row's PayItemClickListener moves the selection, and getSelectedProvider returns
 * the provider at the selected row.
 */
package com.velbeno.plugin.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.prefs.PaymentPrefs;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;
import java.util.Locale;

public final class PayAdapter extends BaseAdapter {
    public enum PayType {
        RECHARGE, WITHDRAW
    }

    /**
     * Package-private so PayItemClickListener can call it after each row click; it receives the
     * clicked row view.
     */
    View.OnClickListener clickListener;
    private final Context context;
    private final List<PaymentConfigResponse.PayProvider> providers;
    private final PayType payType;
    /**
     * While non-null, getView moves the selection back to this provider's row each time that row
     * is drawn. PayItemClickListener clears it, so the user's choice is not overridden.
     */
    PaymentConfigResponse.PayProvider preferredProvider;
    int selectedPosition = 0;

    @Override
    public final Object getItem(int i) {
        return getProviderAt(i);
    }

    public PayAdapter(Context context, List<PaymentConfigResponse.PayProvider> list, PayType payType) {
        this.context = context;
        this.providers = list;
        this.payType = payType;
        String str = null;
        // Each mode reads its own remembered provider, so a recharge choice does not preselect a
        // withdraw row.
        switch (this.payType) {
            case RECHARGE:
                str = PaymentPrefs.getLastProvider();
                break;
            case WITHDRAW:
                str = PaymentPrefs.getWithdrawProvider();
                break;
        }
        // a remembered provider that is in the list starts selected
        if (!TextUtils.isEmpty(str)) {
            // The stored string is read as a PayProvider constant name; an unknown name is ignored.
            try {
                this.preferredProvider = PaymentConfigResponse.PayProvider.valueOf(str);
            } catch (IllegalArgumentException e) {
                this.preferredProvider = null;
            }
            // The preferred provider's row starts selected. If it is not in the list, or without a
            // stored provider, row 0 stays selected.
            this.selectedPosition = Math.max(0, list.indexOf(this.preferredProvider));
        }
    }

    @Override
    public final int getCount() {
        return this.providers.size();
    }

    private PaymentConfigResponse.PayProvider getProviderAt(int i) {
        return this.providers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions and are not tied to a provider.
        return (long) i;
    }

    private boolean showRecommend = true;

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused as it is; only a missing one is inflated.
        if (view == null) {
            view = UiUtils.inflateViewFromContext(this.context, R.layout.recharge_item);
        }
        PaymentConfigResponse.PayProvider provider = getProviderAt(i);
        switch (this.payType) {
            case RECHARGE:
                // Only WECHAT and ALIPAY rows set an icon and a title.
                switch (provider) {
                    case WECHAT:
                        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.recharge_icon_weixin_normal);
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.wechat_pay_recharge);
                        // The arrow and the recommend text show only when AppUtils treats the
                        // default locale as Chinese and showRecommend is set.
                        if (AppUtils.isChineseLocale(Locale.getDefault()) && showRecommend) {
                            view.findViewById(R.id.left_arrow).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.recommend_text).setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                    case ALIPAY:
                        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.recharge_icon_zhifubao_normal);
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.alipay_recharge);
                        // Alipay rows hide both views, so a reused view from a recommended WeChat
                        // row loses them.
                        view.findViewById(R.id.left_arrow).setVisibility(View.GONE);
                        view.findViewById(R.id.recommend_text).setVisibility(View.GONE);
                        break;
                }
                break;
            case WITHDRAW:
                switch (provider) {
                    case WECHAT:
                        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.recharge_icon_weixin_normal);
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.wechat_withdraw);
                        break;
                    case ALIPAY:
                        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.recharge_icon_zhifubao_normal);
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.alipay_withdraw);
                        break;
                }
                break;
        }
        // Example: with providers [ALIPAY, WECHAT] and WECHAT preferred, drawing row 1 sets
        // selectedPosition to 1. This repeats on every redraw until a click clears the preference.
        if (this.preferredProvider != null && this.preferredProvider == provider) {
            this.selectedPosition = i;
        }
        // Only the row at selectedPosition is activated; every other row, reused or new, is reset.
        view.setActivated(this.selectedPosition == i);
        // A new listener on each draw ties the click to this row's current position.
        view.setOnClickListener(new PayItemClickListener(this, i));
        return view;
    }

    /**
     * With an empty list this throws IndexOutOfBoundsException, since selectedPosition is then 0.
     */
    public final PaymentConfigResponse.PayProvider getSelectedProvider() {
        return this.providers.get(this.selectedPosition);
    }
}
