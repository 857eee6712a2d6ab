/*
 * Each activity gets at most one SwipeHelper, created lazily by getInstance(activity), stored in a
 * static map until that activity is destroyed. A helper records the activity's content view and,
 * when present, its SlidingPaneLayout, which SwipeBackHandler finds by the int key in its config
 * and closes when a swipe starts. Lifecycle callbacks scroll the content back to the origin on
 * every resume and drop the entry and the callback on destroy. attach builds a handler for a
 * layout and wraps the caller's listener so a finished swipe finishes the activity.
 */
package com.velbeno.gifshow.util.swipe;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.ActivityLifecycleAdapter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.widget.SwipeLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one helper per activity, keyed by the activity's hash code, and wires swipe-back
 * handling to a {@link SwipeLayout}.
 */
public final class SwipeHelper {
	private GifshowActivity activity;
	private View contentView;
	/**
	 * Equal hash codes share one slot; the later put replaces the earlier entry.
	 */
	private static SparseArray<SwipeHelper> instances = new SparseArray<>();
    /**
     * Null when the activity has no sliding_layout view at construction or that view is another
     * type; it is never looked up again.
     */
    android.support.v4.widget.SlidingPaneLayout slidingPanel;

    private SwipeHelper(GifshowActivity activity) {
        this.activity = activity;
        contentView = activity.findViewById(android.R.id.content);
        View v = activity.findViewById(R.id.sliding_layout);
        if (v instanceof android.support.v4.widget.SlidingPaneLayout) {
            slidingPanel = (android.support.v4.widget.SlidingPaneLayout) v;
        }
        // Registered on the application context, so every activity's events arrive; each callback
        // acts only for its own activity.
        GifshowApplication.getAppContext().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityResumed(Activity a) {
                if (a == SwipeHelper.this.activity && contentView != null) {
                    contentView.scrollTo(0, 0);
                }
            }

            @Override
            public final void onActivityDestroyed(Activity a) {
                if (a == SwipeHelper.this.activity) {
                    if (SwipeHelper.this.activity != null) {
                        // Removes by the same hash code put used, then unregisters so this
                        // callback stops receiving events.
                        instances.remove(SwipeHelper.this.activity.hashCode());
                    }
                    GifshowApplication.getAppContext().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

	public static SwipeHelper getInstance(GifshowActivity activity) {
		if (activity == null) {
			return null;
		}
		// Both overloads share the map; this one creates and stores a helper only when the key has
		// none.
		SwipeHelper helper = getInstance(activity.hashCode());
		if (helper == null) {
			helper = new SwipeHelper(activity);
            instances.put(activity.hashCode(), helper);
		}
		return helper;
	}

	public static SwipeHelper getInstance(int hash) {
		// Returns null when no helper holds the key.
		return instances.get(hash);
	}

	public static SwipeBackHandler attach(final GifshowActivity activity, SwipeLayout layout, final SwipeListener listener) {
		// attach neither creates nor registers a SwipeHelper; handler and layout reference each
		// other, and the config key comes from the intent extra, 0 if absent.
		final SwipeBackHandler handler = new SwipeBackHandler(activity);
		handler.attachLayout(layout);
		layout.setSwipeHandler(handler);
        handler.setConfig(new SwipeConfig(activity.getIntent().getIntExtra("arg_from_activity_identity", 0), SwipeType.RIGHT));
        handler.addListener(new SwipeListener() {
            @Override
            public void onSwipeStart(SwipeType swipeType) {
                if (listener != null) {
                    listener.onSwipeStart(swipeType);
                }

                // Posted on every swipe start, whether or not a caller listener was given.
                EventBus.getDefault().post(new FloatEditorFragment.DismissEvent());
            }

            @Override
            public void onSwipeCancel() {
                 // Cancel is forwarded to the caller's listener and resets the handler.
                 if (listener != null) {
                     listener.onSwipeCancel();
                 }
                 // The caller hears first, then reset clears the handler's swiping flag.
                 handler.reset();
            }

            @Override
            public void onSwipeFinish(SwipeType swipeType) {
                if (listener != null) {
                    listener.onSwipeFinish(swipeType);
                }
                // After the caller's listener runs, the page leave type is recorded, the activity
                // finishes, and placehold_anim replaces both transition animations.
                ClientLogger.setPageLeaveType(3);
                activity.finish();
                activity.overridePendingTransition(R.anim.placehold_anim, R.anim.placehold_anim);
            }
        });
		return handler;
	}

}
