/*
 * Binds a LivePartnerSearchLayout's child views from a source view into the layout's fields and
 * forwards clicks, editor actions and focus changes to its methods. unbind clears those fields and
 * listeners, so the two must be called once each and in that order.
 */
package com.kwai.livepartner.live.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerSearchLayout_ViewBinding implements Unbinder {
  private LivePartnerSearchLayout target;

  private View clearView;
  private View cancelView;
  private View editorView;

  public LivePartnerSearchLayout_ViewBinding(final LivePartnerSearchLayout target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'mClearView' and method 'clearText'");
    target.mClearView = view;
    clearView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // clearText.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelView' and method 'cancelSearch'");
    target.mCancelView = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchView'", ImageView.class);
    // The editor carries both the editor-action and the focus listener; editorView keeps the view
    // so unbind can detach both.
    view = Utils.findRequiredView(source, R.id.editor, "field 'mEditText', method 'onEditorAction', and method 'onFocusChange'");
    target.mEditText = Utils.castView(view, R.id.editor, "field 'mEditText'", EditText.class);
    editorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    target.mCenterHintView = Utils.findRequiredViewAsType(source, R.id.inside_editor_hint, "field 'mCenterHintView'", TextView.class);
    // Plain lookup, so the field may be null; focusSearchView falls back to the search icon in
    // that case.
    target.mFocusTrickView = source.findViewById(R.id.focus_trick_view);
  }

  @Override
  public void unbind() {
    LivePartnerSearchLayout target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearView = null;
    target.mCancelView = null;
    target.mSearchView = null;
    target.mEditText = null;
    target.mCenterHintView = null;
    target.mFocusTrickView = null;

    // Listeners are removed through the kept view references, so the views stop pointing at the
    // target.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    ((TextView) editorView).setOnEditorActionListener(null);
    editorView.setOnFocusChangeListener(null);
    editorView = null;
  }
}
