/*
 * Binds the float message view to its layout: the constructor assigns fourteen child views to the
 * target's fields and gives the expanded header, the collapsed header and the expand list button
 * each its own debounced listener, all three calling toggleExpandList. Tapping either header or
 * the button therefore flips the message list between expanded and collapsed. unbind clears the
 * fields, then detaches the three listeners through the views it kept.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatMessageView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private LivePartnerFloatMessageView target;

  private View viewExpandedHeader;

  private View viewCollapseHeader;

  private View viewExpandListBtn;

  public LivePartnerFloatMessageView_ViewBinding(LivePartnerFloatMessageView target, View source) {
    this.target = target;

    View view;
    // Missing ids or views of the wrong class make these lookups throw IllegalStateException
    // naming the field, so a layout change shows up at bind time.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mHeaderWrapper = Utils.findRequiredViewAsType(source, R.id.header_wrapper, "field 'mHeaderWrapper'", FrameLayout.class);
    // The plain lookup is used here because the same view is needed both for the cast field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.expanded_header, "field 'mExpandedHeader' and method 'toggleExpandList'");
    target.mExpandedHeader = Utils.castView(view, R.id.expanded_header, "field 'mExpandedHeader'", RelativeLayout.class);
    viewExpandedHeader = view;
    // Debounced clicks: a second tap before the main thread re-enables clicks is dropped, so a
    // quick double tap toggles the list once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleExpandList();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_header, "field 'mCollapseHeader' and method 'toggleExpandList'");
    target.mCollapseHeader = Utils.castView(view, R.id.collapse_header, "field 'mCollapseHeader'", RelativeLayout.class);
    viewCollapseHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleExpandList();
      }
    });
    target.mAudienceCount = Utils.findRequiredViewAsType(source, R.id.audience_count, "field 'mAudienceCount'", TextView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
    target.mAudienceCountHolder = Utils.findRequiredViewAsType(source, R.id.audience_count_holder, "field 'mAudienceCountHolder'", TextView.class);
    target.mLikeCountHolder = Utils.findRequiredViewAsType(source, R.id.like_count_holder, "field 'mLikeCountHolder'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextTimer.class);
    target.mLastestMessageWrapper = Utils.findRequiredViewAsType(source, R.id.latest_message_wrapper, "field 'mLastestMessageWrapper'", LinearLayout.class);
    target.mLatestMessageLine1 = Utils.findRequiredViewAsType(source, R.id.latest_message_line1, "field 'mLatestMessageLine1'", LivePartnerLiveMessageView.class);
    target.mLatestMessageLine2 = Utils.findRequiredViewAsType(source, R.id.latest_message_line2, "field 'mLatestMessageLine2'", LivePartnerLiveMessageView.class);
    view = Utils.findRequiredView(source, R.id.expand_list_btn, "field 'mExpandListBtn' and method 'toggleExpandList'");
    target.mExpandListBtn = Utils.castView(view, R.id.expand_list_btn, "field 'mExpandListBtn'", ImageButton.class);
    viewExpandListBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleExpandList();
      }
    });
    // Bound last; this is the container the view shows or hides when the list toggles.
    target.mMessageListContainer = Utils.findRequiredViewAsType(source, R.id.message_list_container, "field 'mMessageListContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LivePartnerFloatMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling it first means any later unbind call throws at the check above.
    this.target = null;

    target.mContainer = null;
    target.mHeaderWrapper = null;
    target.mExpandedHeader = null;
    target.mCollapseHeader = null;
    target.mAudienceCount = null;
    target.mLikeCount = null;
    target.mAudienceCountHolder = null;
    target.mLikeCountHolder = null;
    target.mTime = null;
    target.mLastestMessageWrapper = null;
    target.mLatestMessageLine1 = null;
    target.mLatestMessageLine2 = null;
    target.mExpandListBtn = null;
    target.mMessageListContainer = null;

    // The kept views are used here because the target fields were just cleared.
    viewExpandedHeader.setOnClickListener(null);
    viewExpandedHeader = null;
    viewCollapseHeader.setOnClickListener(null);
    viewCollapseHeader = null;
    viewExpandListBtn.setOnClickListener(null);
    viewExpandListBtn = null;
  }
}
