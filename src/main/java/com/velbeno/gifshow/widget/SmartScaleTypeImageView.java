package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Image view whose image scale type can be switched after inflation (e.g. a poster shown whole
 * over a blurred background instead of cropped).
 */
public class SmartScaleTypeImageView extends KwaiImageView {

    public SmartScaleTypeImageView(Context context) {
        super(context);
    }

    public SmartScaleTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScaleTypeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActualScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }
}
