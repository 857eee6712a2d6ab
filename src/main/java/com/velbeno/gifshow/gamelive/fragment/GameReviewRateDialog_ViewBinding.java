/*
 * Connects GameReviewRateDialog to its views. The constructor finds the rating bar and the confirm
 * and cancel views by id and stores them in the dialog's fields. It also routes clicks on the two
 * buttons to rateOk and rateCancel. unbind undoes all of this, and works only once.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;

public class GameReviewRateDialog_ViewBinding implements Unbinder {
  private GameReviewRateDialog target;

  /**
   * Kept so unbind can remove the confirm button's click listener; the next field does the same
   * for cancel.
   */
  private View view2131493710;

  private View view2131493007;

  public GameReviewRateDialog_ViewBinding(GameReviewRateDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from source, so a layout without any
    // one of these views fails here rather than later.
    target.mRateBar = Utils.findRequiredViewAsType(source, R.id.rate_bar, "field 'mRateBar'", GameSimpleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.ok_bt, "field 'mOkBt' and method 'rateOk'");
    target.mOkBt = Utils.castView(view, R.id.ok_bt, "field 'mOkBt'", TextView.class);
    view2131493710 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one burst of
    // taps cannot confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rateOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_bt, "field 'mCancelBt' and method 'rateCancel'");
    target.mCancelBt = Utils.castView(view, R.id.cancel_bt, "field 'mCancelBt'", TextView.class);
    view2131493007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rateCancel();
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewRateDialog target = this.target;
    // target is nulled by the first call, so a second call throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateBar = null;
    target.mOkBt = null;
    target.mCancelBt = null;

    view2131493710.setOnClickListener(null);
    view2131493710 = null;
    view2131493007.setOnClickListener(null);
    view2131493007 = null;
  }
}
