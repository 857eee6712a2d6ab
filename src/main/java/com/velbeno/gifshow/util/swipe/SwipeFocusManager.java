/*
 * Keeps one manager per activity, keyed by the activity's hashCode, that remembers which list item
 * view a downward swipe should return to and hides or shows it as the swipe progresses. FocusInfo
 * events set the remembered state and, once, hook an adapter observer that re-reads the focus view
 * by child index after data changes. SwipeEvent events of type DOWN scroll the list and toggle
 * visibility. swipeTarget exposes the focus view's screen box, clamped below the title bar. A
 * manager registers itself on the default EventBus when created and removes itself from the map,
 * the bus and the lifecycle callbacks when its activity is destroyed.
 */
package com.velbeno.gifshow.util.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.ActivityLifecycleAdapter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.SwipeEvent;
import com.velbeno.gifshow.events.SwipeFocusEvent;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracks, per activity, the list view to focus when swiping down
 */
public final class SwipeFocusManager {
    // Status bar height + title bar height
    public static int topBoundary = UiUtils.getStatusBarHeight(GifshowApplication.getAppContext()) +
            GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    /**
     * Managers keyed by activity hashCode; an entry is removed only when its activity is
     * destroyed.
     */
    private static SparseArray<SwipeFocusManager> instances = new SparseArray<>();

    /**
     * Latest FocusInfo for this activity; it is set by the FocusInfo event and cleared by
     * showViews(true).
     */
    SwipeFocusEvent.FocusInfo state;
    private GifshowActivity activity;
    /**
     * Assigned from outside; it must already be a list fragment with a page list when the first
     * FocusInfo arrives, because the observer registration is attempted only once.
     */
    public BaseRecyclerFragment fragment;
    // Whether the adapter data observer has been registered
    private boolean hasRegisterViewTreeObserver = false;

