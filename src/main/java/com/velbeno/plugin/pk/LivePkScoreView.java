/*
 * Shows the PK score panel: a name label, a mm:ss countdown, both sides' scores, result icons and
 * a LivePkScoreProgressBar. The constructor inflates the layout, binds the views with ButterKnife,
 * and registers the view as the bar's finish listener, so the countdown control bar fades in over
 * 300 ms once the bar's grow-in ends. A tap on the bar opens a rule bubble when a rule is set and
 * mRuleBubble is still null; otherwise it goes to the ScoreClickListener. setPkRule has to be
 * called before a tap for the bubble to appear.
 */
package com.velbeno.plugin.pk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.PopupDialogFragment;
import com.velbeno.gifshow.widget.BubbleHintFragment;

import java.util.concurrent.TimeUnit;

public class LivePkScoreView extends FrameLayout implements LivePkScoreProgressBar.ProgressFinishListener {
    /**
     * Rule text for the bubble; while it is null or empty, taps on the bar go straight to the
     * ScoreClickListener.
     */
    private String mPkRule;
    private ScoreClickListener mScoreClickListener;
    ValueAnimator mCountDownBarAnimator;
    @BindView(2131493183)
    TextView mCountDownTextView;
    @BindView(2131494145)
    View mCountDownControlBar;
    @BindView(2131493324)
    View mEndPkButton;
    @BindView(2131493325)
    View mEndPkButtonDividerView;
    @BindView(2131494055)
    ImageView mOpponentPkResultImageView;
    @BindView(2131494056)
    TextView mOpponentScoreTextView;
    @BindView(2131494146)
    TextView mPkNameTextView;
    @BindView(2131494149)
    LivePkScoreProgressBar mPkScoreProgressBar;
    @BindView(2131494384)
    ImageView mSelfPkResultImageView;
    @BindView(2131494385)
    TextView mSelfScoreTextView;
    private Status mStatus = Status.PLAYING;
    /**
     * Stays null until showPkRuleBubble first runs; the click handler opens a bubble only while it
     * is null.
     */
    BubbleHintFragment mRuleBubble = null;
    /**
     * Posted by showPkRuleBubble so the bubble closes on its own after a delay.
     */
    private Runnable mDismissRuleBubbleRunnable = new Runnable() {
        @Override
        public final void run() {
            if (LivePkScoreView.this.mRuleBubble != null) {
                LivePkScoreView.this.mRuleBubble.dismissHint();
            }
        }
    };

    public enum Status {
        PLAYING,
        PUNISH
    }

    public interface ScoreClickListener {
        void onScoreClick();
    }

    public LivePkScoreView(@NonNull Context context) {
        this(context, null);
    }

    public LivePkScoreView(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LivePkScoreView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pk_score_view_layout, this);
        // Must run before the next line, because binding is what fills mPkScoreProgressBar and the
        // other view fields.
        ButterKnife.bind(this);
        this.mPkScoreProgressBar.setLivePkScoreProgressBarListener(this);
        this.mPkScoreProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (LivePkScoreView.this.mPkScoreProgressBar != null && !TextUtils.isEmpty(LivePkScoreView.this.mPkRule) && LivePkScoreView.this.mRuleBubble == null) {
                    LivePkScoreView.this.showPkRuleBubble();
                } else if (LivePkScoreView.this.mScoreClickListener != null) {
                    LivePkScoreView.this.mScoreClickListener.onScoreClick();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A value of 0 is View.VISIBLE; INVISIBLE or GONE closes any open rule bubble so it does
        // not stay on screen over a hidden panel.
        if (visibility != 0 && this.mRuleBubble != null) {
            this.mRuleBubble.dismissHint();
        }
    }

    public void setPkName(String str) {
        if (this.mPkNameTextView != null) {
            this.mPkNameTextView.setText(str);
        }
    }

    public void setPkRule(String str) {
        this.mPkRule = str;
    }

    // Shows the PK rule in a bubble anchored to the progress bar, hidden again after 5 seconds
    public final void showPkRuleBubble() {
        if (!TextUtils.isEmpty(this.mPkRule)) {
            // The cast requires this view's context to be a FragmentActivity; any other context
            // throws ClassCastException.
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            this.mRuleBubble = new BubbleHintFragment();
            BubbleHintFragment fragment = this.mRuleBubble.setText(this.mPkRule);
            fragment.mShowArrow = true;
            PopupDialogFragment popup = fragment;
            popup.keepInScreen = true;
            popup.offsetY = -10;
            popup.showAboveAnchor(fragmentManager, "livePkRule", this.mPkScoreProgressBar);
            this.mRuleBubble.setOnDismissListener(new ScoreDismissListener(this));
            // Any pending dismissal is dropped before a new one is posted, so each bubble gets the
            // full 5 seconds. getHandler is null while the view is detached, so the view must be
            // attached here.
            getHandler().removeCallbacks(this.mDismissRuleBubbleRunnable);
            postDelayed(this.mDismissRuleBubbleRunnable, 5000L);
        }
    }

