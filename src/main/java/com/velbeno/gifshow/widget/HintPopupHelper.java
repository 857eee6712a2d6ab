/*
 * Shows short text hints in popup windows above an anchor and tracks the shown ones in sShowing.
 * showHint first dismisses any hint with the same key in the anchor's activity, then builds and
 * shows the bubble and posts a dismiss for SHOW_DURATION_MS later. Each popup's dismiss listener
 * removes it from sShowing, so both hide and the timeout keep the list current.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A short hint in a bubble over a view; it goes away on a tap outside or after a few seconds. A
 * hint with the same key replaces the one showing.
 */
public final class HintPopupHelper {
    static final long SHOW_DURATION_MS = 3000;

    /**
     * hide iterates over a copy of this list because each dismiss removes the popup from it
     * through the dismiss listener.
     */
    static final List<PopupWindow> sShowing = new ArrayList<>();

    private HintPopupHelper() {
    }

    public static PopupWindow showHint(View anchor, CharSequence text, final String key) {
        hide(anchor.getContext(), key);
        Context context = anchor.getContext();
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(0xCC000000);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        // The key is kept on the content view so that hide can match it later.
        content.setTag(key);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Along with setOutsideTouchable, a background drawable lets a touch outside dismiss the
        // popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sShowing.remove(popup);
            }
        });
        // An anchor not yet attached to a window has no token to show against, so the popup is
        // returned unshown and is not tracked.
        if (anchor.getWindowToken() == null) {
            return popup;
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shifts the bubble up by the anchor's height plus its own, so the bubble's bottom meets
        // the anchor's top.
        popup.showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        sShowing.add(popup);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, SHOW_DURATION_MS);
        return popup;
    }

    /** Dismisses the hints shown in the given context; key null dismisses all of them. */
    public static void hide(Context context, String key) {
        for (PopupWindow popup : new ArrayList<>(sShowing)) {
            View content = popup.getContentView();
            // Both contexts are unwrapped first, so a hint shown from a wrapped context still
            // matches its activity.
            if (unwrap(content.getContext()) == unwrap(context) && (key == null || key.equals(content.getTag()))) {
                popup.dismiss();
            }
        }
    }

    private static Context unwrap(Context context) {
        // Stops at an activity, at a context that is not a wrapper, or at a wrapper with no base
        // context.
        while (!(context instanceof android.app.Activity) && context instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) context).getBaseContext() != null) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
