/*
 * Builds its four children in code, in a row: the left image, the left text, a title that takes
 * all the remaining width, and the right text. The constructor reads the WbcfTitleBarAttr
 * attributes from the layout once to fill them. After that, only the click listener can be set,
 * and one listener serves both the left image and the left text.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * The SDK screens' title bar: a back image or text on the left, the title, and text on the right,
 * set from the WbcfTitleBarAttr attributes.
 */
public final class TitleBar extends LinearLayout {
    private final ImageView mLeftImage;
    private final TextView mLeftText;
    private final TextView mTitle;
    private final TextView mRightText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftImage = new ImageView(context);
        mLeftText = new TextView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mRightText = new TextView(context);
        addView(mLeftImage);
        addView(mLeftText);
        // Zero width with weight 1 makes the title take whatever space the side views leave, so
        // the text is centred between them, not across the whole bar unless both sides are equally
        // wide.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mRightText);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WbcfTitleBarAttr);
        mTitle.setText(a.getString(R.styleable.WbcfTitleBarAttr_wbcf_bar_title));
        Drawable leftImage = a.getDrawable(R.styleable.WbcfTitleBarAttr_wbcf_left_image);
        // Without a wbcf_left_image attribute the image view has no drawable, but it stays visible
        // unless wbcf_left_image_visible is false.
        if (leftImage != null) {
            mLeftImage.setImageDrawable(leftImage);
        }
        mLeftImage.setVisibility(a.getBoolean(R.styleable.WbcfTitleBarAttr_wbcf_left_image_visible, true) ? VISIBLE : GONE);
        mLeftText.setText(a.getString(R.styleable.WbcfTitleBarAttr_wbcf_left_text));
        mRightText.setText(a.getString(R.styleable.WbcfTitleBarAttr_wbcf_right_text));
        // The right text's visibility comes from wbcf_right_image_visible, which defaults to
        // false, so the right text stays hidden unless that attribute is true.
        mRightText.setVisibility(a.getBoolean(R.styleable.WbcfTitleBarAttr_wbcf_right_image_visible, false) ? VISIBLE : GONE);
        // recycle hands the TypedArray back to the system, so it has to come after the last read
        // from it.
        a.recycle();
    }

    public final void setOnLeftClickListener(View.OnClickListener listener) {
        // Setting the same listener on both left views makes a tap on either the back image or its
        // text do the same thing.
        mLeftImage.setOnClickListener(listener);
        mLeftText.setOnClickListener(listener);
    }
}
