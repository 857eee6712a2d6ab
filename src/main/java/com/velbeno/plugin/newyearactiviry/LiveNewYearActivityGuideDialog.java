/*
 * Full-screen guide dialog that masks the screen and highlights the pendant view passed in, sizing
 * an illustration area below it. A process-wide static flag with synchronized accessors records
 * whether a guide is open: the presenter sets it before showing, and the shared dismiss listener
 * clears it on close. A tap on the root view dismisses the dialog only after an 800 ms delay.
 */
package com.velbeno.plugin.newyearactiviry;

import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.HighLightGuideView;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

public class LiveNewYearActivityGuideDialog extends AppCompatDialog {
  @BindView(2131493588) HighLightGuideView mGuideView;
  @BindView(R.id.image_layout) FrameLayout mImageLayout;
  @BindView(R.id.root_layout) RelativeLayout mRootView;
  /**
   * This flag is volatile and also read and written through synchronized accessors.
   */
  private static volatile boolean shown;

  LiveNewYearActivityGuideDialog(@android.support.annotation.NonNull GifshowActivity activity, View view) {
    super(activity, R.style.Theme_NewYearActivityGuideDialog);
    Window window = getWindow();
    window.getDecorView().setBackgroundDrawable(null);
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.live_new_year_activity_guide);
    ButterKnife.bind(this);

    int width = view.getWidth();
    int height = view.getHeight();
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
    // The highlight has no border in this variant, and its y values are reduced by the status bar
    // height.
    this.mGuideView.mShowBorder = false;
    this.mGuideView.setHighLightArea(location[0], location[1] - statusBarHeight, location[0] + width, (location[1] - statusBarHeight) + height, DimenUtils.dpToPx(10.0f));
    RelativeLayout.LayoutParams randParams = (RelativeLayout.LayoutParams) this.mImageLayout.getLayoutParams();
    // An anchor at or above the screen top (y <= 0) gets the activity screen height minus 120 dp.
    // Otherwise the area reaches 70 dp past the highlight's top: y=400, a 60 px bar and 210 px for
    // 70 dp give 550 px.
    if (location[1] <= 0) {
      randParams.height = (UiUtils.getActivityScreenHeight(activity) - DimenUtils.dpToPx(120.0f));
    } else {
      randParams.height = ((location[1] - statusBarHeight) + DimenUtils.dpToPx(70.0f));
    }
    ThreadUtils.postDelayed(new NewYearDialogClickRunnable(this), 800L);
    setOnDismissListener(DialogDismissListener.instance);
  }

  static final void resetShown() {
    setShown(false);
  }

  public static synchronized boolean isShown() {
    return shown;
  }

  public static synchronized void setShown(boolean pFlag) {
    shown = pFlag;
  }
}
