/*
 * Full-screen guide dialog that masks the screen and cuts a highlight around an anchor view,
 * placing an illustration and a button relative to it. The constructor does all the work in order:
 * it styles the window, inflates and binds the layout, reads the anchor's size and screen
 * position, then applies landscape- or portrait-specific offsets. Taps on the root view get a
 * dismiss handler only once GiftDialogClickRunnable runs 800 ms later.
 */
package com.velbeno.plugin.newyearactiviry;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.HighLightGuideView;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

public class LiveGiftNewYearActivityGuideDialog extends AppCompatDialog {
  @BindView(R.id.guide_icon) ImageView mGuideIcon;
  @BindView(R.id.guide_view) HighLightGuideView mGuideView;
  @BindView(R.id.image_layout) FrameLayout mImageLayout;
  @BindView(2131493686) TextView mKnowTv;
  @BindView(R.id.root_layout) RelativeLayout mRootView;

  /**
   * The anchor view must already be laid out, because its width, height and screen position are
   * read here; pIsLandscape selects both the coordinate correction and the illustration placement.
   */
  public LiveGiftNewYearActivityGuideDialog(Context context, View view, boolean pIsLandscape) {
    super(context, R.style.Theme_NewYearActivityGuideDialog);
    Window window = getWindow();
    // Removing the decor background leaves only the layout's own mask visible behind the content.
    window.getDecorView().setBackgroundDrawable(null);
    if (pIsLandscape) {
      // hide the system bars while in landscape
      if (Build.VERSION.SDK_INT >= 19) {
        // API 19 and later add IMMERSIVE_STICKY, so bars swiped back into view hide again; API 16
        // to 18 use the same flags without it, and older versions can only hide navigation.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      } else {
        if (Build.VERSION.SDK_INT >= 16) {
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
      }
    }
    // Stretching the window to fill the screen lets the mask cover everything and keeps the
    // highlight coordinates in line with screen positions.
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.live_gift_new_year_activity_guide);
    // Binding must follow setContentView, because the bound fields are found in the inflated
    // layout and every step below uses them.
    ButterKnife.bind(this);

    int width = view.getWidth();
    int height = view.getHeight();
    // These locals are final so the layout listener below can read them after the constructor
    // returns.
    final int[] location = new int[2];
    view.getLocationOnScreen(location);
    final int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
    final boolean mainProcess = GifshowApplication.isMainProcess();
    // In landscape the anchor's x is shifted left by the status bar height only in the main
    // process; in other processes no shift is applied.
    if (pIsLandscape) {
      Point point = UiUtils.getRealDisplaySize(GifshowApplication.getAppContext());
      // The mask spans the real display size, because the landscape window hides the system bars.
      this.mGuideView.mMaskRect = new Rect(0, 0, point.x, point.y);
      this.mGuideView.invalidate();
      // Example for the main process: an anchor at x=1500, y=300, 100 by 80 px, with a 60 px
      // status bar, is highlighted from 1440 to 1540 across and 300 to 380 down. The image layout
      // width is then set to 1440, which fills the space left of the highlight.
      this.mGuideView.setHighLightArea(location[0] - (mainProcess ? statusBarHeight : 0), location[1], (location[0] - (mainProcess ? statusBarHeight : 0)) + width, location[1] + height, DimenUtils.dpToPx(10.0f));
      ((RelativeLayout.LayoutParams) this.mImageLayout.getLayoutParams()).width = location[0] - (mainProcess ? statusBarHeight : 0);
      ((android.widget.FrameLayout.LayoutParams) this.mGuideIcon.getLayoutParams()).gravity = Gravity.RIGHT;
      // The icon is aligned to the right inside that image layout, so the landscape illustration
      // ends at the highlight's left edge.
      this.mGuideIcon.setImageResource(R.drawable.live_new_year_activity_gift_guide_land);
      // The button margin needs the icon's measured width, which is known only after layout, so it
      // is computed in a one-shot global layout listener.
      this.mGuideIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
          // Removing the listener first keeps later layout passes, including the one requested
          // below, from recomputing the margin again.
          LiveGiftNewYearActivityGuideDialog.this.mGuideIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) LiveGiftNewYearActivityGuideDialog.this.mKnowTv.getLayoutParams();
          // This treats the button as 98 dp wide and centres it under the icon's middle. Example
          // at 3x density: shifted x 1440 and an icon 400 px wide give 1440 - 200 - 147 = 1093 px.
          layoutParams.leftMargin = (location[0] - (mainProcess ? statusBarHeight : 0)) - (LiveGiftNewYearActivityGuideDialog.this.mGuideIcon.getWidth() / 2) - (DimenUtils.dpToPx(98.0f) / 2);
          layoutParams.bottomMargin = DimenUtils.dpToPx(20.0f);
          LiveGiftNewYearActivityGuideDialog.this.mKnowTv.requestLayout();
        }
      });
    } else {
      // In portrait the status bar height is subtracted from the y values, and the image layout
      // height becomes the highlight's top. The button is centred on screen: a 1080 px screen and
      // a 294 px button give a left margin of 540 - 147 = 393.
      this.mGuideView.setHighLightArea(location[0], location[1] - statusBarHeight, location[0] + width, (location[1] - statusBarHeight) + height, DimenUtils.dpToPx(10.0f));
      ((RelativeLayout.LayoutParams) this.mImageLayout.getLayoutParams()).height = location[1] - statusBarHeight;
      ((RelativeLayout.LayoutParams) this.mKnowTv.getLayoutParams()).leftMargin = (UiUtils.getScreenWidth(getContext()) / 2) - (DimenUtils.dpToPx(98.0f) / 2);
    }
    // Until this task runs, the root view has no click handler, so a tap in the first 800 ms does
    // not dismiss the dialog.
    ThreadUtils.postDelayed(new GiftDialogClickRunnable(this), 800L);
  }
}
