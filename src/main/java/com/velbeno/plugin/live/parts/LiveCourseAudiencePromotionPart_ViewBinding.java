/*
 * Looks up the course-promotion icon by id for LiveCourseAudiencePromotionPart and clears it on
 * unbind. Construction fails if the view is absent or is not an ImageView.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveCourseAudiencePromotionPart_ViewBinding implements Unbinder {
  private LiveCourseAudiencePromotionPart target;

  public LiveCourseAudiencePromotionPart_ViewBinding(LiveCourseAudiencePromotionPart target, View source) {
    this.target = target;

    target.mLiveCoursePromotionIcon = Utils.findRequiredViewAsType(source, R.id.live_course, "field 'mLiveCoursePromotionIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveCourseAudiencePromotionPart target = this.target;
    // Unbinding twice throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveCoursePromotionIcon = null;
  }
}
