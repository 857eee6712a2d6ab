package com.velbeno.gifshow.tips;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * Lays tips views over a host view: each tip is added to the host's parent, right above the host
 * and with the host's layout params, and is found again by its type tag.
 */
public final class TipsManager {

    private TipsManager() {
    }

    /**
     * Shows the given tips over the host (a tip already showing is kept) and returns the view of
     * the last one.
     */
    public static View showTips(View host, TipsType... types) {
        View tipsView = null;
        for (TipsType type : types) {
            tipsView = findTips(host, type);
            if (tipsView == null) {
                tipsView = addTips(host, type);
            }
            tipsView.setVisibility(View.VISIBLE);
        }
        return tipsView;
    }

    public static void hideTips(View host, TipsType... types) {
        for (TipsType type : types) {
            View tipsView = findTips(host, type);
            if (tipsView != null) {
                ((ViewGroup) tipsView.getParent()).removeView(tipsView);
            }
        }
    }

    /**
     * Shows the loading failed tip with the given message (kept from the layout when empty) and a
     * retry button that runs the listener.
     */
    public static View showLoadingFailed(View host, String message, View.OnClickListener retryListener) {
        View tipsView = showTips(host, TipsType.LOADING_FAILED);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) tipsView.findViewById(R.id.description)).setText(message);
        }
        tipsView.findViewById(R.id.retry_btn).setOnClickListener(retryListener);
        return tipsView;
    }

    private static View findTips(View host, TipsType type) {
        ViewGroup parent = (ViewGroup) host.getParent();
        if (parent == null) {
            return null;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag(R.id.tips_type) == type && child.getTag(R.id.tips_owner) == host) {
                return child;
            }
        }
        return null;
    }

    private static View addTips(View host, TipsType type) {
        ViewGroup parent = (ViewGroup) host.getParent();
        View tipsView = LayoutInflater.from(host.getContext()).inflate(type.mLayoutRes, parent, false);
        tipsView.setTag(R.id.tips_type, type);
        tipsView.setTag(R.id.tips_owner, host);
        parent.addView(tipsView, parent.indexOfChild(host) + 1, copyOf(host.getLayoutParams()));
        return tipsView;
    }

    /** A copy of the host's layout params, so the tip takes the host's place in its parent. */
    private static ViewGroup.LayoutParams copyOf(ViewGroup.LayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) params);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        return new ViewGroup.LayoutParams(params);
    }
}
