/*
 * Typed digits live in a hidden EditText and are mirrored into four TextView boxes. Each change
 * goes from the EditText's watcher to onInputChanged, which redraws the boxes and then calls the
 * listener. No boxes exist until setupEditor runs, and it is also what applies the values from
 * setStyle, so setStyle must come first.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A four-digit password field (the child lock's): one box per digit over a hidden edit text that
 * takes the typing. The listener hears every change and, once four digits are in, the finished
 * password.
 */
public class SettingPasswordEdit extends LinearLayout {

    public static final int PASSWORD_LENGTH = 4;

    public interface OnTextFinishListener {
        void onTextChanged(String text);

        void onTextFinish(String text);
    }

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private OnTextFinishListener mListener;
    private int mBoxBackground;
    private int mTextSizePx;
    private int mTextColorRes;

    public SettingPasswordEdit(Context context) {
        this(context, null);
    }

    public SettingPasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text at four characters or fewer, and a longer paste is cut to
        // four, so the finish check never sees more than four.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // A 1x1 size and zero alpha hide the field while it can still take focus and keyboard
        // input.
        mEditText.setLayoutParams(new LayoutParams(1, 1));
        mEditText.setAlpha(0f);
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                onInputChanged(editable.toString());
            }
        });
        addView(mEditText);
    }

    public void setStyle(int boxBackground, int textSizePx, int textColorRes) {
        mBoxBackground = boxBackground;
        mTextSizePx = textSizePx;
        mTextColorRes = textColorRes;
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    /** Lays out the digit boxes in the style set. */
    public void setupEditor() {
        // Each box is a 48dp square with a sixth of that as its left and right margin, e.g. 144px
        // and 24px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int margin = size / 6;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Boxes are made only once, so a second setupEditor call just reapplies the style.
            if (mBoxes[i] == null) {
                mBoxes[i] = new TextView(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.setMargins(margin, 0, margin, 0);
                mBoxes[i].setLayoutParams(lp);
                mBoxes[i].setGravity(Gravity.CENTER);
                mBoxes[i].setOnClickListener(v -> focusInput());
                addView(mBoxes[i]);
            }
            // A zero or non-positive value means that part was not set, and the box keeps its
            // default.
            if (mBoxBackground != 0) {
                mBoxes[i].setBackgroundResource(mBoxBackground);
            }
            if (mTextSizePx > 0) {
                mBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            }
            if (mTextColorRes != 0) {
                mBoxes[i].setTextColor(getResources().getColor(mTextColorRes));
            }
        }
        // Shows and reports any text typed before the boxes existed.
        onInputChanged(mEditText.getText().toString());
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void clearInput() {
        mEditText.setText("");
    }

    public void focusInput() {
        mEditText.requestFocus();
    }

    void onInputChanged(String text) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (mBoxes[i] != null) {
                // Boxes below the text length show a dot and the rest are cleared; null boxes,
                // before setup, are skipped.
                mBoxes[i].setText(i < text.length() ? "\u25CF" : "");
            }
        }
        if (mListener != null) {
            mListener.onTextChanged(text);
            // Fires on every change that leaves four characters, e.g. replacing one digit;
            // clearInput reports an empty change.
            if (text.length() == PASSWORD_LENGTH) {
                mListener.onTextFinish(text);
            }
        }
    }
}
