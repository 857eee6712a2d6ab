package com.velbeno.plugin.live;

import com.velbeno.gifshow.fragment.FragmentBackHandler;
import com.velbeno.widget.CommonPopupView;

/**
 * Shared state for the recharge popup listeners. fragment is set to null once the recharge dialog
 * is dismissed.
 */
public final class LiveRechargePopupHelper {
    public FragmentBackHandler fragment;
    public CommonPopupView.OnDismissListener onDismissListener;
    public CommonPopupView.OnScrollListener onScrollListener;
    public CommonPopupView popupView;
    public boolean autoRestore = true;

    /**
     * Shows the recharge list over the room (the room's new pay style): a dialog whose content is
     * LiveRechargeFragment, closed when the fragment closes; its dismissal hands the popup its own
     * listeners back.
     */
    public void showRecharge(android.support.v4.app.FragmentActivity activity, String sourceTag) {
        final FragmentBackHandler dialog = new FragmentBackHandler();
        dialog.contentFragmentFactory = new RechargeFragmentFactory(this, sourceTag, animate -> dialog.dismissAllowingStateLoss());
        dialog.setOnDismissListener(new RechargeDialogDismissListener(this));
        fragment = dialog;
        dialog.show(activity.getSupportFragmentManager(), "live_recharge");
    }

    /**
     * When the gift box shows again, puts back the box's own dismiss and scroll listeners, which
     * the recharge dialog swaps out while it is open. With autoRestore off they are left as they
     * are.
     */
    public static final class ShowListener implements CommonPopupView.OnShowListener {
        final LiveRechargePopupHelper helper;

        public ShowListener(LiveRechargePopupHelper liveRechargePopupHelper) {
            this.helper = liveRechargePopupHelper;
        }

        @Override
        public final void onShow() {
            if (this.helper.autoRestore && this.helper.popupView != null) {
                this.helper.popupView.setOnDismissListener(this.helper.onDismissListener);
                this.helper.popupView.setOnScrollListener(this.helper.onScrollListener);
            }
        }
    }
}