    /**
     * Private, so getInstance is the way managers are created and stored.
     */
    private SwipeFocusManager(GifshowActivity activity) {
        this.activity = activity;
        // Show views & clear state when the activity resumes, release when it is destroyed
        GifshowApplication.getAppContext().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Lifecycle callbacks fire for every activity in the app, so each callback first
                // compares against the owning activity.
                if (activity == SwipeFocusManager.this.activity) {
                    // Resuming restores hidden views and drops the state.
                    showViews(true);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == SwipeFocusManager.this.activity) {
                    if (SwipeFocusManager.this.activity != null) {
                        // Removing the entry lets a later getInstance for the same hash code
                        // create a fresh manager.
                        instances.remove(SwipeFocusManager.this.activity.hashCode());
                    }
                    if (EventBus.getDefault().isRegistered(SwipeFocusManager.this)) {
                        EventBus.getDefault().unregister(SwipeFocusManager.this);
                    }
                    // The anonymous callback refers to this manager, so unregistering it stops the
                    // application from reaching the manager after destruction.
                    GifshowApplication.getAppContext().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        // Guarded because EventBus.register throws when the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns null for a null activity; otherwise it looks the manager up by hashCode and creates
     * and stores one on first use.
     */
    public static SwipeFocusManager getInstance (GifshowActivity activity) {
        SwipeFocusManager instance = null;
        if (activity == null) {
            return instance;
        }
        instance = getInstance(activity.hashCode());
        if (instance == null) {
            instance = new SwipeFocusManager(activity);
            instances.put(activity.hashCode(), instance);
        }
        return instance;
    }

    /**
     * Lookup only: it returns null when no manager exists for that hash code and never creates
     * one.
     */
    public static SwipeFocusManager getInstance(int hashCode) {
        return instances.get(hashCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwipeEvent event) {
        // For DOWN swipes the config position carries the activity hash code, so events from other
        // activities, or events arriving with no focus view, are ignored.
        if (event.config.type != SwipeType.DOWN || activity == null || event.config.position != activity.hashCode() ||
                state == null || state.focusView == null) {
            return;
        }
        // State 1 empties the related-view list and, when the focus view's top lies above
        // topBoundary, scrolls the list back to the remembered position so the target is on
        // screen.
        if (event.state == 1) {
            if (state.focusView != null) {
                state.relatedViews.clear();
                if (state.extraView != null) {
                    ArrayList<ViewGroup> viewGroups = new ArrayList<>();
                    state.collectViews(viewGroups, state.focusView);
                    if (state.extraView instanceof ViewGroup) {
                        state.collectViews(viewGroups, (ViewGroup) state.extraView);
                    }
                }
            }
            int[] location = new int[2];
            state.focusView.getLocationOnScreen(location);
            if (isAboveTopBoundary(location) && fragment instanceof BaseRecyclerListFragment) {
                BaseRecyclerListFragment fragment = (BaseRecyclerListFragment) this.fragment;
                // When getValue() returns -1 the row is placed one title-bar height below the list
                // top; otherwise scrollToPosition moves the list only as far as needed to show it.
                if (this.fragment.getValue() == -1) {
                    ((LinearLayoutManager) fragment.recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(state.position,
                                    fragment.getResources().getDimensionPixelOffset(R.dimen.title_bar_height));
                } else {
                    fragment.recyclerView.scrollToPosition(state.position);
                }
            }
        }
        // State 2 shows the views and clears the state; state 3 shows them but keeps the state;
        // any other value, including 1, hides the focus view and every related view.
        if (event.state == 2) {
            showViews(true);
        } else if (event.state == 3) {
            showViews(false);
        } else {
            state.focusView.setVisibility(View.INVISIBLE);
            if (state.relatedViews != null) {
                for (View view : state.relatedViews) {
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwipeFocusEvent.FocusInfo state) {
        // Accepts only info carrying this activity's hash code, and replaces any earlier state.
        if (activity == null || state.activityHashCode != activity.hashCode()) {
            return;
        }
        this.state = state;
        // Register the data observer only once
        if (!hasRegisterViewTreeObserver) {
            hasRegisterViewTreeObserver = true;
            // The flag is set before this check, so if the fragment is not yet a list fragment
            // with a page list, the observer is never added later.
            if (fragment instanceof BaseRecyclerListFragment
                    && ((BaseRecyclerListFragment)fragment).getPageList() != null) {
                ((BaseRecyclerListFragment)fragment).getPageList().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // After a data change the rows may be rebound, so the focus view is read
                        // again from the same child index once the next layout pass completes.
                        if (fragment != null) {
                            final RecyclerView view = ((BaseRecyclerListFragment)fragment).recyclerView;

                            // The child index must point at an existing child; otherwise the old
                            // focus view is kept.
                            if (SwipeFocusManager.this.state != null && view != null
                                    && SwipeFocusManager.this.state.childIndex >= 0
                                    && view.getChildCount() > SwipeFocusManager.this.state.childIndex) {
                                view.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                // Removed first so the listener runs for one layout
                                                // pass only.
                                                view.getViewTreeObserver()
                                                        .removeGlobalOnLayoutListener(this);
                                                // The state may have been cleared between the data
                                                // change and the layout.
                                                if (SwipeFocusManager.this.state != null) {
                                                    SwipeFocusManager.this.state.updateFocusView(view.getChildAt(
                                                            SwipeFocusManager.this.state.childIndex));
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Makes the focus view visible at once and fades each hidden related view from alpha 0 to 1
     * over 100 ms after a 50 ms delay, setting it VISIBLE when its fade starts. Passing true also
     * drops the state, so later SwipeEvents are ignored until a new FocusInfo arrives.
     */
    private void showViews(boolean isClear) {
        if (state == null) {
            return;
        }
        if (state.focusView != null) {
            state.focusView.setVisibility(View.VISIBLE);
        }
        if (state.relatedViews != null) {
            for (final View view : state.relatedViews) {
                // Views that are already visible are skipped, so a repeated call doesn't start a
                // second fade on them.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    ObjectAnimator objectAnimator = ObjectAnimator
                            .ofFloat(view, "alpha", 0, 1);
                    objectAnimator.setDuration(100);
                    objectAnimator.setStartDelay(50);
                    objectAnimator.setInterpolator(new LinearInterpolator());
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                    objectAnimator.start();
                }
            }
        }
        if (isClear) {
            state = null;
        }
    }

    /**
     * Compares the y coordinate (index 1) of a screen location with topBoundary; with topBoundary
     * 200, a y of 150 counts as above.
     */
    public static boolean isAboveTopBoundary(int[] location) {
        return location[1] < topBoundary;
    }

    /**
     * Target box for the swipe-down movement; without a focus view, isReady is false and location
     * and size are zero arrays.
     */
    SwipeDownMovement.SwipeTarget swipeTarget = new SwipeDownMovement.SwipeTarget() {
        @Override
        public boolean isReady() {
            return state != null && state.focusView != null;
        }

        @Override
        public int[] getLocation() {
            int[] location = new int[2];
            if (state == null || state.focusView == null) {
                return location;
            }
            state.focusView.getLocationOnScreen(location);
            // A top edge hidden under the status and title bars is clamped to topBoundary, so the
            // returned y is never smaller than it.
            if (isAboveTopBoundary(location)) {
                location[1] = topBoundary;
            }
            return location;
        }

        @Override
        public int[] getSize() {
            int[] size = new int[2];
            if (state == null || state.focusView == null) {
                return size;
            }
            size[0] = state.focusView.getWidth();
            size[1] = state.focusView.getHeight();
            return size;
        }
    };
}
