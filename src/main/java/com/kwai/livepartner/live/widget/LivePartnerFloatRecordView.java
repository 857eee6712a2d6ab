/*
 * Runs a draggable floating record button in its own overlay window, moved through the inherited
 * windowManager and layoutParams. Touches pass through onInterceptTouchEvent into DragTouchHelper,
 * which calls onDrag with new coordinates. onTouchEvent adds edge docking on release and, while
 * not recording, a close panel that is a second overlay window at the bottom; dropping the view on
 * its button closes the float. The record button's selected state is the shared recording flag:
 * clicks set it and notify the Callback, and RecorderRequestEvent pause or stop events clear it.
 * EventBus registration follows attach and detach.
 */
package com.kwai.livepartner.live.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.event.RecorderRequestEvent;
import com.kwai.livepartner.live.event.TimeEvent;
import com.kwai.livepartner.live.util.DragTouchHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePartnerFloatRecordView extends FloatingWindowView implements DragTouchHelper.DragListener {

  @BindView(R.id.record_btn)
  public ImageButton mRecordView;
  @BindView(R.id.timer_view)
  public TextTimer mTimer;
  @BindView(R.id.tips)
  public View mTips;
  @BindView(R.id.start_record_text)
  public TextView mText;

  /**
   * Created in onFinishInflate; takes intercepted touch and move events and calls back onDrag with
   * the new window position.
   */
  private DragTouchHelper dragHelper;
  private Callback callback;

  /**
   * True while the view sits pushed partly past the left or right screen edge after a release near
   * that edge.
   */
  private boolean docked;
  /**
   * Set as soon as a show of the close panel is requested on a move, even when the show is
   * deferred; cleared when the hide animation starts on release.
   */
  private boolean closePanelShown;
  private View closeButton;
  View closeLayout;
  /**
   * Screen rectangle of the close button, refreshed when each show animation ends; until the first
   * one ends it is empty, so no hit test can succeed.
   */
  Rect closeButtonBounds = new Rect();
  private int[] location = new int[]{0, 0};
  /**
   * True during the 300 ms hide of the close panel, so a new show waits until the old panel window
   * has been removed.
   */
  boolean hiding = false;

  public LivePartnerFloatRecordView(Context context) {
    super(context);
  }

  public LivePartnerFloatRecordView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LivePartnerFloatRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LivePartnerFloatRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * After rotation, keeps the window reachable: in portrait, an x at or past the new screen width
   * snaps to the right edge; in landscape, a y at or past the new height snaps to the bottom edge.
   */
  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // If the view is offscreen after rotate
      if (layoutParams.x >= UiUtils.getScreenWidth(getContext())) {
        onDrag(UiUtils.getScreenWidth(getContext()) - getWidth(), layoutParams.y);
      }
    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // If the view is offscreen after rotate
      if (layoutParams.y >= UiUtils.getScreenHeight(getContext())) {
        onDrag(layoutParams.x, UiUtils.getScreenHeight(getContext()) - getHeight());
      }
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);

    // inflate close button
    closeLayout = LayoutInflater.from(getContext()).inflate(R.layout.float_close, null, false);
    closeButton = closeLayout.findViewById(R.id.close_button);

    dragHelper = new DragTouchHelper(getContext(), this);
    // Lets the window extend past the screen bounds, which docking needs when it sets a negative x
    // or one past the right edge.
    layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
  }

  /**
   * Bound to both the button and its container. While recording it only asks the callback to stop,
   * and the selection is cleared later by a RecorderRequestEvent; otherwise it requests a start,
   * marks the button selected and hides the start text at once.
   */
  @OnClick({R.id.record_btn, R.id.record_btn_container})
  public void recordOrStop() {
    // The log label is chosen from the state before the click changes it.
    String action = mRecordView.isSelected() ? "录屏浮窗结束" : "录屏浮窗录制";
    new ClientContent.ContentPackage();
    ClientLogger.logClickEvent(action, (ClientEvent.ElementPackage) null);

    if (mRecordView.isSelected()) {
      if (callback != null) {
        callback.onRecordStop();
      }
    } else {
      if (callback != null) {
        callback.onRecordStart();
      }
      mRecordView.setSelected(true);
      mText.setVisibility(View.GONE);
    }
  }

  @Override
  protected Point getInitPosition() {
    // Starts at the left edge, 22 dp above the vertical middle of the screen.
    return new Point(0, UiUtils.getScreenHeight(getContext()) / 2 - DimenUtils.dpToPx(22.0F));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Releasing while idle, with the panel shown and its button highlighted, removes the panel
      // window and reports the close; the early return skips docking and drag handling.
      if (!mRecordView.isSelected() && closePanelShown && closeButton.isSelected()) {
        windowManager.removeView(closeLayout);
        if (callback != null) {
          callback.onFloatClosed();
        }
        return true;
      }

      // make a move left or right
      if (docked && isNearEdge()) {
        // A release on a view that is still docked, such as a tap with no move, undocks it and
        // pulls it fully on screen: to x 0 if x is under 20 px, else flush with the right edge.
        docked = false;
        if (layoutParams.x < 20) {
          onDrag(0, layoutParams.y);
        } else {
          onDrag(UiUtils.getScreenWidth(getContext()) - getWidth(), layoutParams.y);
        }
      } else if (!docked && isNearEdge()) {
        // Docks by moving 22 dp past the nearer edge; for example x 3 becomes -22 dp, leaving part
        // of the view off screen.
        docked = true;
        layoutParams.x = layoutParams.x < 20 ? DimenUtils.dpToPx(-22) : UiUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(22);
        windowManager.updateViewLayout(this, layoutParams);
      } else {
        docked = false;
      }
      // hide close panel
      if (closePanelShown) {
        // Slides the panel 146 dp down over 300 ms, then removes its window after 300 ms if it is
        // still attached.
        hiding = true;
        int height = 146;
        ObjectAnimator anim = ObjectAnimator.ofFloat(closeLayout, "translationY", 0, DimenUtils.dpToPx(height));
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        postDelayed(new Runnable() {
          @Override
          public void run() {
            if (closeLayout.getParent() != null) {
              windowManager.removeView(closeLayout);
            }
            hiding = false;
          }
        }, 300);
        closePanelShown = false;
      }
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // Any move undocks, so the next release judges docking from the new position.
      if (docked) {
        docked = false;
      }

      // move float view when recording
      if (mRecordView.isSelected()) {
        // Returns here, so the close panel never appears while recording.
        dragHelper.handleMove(event);
        return super.onTouchEvent(event);
      }

      // show close panel
      if (!closePanelShown) {
        // If the previous panel is still sliding out, the show waits 300 ms so it comes after the
        // removal posted by the hide.
        if (hiding) {
          postDelayed(new Runnable() {
            @Override
            public void run() {
              showCloseView();
            }
          }, 300);
        } else {
          showCloseView();
        }
        closePanelShown = true;
      } else {
        // The hit test uses a 64 dp square around the finger, with the status bar height added to
        // raw y, and checks it against the close button's screen bounds.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY() + UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
        int size = DimenUtils.dpToPx(32);
        Rect bounds = new Rect(rawX - size, rawY - size, rawX + size, rawY + size);
        if (bounds.intersect(closeButtonBounds)) {
          // Already snapped to the button: consume the event without dragging, so the view stays
          // on it.
          if (closeButton.isSelected()) {
            return true;
          }
          // On first entry, pulls the view over 200 ms with overshoot from its position toward the
          // button centre (fraction 0 to 1), vibrates for 100 ms and highlights the button.
          ValueAnimator anim = ValueAnimator.ofFloat(0, 1F)
              .setDuration(200);
          anim.setInterpolator(new OvershootInterpolator());
          anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              float fraction = (float) animation.getAnimatedValue();
              // isAttachedToWindow needs API 19, and moving a detached window would fail, so
              // updates are skipped otherwise.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow()) {
                onDrag(
                    (int) (layoutParams.x + (closeButtonBounds.centerX() - getWidth() / 2 - layoutParams.x) * fraction),
                    (int) (layoutParams.y + (closeButtonBounds.centerY() - getWidth() / 2 - layoutParams.y - UiUtils.getStatusBarHeight(GifshowApplication.getAppContext())) * fraction));
              }
            }
          });
          anim.start();
          Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
          vibrator.vibrate(100);
          closeButton.setSelected(true);
        } else {
          // Leaving the button area clears the highlight, so a release there will not close the
          // float.
          closeButton.setSelected(false);
        }
      }
    }

    dragHelper.handleMove(event);
    return super.onTouchEvent(event);
  }

  /**
   * Adds the close layout as a full-width window anchored at the bottom, not focusable and not
   * touch-modal so outside touches reach other windows, then slides it up from 146 dp below. The
   * button's screen bounds are read only when the animation ends, once it has reached its final
   * place.
   */
  final void showCloseView(){
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
        getWindowType(),
        WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams
            .FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager
            .LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    params.gravity = Gravity.BOTTOM;
    windowManager.addView(closeLayout, params);

    int height = 146;
    ObjectAnimator anim = ObjectAnimator.ofFloat(closeLayout, "translationY", DimenUtils.dpToPx(height), 0);
    anim.setDuration(300);
    anim.setInterpolator(new AccelerateDecelerateInterpolator());
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        closeButton.getLocationOnScreen(location);
        closeButtonBounds = new Rect(location[0], location[1],
            location[0] + closeButton.getWidth(), location[1] + closeButton.getHeight());
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    anim.start();
  }

  /**
   * True when the left edge is within 5 dp of 0 or the right edge within 5 dp of the screen width;
   * for example, with a 1080 px screen, a 100 px view and 15 px for 5 dp, any x of 965 or more
   * counts.
   */
  private boolean isNearEdge() {
    int offset = DimenUtils.dpToPx(5);
    return layoutParams.x <= offset || (layoutParams.x + getMeasuredWidth()) >= (UiUtils.getScreenWidth(getContext()) - offset);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // When the helper claims the event, children such as the record button lose it and the gesture
    // goes to onTouchEvent as a drag.
    return dragHelper.handleTouch(event) || super.onInterceptTouchEvent(event);
  }

  /**
   * Only y is checked: a y outside 0 to screen height minus view height drops the whole move,
   * while x may go negative or past the right edge. For example, with screen height 1920 and view
   * height 132, y 1800 is ignored.
   */
  @Override
  public final void onDrag(int x, int y) {
    if (y < 0 || y > (UiUtils.getScreenHeight(getContext()) - getHeight())) { // vertical bounds check
      return;
    }

    layoutParams.x = x;
    layoutParams.y = y;
    windowManager.updateViewLayout(this, layoutParams);
  }

  /**
   * Pause and stop both return the view to idle when recording: the timer stops and hides, the
   * start text shows, alpha returns to 1 and the next click starts again.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(RecorderRequestEvent event) {
    switch (event.state) {
      case REQUEST_PAUSE:
      case REQUEST_STOP:
        if (mRecordView.isSelected()) {
          mTimer.stop();
          mTimer.setVisibility(View.GONE);
          mText.setVisibility(View.VISIBLE);
          setAlpha(1F);

          mRecordView.setSelected(false);
        }
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(TimeEvent timeEvent) {
    if (timeEvent == null) {
      return;
    }
    mTimer.setVisibility(View.VISIBLE);

    // Runs one tick with baseTime set to now, then switches baseTime to the event's time for later
    // ticks.
    mTimer.stop();
    mTimer.baseTime = System.currentTimeMillis();
    mTimer.tickRunnable.run();
    mTimer.baseTime = timeEvent.time;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBus.getDefault().register(this);

    new ClientContent.ContentPackage();
    ClientLogger.logClickEvent("录屏浮窗展示", (ClientEvent.ElementPackage) null);

    // The tip stays for 3 s, fades over 300 ms and is hidden at 3300 ms; it is marked shown at
    // once, so it appears on one attach only.
    if (LivePartnerPrefs.shouldShowRecordStartTips()) {
      mTips.setVisibility(View.VISIBLE);
      ObjectAnimator anim = ObjectAnimator.ofFloat(mTips, "alpha", 1, 0);
      anim.setDuration(300);
      anim.setInterpolator(new AccelerateDecelerateInterpolator());
      anim.setStartDelay(3000);
      anim.start();
      LivePartnerPrefs.markRecordStartTipsShown();
      mTips.postDelayed(new Runnable() {
        @Override
        public void run() {
          mTips.setVisibility(View.GONE);
        }
      }, 3000 + 300);
    } else {
      mTips.setVisibility(View.GONE);
    }

    // If recording was stopped from the notification, the button returns to its idle state on
    // reattach.
    if (LivePartnerPrefs.isStopRecordByNotification()) {
      mRecordView.setSelected(false);
      mText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clears any drag in progress so a reattached view does not resume it; unregistering pairs
    // with the register in onAttachedToWindow.
    dragHelper.dragging = false;
    EventBus.getDefault().unregister(this);
  }

  /**
   * onRecordStart and onRecordStop come from clicks on the button; onFloatClosed comes from
   * dropping the view on the close button.
   */
  public interface Callback {
    void onRecordStart();

    void onRecordStop();

    void onFloatClosed();
  }
}
