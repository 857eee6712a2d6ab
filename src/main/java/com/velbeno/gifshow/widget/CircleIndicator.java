/*
 * Draws one small view per page of a PagerDataSource inside a LinearLayout measured to exactly
 * seven item slots, and scrolls its own content so the selected dot stays in that window when
 * there are more pages. init reads sizes and resources from attributes. setPager builds the
 * children through rebuildIndicators and registers pageChangeListener. Each onPageSelected call
 * restyles the visible dots, plays scale animations on the edge dots and animates scrollX. The
 * listener shares translateX, currentPage and hasScrolled with getTranslateX, and the data-set
 * observer rebuilds the dots whenever the page count stops matching the child count.
 */
package com.velbeno.gifshow.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;

public class CircleIndicator extends LinearLayout
{
  /**
   * A value of -1 means not set; init replaces any negative width, height or margin with the 5dp
   * default.
   */
  private int width = -1;
  private int height = -1;
  private int margin = -1;
  private int animatorRes = R.anim.scale_with_alpha;
  /**
   * Zero means no reverse animator was configured, so init plays animatorRes backwards through
   * ReverseInterpolator instead.
   */
  private int reverseAnimatorRes = 0;
  /**
   * onPageSelected swaps children between normalDrawableRes and selectedDrawableRes, while
   * rebuildIndicators uses unselectedDrawableRes for new non-current dots.
   */
  int normalDrawableRes = R.drawable.circle_indicator_normal;
  int selectedDrawableRes = R.drawable.circle_indirator_select;
  private int unselectedDrawableRes = R.drawable.circle_indicator_normal;
  /**
   * selectedAnimatorRes drives the selected dot in animateSelection, moveAnimatorRes drives
   * animateSlide and unselected dots in animateSelection, and scaleAnimatorRes drives
   * animateReverse.
   */
  private int selectedAnimatorRes = R.anim.scale_with_alpha;
  private int moveAnimatorRes = R.anim.scale_with_alpha_s2m;
  private int scaleAnimatorRes = R.anim.scale_with_alpha_b2m;
  /**
   * Each of these animators is inflated lazily and shared across all children; retargeting one
   * first ends any running play, which leaves the previous child at the animation's end state.
   */
  Animator normalAnimator;
  PagerDataSource pager;
  Animator selectedAnimator;
  private Animator selectedIndicatorAnimator;
  Animator fadeAnimator;
  Animator reverseAnimator;
  private Animator unselectedIndicatorAnimator;
  /**
   * Both scroll animators animate this view's own scrollX; cancelAnimators stops them before a new
   * scroll starts.
   */
  ObjectAnimator scrollBackAnimator;
  ObjectAnimator scrollForwardAnimator;
  /**
   * Becomes true once a nonzero position is selected or a single step is handled with more than
   * five pages; until then, a step onto the first visible dot scrolls even when moving forward.
   */
  boolean hasScrolled = false;
  /**
   * init ends by setting this to seven item slots, and onMeasure uses it as the measured width.
   */
  int maxLength = 0;
  /**
   * Pixel pitch of one dot, width plus both margins; for example, 5dp at density 2 gives 10 + 10 +
   * 10 = 30 px, making maxLength 210.
   */
  int itemSize = 0;
  private int gravity;
  /**
   * Last scroll target; it stands in for getScrollX while an animation leaves scrollX off a
   * multiple of itemSize.
   */
  int translateX = 0;
  /**
   * Last handled position; a difference of exactly 1 from the new position means a single step,
   * anything else is treated as a jump, and -1 forces jump handling.
   */
  int currentPage = 2;
  int visibleCount = 7;
  /**
   * Registered on the pager by setPager; it recomputes the visible window, restyles the dots in it
   * and decides whether to scroll.
   */
  private final OnPageChangeListener pageChangeListener = new OnPageChangeListener()
  {
    @Override
    public final void onPageSelected(int position)
    {
      if ((position < 0) || (position >= CircleIndicator.this.pager.getCount()))
        return;
      if (position != 0)
        CircleIndicator.this.hasScrolled = true;
      if (CircleIndicator.this.pager.getCount() <= 0)
        return;
      CircleIndicator indicator = CircleIndicator.this;
      int scrollX = indicator.getScrollX();
      // With itemSize 30 and a settled scrollX of 60, offset is 62 and first is 2; while scrollX
      // is mid-animation, the last target replaces it.
      int offset = (scrollX % indicator.itemSize != 0 ? indicator.translateX : scrollX) + 2;
      // Range of indicators currently visible in the scrolled window
      int first = offset / indicator.itemSize;
      int count = indicator.pager.getCount();
      int viewWidth = indicator.getWidth();
      if (viewWidth <= 0)
        viewWidth = indicator.maxLength;
      // Whole slots that fit in the view width, counted from first: with width 210 and offset 62,
      // 210 / 30 = 7, so last = 2 + 7 - 1 = 8; a negative offset shrinks the usable width.
      int last = (offset < 0 ? viewWidth + offset : viewWidth) / indicator.itemSize + first - 1;
      // For a jump, the window is recomputed directly as seven slots that end one past position,
      // or end at position for the final page; position 10 of 20 gives 5..11, and position 19
      // gives 13..19.
      if (Math.abs(position - indicator.currentPage) != 1)
      {
        if (position == indicator.pager.getCount() - 1)
          first = Math.max(0, position - 7 + 1);
        else
          first = Math.max(0, position - 7 + 2);
        last = first + 7 - 1;
      }
      int lastEdge = -1000;
      // Marks the outermost visible slots only when they are not selected and there are more than
      // five pages; -1000 matches no index, so their inner neighbours receive animateReverse only
      // when an edge exists.
      int firstEdge = (first != position) && (count > 5) && (first != 0) ? first : -1000;
      if ((last != position) && (count > 5))
        lastEdge = last;
      // Outer visible dots slide immediately (slot 0 is exempt on the left), dots next to an edge
      // play the reverse scale, and every other dot, including the selected one, plays the plain
      // selection animation.
      for (int index = first; index <= last; index++)
      {
        View child = indicator.getChildAt(index);
        if (child == null)
          continue;
        if (position == index)
          child.setBackgroundResource(indicator.selectedDrawableRes);
        else
          child.setBackgroundResource(indicator.normalDrawableRes);
        if (index != position)
        {
          if ((index == first) && (index != position) && (count > 5) && (index != 0))
            indicator.animateSlide(index, true);
          else if ((index == last) && (index != position) && (count > 5))
            indicator.animateSlide(index, true);
          else if ((firstEdge + 1 != index) && ((lastEdge - 1 != index) || (index == position)))
            indicator.animateSelection(index, index == position);
          else
            indicator.animateReverse(index, true);
        }
        else
        {
          indicator.animateSelection(index, index == position);
        }
      }
      if (Math.abs(indicator.currentPage - position) == 1)
      {
        if (count > 5)
        {
          // Stepping back onto the first visible dot scrolls so it sits in the second slot; for
          // position 5 with itemSize 30, the target is 120 and dot 4 becomes the new left edge.
          if ((position == first) && ((position < indicator.currentPage) || (!indicator.hasScrolled)))
          {
            indicator.cancelAnimators();
            int target = indicator.itemSize * (position - 1);
            int startX = indicator.getScrollX();
            indicator.scrollBackAnimator = ObjectAnimator.ofInt(indicator, "scrollX", new int[] { startX, target });
            indicator.translateX = target;
            indicator.scrollBackAnimator.setDuration(400L);
            indicator.scrollBackAnimator.start();
            indicator.animateSlide(first - 1, true);
            // Only when the view actually moves do the dots that become the new right edge animate
            // over 400 ms.
            if (startX != target)
            {
              indicator.animateSlide(last - 1, false);
              indicator.animateReverse(last - 2, false);
            }
          }
          else if ((position == last) && (position > indicator.currentPage) && (position < count - 1))
          {
            indicator.cancelAnimators();
            int target = (position - (indicator.visibleCount - 2)) * indicator.itemSize;
            indicator.scrollForwardAnimator = ObjectAnimator.ofInt(indicator, "scrollX", new int[] { indicator.getScrollX(), target });
            indicator.translateX = target;
            indicator.scrollForwardAnimator.setDuration(400L);
            indicator.scrollForwardAnimator.start();
            indicator.animateSlide(last + 1, true);
            // This is false only when offset is at most 2 - itemSize, that is, with content
            // scrolled negative by nearly a whole slot, which shifts the new left edge one slot
            // lower.
            if (indicator.itemSize + offset > 2)
            {
              indicator.animateSlide(first + 1, false);
              indicator.animateReverse(first + 2, false);
            }
            else
            {
              indicator.animateSlide(first + 0, false);
              indicator.animateReverse(first + 1, false);
            }
          }
          indicator.hasScrolled = true;
        }
      }
      else
      {
        // A jump scrolls so position sits in the second-to-last slot, or the last slot for the
        // final page, clamped at 0; for position 3 with itemSize 30, (3 - 5) * 30 is negative, so
        // the target is 0.
        int target = Math.max(0, (position - (indicator.visibleCount - (position == count - 1 ? 1 : 2))) * indicator.itemSize);
        if (target != indicator.getScrollX())
        {
          indicator.scrollForwardAnimator = ObjectAnimator.ofInt(indicator, "scrollX", new int[] { indicator.getScrollX(), target });
          indicator.translateX = target;
          indicator.scrollForwardAnimator.setDuration(400L);
          indicator.scrollForwardAnimator.start();
        }
      }
      // Stored so the next call can tell a single step from a jump.
      indicator.currentPage = position;
    }
  };
  /**
   * Exposed through getDataSetObserver; it rebuilds the dots only when the page count differs from
   * the number of children.
   */
  private DataSetObserver dataSetObserver = new DataSetObserver()
  {
    @Override
    public final void onChanged()
    {
      super.onChanged();
      if (CircleIndicator.this.pager == null)
        return;
      int count = CircleIndicator.this.pager.getCount();
      if (count != CircleIndicator.this.getChildCount())
      {
        // Keeps the pager's current item if the old page is still within the new count, and
        // otherwise sets -1, which rebuildIndicators then passes back to the pager.
        if (CircleIndicator.this.currentPage < count)
          CircleIndicator.this.currentPage = CircleIndicator.this.pager.getCurrentItem();
        else
          CircleIndicator.this.currentPage = -1;
        CircleIndicator.this.rebuildIndicators();
      }
    }
  };

