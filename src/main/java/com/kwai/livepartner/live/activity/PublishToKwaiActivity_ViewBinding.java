/*
 * Wires the views in PublishToKwaiActivity's layout to its field and click handlers, and removes
 * that wiring on unbind. The constructor fails if any required id is missing from the source view.
 * Both the cover image and its play overlay call playVideo.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

/**
 * Keeps a reference to each clicked view so unbind can remove its listener.
 */
public class PublishToKwaiActivity_ViewBinding implements Unbinder {
  private PublishToKwaiActivity target;

  private View viewVideoCover;

  private View viewVideoCoverPlay;

  private View viewPublishToKwai;

  private View viewPublishToKwaiying;

  private View viewCloseButton;

  public PublishToKwaiActivity_ViewBinding(final PublishToKwaiActivity target, View source) {
    this.target = target;

    View view;
    // The cover view serves two roles: it is cast into mVideoCover and it also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.video_cover, "field 'mVideoCover' and method 'playVideo'");
    target.mVideoCover = Utils.castView(view, R.id.video_cover, "field 'mVideoCover'", ImageView.class);
    viewVideoCover = view;
    // Debounced listeners drop a repeated click that arrives right after the first, so one tap
    // starts only one task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_cover_play, "method 'playVideo'");
    viewVideoCoverPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_to_kwai, "method 'publishToKwai'");
    viewPublishToKwai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishToKwai();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_to_kwaiying, "method 'publishToKwaiying'");
    viewPublishToKwaiying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishToKwaiying();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeWindow'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeWindow();
      }
    });
  }

  /**
   * Usable once: the target is cleared first, and a second call throws IllegalStateException.
   * Clearing the listeners releases the handlers' references to the activity.
   */
  @Override
  public void unbind() {
    PublishToKwaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoCover = null;

    viewVideoCover.setOnClickListener(null);
    viewVideoCover = null;
    viewVideoCoverPlay.setOnClickListener(null);
    viewVideoCoverPlay = null;
    viewPublishToKwai.setOnClickListener(null);
    viewPublishToKwai = null;
    viewPublishToKwaiying.setOnClickListener(null);
    viewPublishToKwaiying = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
