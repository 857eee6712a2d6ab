/*
 * Abstract cell that draws one LiveTreasureBoxModel as a box image plus a status button, and plays
 * the opening and opened Lottie animations. While the view is attached, subscribeToModel listens
 * to the model's observable; on detach, releaseModel drops that subscription and resets the
 * animations. updateView maps the model's BoxStatus to image, button text, colours and animation
 * state, and keeps the previous status in lastBoxStatus so it can detect transitions. A tap goes
 * through openBox to the listener. When the opened animation ends, or straight away below SDK 16,
 * true is pushed to the model's mOpenedDoneSubject. Subclasses supply the status-to-image map.
 */
package com.velbeno.plugin.treasurebox.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.Map;

public abstract class BaseTreasureBoxView extends ConstraintLayout {
	@BindView(2131493031) TextView mBoxButton;
	@BindView(2131493036) View mBoxKShellAnimContainer;
	@BindView(2131493037) View mBoxOpenProgressContainer;
	@BindView(2131493035) KwaiImageView mImageView;
	/**
	 * Must be set before updateView runs, because updateView reads it without a null check;
	 * subscribeToModel and onAttachedToWindow do nothing while it is null.
	 */
	public LiveTreasureBoxModel model;
	@BindView(2131493928) View mLowVersionLoadingView;
	@BindView(2131494686) LottieAnimationView mOpenedAnimView;
	@BindView(2131494687) LottieAnimationView mOpeningAnimView;
	/**
	 * At most one live subscription is kept; a null or disposed value means a new one may be made.
	 */
	Disposable modelSubscription;
	public LiveTreasureBoxListener listener;
	/**
	 * Status drawn by the latest updateView; onBoxClicked checks it.
	 */
	LiveTreasureBoxModel.BoxStatus boxStatus;
	/**
	 * Status from the previous updateView, so the open animations start only on the COUNTED_DOWN
	 * to OPENING and the OPENING to OPENED transitions.
	 */
	LiveTreasureBoxModel.BoxStatus lastBoxStatus;
	/**
	 * Built once in the constructor by the subclass; statuses missing from it fall back to the
	 * normal box image.
	 */
	Map<LiveTreasureBoxModel.BoxStatus, Integer> statusImageMap;
	/**
	 * At the end of the opened animation it shows the box image again, hides the shell animation
	 * container, clears the model's pending flag and signals mOpenedDoneSubject so the presenter
	 * can continue.
	 */
	AnimatorListenerAdapter openedAnimListener = new AnimatorListenerAdapter() {
		@Override
		public final void onAnimationEnd(final Animator animation) {
			super.onAnimationEnd(animation);
			// unbind sets mImageView to null, so these view updates are skipped once the bindings
			// are cleared.
			if (BaseTreasureBoxView.this.mImageView != null) {
				BaseTreasureBoxView.this.mImageView.setVisibility(View.VISIBLE);
				BaseTreasureBoxView.this.mBoxKShellAnimContainer.setVisibility(View.GONE);
			}
			if (BaseTreasureBoxView.this.model != null) {
				BaseTreasureBoxView.this.model.mPendingAnimation = false;
				BaseTreasureBoxView.this.model.mOpenedDoneSubject.onNext(true);
			}
		}
	};

	public BaseTreasureBoxView(final Context context) {
		this(context, null);
	}

	public BaseTreasureBoxView(final Context context, final AttributeSet set) {
		this(context, set, 0);
	}

	/**
	 * Inflates getLayoutResId() into this view and binds the child views. createStatusImageMap is
	 * called here, inside the superclass constructor, so a subclass version runs before that
	 * subclass's own field initialisers and must not depend on them.
	 */
	public BaseTreasureBoxView(final Context context, final AttributeSet set, final int n) {
		super(context, set, n);
		final View inflate = LayoutInflater.from(context).inflate(this.getLayoutResId(), this, true);
		ButterKnife.bind(this, inflate);
		// With clipping off, the animations and the button can draw outside this cell's bounds.
		this.setClipChildren(false);
		this.setClipToPadding(false);
		this.statusImageMap = this.createStatusImageMap();
	}

	@OnClick({2131493035})
	void onBoxClicked() {
		// A tap on the image opens the box only in COUNTED_DOWN; in any other state it is ignored.
		if (this.boxStatus == LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN) {
			this.openBox();
		}
	}

	@OnClick({2131493031})
	void openBox() {
		// Goes ahead only when the button is selected (updateView selects it in COUNTED_DOWN and
		// OPENING), a listener is set and the listener returns true; the view is then redrawn from
		// the model's new status.
		if (this.mBoxButton.isSelected() && this.listener != null && this.listener.onTreasureBoxClicked(this.model)) {
			this.updateView();
		}
	}

