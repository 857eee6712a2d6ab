/*
 * ButterKnife binding for LiveRedPackRainView. The constructor looks up each of the seven
 * annotated child views in source by resource id, casts it to the field's type and stores it on
 * the target, and unbind sets the same seven fields to null. Each lookup is required, so a layout
 * missing any of these ids fails during binding instead of leaving a null field.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.StrokedTextView;

public class LiveRedPackRainView_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null marks the binding as already cleared.
	 */
	private LiveRedPackRainView target;

	public LiveRedPackRainView_ViewBinding(LiveRedPackRainView target, View source) {
		this.target = target;
		target.mRedPackRainContainerView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_container_view, "field 'mRedPackRainContainerView'", RelativeLayout.class);
		target.mRedPackRainCountDownNoteTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_count_down_note_text_view, "field 'mRedPackRainCountDownNoteTextView'", TextView.class);
		target.mRainProgressLayout = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_progress_layout, "field 'mRainProgressLayout'", RelativeLayout.class);
		target.mRedPackRainCountDownTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_count_down_text_view, "field 'mRedPackRainCountDownTextView'", TextView.class);
		target.mSnatchedCountView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_snatched_count_text_view, "field 'mSnatchedCountView'", StrokedTextView.class);
		target.mRedPackRainProgressBar = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_progressbar, "field 'mRedPackRainProgressBar'", ProgressBar.class);
		target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_progress_text_view, "field 'mProgressTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		LiveRedPackRainView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Cleared before the fields, so a second unbind sees null and throws
			// IllegalStateException.
			this.target = null;
			target.mRedPackRainContainerView = null;
			target.mRedPackRainCountDownNoteTextView = null;
			target.mRainProgressLayout = null;
			target.mRedPackRainCountDownTextView = null;
			target.mSnatchedCountView = null;
			target.mRedPackRainProgressBar = null;
			target.mProgressTextView = null;
		}
	}
}
