/*
 * Shows SlideToasts on the current activity, with at most one pending request and one tracked
 * visible toast. showToast drops any not-yet-run request, then posts a ShowToastTask to the UI
 * thread; showToastNow replaces a still-visible toast with the new one. A lifecycle callback
 * registered at class load cancels the tracked toast whenever an activity pauses.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.ActivityLifecycleAdapter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.SlideToast;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.lang.ref.WeakReference;

public final class ToastManager {
	private static Runnable pendingToast;
	/**
	 * Held weakly so a finished toast can be garbage collected; get() may return null.
	 */
	private static WeakReference<SlideToast> currentToast;

	static {
		GifshowApplication.getAppContext().registerActivityLifecycleCallbacks(
				new ActivityLifecycleAdapter() {

					@Override
					public final void onActivityPaused(Activity activity) {
						super.onActivityPaused(activity);
						if (currentToast != null) {
							SlideToast currentToast = ToastManager.currentToast.get();
							if (currentToast != null && !currentToast.cancelled) {
								currentToast.cancel();
								ToastManager.currentToast = null;
							}
						}
					}
				});
	}

	public static void showToast(CharSequence sequence, int duration) {
		ToastFactory makeText = (context, sequence2, type, duration2) -> SlideToast.makeText(context,
				sequence2, type, duration2);
		// Empty text is ignored and leaves any pending request in place.
		if (!StringUtils.isEmpty(sequence)) {
			if (pendingToast != null) {
				// Removing the earlier runnable means rapid calls show only the last text.
				ThreadUtils.removeCallbacks(pendingToast);
			}
			try {
				pendingToast = new ShowToastTask(makeText, sequence, 1, duration);
				ThreadUtils.runOnUiThread(pendingToast);
			} catch (Throwable e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	static final void showToastNow(ToastFactory factory, CharSequence sequence, int lengthType,
			int duration) {
		Activity activity = GifshowApplication.getCurrentActivity();
		// Other activity types show the toast at once; a GifshowActivity must be resumed,
		// otherwise the toast is dropped.
		if (activity != null && (!(activity instanceof GifshowActivity)
				|| ((GifshowActivity) activity).isResumed())) {
			if (currentToast != null && currentToast.get() != null
					&& !currentToast.get().cancelled) {
				currentToast.get().cancel();
			}
			SlideToast toast = factory.createToast(activity, sequence, lengthType, duration);
			toast.show();
			currentToast = new WeakReference<>(toast);
		}
	}

	public interface ToastFactory {
		SlideToast createToast(Context context, CharSequence sequence, int lengthType,
				int duration);
	}
}