  public CircleIndicator(Context context)
  {
    super(context);
    init(context, null);
  }

  public CircleIndicator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context, attrs);
  }

  public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(21)
  public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  /**
   * With null attrs, only the field defaults apply, and orientation and gravity are left as
   * LinearLayout sets them.
   */
  private void init(Context context, AttributeSet attrs)
  {
    if (attrs != null)
    {
      TypedArray array = context.obtainStyledAttributes(attrs, com.velbeno.gifshow.R.styleable.PagerIndicator);
      this.width = array.getDimensionPixelSize(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_width, -1);
      this.height = array.getDimensionPixelSize(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_height, -1);
      this.margin = array.getDimensionPixelSize(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_margin, -1);
      this.animatorRes = array.getResourceId(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_animator, R.anim.scale_with_alpha);
      this.reverseAnimatorRes = array.getResourceId(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_animator_reverse, 0);
      this.normalDrawableRes = array.getResourceId(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_drawable,
          R.drawable.circle_indicator_normal);
      this.unselectedDrawableRes = array.getResourceId(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_drawable_unselected, this.normalDrawableRes);
      this.maxLength = array.getDimensionPixelSize(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_max_length,
          getScreenWidth());
      // An orientation attribute of 1 gives vertical; any other value, including a missing one,
      // gives horizontal.
      setOrientation(array.getInt(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_orientation, -1) != 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
      this.gravity = array.getInt(com.velbeno.gifshow.R.styleable.PagerIndicator_ci_gravity, -1);
      // A negative gravity means none was configured; rebuildIndicators checks the same sign
      // before choosing its own gravity.
      setGravity(this.gravity >= 0 ? this.gravity : Gravity.LEFT | Gravity.CENTER_VERTICAL);
      array.recycle();
    }
    this.width = this.width < 0 ? getDefaultIndicatorSize() : this.width;
    this.height = this.height < 0 ? getDefaultIndicatorSize() : this.height;
    this.margin = this.margin < 0 ? getDefaultIndicatorSize() : this.margin;
    this.animatorRes = this.animatorRes == 0 ? R.anim.scale_with_alpha : this.animatorRes;
    // Zero duration makes each new child jump straight to the animator's end state when
    // addIndicator starts it.
    this.selectedIndicatorAnimator = AnimatorInflater.loadAnimator(context, this.animatorRes);
    this.selectedIndicatorAnimator.setDuration(0L);
    Animator unselectedAnimator;
    if (this.reverseAnimatorRes == 0)
    {
      unselectedAnimator = AnimatorInflater.loadAnimator(context, this.animatorRes);
      unselectedAnimator.setInterpolator(new ReverseInterpolator());
    }
    else
    {
      unselectedAnimator = AnimatorInflater.loadAnimator(context, this.reverseAnimatorRes);
    }
    this.unselectedIndicatorAnimator = unselectedAnimator;
    this.unselectedIndicatorAnimator.setDuration(0L);
    this.normalDrawableRes = this.normalDrawableRes == 0 ? R.drawable.circle_indicator_normal : this.normalDrawableRes;
    this.unselectedDrawableRes = this.unselectedDrawableRes == 0 ? this.normalDrawableRes : this.unselectedDrawableRes;
    this.itemSize = this.width + this.margin + this.margin;
    // The indicator is always sized for seven items
    this.maxLength = this.itemSize * 7;
    this.visibleCount = this.maxLength / this.itemSize;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The width is always maxLength, whatever the parent offers; only the height measured by
    // LinearLayout is kept.
    setMeasuredDimension(this.maxLength, getMeasuredHeight());
  }

  /**
   * Nothing is built until the pager reports ready. Removing the listener before adding it
   * prevents double registration, and the initial onPageSelected runs with currentPage at -1, so
   * the jump path positions the window.
   */
  public void setPager(PagerDataSource pager)
  {
    this.pager = pager;
    if ((this.pager != null) && (this.pager.isReady()))
    {
      this.currentPage = -1;
      rebuildIndicators();
      this.pager.removeOnPageChangeListener(this.pageChangeListener);
      this.pager.addOnPageChangeListener(this.pageChangeListener);
      this.pageChangeListener.onPageSelected(this.pager.getCurrentItem());
    }
  }

  /**
   * end() first snaps scrollX to the animator's target, so cancelling leaves the view on a slot
   * boundary.
   */
  final void cancelAnimators()
  {
    if ((this.scrollBackAnimator != null) && (this.scrollBackAnimator.isRunning()))
    {
      this.scrollBackAnimator.end();
      this.scrollBackAnimator.cancel();
    }
    if ((this.scrollForwardAnimator != null) && (this.scrollForwardAnimator.isRunning()))
    {
      this.scrollForwardAnimator.end();
      this.scrollForwardAnimator.cancel();
    }
  }

  public int getTranslateX()
  {
    int scrollX = getScrollX();
    // With itemSize 30, a settled scrollX of 90 is returned as is, while 75 mid-animation returns
    // the last target held in translateX.
    return scrollX % this.itemSize != 0 ? this.translateX : scrollX;
  }

  /**
   * Plays moveAnimatorRes backwards through ReverseInterpolator, either at once or over 400 ms; an
   * index with no child, such as first - 1 = -1, is ignored.
   */
  final void animateSlide(int index, boolean immediate)
  {
    View child = getChildAt(index);
    if (child != null)
    {
      if (this.fadeAnimator == null)
        this.fadeAnimator = AnimatorInflater.loadAnimator(getContext(), this.moveAnimatorRes);
      if (this.fadeAnimator.isRunning())
      {
        this.fadeAnimator.end();
        this.fadeAnimator.cancel();
      }
      this.fadeAnimator.setInterpolator(new ReverseInterpolator());
      if (immediate)
        this.fadeAnimator.setDuration(0L);
      else
        this.fadeAnimator.setDuration(400L);
      this.fadeAnimator.setTarget(child);
      this.fadeAnimator.start();
    }
  }

  /**
   * Both animators always run with zero duration, so a dot jumps straight to its selected or
   * unselected look.
   */
  final void animateSelection(int index, boolean selected)
  {
    if (this.normalAnimator == null)
      this.normalAnimator = AnimatorInflater.loadAnimator(getContext(), this.moveAnimatorRes);
    if (this.selectedAnimator == null)
      this.selectedAnimator = AnimatorInflater.loadAnimator(getContext(), this.selectedAnimatorRes);
    View child = getChildAt(index);
    Animator animator = this.normalAnimator;
    if (selected)
      animator = this.selectedAnimator;
    if (child != null)
    {
      if (animator.isRunning())
      {
        animator.end();
        animator.cancel();
      }
      animator.setDuration(0L);
      animator.setTarget(child);
      animator.start();
    }
  }

  /**
   * Plays scaleAnimatorRes forwards on one child, at once or over 400 ms, and ignores indexes with
   * no child.
   */
  final void animateReverse(int index, boolean immediate)
  {
    View child = getChildAt(index);
    if (child != null)
    {
      if (this.reverseAnimator == null)
        this.reverseAnimator = AnimatorInflater.loadAnimator(getContext(), this.scaleAnimatorRes);
      if (this.reverseAnimator.isRunning())
      {
        this.reverseAnimator.end();
        this.reverseAnimator.cancel();
      }
      if (immediate)
        this.reverseAnimator.setDuration(0L);
      else
        this.reverseAnimator.setDuration(400L);
      this.reverseAnimator.setTarget(child);
      this.reverseAnimator.start();
    }
  }

  public DataSetObserver getDataSetObserver()
  {
    return this.dataSetObserver;
  }

  /**
   * Requires setPager to have been called first; otherwise it throws, and the listener goes
   * straight to the pager.
   */
  @Deprecated
  public void setOnPageChangeListener(OnPageChangeListener listener)
  {
    if (this.pager == null)
      throw new NullPointerException("can not find Viewpager , setViewPager first");
    this.pager.removeOnPageChangeListener(listener);
    this.pager.addOnPageChangeListener(listener);
  }

  /**
   * Requires a non-null pager; it discards all dots and stops any scrolling before re-adding one
   * child per page.
   */
  private void rebuildIndicators()
  {
    removeAllViews();
    cancelAnimators();
    int count = this.pager.getCount();
    if (count > 0)
    {
      int current = this.pager.getCurrentItem();
      int orientation = getOrientation();
      int totalLength = 0;
      for (int index = 0; index < count; index++)
      {
        totalLength += this.width + this.margin + this.margin;
        // Because gravity is reset on every pass, the last pass decides it: with no configured
        // gravity, five or fewer pages are centred and more are left-aligned.
        if ((totalLength <= getViewWidth()) && (count < 6))
          setGravity(this.gravity >= 0 ? this.gravity : Gravity.CENTER);
        else
          setGravity(this.gravity >= 0 ? this.gravity : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Every non-current dot gets the unselected drawable and animator, so only the current
        // index gets the selected look.
        if ((current != index) && (current - 1 != index) && (current + 1 != index))
          addIndicator(orientation, this.unselectedDrawableRes, this.unselectedIndicatorAnimator);
        else if (current == index)
          addIndicator(orientation, this.selectedDrawableRes, this.selectedIndicatorAnimator);
        else
          addIndicator(orientation, this.unselectedDrawableRes, this.unselectedIndicatorAnimator);
      }
      // Hands currentPage back to the pager once the children exist.
      this.pager.setCurrentItem(this.currentPage);
    }
  }

  private int getViewWidth()
  {
    return this.maxLength;
  }

  /**
   * One shared animator is retargeted to each new child; ending a running play first leaves the
   * previous child at its end state, and orientation 0 is HORIZONTAL.
   */
  private void addIndicator(int orientation, int backgroundRes, Animator animator)
  {
    if (animator.isRunning())
    {
      animator.end();
      animator.cancel();
    }
    View view = new View(getContext());
    view.setBackgroundResource(backgroundRes);
    addView(view, this.width, this.height);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
    if (orientation == 0)
    {
      layoutParams.leftMargin = this.margin;
      layoutParams.rightMargin = this.margin;
    }
    else
    {
      layoutParams.topMargin = this.margin;
      layoutParams.bottomMargin = this.margin;
    }
    view.setLayoutParams(layoutParams);
    getLocationOnScreen(new int[2]);
    animator.setTarget(view);
    animator.start();
  }

  // 5dp in pixels
  private int getDefaultIndicatorSize()
  {
    // Adding 0.5 rounds to the nearest pixel; density 2.625 gives 13.125 + 0.5, which truncates to
    // 13.
    return (int)(getResources().getDisplayMetrics().density * 5.0F + 0.5F);
  }

  public int getScreenWidth()
  {
    WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  /**
   * Maps input 0 to 1 and 1 to 0, so any animator using it runs backwards.
   */
  private final class ReverseInterpolator
    implements Interpolator
  {
    private ReverseInterpolator()
    {
    }

    @Override
    public final float getInterpolation(float input)
    {
      return Math.abs(1.0F - input);
    }
  }

  /**
   * Page source the indicator reads from; isReady gates setPager, and setCurrentItem is called
   * after each rebuild.
   */
  public static abstract interface PagerDataSource
  {
    public abstract void addOnPageChangeListener(OnPageChangeListener listener);

    public abstract int getCount();

    public abstract int getCurrentItem();

    public abstract boolean isReady();

    public abstract void removeOnPageChangeListener(OnPageChangeListener listener);

    public abstract void setCurrentItem(int item);
  }

  public static abstract interface OnPageChangeListener
  {
    public abstract void onPageSelected(int position);
  }
}
