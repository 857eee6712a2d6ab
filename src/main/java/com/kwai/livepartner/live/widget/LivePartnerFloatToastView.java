/*
 * Places a floating toast near the bottom of the screen. getInitPosition reads the real display
 * size and orientation and stores screenWidth2 and leftMargin; init then fixes the window width
 * from them. Until getInitPosition has run, both fields are 0 and the width becomes 0.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

public class LivePartnerFloatToastView extends FloatingWindowView {

  @BindView(R.id.toast_text)
  TextView mText;

  private int screenWidth2;
  private int leftMargin;

  public LivePartnerFloatToastView(Context context) {
    super(context);
  }

  public LivePartnerFloatToastView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LivePartnerFloatToastView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LivePartnerFloatToastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected final void init() {
    super.init();
    // fix view width
    layoutParams.width = screenWidth2 - leftMargin * 2;
  }

  @Override
  protected Point getInitPosition() {
    // show at bottom
    final Point screenSize = UiUtils.getRealDisplaySize(GifshowApplication.getAppContext());
    screenWidth2 = screenSize.x;
    int width = screenWidth2;
    int height = screenSize.y;
    int toastWidth;
    if (GifshowApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      toastWidth = width - DimenUtils.dpToPx(10);
    } else {
      toastWidth = width / 2;
    }
    // Portrait 1080 px at 3x: toast width 1080 − 30 = 1050, margin 540 − 525 = 15. Landscape 1920
    // px: toast width 960, margin 960 − 480 = 480.
    leftMargin = width / 2 - toastWidth / 2;
    // Puts the window's bottom 32 dp above the display bottom, so layoutParams.height must already
    // be set.
    return new Point(leftMargin, height - layoutParams.height - DimenUtils.dpToPx(32));
  }

  public void setText(CharSequence text) {
    mText.setText(text);
  }

  /**
   * Takes a color resource id, not a color value, and resolves it through the view's resources.
   */
  public void setTextColor(int id) {
    mText.setTextColor(getResources().getColor(id));
  }

}
