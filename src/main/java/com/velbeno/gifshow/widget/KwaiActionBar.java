package com.velbeno.gifshow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * The title bar of the app's pages: a left (back or close) button, a centred title and a right
 * button shown as an icon or as text. A left click runs the left listener, or without one goes
 * back; a right click runs rightButtonClickListener.
 */
public class KwaiActionBar extends RelativeLayout {
    public View.OnClickListener rightButtonClickListener;
    public boolean rightButtonEnabled = true;
    public boolean backEnabled = true;

    private final ImageButton mLeftButton;
    private final ImageButton mRightButton;
    private final TextView mRightTextView;
    private final TextView mTitleView;
    private View.OnClickListener mLeftClickListener;
    private boolean mConsumeTouchEvent = true;
    private boolean mSupportAutoPadding = true;
    private boolean mAutoPaddingApplied;

    public KwaiActionBar(Context context) {
        this(context, null);
    }

    public KwaiActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.kwai_action_bar, this, true);
        mLeftButton = (ImageButton) findViewById(R.id.left_btn);
        mRightButton = (ImageButton) findViewById(R.id.right_btn);
        mRightTextView = (TextView) findViewById(R.id.right_tv);
        mTitleView = (TextView) findViewById(R.id.title_tv);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick(v);
                } else if (backEnabled && getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButtonEnabled && rightButtonClickListener != null) {
                    rightButtonClickListener.onClick(v);
                }
            }
        };
        mRightButton.setOnClickListener(rightListener);
        mRightTextView.setOnClickListener(rightListener);
    }

    /**
     * Sets the left and right icons and the title; an icon or title of 0 or -1 is left out, a
     * right string resource shows as the right button's text.
     */
    public KwaiActionBar setup(int leftIcon, int rightIcon, int titleRes) {
        setup(leftIcon, rightIcon, isResource(titleRes) ? getResources().getString(titleRes) : "");
        return this;
    }

    public KwaiActionBar setup(int leftIcon, int rightIcon, CharSequence title) {
        setLeftButton(leftIcon);
        setRightButton(rightIcon);
        setTitle(title);
        return this;
    }

    public KwaiActionBar setLeftButton(int icon) {
        setIcon(mLeftButton, icon);
        return this;
    }

    public KwaiActionBar setRightButton(int icon) {
        if (isResource(icon) && "string".equals(getResources().getResourceTypeName(icon))) {
            return setRightButtonText(icon);
        }
        mRightTextView.setVisibility(View.GONE);
        setIcon(mRightButton, icon);
        return this;
    }

    /**
     * Shows the right button as text in place of the icon; 0 or -1 hides it.
     */
    public KwaiActionBar setRightButtonText(int textRes) {
        mRightButton.setVisibility(View.GONE);
        if (isResource(textRes)) {
            mRightTextView.setText(textRes);
            mRightTextView.setVisibility(View.VISIBLE);
        } else {
            mRightTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public KwaiActionBar setTitle(int titleRes) {
        mTitleView.setText(titleRes);
        return this;
    }

    public KwaiActionBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public KwaiActionBar setLeftClickListener(View.OnClickListener listener) {
        mLeftClickListener = listener;
        return this;
    }

    public View getLeftButton() {
        return mLeftButton;
    }

    /**
     * The right button as shown: its text view when it shows text, else its icon.
     */
    public View getRightButton() {
        return mRightTextView.getVisibility() == View.VISIBLE ? mRightTextView : mRightButton;
    }

    public TextView getTitleTextView() {
        return mTitleView;
    }

    /**
     * With true the title shrinks to fit the space between the buttons.
     */
    public void setEnableDynamicAdjustTitleSize(boolean enable) {
        mTitleView.setAutoSizeTextTypeWithDefaults(enable
                ? TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM : TextView.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    /**
     * With true (the default) touches on the bar stop here instead of reaching the views behind.
     */
    public void setConsumeTouchEvent(boolean consume) {
        mConsumeTouchEvent = consume;
    }

    /**
     * With true (the default) the bar, laid under a translucent status bar, pads its top by the
     * status bar height.
     */
    public void setSupportAutoPadding(boolean support) {
        mSupportAutoPadding = support;
        applyAutoPadding();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyAutoPadding();
    }

    private void applyAutoPadding() {
        boolean wanted = mSupportAutoPadding && getFitsSystemWindows();
        if (wanted == mAutoPaddingApplied) {
            return;
        }
        int statusBarHeight = statusBarHeight();
        setPadding(getPaddingLeft(), getPaddingTop() + (wanted ? statusBarHeight : -statusBarHeight),
                getPaddingRight(), getPaddingBottom());
        mAutoPaddingApplied = wanted;
    }

    private int statusBarHeight() {
        Resources resources = getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mConsumeTouchEvent || super.onTouchEvent(event);
    }

    private static boolean isResource(int res) {
        return res != 0 && res != -1;
    }

    private static void setIcon(ImageButton button, int icon) {
        if (isResource(icon)) {
            button.setImageResource(icon);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
