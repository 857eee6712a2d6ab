package com.velbeno.gifshow.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An edit box that shows typed or inserted emoji as images through its display handler.
 */
public class EmojiEditText extends AppCompatEditText {
    private KSTextDisplayHandler mDisplayHandler;
    /** Reported with each entry as EntryResult.forced; false unless a caller sets it. */
    public boolean mForced;
    private boolean mFormatting;

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spans are set in place; the guard stops the span changes from re-entering.
                if (!mFormatting) {
                    mFormatting = true;
                    getKSTextDisplayHandler().format(s);
                    mFormatting = false;
                }
            }
        });
    }

    public KSTextDisplayHandler getKSTextDisplayHandler() {
        if (mDisplayHandler == null) {
            mDisplayHandler = new KSTextDisplayHandler();
        }
        return mDisplayHandler;
    }

    /** Replaces the selection (or inserts at the cursor) with the text; the cursor ends after it. */
    public void insertText(CharSequence text) {
        Editable editable = getText();
        if (editable == null || text == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        editable.replace(start, end, text);
    }
}
