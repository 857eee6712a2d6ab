/*
 * Fills in a title bar made of left_btn, right_btn and title_tv, found either under a view or in
 * an activity. Each setTitleBar overload resolves the title text and passes the three views to
 * bindTitleBarViews, which sets icons, label and visibility. Views that are not found are skipped.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.kwai.android.gzone.R;

public final class TitleBarHelper {

    public static void setTitleBar(View view, int leftButtonIcon, int titleResId) {
        if (view == null) {
            return;
        }
        // Passing -1 for the right button leaves it hidden.
        setTitleBar(view, leftButtonIcon, -1, view.getContext().getString(titleResId));
    }

    public static void setTitleBar(View view, int leftButtonIcon, int rightButtonIcon, CharSequence text) {
        bindTitleBarViews(view.findViewById(R.id.left_btn), view.findViewById(R.id.right_btn), view.findViewById(R.id.title_tv), leftButtonIcon, rightButtonIcon, text);
    }

    public static void setTitleBar(Activity activity, int leftButtonIcon, int rightButtonIcon, int titleResId) {
        setTitleBar(activity, leftButtonIcon, rightButtonIcon, activity.getString(titleResId));
    }

    public static void setTitleBar(Activity activity, int leftButtonIcon, int rightButtonIcon, CharSequence text) {
        bindTitleBarViews(activity.findViewById(R.id.left_btn), activity.findViewById(R.id.right_btn), activity.findViewById(R.id.title_tv), leftButtonIcon, rightButtonIcon, text);
    }

    /**
     * An icon or resource id of 0 or less hides the matching button with INVISIBLE, so the button
     * still takes up its space.
     */
    private static void bindTitleBarViews(View leftButton, View rightButton, View title, int leftButtonIcon, int rightButtonResource, CharSequence text) {
        if (leftButton != null) {
            // left_btn must be an ImageButton, because it is cast without a check.
            ImageButton button = (ImageButton) leftButton;
            if (leftButtonIcon > 0) {
                button.setImageResource(leftButtonIcon);
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.INVISIBLE);
            }
        }
        // An ImageButton right_btn takes rightButtonResource as a drawable, while a FrameLayout
        // one takes it as a string id for its right_tv child. Any other view type is left
        // untouched.
        if (rightButton != null && rightButton instanceof ImageButton) {
            ImageButton button = (ImageButton) rightButton;
            if (rightButtonResource > 0) {
                button.setImageResource(rightButtonResource);
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
        } else if (rightButton != null && rightButton instanceof FrameLayout) {
            TextView right = (TextView) rightButton.findViewById(R.id.right_tv);
            if (right != null && rightButtonResource > 0) {
                right.setText(rightButtonResource);
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
        }
        if (title != null) {
            // A null title becomes an empty string rather than keeping the old text, and a title
            // view that is not a TextView is hidden.
            if (title instanceof TextView) {
                TextView title2 = (TextView) title;
                if (text != null) {
                    title2.setText(text);
                } else {
                    title2.setText("");
                }
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }
    }
}
