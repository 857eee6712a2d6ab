/*
 * Full-screen layout that runs the red-pack rain. showCountDown shows the countdown overlay.
 * addRainRunnable, once posted, keeps adding falling ImageViews, each moved from above the top
 * edge to the bottom by its own ValueAnimator, and RainItemClickListener counts taps on them.
 * Sizes cached in onMeasure bound where items start and stop, so items added before the first
 * measure have zero range. Falling and blast views are recycled through two queues, which
 * onDetachedFromWindow clears along with the snatched count.
 */
package com.velbeno.plugin.redpackrain;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DelayedAnimatorListener;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.StrokedTextView;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class LiveRedPackRainView extends RelativeLayout {
	/**
	 * These fields are filled when onFinishInflate calls ButterKnife.bind, through
	 * LiveRedPackRainView_ViewBinding; they are null before that.
	 */
	@BindView(2131493838)
	RelativeLayout mRedPackRainContainerView;
	@BindView(2131493839)
	TextView mRedPackRainCountDownNoteTextView;
	@BindView(2131493850)
	RelativeLayout mRainProgressLayout;
	@BindView(2131493841)
	TextView mRedPackRainCountDownTextView;
	@BindView(2131493858)
	StrokedTextView mSnatchedCountView;
	@BindView(2131493852)
	ProgressBar mRedPackRainProgressBar;
	@BindView(2131493851)
	TextView mProgressTextView;
	private RelativeLayout.LayoutParams itemLayoutParams;
	/**
	 * Raised by RainItemClickListener on each accepted tap and reset to 0 on detach.
	 */
	int snatchedCount;
	LiveRedPackRainListener listener;
	private int measuredHeight;
	private int measuredWidth;
	/**
	 * Start x of the previous item; it starts at 0, so the first item takes the left-half branch
	 * in addRainView.
	 */
	private float lastX;
	Random random = new Random();
	/**
	 * Falling items go back here when their animation ends and are reused as they are, keeping
	 * their drawable and click listener.
	 */
	LinkedBlockingQueue<View> rainViewPool = new LinkedBlockingQueue<>();
	LinkedBlockingQueue<View> blastViewPool = new LinkedBlockingQueue<>();
	/**
	 * Padding on every side enlarges the tap target; itemWidth includes it on both sides.
	 */
	private final int padding = DimenUtils.dpToPx(15.0F);
	// Adds one falling item and schedules itself again after a random delay.
	Runnable addRainRunnable = new Runnable() {
		@Override
		public final void run() {
			LiveRedPackRainView.addRainView(LiveRedPackRainView.this);
			// nextInt(100) gives 0 to 99, so the next item comes 200 to 299 ms later.
			ThreadUtils.postDelayed(this, LiveRedPackRainView.this.random.nextInt(100) + 200);
		}
	};
	/**
	 * Holds a single drawable, so the random pick in addRainView always gets index 0.
	 */
	private Drawable[] rainDrawables = new Drawable[1];
	private int itemHeight;
	private int itemWidth;

	static void addRainView(final LiveRedPackRainView view) {
		final ImageView rainItemView;
		// Layout params, padding, drawable and click listener are set only when a view is created;
		// pooled views keep them.
		if (view.rainViewPool.isEmpty()) {
			rainItemView = new ImageView(view.getContext());
			rainItemView.setLayoutParams(view.itemLayoutParams);
			rainItemView.setPadding(view.padding, view.padding, view.padding, view.padding);
			rainItemView.setImageDrawable(view.rainDrawables[view.random.nextInt(view.rainDrawables.length)]);
			rainItemView.setOnClickListener(new RainItemClickListener(view));
		} else {
			rainItemView = (ImageView) view.rainViewPool.poll();
		}
		view.mRedPackRainContainerView.addView(rainItemView);
		PointFEvaluator evaluator = view.new PointFEvaluator();
		Object[] values = new Object[2];
		PointF start = new PointF();
		// Largest start x at which the whole item still fits inside the width.
		int range = view.measuredWidth - view.itemWidth;
		// Start on the other side of the previous item so items spread across the width.
		if (view.lastX >= 0.0F && view.lastX < range / 2) {
			float nextFloat = view.random.nextFloat();
			// Example: width 1000 and itemWidth 100 give range 900 and half 450; lastX 200 gives
			// start x from 300 up to 900.
			start.x = (range - view.lastX - view.itemWidth) * nextFloat + view.lastX + view.itemWidth;
		} else if (view.lastX >= range / 2 && view.lastX < range) {
			// Example: lastX 600 gives start x from 0 up to 500, left of the previous item.
			start.x = view.random.nextFloat() * (view.lastX - view.itemWidth);
		} else {
			// Reached when lastX lies outside 0 to range, for example after the view gets
			// narrower.
			start.x = range * view.random.nextFloat();
		}
		// Starting one item height above the top lets the item slide into view.
		start.y = -view.itemHeight;
		view.lastX = start.x;
		values[0] = start;
		// The end x is random, but PointFEvaluator ignores it, so only end y matters: the item
		// falls to the bottom edge.
		values[1] = new PointF(view.random.nextFloat() * (view.measuredWidth - view.itemWidth), view.measuredHeight);
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, values);
		animator.addUpdateListener(new RainAnimatorUpdateListener(animator, rainItemView));
		animator.addListener(new DelayedAnimatorListener() {
			@Override
			public final void onDelayedEnd(Animator animation) {
				super.onDelayedEnd(animation);
				// After the fall the item leaves the container and joins the pool for the next
				// addRainView.
				view.mRedPackRainContainerView.removeView(rainItemView);
				view.rainViewPool.add(rainItemView);
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.setTarget(rainItemView);
		// Duration of 2000 to 3999 ms gives items different speeds over the same height.
		animator.setDuration(view.random.nextInt(2000) + 2000);
		animator.start();
	}

	public LiveRedPackRainView(final Context context) {
		this(context, (AttributeSet)null);
	}

	public LiveRedPackRainView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveRedPackRainView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		rainDrawables[0] = this.getResources().getDrawable(R.drawable.live_red_pack_rain_one);
		itemHeight = rainDrawables[0].getIntrinsicHeight();
		// Only the width adds padding; itemHeight is the bare drawable height, used as the start
		// offset above the top.
		itemWidth = rainDrawables[0].getIntrinsicWidth() + padding * 2;
		itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.addRule(10, -1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.mRedPackRainCountDownNoteTextView.getLayoutParams();
		// Places the note text 130 dp above the screen middle; on a 1920 px screen at 3x density
		// the margin is 960 - 390 = 570 px.
		layoutParams.topMargin = UiUtils.getScreenHeight(GifshowApplication.getAppContext()) / 2 - DimenUtils.dpToPx(130.0F);
	}

	public final void showCountDown(long countDown) {
		this.mSnatchedCountView.setVisibility(View.INVISIBLE);
		this.mRainProgressLayout.setVisibility(View.GONE);
		this.mRedPackRainCountDownNoteTextView.setVisibility(View.VISIBLE);
		this.mRedPackRainCountDownTextView.setVisibility(View.VISIBLE);
		// Rounds milliseconds up to whole seconds: 2300 shows 3, 1000 shows 1, and 0 shows 0.
		this.mRedPackRainCountDownTextView.setText(String.valueOf((int)Math.ceil((double)((float)countDown / 1000.0F))));
		this.setBackgroundColor(this.getResources().getColor(R.color.live_red_pack_rain_count_down_background_color));
		// The fade-in runs only when the view becomes visible, so later ticks don't restart it.
		if (this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
			this.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.live_red_pack_rain_fade_in_anim));
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for addRainView, which runs outside layout and needs the current size.
		this.measuredWidth = this.getMeasuredWidth();
		this.measuredHeight = this.getMeasuredHeight();
	}

	static final void hideBlastView(ImageView view, AnimationDrawable drawable) {
		view.setVisibility(View.INVISIBLE);
		drawable.stop();
	}

	static final void updateRainPosition(ValueAnimator animator, View view) {
		PointF animatedValue = (PointF) animator.getAnimatedValue();
		view.setX(animatedValue.x);
		view.setY(animatedValue.y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return listener.getState() == LiveRedPackRainManager.LiveRedPackRainState.RAIN_COUNT_DOWN
				|| listener.getState() == LiveRedPackRainManager.LiveRedPackRainState.RAINING;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.snatchedCount = 0;
		this.blastViewPool.clear();
		this.rainViewPool.clear();
	}

	public int getSnatchedCount() {
		return this.snatchedCount;
	}

	public void setRedPackRainListener(LiveRedPackRainListener redPackRainListener) {
		this.listener = redPackRainListener;
	}

	// Moves straight down: x stays at the start value.
	private final class PointFEvaluator implements TypeEvaluator {
		private PointFEvaluator() {
		}

		@Override
		public final Object evaluate(float fraction, Object startValue, Object endValue) {
			PointF start = (PointF)startValue;
			PointF end = (PointF)endValue;
			PointF result = new PointF();
			result.x = start.x;
			// Linear in y: start -100, end 1900 and fraction 0.5 give 900. Each frame gets a new
			// PointF.
			result.y = start.y + (end.y - start.y) * fraction;
			return result;
		}
	}

	/**
	 * getState is read on each touch; onFirstSnatch fires when the count reaches 1 and onSnatch
	 * after every accepted tap.
	 */
	public interface LiveRedPackRainListener {
		LiveRedPackRainManager.LiveRedPackRainState getState();

		void onSnatch();

		void onFirstSnatch();
	}
}
