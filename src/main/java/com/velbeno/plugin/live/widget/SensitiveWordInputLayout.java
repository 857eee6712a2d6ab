/*
 * Connects the editor and the add button found after inflation to one confirm step. That step
 * trims the text and passes a non-empty word to the single listener. It also mirrors the enabled
 * state onto both children. The children are looked up in onFinishInflate, so the layout must be
 * inflated from XML. A child missing from that XML is tolerated by null checks.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * The box where an admin types a word to block in the room's comments. The add button (or the
 * keyboard's done key) hands the trimmed word to the listener; empty input is ignored. The text
 * stays until clearText, so a word the server refused can be edited.
 */
public class SensitiveWordInputLayout extends RelativeLayout {
    public interface InputListener {
        void onInput(String word);
    }

    /**
     * These stay null until onFinishInflate has run.
     */
    EditText mEditText;
    View mAddButton;
    InputListener inputListener;

    public SensitiveWordInputLayout(Context context) {
        super(context);
    }

    public SensitiveWordInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEditText = (EditText) findViewById(R.id.editor);
        mAddButton = findViewById(R.id.add_button);
        if (mAddButton != null) {
            mAddButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmInput();
                }
            });
        }
        if (mEditText != null) {
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        confirmInput();
                    }
                    // Returning false leaves the event unconsumed, so the editor's default
                    // handling of the action still runs after the word is sent.
                    return false;
                }
            });
        }
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    void confirmInput() {
        // A missing editor counts as empty. Example: "  spam " sends "spam", while "   " trims to
        // "" and sends nothing. Without a listener the word is dropped, and the text is never
        // cleared here.
        String word = mEditText == null ? "" : mEditText.getText().toString().trim();
        if (!word.isEmpty() && inputListener != null) {
            inputListener.onInput(word);
        }
    }

    public void clearText() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling a ViewGroup does not disable its children, so the editor and the button are
        // switched here as well.
        super.setEnabled(enabled);
        if (mEditText != null) {
            mEditText.setEnabled(enabled);
        }
        if (mAddButton != null) {
            mAddButton.setEnabled(enabled);
        }
    }
}
