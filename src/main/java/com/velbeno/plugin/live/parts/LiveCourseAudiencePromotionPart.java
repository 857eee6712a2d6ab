/*
 * Binds the course-promotion icon of a live audience screen and creates an AudienceCourseHelper
 * for the given photo. It also inherits the landscape check of LivePlayFragmentPart.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.live.course.AudienceCourseHelper;

public class LiveCourseAudiencePromotionPart extends LivePlayFragmentPart {

  @BindView(R.id.live_course) public ImageView mLiveCoursePromotionIcon;

  private AudienceCourseHelper courseHelper;
  public boolean hasPromotion;

  public LiveCourseAudiencePromotionPart(View rootView, QPhoto photo) {
    // Binding runs first, so the icon field is set before the helper is built.
    ButterKnife.bind(this, rootView);
    courseHelper = new AudienceCourseHelper(photo);
  }

}
