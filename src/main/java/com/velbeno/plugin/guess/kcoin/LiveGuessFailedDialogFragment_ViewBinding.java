/*
 * Binds the failed-result dialog's views to the fragment's fields. It finds the close view, the
 * description, the title, the detail link and the drawable view in source. Every lookup is
 * required, so a layout without one of these ids fails here, not later with a null field.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveGuessFailedDialogFragment_ViewBinding implements Unbinder {
  private LiveGuessFailedDialogFragment target;

  public LiveGuessFailedDialogFragment_ViewBinding(LiveGuessFailedDialogFragment target, View source) {
    this.target = target;

    target.mCloseView = Utils.findRequiredView(source, R.id.close, "field 'mCloseView'");
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.live_guess_description, "field 'mDescriptionView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mShowGuessDetailView = Utils.findRequiredViewAsType(source, R.id.guess_show_detail, "field 'mShowGuessDetailView'", TextView.class);
    target.mDrawable = Utils.findRequiredView(source, R.id.live_guess_drawable, "field 'mDrawable'");
  }

  @Override
  public void unbind() {
    LiveGuessFailedDialogFragment target = this.target;
    // unbind may run only once: the target is cleared here, so a second call throws instead of
    // nulling the fields of a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
    target.mDescriptionView = null;
    target.mTitleView = null;
    target.mShowGuessDetailView = null;
    target.mDrawable = null;
  }
}
