/*
 * A TextView that keeps its background as a GradientDrawable it holds, so color and corner shape
 * can change at runtime. setBackground turns any drawable into that form: a color drawable, or the
 * current state of a state list, donates its color, and a GradientDrawable is adopted. Any other
 * drawable gets the send-button color resource. updateCornerRadii then rounds all four corners or
 * only the right side, depending on showHalfRadius.
 */
package com.velbeno.plugin.gift;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.ColorUtils;

/**
 * 连点发送按钮
 */
public class GiftSendButtonView extends TextView {
    private GradientDrawable gradientDrawable;

    private boolean showHalfRadius = true;

    public GiftSendButtonView(Context context) {
        this(context, null);
    }

    public GiftSendButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(attrs);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public GiftSendButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBackground(attrs);
    }

    private void initBackground(AttributeSet attrs) {
        if (attrs == null) {
            // 不通过xml设置view，使用圆角
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ColorUtils.getColor(getContext(), R.color.live_send_button_color));
        }
        // For an inflated view with no background yet, passing null makes setBackground create the
        // drawable and give it the default color.
        setBackground(gradientDrawable);
        // Runs after the background is set, so gradientDrawable is non-null by now.
        updateCornerRadii();
    }

    /**
     * 显示半圆角或者圆角
     */
    public void setShowHalfRadius(boolean showHalfRadius) {
        this.showHalfRadius = showHalfRadius;
        updateCornerRadii();
    }

    private void updateCornerRadii() {
        float radius = UiUtils.dpToPx(GifshowApplication.getAppContext(), 100);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left; with showHalfRadius the
        // left pairs are 0, leaving only the right side rounded.
        gradientDrawable.setCornerRadii(new float[] {showHalfRadius ? 0 : radius, showHalfRadius ? 0 : radius,
                radius, radius, radius, radius,
                showHalfRadius ? 0 : radius, !showHalfRadius ? radius : 0});
    }

    @Override
    public void setBackground(Drawable background) {
        // Created on demand when none is held yet.
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        // Copying only the color keeps the held drawable and its corner radii.
        if (background instanceof ColorDrawable) {
            ColorDrawable d = (ColorDrawable)background;
            gradientDrawable.setColor(d.getColor());
        } else if (background instanceof StateListDrawable) {
            StateListDrawable d = (StateListDrawable)background;
            // Only the state list's current drawable is read, once; later state changes do not
            // alter the copied color.
            if (d.getCurrent() instanceof ColorDrawable) {
                gradientDrawable.setColor(((ColorDrawable) d.getCurrent()).getColor());
            } else {
                gradientDrawable.setColor(ColorUtils.getColor(getContext(), R.color.live_send_button_color));
            }
        } else if (background instanceof GradientDrawable) {
            // Adopting swaps in the given drawable, along with whatever corners it already has.
            gradientDrawable = (GradientDrawable) background;
        } else {
            gradientDrawable.setColor(ColorUtils.getColor(getContext(), R.color.live_send_button_color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(gradientDrawable);
        } else {
            super.setBackgroundDrawable(gradientDrawable);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        // Recolors, then goes through the override, which re-adopts the same drawable.
        gradientDrawable.setColor(color);
        setBackground(gradientDrawable);
    }

    public void setColor(int color) {
        if (gradientDrawable != null) {
            gradientDrawable.setColor(color);
        }
    }

    /**
     * Sets one radius for all corners, overriding the per-corner radii until updateCornerRadii
     * runs again.
     */
    public void setCornerRadius(float radius) {
        if (this.gradientDrawable != null) {
            this.gradientDrawable.setCornerRadius(radius);
        }
    }
}
