/*
 * An input row for adding words. Tapping the placeholder swaps it for an editor and an add button
 * and opens the keyboard. Each text change stores the trimmed text, enables the add button only
 * when that text is non-empty, and notifies an InputListener. The add button or the IME done
 * action confirms the text, clears focus and hides the keyboard.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class LivePartnerSensitiveWordInputLayout extends RelativeLayout {
  @BindView(R.id.editor) public EditText mEditText;
  @BindView(R.id.add_button) ImageView mAddBtn;
  @BindView(R.id.input_sensitive_word) TextView mInputBtn;

  private String inputText;
  private Window window;
  private InputListener inputListener;

  public LivePartnerSensitiveWordInputLayout(Context context) {
    this(context, null);
  }

  public LivePartnerSensitiveWordInputLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LivePartnerSensitiveWordInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Hides the keyboard through the current activity whenever the view leaves the window.
    UiUtils.hideKeyboard(GifshowApplication.getCurrentActivity());
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    mEditText.setEnabled(enabled);
    // The add button's state follows whether the trimmed text is non-empty.
    mAddBtn.setEnabled(!StringUtils.isEmpty((CharSequence) inputText));
  }

  public void setWindow(Window window) {
    this.window = window;
  }

  public void setInputListener(InputListener listener) {
    this.inputListener = listener;
  }

  /**
   * Bound to the enclosing input layout, so a tap anywhere in it switches to editing.
   */
  @OnClick(R.id.input_layout) void openEditText() {
    mInputBtn.setVisibility(GONE);
    mEditText.setVisibility(VISIBLE);
    mAddBtn.setVisibility(VISIBLE);
    mEditText.requestFocus();
    mEditText.requestFocusFromTouch();
    UiUtils.showKeyboard(getContext(), mEditText, false);
  }

  @OnClick(R.id.add_button) void confirmInput() {
    // Re-reads and trims the editor. For empty text or no listener, nothing is confirmed, but
    // focus is still cleared and the keyboard hidden.
    inputText = StringUtils.getText(mEditText).toString().trim();
    if (!StringUtils.isEmpty((CharSequence) inputText) && inputListener != null) {
      inputListener.onInputConfirmed(inputText);
    }
    mEditText.clearFocus();
    if (window != null) {
      UiUtils.hideKeyboardFromWindow(window);
    } else {
      UiUtils.hideKeyboard(GifshowApplication.getCurrentActivity());
    }
  }

  @OnTextChanged(value = R.id.editor, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED) void afterTextChanged(Editable inputText) {
    // Null becomes "". Example: "  ab " is stored as "ab", which enables the add button.
    this.inputText = inputText != null ? inputText.toString().trim() : "";
    mAddBtn.setEnabled(!StringUtils.isEmpty((CharSequence) this.inputText));
    if (inputListener != null) {
      inputListener.onInputChanged(this.inputText);
    }
  }

  /**
   * Only the done action confirms. False is returned in every case, so default editor handling
   * continues.
   */
  @OnEditorAction(R.id.editor) boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (actionId) {
      case EditorInfo.IME_ACTION_DONE:
        confirmInput();
        break;
    }
    return false;
  }

  /**
   * Receives trimmed text on every change and on confirmation; confirmation is called only with
   * non-empty text.
   */
  public interface InputListener {
    void onInputChanged(String inputText);
    void onInputConfirmed(String inputText);
  }
}
