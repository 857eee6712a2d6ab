/*
 * Binds a LivePartnerSensitiveWordInputLayout's views from a source view and wires the add button,
 * the editor's actions and text changes, and the enclosing input layout to the layout's methods.
 * The view references and the text watcher are kept so unbind can detach exactly what was attached
 * and clear the target's fields.
 */
package com.kwai.livepartner.live.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerSensitiveWordInputLayout_ViewBinding implements Unbinder {
  private LivePartnerSensitiveWordInputLayout target;

  private View addButtonView;
  private View editorView;
  private TextWatcher editorTextWatcher;
  private View inputLayoutView;

  public LivePartnerSensitiveWordInputLayout_ViewBinding(final LivePartnerSensitiveWordInputLayout target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing; the description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddBtn' and method 'confirmInput'");
    target.mAddBtn = Utils.castView(view, R.id.add_button, "field 'mAddBtn'", ImageView.class);
    addButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling confirmInput.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.editor, "field 'mEditText', method 'onEditorAction', and method 'afterTextChanged'");
    target.mEditText = Utils.castView(view, R.id.editor, "field 'mEditText'", EditText.class);
    editorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    // Only the after-change callback is forwarded. The instance is kept because
    // removeTextChangedListener needs the same object that was added.
    editorTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(editorTextWatcher);
    target.mInputBtn = Utils.findRequiredViewAsType(source, R.id.input_sensitive_word, "field 'mInputBtn'", TextView.class);
    // The input layout has no field on the target; only its click listener is bound, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.input_layout, "method 'openEditText'");
    inputLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEditText();
      }
    });
  }

  @Override
  public void unbind() {
    LivePartnerSensitiveWordInputLayout target = this.target;
    // Calling unbind a second time throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddBtn = null;
    target.mEditText = null;
    target.mInputBtn = null;

    // Listeners and the watcher are removed through the kept references, so the views no longer
    // reach the target after unbinding.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    ((TextView) editorView).setOnEditorActionListener(null);
    ((TextView) editorView).removeTextChangedListener(editorTextWatcher);
    editorTextWatcher = null;
    editorView = null;
    inputLayoutView.setOnClickListener(null);
    inputLayoutView = null;
  }
}
