/*
 * Turns a rightward drag on a SwipeLayout into a swipe-back gesture that slides the page off
 * screen and then notifies listeners. onInterceptTouch and onHandleTouch share the down point, the
 * swiping flag and a two-slot finger history. Once shouldStartSwipe accepts the drag,
 * onHandleTouch scrolls the layout with the finger and, on release, picks finishToClose or
 * restoreToOrigin. Those start a Scroller animation that computeScroll advances each frame, firing
 * onSwipeFinish or onSwipeCancel when it ends. Screen width, touch slop, the gesture detector and
 * the shadow load on the first touch, and canSwipe ignores touches until attachLayout supplies the
 * layout.
 */
package com.velbeno.gifshow.util.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.reflect.Reflect;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class SwipeBackHandler extends TouchHandler implements SwipeController {

	// ---------------------------------------------------------------------------------------------
	// Fields

    /** Intercept triggered events */
    private SwipeInterceptor interceptor;

	/** Shadow config */
	private Drawable shadowDrawable;
	private int shadowOffset;
	/**
	 * Width of the edge shadow in pixels: 10 dp converted with the application context when the
	 * handler is constructed.
	 */
	private int shadowWidth = UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0F);

	/** View config */
	private View parallaxView;
	private SwipeLayout swipeLayout;

	/** Activity config */
	private GifshowActivity activity;
	/**
	 * position is the key passed to SwipeHelper.getInstance when a swipe starts; type is handed to
	 * the interceptor.
	 */
	SwipeConfig config;

	/** Swipe control */
	private boolean enabled = true;
	/**
	 * Each set bit is an outstanding reason to disable swiping, so independent callers cannot
	 * re-enable swiping over one another.
	 */
	private BitSet disableReasons = new BitSet();

	/** Whether the current gesture has been recognized as a swipe */
    private boolean swiping = false;

	/** Algorithm config */
	private float downX, downY;
	/**
	 * Zero until ensureInitialized reads the content view width; that zero check also marks the
	 * handler as not yet initialized.
	 */
	private int screenWidth;
	/**
	 * System touch slop in pixels, used both as the minimum rightward travel and as the width of
	 * the edge bands.
	 */
	private float touchSlop;
	private Scroller scroller;

    /** To check finger direction when touch ends */
	private float[] touchPositions = new float[2];
	/** To check is fling triggered when touch ends */
    private boolean flingTriggered = false;
    private GestureDetector gestureDetector;
	/**
	 * Only records that a fling happened; the velocities are ignored and the flag is cleared on
	 * every up or cancel.
	 */
	private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			flingTriggered = true;
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};;

	
	/** Blocks swiping while set */
	private boolean blocked = false;

	/** Active swipe back flow */
	private boolean swipeStarted = false;
	/**
	 * closing and restoring mark which animation is running, so computeScroll notifies listeners
	 * once, when that animation ends.
	 */
	private boolean closing = false;
	private boolean restoring = false;
	private boolean swipeEnabledFlag = true;

	/**
	 * Pixels of the page left on screen when fully swiped; at zero the drag has no outer clamp and
	 * a close scrolls by the full layout width.
	 */
	private int edgeLimit;
	private List<SwipeListener> listeners = new ArrayList<>();

	// ---------------------------------------------------------------------------------------------
	// Lifecycle

	public SwipeBackHandler(GifshowActivity activity) {
		this.activity = activity;
		// Position 0 and RIGHT apply until setConfig replaces them, as SwipeHelper.attach does.
		config = new SwipeConfig(0, SwipeType.RIGHT);
	}

	// ---------------------------------------------------------------------------------------------
	// Configurator

	public final void attachLayout(SwipeLayout swipeLayout) {
		this.swipeLayout = swipeLayout;

		scroller = new Scroller(swipeLayout.getContext());
	}

    @Override
    public final void setConfig(SwipeConfig config) {
        this.config = config;
    }

    @Override
    public final void addListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

	@Override
	public final void setInterceptor(SwipeInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	// ---------------------------------------------------------------------------------------------

	@Override
	public final void setEnabled(boolean enabled) {
		// Uses reason 0, so this toggles only bit 0 and leaves every other reason in place.
		setEnabledWithReason(enabled, 0);
	}

	@Override
	public final void setEnabledWithReason(boolean enabled, int reason) {
		String.format("setEnabledWithFlags %b, reason: %d, current: %s", enabled, reason, disableReasons.toString());
		if (enabled) {
			disableReasons.clear(reason);
		} else {
			disableReasons.set(reason);
		}

		// Example: disabling with reasons 1 and 3 and then enabling 1 leaves bit 3 set, so swiping
		// stays off until reason 3 is cleared. A negative reason makes BitSet throw
		// IndexOutOfBoundsException.
		this.enabled = disableReasons.cardinality() == 0;
	}

	@Override
	public final boolean onInterceptTouch(MotionEvent ev) {
		// Runs before canSwipe so screenWidth and touchSlop are ready when shouldStartSwipe reads
		// them.
		ensureInitialized();

		if (!canSwipe(ev)) {
			return false;
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX();
				downY = ev.getRawY();

				swiping = false;
				swipeStarted = false;

				// The first move shifts downX into slot 0, so its step is measured from the down
				// point.
				touchPositions[0] = 0;
				touchPositions[1] = downX;
				break;

			case MotionEvent.ACTION_MOVE:
				// Once true, this stays true for the gesture, because shouldStartSwipe returns
				// true while swiping is set.
				swiping = shouldStartSwipe(ev.getRawX() - downX, ev.getRawY() - downY, ev);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// swiping is left set here; only the next down clears it.
				swipeStarted = false;
				break;

			default:break;
		}

		return swiping;
	}

	@Override
	public final boolean onHandleTouch(MotionEvent ev) {
		ensureInitialized();

		if (!canSwipe(ev)) return false;

		// Fed before the switch so a fling is already flagged when the up case reads
		// flingTriggered.
		gestureDetector.onTouchEvent(ev);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX();
				downY = ev.getRawY();

				swiping = false;
				swipeStarted = false;

                touchPositions[0] = 0;
                touchPositions[1] = downX;
				break;

			case MotionEvent.ACTION_MOVE:
				// When touch layout, comes here
				float currentX = ev.getRawX();
				float currentY = ev.getRawY();

				float moveX = currentX - downX;
				float moveY = currentY - downY;

                // Update touch positions
                touchPositions[0] = touchPositions[1];
                touchPositions[1] = currentX;

                // Auto scroll swipe layout
				if (!swiping) {
					// Checked on each move until accepted; after that it is not rechecked, so
					// disabling mid-drag does not stop a started swipe.
					swiping = shouldStartSwipe(moveX, moveY, ev);
				}

				if (swiping) {
					if (swiping && !swipeStarted) {
						// swipeStarted makes this start block run once per gesture; down, up and
						// cancel clear it.
						swipeStarted = true;

                        if (swipeLayout.getParent() instanceof View) {
                            ((View) swipeLayout.getParent()).setBackgroundColor(Color.TRANSPARENT);
                        }

						for (int i = 0, size = listeners.size(); i < size; i++) {
							SwipeListener listener = listeners.get(i);
							if (listener != null) {
								// Listeners always receive RIGHT here, whatever config.type holds.
								listener.onSwipeStart(SwipeType.RIGHT);
							}
						}

                        // Close the sliding panel of the activity this one was opened from
                        SwipeHelper helper = SwipeHelper.getInstance(config.position);
                        // Only a helper created through SwipeHelper.getInstance(activity) is
                        // found; with the default key 0 or an unknown key nothing happens.
                        if (helper != null && helper.slidingPanel != null) {
                            android.support.v4.widget.SlidingPaneLayout slidingPanel = helper.slidingPanel;
                            if (slidingPanel.isOpen()) {
                                // Zeroes the slide offset, resets the other views' parallax,
                                // recomputes obscured-view visibility, runs the panel-closed
                                // dispatch and clears the preserved open state, all by reflection
                                // on SlidingPaneLayout internals.
                                Reflect.setField(slidingPanel, "mSlideOffset", Float.valueOf(0.0F));
                                Reflect.invokeMethod(slidingPanel, "parallaxOtherViews", 0.0F);
                                Object mSlideableView = Reflect.getFieldValue(slidingPanel, "mSlideableView");
                                Reflect.invokeMethod(slidingPanel, "updateObscuredViewsVisibility", mSlideableView);
                                Reflect.invokeMethod(slidingPanel, "dispatchOnPanelClosed", mSlideableView);
                                Reflect.setField(slidingPanel, "mPreservedOpenState", Boolean.valueOf(false));
                            }
                        }
					}


					// Scrolls by 1.5 times the finger's latest step, sign flipped because a
					// negative scrollX moves content right. Example: previous x 100, current 140
					// gives -60, so scrollX goes from 0 to -60.
					float offsetX = (touchPositions[0] - touchPositions[1])*1.5f;
					// Keeps the page from going left of its resting place: a 40-pixel leftward
					// step from scrollX -30 gives 60, which is cut to 30 so scrollX lands on 0.
					if (swipeLayout.getScrollX() + offsetX >= 0) {
						offsetX = 0-swipeLayout.getScrollX();
					} else if (edgeLimit > 0 && swipeLayout.getScrollX() + offsetX <= -swipeLayout.getWidth() + edgeLimit) {
						// Stops the scroll at -width + edgeLimit, leaving edgeLimit pixels of the
						// page visible.
						offsetX = -swipeLayout.getScrollX() - swipeLayout.getWidth() + edgeLimit;
					}
					swipeLayout.scrollBy((int) offsetX, 0);
					updateParallax();
				}

				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (swiping) {
					// Up does not update the history, so slot 0 holds the second-to-last move x.
					// Example: screenWidth 1080, touchSlop 24, downX 10, slot 0 at 720 gives 710 *
					// 1.5 = 1065, at least 1056, so the page closes.
					if (Math.abs(touchPositions[0] - downX)*1.5f >= (screenWidth - touchSlop)) {
                        finishToClose();
                    } else if (flingTriggered){
                        // If the last position is not left of the previous one, finish activity. Vice versa.
                        if (touchPositions[1] >= touchPositions[0]) {
                            finishToClose();
                        } else {
                            restoreToOrigin();
                        }
                    } else {
                        // Finish activity when move distance reaches half the screen width, vice versa
                        if (Math.abs(swipeLayout.getScrollX()) >= (0.5f * screenWidth)) {
                            // Slow release: with screenWidth 1080, scrollX -540 or beyond closes
                            // and -539 restores.
                            finishToClose();
                        } else {
                            restoreToOrigin();
                        }
					}

					touchPositions[0] = touchPositions[1] = 0;
				}

				// Cleared after every up or cancel, swipe or not, so a fling never carries into
				// the next gesture.
				flingTriggered = false;
				swipeStarted = false;
				break;

		}

		return swiping;
	}

	@Override
	public final void computeScroll() {
		// While the animation runs, each frame moves the layout to the interpolated x and
		// invalidates for another frame; the end checks below run only once it stops.
		if (scroller != null && scroller.computeScrollOffset()) {
			swipeLayout.scrollTo(scroller.getCurrX(), 0);
			swipeLayout.invalidate();
			updateParallax();
		} else {
			// Finish fires only if the close animation reached -(width - edgeLimit); clearing
			// closing first keeps later frames from firing it again.
			if (-swipeLayout.getScrollX() >= swipeLayout.getWidth() - edgeLimit && closing) {
				closing = false;
				updateParallax();

				for (int i = 0, size = listeners.size(); i < size; i++) {
					SwipeListener listener = listeners.get(i);
					if (listener != null) {
						listener.onSwipeFinish(SwipeType.RIGHT);
					}
				}
			} else if (-swipeLayout.getScrollX() <= 0 && restoring) {
				// When this cancel reaches reset through SwipeHelper.attach, scrollX is already 0,
				// so no new animation starts.
				restoring = false;
				if (parallaxView != null) {
					parallaxView.scrollTo(0, 0);
				}

				for (int i = 0, size = listeners.size(); i < size; i++) {
					SwipeListener listener = listeners.get(i);
					if (listener != null) {
						listener.onSwipeCancel();
					}
				}
			}
		}

		super.computeScroll();
	}

	@Override
	public final void draw(Canvas canvas) {
		if (shadowDrawable != null) {
			// Drawn just left of x 0, the strip exposed as scrollX goes negative: bounds are
			// shadowWidth by the layout height, then the canvas shifts left by shadowWidth plus
			// shadowOffset.
			shadowDrawable.setBounds(0, 0, shadowWidth, swipeLayout.getHeight());
			// save and restore keep the translation from shifting what super.draw paints.
			canvas.save();
			canvas.translate(0 - shadowWidth - shadowOffset, 0);
			shadowDrawable.draw(canvas);
			canvas.restore();
		    super.draw(canvas);
		}
	}

	 /** Handle for animation and ui prepared after 1st event arrived */
    private void ensureInitialized() {
		// screenWidth stays 0 until the content view has been laid out, so this block reruns on
		// each event until a nonzero width is read.
		if (screenWidth <= 0) {
			screenWidth = UiUtils.getContentView(activity.getWindow()).getWidth();
			touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(activity, gestureListener);
			}

			shadowDrawable = activity.getResources().getDrawable(R.drawable.image_nav_shadow);
		}
	}

	/**
	 * Once a swipe is underway, shouldIgnoreTouch is skipped so the layout cannot drop the gesture
	 * midway.
	 */
	private boolean canSwipe(MotionEvent ev) {
		return swipeEnabledFlag && swipeLayout != null && !blocked &&
				(swiping || !swipeLayout.shouldIgnoreTouch(ev));
	}
	
	/**
	 * Checks run in order: disabled, already swiping, interceptor veto, then distance and
	 * direction. The interceptor's first argument is true when the down point lies within
	 * touchSlop of either screen edge.
	 */
	private boolean shouldStartSwipe(float xOffset, float yOffset, MotionEvent ev) {
		if (!enabled) {
			return false;
		} else if (swiping) {
			return true;
		} else if (interceptor != null &&
                interceptor.onSwipeIntercept(downX<=touchSlop || downX >= screenWidth - touchSlop, config.type, ev)) {
			return false;
		} else if (xOffset < touchSlop ||
				Math.abs(xOffset) < Math.abs(yOffset) * 2 ||
				(downX >= touchSlop && TouchUtils.canViewScroll(swipeLayout, -1, (int) ev.getX(), (int) ev.getY()))) {
			// Rejects a drag under touchSlop to the right, any leftward drag included, horizontal
			// travel under twice the vertical, or a touch begun past the left slop band when
			// TouchUtils.canViewScroll returns true for direction -1. Example with slop 24: dx 30,
			// dy 20 fails, 30 < 40; dx 50, dy 20 passes.
			return false;
		}

		return true;
	}

	private void updateParallax() {
		if (parallaxView != null) {
			// Offset falls linearly from 30% of screenWidth at rest to 0 at a full-width swipe.
			// Example: screenWidth 1000 gives range 300; scrollX -500 yields 300 - 150 = 150.
			float range = screenWidth * 0.3f;
			float offset = Math.max(0, range - Math.abs(swipeLayout.getScrollX()) * range / screenWidth);
			parallaxView.scrollTo((int) offset, 0);
		}
	}

	private void restoreToOrigin() {
		restoring = true;
		// Animates from the current scroll back to 0 over 300 ms; computeScroll drives the frames
		// and fires the cancel.
		scroller.startScroll(swipeLayout.getScrollX(), 0, -swipeLayout.getScrollX(), 0, 300);
		swipeLayout.invalidate();
	}

	private void finishToClose() {
		closing = true;
		// dx = edgeLimit - scrollX - width, so the animation ends at edgeLimit - width. Example:
		// width 1080, scrollX -600, edgeLimit 0 gives dx -480, ending at -1080.
		scroller.startScroll(swipeLayout.getScrollX(), 0, edgeLimit + (-swipeLayout.getScrollX() - swipeLayout.getWidth()), 0, 300);
		swipeLayout.invalidate();
	}

	/** Drops a cancelled swipe: the gesture state is cleared and the page slides back into place. */
	public final void reset() {
		swiping = false;
		// Starts an animation only when the layout is still offset.
		if (swipeLayout != null && swipeLayout.getScrollX() != 0) {
			restoreToOrigin();
		}
	}
}
