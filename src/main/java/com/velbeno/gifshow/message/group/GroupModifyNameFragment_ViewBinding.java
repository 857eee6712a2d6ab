/*
 * ButterKnife binding for GroupModifyNameFragment. It assigns the four view fields and wires the
 * right button to onModifyDone, the clear view to onClear, and the input's text watcher to
 * afterTextChanged. It keeps the clicked views and the watcher so unbind can detach them and null
 * every reference.
 */
package com.velbeno.gifshow.message.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GroupModifyNameFragment_ViewBinding implements Unbinder {
  private GroupModifyNameFragment target;

  private View rightBtnView;
  private View inputView;
  private TextWatcher textWatcher;
  private View clearView;

  public GroupModifyNameFragment_ViewBinding(final GroupModifyNameFragment target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    View view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onModifyDone'");
    target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a quick double
    // tap calls onModifyDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View p0) {
        target.onModifyDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.input, "field 'mInputView' and method 'afterTextChanged'");
    target.mInputView = Utils.castView(view, R.id.input, "field 'mInputView'", EditText.class);
    inputView = view;
    // Only the after-change callback is forwarded; the other two are empty.
    textWatcher = new TextWatcher() {
      public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public final void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };

    ((TextView)view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClearView' and method 'onClear'");
    target.mClearView = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View p0) {
        target.onClear();
      }
    });
  }

  @Override
  public void unbind() {
    GroupModifyNameFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling target first makes a repeated unbind throw.
      this.target = null;

      target.mActionBar = null;
      target.mRightBtn = null;
      target.mInputView = null;
      target.mClearView = null;

      // Listeners are detached so the views no longer call into a fragment whose fields are
      // cleared.
      rightBtnView.setOnClickListener(null);
      rightBtnView = null;

      ((TextView)inputView).removeTextChangedListener(textWatcher);
      textWatcher = null;
      inputView = null;

      clearView.setOnClickListener(null);
      clearView = null;
    }
  }
}
