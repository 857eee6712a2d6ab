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
}
