/*
 * Connects LivePartnerAutoCutoffTimeSettingActivity's views and click handlers to an inflated
 * layout. The constructor looks up the title bar, the radio group and the confirm button into the
 * activity's fields, and wires confirm and left_btn to confirm and finishActivity. Each clicked
 * view is kept so unbind can remove its listener; unbind also nulls the activity's fields and
 * succeeds only once.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class LivePartnerAutoCutoffTimeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound check.
   */
  private LivePartnerAutoCutoffTimeSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131493871;
  private View view2131493197;

  public LivePartnerAutoCutoffTimeSettingActivity_ViewBinding(final LivePartnerAutoCutoffTimeSettingActivity target, View source) {
    this.target = target;

    int traversingParentId;
    View traversingParent;
    traversingParentId = R.id.title_root;
    // The findRequired helpers throw, naming the quoted field, when the id is missing from source,
    // so a bad layout fails at bind time.
    target.mTitleRoot = Utils.findRequiredViewAsType(source, traversingParentId, "field 'mTitleRoot'", KwaiActionBar.class);

    traversingParentId = R.id.options_container;
    target.mOptionsContainer = Utils.findRequiredViewAsType(source, traversingParentId, "field 'mOptionsContainer'", RadioGroup.class);

    traversingParentId = R.id.confirm;
    // The confirm view is both a field and a click target, so one lookup feeds castView and the
    // listener.
    traversingParent = Utils.findRequiredView(source, traversingParentId, "field 'mConfirm' and method 'confirm'");
    target.mConfirm = Utils.castView(traversingParent, traversingParentId, "field 'mConfirm'", Button.class);
    view2131493197 = traversingParent;
    // The debouncing listener ignores repeat clicks until it re-enables, so a double tap saves and
    // leaves once.
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.confirm();
      }
    });

    traversingParentId = R.id.left_btn;
    // left_btn is only a click target, so no activity field is set for it.
    traversingParent = Utils.findRequiredView(source, traversingParentId, "method 'finishActivity'");
    view2131493871 = traversingParent;
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    LivePartnerAutoCutoffTimeSettingActivity target = this.target;
    // A second unbind throws instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.mOptionsContainer = null;
    target.mConfirm = null;

    view2131493197.setOnClickListener(null);
    view2131493197 = null;
    view2131493871.setOnClickListener(null);
    view2131493871 = null;
  }
}