	public final void releaseModel() {
		// Undoes subscribeToModel and stops any animation; the image is made visible and
		// mPendingAnimation cleared, so a later bind starts from a still box.
		DisposableHelper.dispose(this.modelSubscription);
		this.resetAnimations();
		if (this.mImageView != null) {
			this.mImageView.setVisibility(View.VISIBLE);
		}
		if (this.model != null) {
			this.model.mPendingAnimation = false;
		}
	}

	public final void subscribeToModel() {
		// The guard keeps a single subscription; emissions go to ModelUpdateConsumer and errors
		// are dropped by an empty consumer.
		if (this.model != null && (this.modelSubscription == null || this.modelSubscription.isDisposed())) {
			this.modelSubscription = this.model.observable().subscribe(new ModelUpdateConsumer(this), Functions.emptyConsumer());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscribes again after a detach, because onDetachedFromWindow disposed the old
		// subscription.
		if (this.model != null && (this.modelSubscription == null || this.modelSubscription.isDisposed())) {
			this.subscribeToModel();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.releaseModel();
	}

	public final void updateView() {
		// The status is read again from the model on every call; model must not be null here.
		this.boxStatus = this.model.getBoxStatus();
		Integer value = this.statusImageMap.get(this.boxStatus);
		// A status missing from statusImageMap shows live_treasure_normal.
		if (value == null) {
			value = R.drawable.live_treasure_normal;
		}
		this.mImageView.setImageResource(value.intValue());
		Label_1498: {
			switch (this.boxStatus) {
				// WAITING and COUNTING_DOWN both show an unselected, disabled button with dimmed
				// text; only the label differs.
				case WAITING: {
					this.mImageView.setVisibility(View.VISIBLE);
					this.resetAnimations();
					this.mBoxButton.setText(R.string.live_treasure_box_waiting);
					this.mBoxButton.setBackgroundResource(R.drawable.live_treasure_btn_background);
					this.mBoxButton.setSelected(false);
					this.mBoxButton.setEnabled(false);
					this.mBoxButton.setTextSize(10.0f);
					this.mBoxButton.setTextColor(this.getResources().getColor(R.color.translucent_50_white));
					break Label_1498;
				}
				case COUNTING_DOWN: {
					this.mImageView.setVisibility(View.VISIBLE);
					this.resetAnimations();
					// The remaining seconds are clamped at zero before formatting, so a late tick
					// shows 00:00 and never a negative value.
					this.mBoxButton.setText(formatCountdown(Math.max(0, this.model.getRemainSecond())));
					this.mBoxButton.setBackgroundResource(R.drawable.live_treasure_btn_background);
					this.mBoxButton.setSelected(false);
					this.mBoxButton.setEnabled(false);
					this.mBoxButton.setTextSize(10.0f);
					this.mBoxButton.setTextColor(this.getResources().getColor(R.color.translucent_50_white));
					break Label_1498;
				}
				// The only state in which the button is both selected and enabled.
				case COUNTED_DOWN: {
					this.mImageView.setVisibility(View.VISIBLE);
					this.resetAnimations();
					this.mBoxButton.setText(R.string.live_treasure_box_can_open);
					this.mBoxButton.setSelected(true);
					this.mBoxButton.setEnabled(true);
					this.mBoxButton.setTextSize(10.0f);
					this.mBoxButton.setTextColor(this.getResources().getColor(android.R.color.black));
					this.mBoxButton.setBackgroundResource(R.drawable.live_treasure_btn_background);
					break Label_1498;
				}
				// The image is hidden while opening. The progress overlay starts only on a
				// COUNTED_DOWN to OPENING transition, and only if it is not already showing, so
				// repeated OPENING updates do not restart it.
				case OPENING: {
					this.mImageView.setVisibility(View.INVISIBLE);
					this.mBoxKShellAnimContainer.setVisibility(View.GONE);
					this.mBoxButton.setBackgroundResource(R.drawable.live_treasure_btn_background);
					this.mBoxButton.setText(R.string.live_treasure_box_opening);
					this.mBoxButton.setSelected(true);
					this.mBoxButton.setEnabled(false);
					this.mBoxButton.setTextSize(10.0f);
					this.mBoxButton.setTextColor(this.getResources().getColor(android.R.color.black));
					if (this.lastBoxStatus == LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN && !this.mBoxOpenProgressContainer.isShown()) {
						this.mBoxOpenProgressContainer.setVisibility(View.VISIBLE);
						this.mBoxKShellAnimContainer.setVisibility(View.GONE);
						this.mOpenedAnimView.cancelAnimation();
						this.mOpenedAnimView.addAnimatorListener(this.openedAnimListener);
						// SDK 16 and up plays the Lottie opening animation on a transparent
						// background; older versions show the static loading view over translucent
						// black instead.
						if (Build.VERSION.SDK_INT >= 16) {
							this.mLowVersionLoadingView.setVisibility(View.GONE);
							this.mOpeningAnimView.setVisibility(View.VISIBLE);
							this.mOpeningAnimView.playAnimation();
							this.mBoxOpenProgressContainer.setBackgroundResource(android.R.color.transparent);
							break Label_1498;
						}
						this.mOpeningAnimView.setVisibility(View.GONE);
						this.mLowVersionLoadingView.setVisibility(View.VISIBLE);
						this.mBoxOpenProgressContainer.setBackgroundResource(R.color.translucent_60_black);
						break Label_1498;
					}
					break Label_1498;
				}
				case OPENED: {
					// The button becomes a plain white label with the shell count, e.g. x5 when
					// mKShell is 5.
					this.mBoxButton.setBackgroundResource(0);
					this.mBoxOpenProgressContainer.setVisibility(View.GONE);
					this.mBoxButton.setSelected(false);
					this.mBoxButton.setEnabled(false);
					this.mBoxButton.setTextSize(14.0f);
					this.mBoxButton.setTextColor(this.getResources().getColor(android.R.color.white));
					this.mBoxButton.setText("x" + this.model.mKShell);
					// Reads as (!pending && last != OPENING) || containerShown. If the shell
					// animation container is already visible, the image stays hidden; with nothing
					// pending and no transition from OPENING, the still image shows; in every
					// other case the else branch plays the opened animation.
					if (!this.model.mPendingAnimation && this.lastBoxStatus != LiveTreasureBoxModel.BoxStatus.OPENING || this.mBoxKShellAnimContainer.isShown()) {
						if (!this.mBoxKShellAnimContainer.isShown()) {
							this.mImageView.setVisibility(View.VISIBLE);
							break;
						}
						this.mImageView.setVisibility(View.INVISIBLE);
						break;
					}
					else {
						// Replaces the opening progress with the shell animation container and
						// hides the image; openedAnimListener shows the image again when the
						// animation ends.
						this.mBoxOpenProgressContainer.setVisibility(View.GONE);
						this.mOpeningAnimView.setVisibility(View.GONE);
						this.mBoxKShellAnimContainer.setVisibility(View.VISIBLE);
						this.mImageView.setVisibility(View.INVISIBLE);
						this.mOpeningAnimView.cancelAnimation();
						if (Build.VERSION.SDK_INT >= 16) {
							this.mOpenedAnimView.setVisibility(View.VISIBLE);
							this.mOpenedAnimView.addAnimatorListener(this.openedAnimListener);
							this.mOpenedAnimView.playAnimation();
							break;
						}
						// Below SDK 16 no animation plays, so completion is signalled at once
						// instead of from openedAnimListener.
						this.mOpenedAnimView.setVisibility(View.GONE);
						if (this.model != null) {
							this.model.mOpenedDoneSubject.onNext(true);
							break;
						}
						break;
					}
				}
			}
		}
		// Stored after the switch so the next call can detect transitions; every branch leaves the
		// switch and reaches this line.
		this.lastBoxStatus = this.boxStatus;
	}

	private void resetAnimations() {
		// Hides both animation containers and stops both animations, then attaches
		// openedAnimListener again so a later opened animation still reports its end.
		this.mBoxOpenProgressContainer.setVisibility(View.GONE);
		this.mBoxKShellAnimContainer.setVisibility(View.GONE);
		this.mOpenedAnimView.cancelAnimation();
		this.mOpeningAnimView.cancelAnimation();
		this.mOpenedAnimView.addAnimatorListener(this.openedAnimListener);
	}

	/**
	 * The constructor inflates this layout; subclasses may override it to use another one.
	 */
	protected int getLayoutResId() {
		return R.layout.live_treasurebox_kshell_cell_view;
	}

	/**
	 * Called once from the constructor; the returned map picks the image for each BoxStatus.
	 */
	protected abstract Map<LiveTreasureBoxModel.BoxStatus, Integer> createStatusImageMap();

	// Formats seconds as mm:ss, or h:mm:ss from one hour up.
	public static String formatCountdown(final int i) {
		// Minutes within the hour, zero-padded: for 3725 s, 3725/60 = 62 and 62 % 60 = 2, which
		// gives 02.
		final String value = String.valueOf(i / 60 % 60);
		String string;
		if (value.length() < 2) {
			string = "0" + value;
		}
		else {
			string = value;
		}
		final int n = i / 60;
		String s;
		// Hours appear only from 3600 s and are neither padded nor wrapped: 3725 s gives hour 1
		// and seconds 05, so 1:02:05, while 59 s gives 00:59.
		if (i >= 3600) {
			s = String.valueOf(n / 60);
		}
		else {
			s = "";
		}
		final String value2 = String.valueOf(i % 60);
		String string2;
		if (value2.length() < 2) {
			string2 = "0" + value2;
		}
		else {
			string2 = value2;
		}
		if (!TextUtils.isEmpty(s)) {
			return s + ":" + string + ":" + string2;
		}
		return string + ":" + string2;
	}
}
