/*
 * Keeps a floating tips window at the top, with its left edge at half the screen width minus 75
 * dp, which centres a view 150 dp wide.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

public class LivePartnerFloatTipsView extends FloatingWindowView {
  public LivePartnerFloatTipsView(Context context) {
    super(context);
  }

  public LivePartnerFloatTipsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LivePartnerFloatTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LivePartnerFloatTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * For example, a 1080 px screen at 3x density gives x = 540 − 225 = 315 and y = 0.
   */
  @Override
  protected Point getInitPosition() {
    return new Point(
        UiUtils.getScreenWidth(GifshowApplication.getAppContext()) / 2 - DimenUtils.dpToPx(75.0F), 0);
  }
}