    public void setCountDown(int seconds) {
        if (this.mCountDownTextView != null) {
            // The remaining seconds are split into minutes and seconds; for example, 125 gives 2
            // and 5, shown as "02:05", and minutes above 99 print with more digits.
            long minutes = TimeUnit.SECONDS.toMinutes(seconds);
            long remainingSeconds = seconds - TimeUnit.SECONDS.convert(minutes, TimeUnit.MINUTES);
            this.mCountDownTextView.setText(String.format("%02d", minutes) + ":" + String.format("%02d", remainingSeconds));
        }
    }

    public final void setScore(long selfScore, long opponentScore) {
        // If a score is negative or any bound view is null, nothing is updated.
        if (this.mPkScoreProgressBar != null && this.mSelfScoreTextView != null && this.mOpponentScoreTextView != null && selfScore >= 0 && opponentScore >= 0) {
            if (selfScore < 0 || opponentScore < 0) {
                this.mPkScoreProgressBar.setSelfScoreProgress(50);
                this.mSelfScoreTextView.setText("0");
                this.mOpponentScoreTextView.setText("0");
            } else if (selfScore == 0 && opponentScore == 0) {
                this.mPkScoreProgressBar.setSelfScoreProgress(50);
                this.mSelfScoreTextView.setText("0");
                this.mOpponentScoreTextView.setText("0");
            } else {
                // The self percentage is truncated integer division; for example, 3 against 7
                // gives 300 / 10 = 30, and 2 against 1 gives 66.
                this.mPkScoreProgressBar.setSelfScoreProgress((int) ((selfScore * 100) / (selfScore + opponentScore)));
                this.mSelfScoreTextView.setText(String.valueOf(selfScore));
                this.mOpponentScoreTextView.setText(String.valueOf(opponentScore));
            }
        }
    }

    public void setEndPkEnabled(boolean z) {
        // There is no null check here, so calling this after unbind throws NullPointerException.
        this.mEndPkButton.setEnabled(z);
    }

    @OnClick({2131493324})
    public void endPk() {
    }

    public void setLivePkScoreViewOnClickListener(ScoreClickListener scoreClickListener) {
        this.mScoreClickListener = scoreClickListener;
    }

    public void setPkResult(LivePkResult livePkResult) {
        // A null result or unbound views leave the icons unchanged. WIN and LOSE both label the
        // phase as punish time, and TIE labels it communication time.
        if (livePkResult != null && this.mSelfPkResultImageView != null && this.mOpponentPkResultImageView != null && this.mPkScoreProgressBar != null) {
            switch (livePkResult) {
                case WIN:
                    this.mSelfPkResultImageView.setImageResource(R.drawable.live_icon_pk_result_win);
                    this.mOpponentPkResultImageView.setImageResource(R.drawable.live_icon_pk_result_lose);
                    setPkName(getContext().getString(R.string.live_pk_punish_time));
                    break;
                case TIE:
                    this.mSelfPkResultImageView.setImageResource(R.drawable.live_icon_pk_result_tie);
                    this.mOpponentPkResultImageView.setImageResource(R.drawable.live_icon_pk_result_tie);
                    setPkName(getContext().getString(R.string.live_pk_communication_time));
                    break;
                case LOSE:
                    this.mSelfPkResultImageView.setImageResource(R.drawable.live_icon_pk_result_lose);
                    this.mOpponentPkResultImageView.setImageResource(R.drawable.live_icon_pk_result_win);
                    setPkName(getContext().getString(R.string.live_pk_punish_time));
                    break;
            }
            // Both icons are revealed only after one was chosen.
            this.mSelfPkResultImageView.setVisibility(View.VISIBLE);
            this.mOpponentPkResultImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onProgressFinished() {
        if (this.mCountDownBarAnimator != null) {
            this.mCountDownBarAnimator.removeAllListeners();
            this.mCountDownBarAnimator.cancel();
        }
        this.mCountDownBarAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mCountDownBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                LivePkScoreView.this.mCountDownControlBar.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });
        this.mCountDownBarAnimator.setDuration(300L);
        this.mCountDownBarAnimator.start();
    }

    /**
     * A no-op base, so subclasses override onScoreClick only when they need it.
     */
    public abstract static class SimpleScoreClickListener implements ScoreClickListener {
        @Override
        public void onScoreClick() {
        }
    }

    public Status getStatus() {
        return this.mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }
}
