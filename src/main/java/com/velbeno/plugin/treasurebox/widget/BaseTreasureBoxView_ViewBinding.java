/*
 * Puts BaseTreasureBoxView's views into its fields by id and sends taps on the box image to
 * onBoxClicked and taps on the box button to openBox; unbind reverses all of it and may run only
 * once.
 */
package com.velbeno.plugin.treasurebox.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class BaseTreasureBoxView_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; null means the bindings are already gone.
	 */
	private BaseTreasureBoxView target;
	/**
	 * Holds the image view itself so that unbind can remove its click listener.
	 */
	private View imageClickListener;
	private View buttonClickListener;

	public BaseTreasureBoxView_ViewBinding(final BaseTreasureBoxView target, final View view) {
		this.target = target;
		// If the layout lacks this id, findRequiredView fails with an error naming the field and
		// method, so the layout must define all seven bound views.
		final View requiredView = Utils.findRequiredView(view, R.id.box_image_view, "field 'mImageView' and method 'onBoxClicked'");
		target.mImageView = Utils.castView(requiredView, R.id.box_image_view, "field 'mImageView'", KwaiImageView.class);
		imageClickListener = requiredView;
		// The debouncing listener drops rapid repeat taps before it calls onBoxClicked.
		requiredView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				target.onBoxClicked();
			}
		});
		final View requiredView2 = Utils.findRequiredView(view, R.id.box_button, "field 'mBoxButton' and method 'openBox'");
		target.mBoxButton = Utils.castView(requiredView2, R.id.box_button, "field 'mBoxButton'", TextView.class);
		buttonClickListener = requiredView2;
		requiredView2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				target.openBox();
			}
		});
		target.mBoxOpenProgressContainer = Utils.findRequiredView(view, R.id.box_loading_progress, "field 'mBoxOpenProgressContainer'");
		target.mBoxKShellAnimContainer = Utils.findRequiredView(view, R.id.box_kshell_anim_container, "field 'mBoxKShellAnimContainer'");
		target.mOpenedAnimView = Utils.findRequiredViewAsType(view, R.id.treasure_box_opened_anim, "field 'mOpenedAnimView'", LottieAnimationView.class);
		target.mOpeningAnimView = Utils.findRequiredViewAsType(view, R.id.treasure_box_opening_anim, "field 'mOpeningAnimView'", LottieAnimationView.class);
		target.mLowVersionLoadingView = Utils.findRequiredView(view, R.id.low_version_loading, "field 'mLowVersionLoadingView'");
	}

	@Override
	public void unbind() {
		final BaseTreasureBoxView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared first, so a second unbind call hits the check above and throws.
		this.target = null;
		target.mImageView = null;
		target.mBoxButton = null;
		target.mBoxOpenProgressContainer = null;
		target.mBoxKShellAnimContainer = null;
		target.mOpenedAnimView = null;
		target.mOpeningAnimView = null;
		target.mLowVersionLoadingView = null;
		// The click listeners capture target, so removing them means the views no longer reach the
		// view after unbinding.
		imageClickListener.setOnClickListener(null);
		imageClickListener = null;
		buttonClickListener.setOnClickListener(null);
		buttonClickListener = null;
	}
}
