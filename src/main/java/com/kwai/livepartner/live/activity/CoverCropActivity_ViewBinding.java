/*
 * Connects CoverCropActivity's views and click handlers to an inflated layout. The constructor
 * looks up the crop view and both mode buttons into the activity's fields, and wires the mode,
 * cancel and confirm views to changeToVertical, changeToHorizontal, cancelCrop and confirmCrop.
 * Each clicked view is kept in a field so unbind can later remove its listener. unbind also nulls
 * the activity's view fields and can succeed only once.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CoverCropActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound check.
   */
  private CoverCropActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131495106;
  private View view2131493729;
  private View view2131493078;
  private View view2131493197;

  public CoverCropActivity_ViewBinding(final CoverCropActivity target, View source) {
    this.target = target;

    int traversingParentId;
    View traversingParent;
    traversingParentId = R.id.crop_image_view;
    // The findRequired helpers throw, naming the quoted field or method, when the id is absent
    // from source, so a layout missing a view fails at bind time instead of with a later
    // NullPointerException.
    target.mCropImageView = Utils.findRequiredViewAsType(source, traversingParentId, "field 'mCropImageView'", CropImageView.class);

    traversingParentId = R.id.vertical_mode;
    traversingParent = Utils.findRequiredView(source, traversingParentId, "field 'mVerticalMode' and method 'changeToVertical'");
    target.mVerticalMode = Utils.castView(traversingParent, traversingParentId, "field 'mVerticalMode'", Button.class);
    view2131495106 = traversingParent;
    // The debouncing listener drops further clicks until it re-enables, so a quick double tap runs
    // the handler once.
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.changeToVertical();
      }
    });

    traversingParentId = R.id.horizontal_mode;
    traversingParent = Utils.findRequiredView(source, traversingParentId, "field 'mHoriontalMode' and method 'changeToHorizontal'");
    target.mHoriontalMode = Utils.castView(traversingParent, traversingParentId, "field 'mHoriontalMode'", Button.class);
    view2131493729 = traversingParent;
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.changeToHorizontal();
      }
    });

    traversingParentId = R.id.cancel;
    // Cancel and confirm are only click targets, so no activity field is written for them.
    traversingParent = Utils.findRequiredView(source, traversingParentId, "method 'cancelCrop'");
    view2131493078 = traversingParent;
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.cancelCrop();
      }
    });

    traversingParentId = R.id.confirm;
    traversingParent = Utils.findRequiredView(source, traversingParentId, "method 'confirmCrop'");
    view2131493197 = traversingParent;
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.confirmCrop();
      }
    });
  }

  @Override
  public void unbind() {
    CoverCropActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so this binding counts as spent even if a later step
    // throws.
    this.target = null;

    target.mCropImageView = null;
    target.mVerticalMode = null;
    target.mHoriontalMode = null;

    view2131495106.setOnClickListener(null);
    view2131495106 = null;
    view2131493729.setOnClickListener(null);
    view2131493729 = null;
    view2131493078.setOnClickListener(null);
    view2131493078 = null;
    view2131493197.setOnClickListener(null);
    view2131493197 = null;
  }
}
