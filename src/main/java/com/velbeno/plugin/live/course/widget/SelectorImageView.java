/*
 * Image view with a checked flag and two images, one for each state. Setting the flag never
 * changes the picture; only toggle swaps the image, apart from the constructor, which shows the
 * checked image when the XML attribute starts the view checked and a checked image is given.
 */
package com.velbeno.plugin.live.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.velbeno.gifshow.live.R;

public class SelectorImageView extends AppCompatImageView implements Checkable {
    private boolean checked = false;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public SelectorImageView(Context context) {
        this(context, null);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after the superclass constructor has applied the layout's source image, so the
        // unchecked image is whatever the layout set, possibly null.
        this.uncheckedDrawable = this.getDrawable();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectorImageView);
        this.checkedDrawable = ta.getDrawable(R.styleable.SelectorImageView_selectorSrc);
        this.checked = ta.getBoolean(R.styleable.SelectorImageView_checked, false);
        this.setChecked(this.checked);

        if (this.checkedDrawable != null && this.checked) {
            this.setImageDrawable(this.checkedDrawable);
        }

        ta.recycle();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setChecked(boolean checked) {
        // Changes only the flag; callers that want the image to match must set it themselves, as
        // CourseRateAdapter does.
        if (checked != this.checked) {
            this.checked = checked;
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        // After flipping, the matching stored drawable is shown; if that drawable was never set,
        // the image is cleared.
        this.setChecked(!this.checked);
        if (this.isChecked()) {
            this.setImageDrawable(this.checkedDrawable);
        } else {
            this.setImageDrawable(this.uncheckedDrawable);
        }
    }

    /**
     * Replaces the image used for the checked state; nothing is redrawn until the next toggle.
     */
    public void setSelectorDrawable(Drawable selectorDrawable) {
        this.checkedDrawable = selectorDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.uncheckedDrawable = drawable;
    }
}
