/*
 * A round red-packet button that counts down to the packet's open time and then turns into a
 * tappable "open" state. setRedPacket compares the packet's open time with RedPacketManager's
 * server time and picks one of two states. showCountDown runs a CountDownTimer that drains the
 * progress ring and updates the text every 40 ms. When it finishes it calls showOpeningState,
 * which installs press feedback and enables the button. A tap while enabled plays the open
 * animation, disables the button and hands the packet to the snatch listener. A tap while disabled
 * only plays a bounce. Status changes (APPEND, DISABLE_APPEND, OPENING) are reported to the status
 * listener only when the value changes.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.TouchUtils;

public class PreSnatchRedPacketStateView extends RelativeLayout {
  @BindView(R.id.background_view)
  RelativeLayout mBackgroundView;
  @BindView(R.id.count_down_view)
  TextView mCountDownView;
  @BindView(R.id.message_view)
  TextView mMessageView;
  @BindView(R.id.progress_bar)
  RedPacketCircleProgressBar mProgressBar;

  RedPacket mRedPacket;
  AnimationDrawable mOpenAnimation;
  private CountDownTimer mCountDownTimer;
  private RedPacketCountDownStatus mCountDownStatus;
  boolean mOpening;
  /**
   * Decides what a click does; this flag, not View's own enabled state, is what setEnabled
   * changes, so clicks still reach the listener while it is false.
   */
  boolean mEnabled;
  OnSnatchButtonClickListener mSnatchClickListener;
  private OnCountDownStatusChangeListener mStatusListener;

  public PreSnatchRedPacketStateView(Context context) {
    super(context);
    initView();
  }

  public PreSnatchRedPacketStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public PreSnatchRedPacketStateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public PreSnatchRedPacketStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  /**
   * Inflates the state layout into this view, binds the fields, and sets a neutral start: progress
   * ring hidden but full at 100/100, normal open background, count-down and message text hidden.
   */
  private void initView() {
    TouchUtils.inflateViewWithAttach(this, R.layout.pre_snatch_red_packet_state_view, true);
    ButterKnife.bind(this);
 
    // No press feedback until showOpeningState installs its touch listener.
    setOnTouchListener(null);
    mProgressBar.setVisibility(GONE);
    mProgressBar.setMax(100);
    mProgressBar.setProgress(100);
    mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_open_normal);
    mCountDownView.setVisibility(GONE);
    mMessageView.setVisibility(GONE);

    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mEnabled) {
          mCountDownView.setVisibility(GONE);
          mMessageView.setVisibility(GONE);
          setOnTouchListener(null);
          // The drawable is cast to AnimationDrawable, so this resource must be a frame animation.
          // A fresh instance is loaded on each enabled click and kept so showOpeningState can stop
          // it later.
          mOpenAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.open_red_packet_anim);
          mBackgroundView.setBackgroundDrawable(mOpenAnimation);
          // Starting is posted to the view's queue so it runs after the new background is set and
          // this click handler has returned.
          mBackgroundView.post(new Runnable() {
            @Override
            public void run() {
              mOpenAnimation.start();
            }
          });
          // Disabling routes any further taps to the bounce branch until showOpeningState enables
          // the button again.
          setEnabled(false);
          if (mSnatchClickListener != null) {
            mSnatchClickListener.onSnatchClick(view, mRedPacket);
          }
        } else {
          // Feedback for taps during the countdown or after a snatch: a 400 ms overshoot scale
          // from 1.0 down to 0.8 and back.
          AnimUtils.playOvershootScale(PreSnatchRedPacketStateView.this, 2.0f, null, 400L, 1.0f, 0.8f, 1.0f);
        }
      }
    });
  }

  /**
   * Truncates to whole seconds and switches to whole minutes at 60 s or more. For example, 125000
   * ms gives 125 s, shown as 2 minutes, and 59999 ms gives 59 s, shown as 59 seconds.
   */
  public final String formatCountDown(long millis) {
    long seconds = millis / 1000L;
    String text;
    if (seconds >= 60L) {
      long minutes = seconds / 60L;
      text = this.getContext().getString(R.string.n_minutes_later, new Object[]{Long.valueOf(minutes)});
    } else {
      text = this.getContext().getString(R.string.n_seconds_later, new Object[]{Long.valueOf(seconds)});
    }
    return text;
  }

  @Override
  public void setEnabled(boolean z) {
    mEnabled = z;
  }

  /**
   * redPacket must be non-null; its state is decided against the server clock, not the device
   * clock.
   */
  public void setRedPacket(RedPacket redPacket) {
    mRedPacket = redPacket;
    if (redPacket.isOpening(RedPacketManager.getServerTime())) {
      showOpeningState();
    } else {
      showCountDown();
    }
  }

  /**
   * Stops any running open animation and clears rotation before showing the static open
   * background, so a repeat call resets a half-played snatch.
   */
  final void showOpeningState() {
    mProgressBar.setVisibility(GONE);
    if (mOpenAnimation != null) {
      mOpenAnimation.stop();
    }
    mBackgroundView.clearAnimation();
    mBackgroundView.setRotationY(0.0f);
    mOpening = true;
    setRedPacketCountDownStatus(RedPacketCountDownStatus.OPENING);
    mCountDownView.setVisibility(GONE);
    mMessageView.setVisibility(GONE);
    mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_open);
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch returns false so the event still reaches the click listener; this listener
        // only swaps the pressed and normal backgrounds.
        switch (motionEvent.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: {
            mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_open_pressed);
            return false;
          }
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL: {
            mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_open_normal);
            return false;
          }
          case MotionEvent.ACTION_MOVE: {
            PreSnatchRedPacketStateView component = PreSnatchRedPacketStateView.this;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Hit-tests the touch point in local coordinates against the view's width and height.
            // Leaving the bounds drops the pressed look even though the finger is still down.
            boolean contains = x >= -0.0f && y >= -0.0f && x < component.getRight() - component.getLeft() + 0.0f && y < component.getBottom() - component.getTop() + 0.0f;
            if (contains) {
              return false;
            }
            // Finger moved outside the view: restore the normal background.
            mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_open_normal);
            return false;
          }
        }
        return false;
      }
    });
    setEnabled(true);
  }

  /**
   * If the open time has already passed, it goes straight to the opening state. Otherwise it shows
   * the closed background and text and starts a timer for the remaining delta.
   */
  final void showCountDown() {
    mOpening = false;
    setOnTouchListener(null);
    long serverTime = RedPacketManager.getServerTime();
    long mOpenTime = this.mRedPacket.mOpenTime;
    if (mOpenTime < serverTime) {
      showOpeningState();
    } else {
      mCountDownView.setVisibility(View.VISIBLE);
      mMessageView.setVisibility(View.VISIBLE);
      mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_close);
      long delta = mOpenTime - serverTime;
      // One minute or less remaining reports DISABLE_APPEND, otherwise APPEND. For example, 45000
      // ms gives DISABLE_APPEND and 90000 ms gives APPEND.
      if (delta <= 60000L) {
        setRedPacketCountDownStatus(RedPacketCountDownStatus.DISABLE_APPEND);
      } else {
        setRedPacketCountDownStatus(RedPacketCountDownStatus.APPEND);
      }
      OnCountDownFinishListener finishListener = new OnCountDownFinishListener() {
        @Override
        public void onCountDownFinish() {
          showOpeningState();
        }
      };
      setOnTouchListener(null);
      mBackgroundView.setBackgroundResource(R.drawable.live_bg_redpacket_circle_close);
      mCountDownView.setVisibility(View.VISIBLE);
      mMessageView.setVisibility(View.VISIBLE);
      mProgressBar.setVisibility(View.VISIBLE);
      // The ring is set up only when no timer exists, so a repeat call keeps the previous scale.
      // Max is the full create-to-open span when both times are known. For example, created at 0,
      // opening at 300000, now 120000 gives max 300000 and progress 180000, a ring 60% full.
      if (mCountDownTimer == null) {
        mCountDownView.setText(this.formatCountDown(delta));
        if (mRedPacket.mOpenTime != 0L && mRedPacket.mCreateTime != 0L) {
          mProgressBar.setMax(((int) (mRedPacket.mOpenTime - mRedPacket.mCreateTime)));
        } else {
          mProgressBar.setMax((int) delta);
        }
        mProgressBar.setProgress((int) delta);
      }
      // Cancel before replacing so only one timer drives the text and ring.
      cancelCountDown();
      mCountDownTimer = new CountDownTimer(delta, 40L) {
        @Override
        public void onTick(long millisUntilFinished) {
          // Updates only when the remaining time is at or below the current progress, or more than
          // 3 s above it. Adding 1000 ms before formatting makes the text read one second higher:
          // 500 ms left shows 1 second, and 59500 ms shows 1 minute.
          if (mCountDownView != null && (millisUntilFinished <= mProgressBar.getProgress() || millisUntilFinished - mProgressBar.getProgress() > 3000L)) {
            mProgressBar.setProgress((int) millisUntilFinished);
            mCountDownView.setText(formatCountDown(millisUntilFinished + 1000L));
          }
          // Checked on every tick; setRedPacketCountDownStatus suppresses repeats, so the listener
          // hears only the crossing of the one-minute mark.
          if (millisUntilFinished <= 60000L) {
            setRedPacketCountDownStatus(RedPacketCountDownStatus.DISABLE_APPEND);
          } else {
            setRedPacketCountDownStatus(RedPacketCountDownStatus.APPEND);
          }
        }

        @Override
        public void onFinish() {
          if (finishListener != null) {
            finishListener.onCountDownFinish();
          }
        }
      };
      mCountDownTimer.start();
      // Taps during the countdown only bounce.
      setEnabled(false);
    }
  }

  public enum RedPacketCountDownStatus {
      APPEND, // = 0
      DISABLE_APPEND, // = 1
      OPENING // = 2
  }

  public interface OnCountDownFinishListener {
    void onCountDownFinish();
  }

  /**
   * Does nothing when no timer is running. Nulling the field makes the next showCountDown set up
   * the progress ring again.
   */
  public final void cancelCountDown() {
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
      mCountDownTimer = null;
    }
  }

  public interface OnCountDownStatusChangeListener {
    void onStatusChanged(RedPacketCountDownStatus status);
  }

  public void setOnRedPacketCountDownStatusChangeListener(OnCountDownStatusChangeListener listener) {
    mStatusListener = listener;
  }

  /**
   * Without a listener the status is not recorded, so the first status sent after a listener is
   * set is always delivered, even if it matches an earlier one.
   */
  final void setRedPacketCountDownStatus(RedPacketCountDownStatus status) {
    if (mStatusListener != null) {
      if (status != mCountDownStatus) {
        mCountDownStatus = status;
        mStatusListener.onStatusChanged(status);
      }
    }
  }

  public void setOnRedPacketSnatchButtonClickListener(OnSnatchButtonClickListener listener) {
    mSnatchClickListener = listener;
  }

  public interface OnSnatchButtonClickListener {
    void onSnatchClick(View v, RedPacket packet);
  }
}
