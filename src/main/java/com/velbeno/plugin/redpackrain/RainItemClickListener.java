/*
 * Tap handler for falling items. While the rain view is enabled, a tap removes the item, raises
 * and shows the snatched count, plays a blast animation where the item was and notifies the
 * listener. Blast views come from blastViewPool when it has any, otherwise new ones are built with
 * the blast animation as background. A delayed task hides the blast after 480 ms.
 */
package com.velbeno.plugin.redpackrain;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.kwai.android.gzone.R;
import com.velbeno.utility.ThreadUtils;

final class RainItemClickListener implements View.OnClickListener {
	private final LiveRedPackRainView liveRedPackRainView;

	RainItemClickListener(LiveRedPackRainView liveRedPackRainView) {
		this.liveRedPackRainView = liveRedPackRainView;
	}

	@Override
	public final void onClick(final View view) {
		final LiveRedPackRainView rainView = this.liveRedPackRainView;
		// A disabled rain view ignores taps entirely: no count change and no callbacks.
		if (rainView.isEnabled()) {
			// The item's fall animator keeps running; its end listener later removes it again,
			// which does nothing, and returns it to the pool.
			rainView.mRedPackRainContainerView.removeView(view);
			++rainView.snatchedCount;
			rainView.mSnatchedCountView.setVisibility(View.VISIBLE);
			rainView.mSnatchedCountView.setText("+ " + rainView.snatchedCount);
			// Fires only on the tap that takes the count from 0 to 1 after a reset.
			if (rainView.listener != null && rainView.snatchedCount == 1) {
				rainView.listener.onFirstSnatch();
			}

			// Position is read before the blast is placed, so the blast appears where the tapped
			// item was.
			final float x = view.getX();
			final float y = view.getY();
			ImageView blastView;
			AnimationDrawable blastAnimation;
			if (rainView.blastViewPool.isEmpty()) {
				blastView = new ImageView(rainView.getContext());
				blastView.setBackgroundResource(R.drawable.live_red_pack_rain_blast_anim);
				blastAnimation = (AnimationDrawable)blastView.getBackground();
			} else {
				blastView = (ImageView)rainView.blastViewPool.poll();
				blastAnimation = (AnimationDrawable)blastView.getBackground();
			}

			blastView.setRotation(rainView.random.nextInt(360));
			blastView.setVisibility(View.VISIBLE);
			blastView.setX(x);
			blastView.setY(y);
			rainView.addView(blastView);
			blastAnimation.start();
			final ImageView finalBlastView = blastView;
			final AnimationDrawable finalBlastAnimation = blastAnimation;
			ThreadUtils.postDelayed(() -> {
				LiveRedPackRainView.hideBlastView(finalBlastView, finalBlastAnimation);
			}, 480L);
			if (rainView.listener != null) {
				rainView.listener.onSnatch();
			}
		}
	}
}
