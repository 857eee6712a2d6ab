/*
 * Wires the wallet fragment's views when its layout is bound. Each required view is looked up by
 * id in the source view. The container and two text views are stored into the fragment's fields,
 * and seven views get a debouncing click listener that forwards to one fragment method each. The
 * clickable views are also kept in this object's own fields, because unbind needs them to detach
 * the listeners after it has nulled the fragment's fields. Call unbind once per constructed
 * binding; a second call throws.
 */
package com.velbeno.plugin.payment.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value is what marks the bindings as
     * already released.
     */
    private MyWalletFragment target;
    /**
     * Kept only so unbind can remove the click listener. The remaining six view fields serve the
     * same purpose for buttons the fragment does not hold as fields.
     */
    private View kwaiCoinContainer;
    private View rechargeKwaiCoinButton;
    private View myBillButton;
    private View profitAnalysisButton;
    private View giftsGivenButton;
    private View redPacketListButton;
    private View kshellHistoryButton;

    public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source. The description string names
        // the field and method in that error, so a layout mismatch points back to the fragment
        // member.
        View view = Utils.findRequiredView(source, R.id.kwai_coin_container,
                "field 'mKwaiCoinContainerView' and method 'showKwaiCoinIntroduction'");
        target.mKwaiCoinContainerView = view;
        kwaiCoinContainer = view;
        // DebouncingOnClickListener suppresses a second click arriving in quick succession, so a
        // double tap calls showKwaiCoinIntroduction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showKwaiCoinIntroduction();
            }
        });
        target.mKwaiCoinAmountView = Utils.findRequiredViewAsType(source, R.id.kwai_coin_amount,
                "field 'mKwaiCoinAmountView'", TextView.class);
        target.mRechargeFirstTimeNotice = Utils.findRequiredViewAsType(source,
                R.id.recharge_first_time_notice, "field 'mRechargeFirstTimeNotice'", TextView.class);
        // The recharge button and the five buttons below are bound for clicks only. The fragment
        // receives no reference to them, so only this object can detach their listeners.
        view = Utils.findRequiredView(source, R.id.recharge_kwai_coin_button,
                "method 'rechargeKwaiCoin'");
        rechargeKwaiCoinButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.rechargeKwaiCoin();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_bill_button, "method 'showMyBill'");
        myBillButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showMyBill();
            }
        });
        view = Utils.findRequiredView(source, R.id.profit_analysis_button,
                "method 'showProfitAnalytics'");
        profitAnalysisButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showProfitAnalytics();
            }
        });
        view = Utils.findRequiredView(source, R.id.gifts_given_button, "method 'showGiftsGiven'");
        giftsGivenButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showGiftsGiven();
            }
        });
        view = Utils.findRequiredView(source, R.id.red_packet_list_button,
                "method 'showRedPacketList'");
        redPacketListButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showRedPacketList();
            }
        });
        view = Utils.findRequiredView(source, R.id.kshell_history_button,
                "method 'showKShellHistory'");
        kshellHistoryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showKShellHistory();
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletFragment target = this.target;
        // Checking target first makes a repeated unbind fail with a clear message instead of
        // touching view fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mKwaiCoinContainerView = null;
            target.mKwaiCoinAmountView = null;
            target.mRechargeFirstTimeNotice = null;
            // Listeners are removed because each one captures target. Leaving them attached would
            // keep the fragment reachable from its views.
            kwaiCoinContainer.setOnClickListener(null);
            kwaiCoinContainer = null;
            rechargeKwaiCoinButton.setOnClickListener(null);
            rechargeKwaiCoinButton = null;
            myBillButton.setOnClickListener(null);
            myBillButton = null;
            profitAnalysisButton.setOnClickListener(null);
            profitAnalysisButton = null;
            giftsGivenButton.setOnClickListener(null);
            giftsGivenButton = null;
            redPacketListButton.setOnClickListener(null);
            redPacketListButton = null;
            kshellHistoryButton.setOnClickListener(null);
            kshellHistoryButton = null;
        }
    }
}
