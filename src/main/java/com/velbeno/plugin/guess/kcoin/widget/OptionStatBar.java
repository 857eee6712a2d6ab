/*
 * Bar that shows a text over a progress fill, using two level-driven OptionStatDrawables: the
 * background stays at full level and the progress one tracks setProgress. Gravity and colours are
 * applied to both drawables together. A level change is animated from 0, and a new call stops any
 * animation still running.
 */
package com.velbeno.plugin.guess.kcoin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;

public class OptionStatBar extends FrameLayout {

    private ValueAnimator animator;

    @BindView(R.id.stat)
    TextView mStat;

    @BindView(R.id.progress)
    View mStatProgress;

    private OptionStatDrawable progressDrawable;
    private OptionStatDrawable backgroundDrawable;

    public OptionStatBar(Context context) {
        super(context);
        initLayer();
    }

    public OptionStatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
    }

    public OptionStatBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayer();
    }

    private void initLayer() {
        // Below API 19 the view draws with a software layer.
        if (Build.VERSION.SDK_INT < 19) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The drawables are created here, so setPosition, setColors and setProgress must not be called
     * before inflation finishes; the fields are null until then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        backgroundDrawable = new OptionStatDrawable();
        // 10000 is the top of Drawable's level range, so the background sits at full level.
        backgroundDrawable.setLevel(10000);
        progressDrawable = new OptionStatDrawable();
        progressDrawable.setLevel(0);
        ViewCompat.setBackground(mStatProgress, progressDrawable);
        ViewCompat.setBackground(this, backgroundDrawable);
    }

    public void setPosition(int position) {
        // One gravity value is shared by both drawables and the text's layout gravity.
        progressDrawable.gravity = position;
        backgroundDrawable.gravity = position;
        LayoutParams lp = (LayoutParams) mStat.getLayoutParams();
        lp.gravity = position;
        mStat.setLayoutParams(lp);
    }

    public final void setColors(int progressColor, int backgroundColor) {
        backgroundDrawable.setColor(backgroundColor);
        progressDrawable.setColor(progressColor);
    }

    /**
     * The three presets share one background colour and differ only in the progress colour.
     */
    public final void setSuccessColors() {
        int progressColor = Color.parseColor("#60D575");
        int bgColor = Color.parseColor("#F7F7F7");
        setColors(progressColor, bgColor);
    }

    public final void setFailureColors() {
        int progressColor = Color.parseColor("#FFADAD");
        int bgColor = Color.parseColor("#F7F7F7");
        setColors(progressColor, bgColor);
    }

    public final void setNeutralColors() {
        int progressColor = Color.parseColor("#DDDDDD");
        int bgColor = Color.parseColor("#F7F7F7");
        setColors(progressColor, bgColor);
    }

    /**
     * progress is a fraction of the full level. For example, 0.37 maps to level 3700, and the cast
     * truncates 0.33333 to 3333.
     */
    public final void setProgress(float progress, String text) {
        mStat.setText(text);
        // Stops any running animation so two animators never write the level at once.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        int desiredLevel = (int) (10000 * progress);
        // If the level already matches, nothing animates. Otherwise the fill restarts at 0 and
        // runs for 600 ms scaled by progress, so 0.5 takes 300 ms and 0 takes none.
        if (progressDrawable.getLevel() != desiredLevel) {
            progressDrawable.setLevel(0);
            animator = ValueAnimator.ofFloat(0f, progress);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration((long) (600 * progress));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    progressDrawable.setLevel((int) (10000 * value));
                }
            });
            animator.start();
        }
    }

}
