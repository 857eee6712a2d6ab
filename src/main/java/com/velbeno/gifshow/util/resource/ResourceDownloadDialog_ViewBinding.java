/*
 * Wires ResourceDownloadDialog's annotated fields and click handlers to views found under source,
 * as ButterKnife binding does, and unbind undoes it. Required lookups fail at bind time if a view
 * id is missing from the layout. The two click listeners forward to download() and close() on the
 * target.
 */
package com.velbeno.gifshow.util.resource;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ResourceDownloadDialog_ViewBinding implements Unbinder {
  private ResourceDownloadDialog target;

  private View downloadBtnView;
  private View closeView;

  public ResourceDownloadDialog_ViewBinding(
      final ResourceDownloadDialog target, View source) {
    this.target = target;

    View view;
    target.mDownloadStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mDownloadStatusTv'", TextView.class);
    target.mBackgroundImageView =
        Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'mBackgroundImageView'", ImageView.class);
    target.mDownloadProgressBar =
        Utils.findRequiredViewAsType(
            source, R.id.download_progressbar, "field 'mDownloadProgressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler, which is why its error text names
    // both.
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'mDownloadBtn' and method 'download'");
    target.mDownloadBtn = Utils.castView(view, R.id.download_btn, "field 'mDownloadBtn'", Button.class);
    // Kept only so unbind can detach this listener.
    downloadBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts at most one download()
    // call.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.download();
          }
        });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'close'");
    closeView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.close();
          }
        });
  }

  @Override
  public void unbind() {
    ResourceDownloadDialog target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means later code in the dialog that reaches these views fails with
    // NullPointerException.
    target.mDownloadStatusTv = null;
    target.mBackgroundImageView = null;
    target.mDownloadProgressBar = null;
    target.mDownloadBtn = null;

    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
