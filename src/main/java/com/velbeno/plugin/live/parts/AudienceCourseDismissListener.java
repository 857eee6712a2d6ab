/*
 * Clears the owning AudienceCoursePart's popupWindow field when the popup closes, so the part no
 * longer holds a dismissed window.
 */
package com.velbeno.plugin.live.parts;

import android.widget.PopupWindow;

final class AudienceCourseDismissListener implements PopupWindow.OnDismissListener {

  private final AudienceCoursePart audiencePart;

  AudienceCourseDismissListener(AudienceCoursePart audiencePart) {
    this.audiencePart = audiencePart;
  }

  @Override
  public final void onDismiss() {
    audiencePart.popupWindow = null;
  }
}
