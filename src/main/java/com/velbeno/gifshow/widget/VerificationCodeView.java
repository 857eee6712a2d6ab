/*
 * Builds a row of six one-character numeric boxes and joins their text into a code for two
 * optional listeners. Each box's text watcher moves focus forward and calls onCodeChanged. Its key
 * listener handles delete on an empty box by clearing and focusing the box before it. getCode
 * reads the boxes in child order, so the view's children must stay exactly these boxes.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry for a texted code: one box per digit. Typing a digit moves to the next box, delete on an
 * empty box goes back one; every change reports the code so far, and filling the last box reports
 * the whole code.
 */
public class VerificationCodeView extends LinearLayout {
    /**
     * Sets both how many boxes are built and the length at which the code counts as complete.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }

    public interface OnTextChangeListener {
        void onCodeChanged(String code);
    }

    private OnCodeFinishListener mOnCodeFinishListener;
    private OnTextChangeListener mOnTextChangeListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each box's listeners capture i and use it to find their neighbours through getChildAt.
        for (int i = 0; i < CODE_LENGTH; i++) {
            addView(createBox(i));
        }
    }

    private EditText createBox(final int index) {
        final EditText box = new EditText(getContext());
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // One character per box, so six filled boxes give a six-character code.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box keeps focus when filled, and a box that was just cleared also keeps
                // focus.
                if (s.length() > 0 && index < CODE_LENGTH - 1) {
                    getChildAt(index + 1).requestFocus();
                }
                // Runs on clears as well, so the change listener also hears the code get shorter.
                onCodeChanged();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event acts, so one press steps back one box rather than two. A box
                // with text is left to the normal delete, and the first box has nowhere to go.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = (EditText) getChildAt(index - 1);
                    // Clearing the previous box fires that box's own watcher, which reports the
                    // shorter code.
                    previous.setText("");
                    previous.requestFocus();
                    // Returning true consumes the key, so the empty box does nothing more with it.
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    /** The code typed so far. */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        // Empty boxes add nothing, so the result is shorter than six whenever any box is blank.
        for (int i = 0; i < getChildCount(); i++) {
            code.append(((EditText) getChildAt(i)).getText());
        }
        return code.toString();
    }

    void onCodeChanged() {
        String code = getCode();
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onCodeChanged(code);
        }
        // Fires on every change that leaves all six boxes filled, not only the first time.
        if (code.length() == CODE_LENGTH && mOnCodeFinishListener != null) {
            mOnCodeFinishListener.onComplete(code);
        }
    }

    /** Each box's width in pixels. */
    public void setEtWidth(int width) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // Puts a 20dp gap before every box but the first; at density 3 that is 60 px.
                params.leftMargin = (int) (20 * getResources().getDisplayMetrics().density);
            }
            getChildAt(i).setLayoutParams(params);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }
}
