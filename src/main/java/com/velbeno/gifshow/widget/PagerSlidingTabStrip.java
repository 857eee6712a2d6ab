/*
 * setViewPager adds a page listener that keeps the selection in step with the pager and forwards
 * every event to an optional delegate, then builds the tabs. notifyDataSetChanged rebuilds all tab
 * views from the adapter and reselects the pager's current item. select marks the matching child
 * as selected and redraws, and onDraw paints the indicator under that child. Typeface style and
 * expanded mode are read only during a rebuild, so their setters rebuild at once.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, with a line under the selected one. Each page's tab comes from
 * the pager adapter when it is a Tab.TabProvider (its own view, or a text of its title), else a
 * text of the page title. A tap selects the page and runs the tab's clickListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** One tab: an id, a title and the view shown for it. */
    public static class Tab {
        /** Supplies the tab of each page; implemented by pager adapters. */
        public interface TabProvider {
            /**
             * Called for each page on every rebuild; a null result gives that page a plain text
             * tab from getPageTitle.
             */
            Tab getTabAt(int position);
        }

        public final String id;
        public String title;
        /**
         * Null until a rebuild makes a centred TextView and stores it here, so later setTitle
         * calls change the shown text and the next rebuild reuses that view.
         */
        public View view;
        public View.OnClickListener clickListener;

        public Tab(String id, View view) {
            this.id = id;
            this.view = view;
        }

        public Tab(String id, String title) {
            this.id = id;
            this.title = title;
        }

        /**
         * Only a TextView has its text changed; a custom view keeps its content.
         */
        public Tab setTitle(String title) {
            this.title = title;
            if (view instanceof TextView) {
                ((TextView) view).setText(title);
            }
            return this;
        }
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mPager;
    /**
     * Read on each event, so it can be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener mDelegateListener;
    /**
     * Index of the selected tab; onDraw ignores it while it is outside the current children.
     */
    private int mSelected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp in whole pixels, e.g. density 2.75 gives 5.5, truncated to 5.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(0xFFFF8000);
    }

    public LinearLayout getTabsContainer() {
        return mTabsContainer;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selection runs before the delegate, so the delegate already sees the new tab
                // marked selected.
                select(position);
                if (mDelegateListener != null) {
                    mDelegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing first means a missing or empty adapter leaves the strip with no tabs; before
        // setViewPager it stays empty.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = adapter instanceof Tab.TabProvider ? ((Tab.TabProvider) adapter).getTabAt(i) : null;
            View view = tab != null ? tab.view : null;
            if (view == null) {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                // A tab's own title wins over the adapter's page title.
                CharSequence title = tab != null && tab.title != null ? tab.title : adapter.getPageTitle(i);
                text.setText(title);
                view = text;
                if (tab != null) {
                    tab.view = text;
                }
            }
            // addView throws for a view that already has a parent, so a reused tab view still held
            // by a LinearLayout is detached first.
            if (view.getParent() instanceof LinearLayout) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            // Copied into finals per iteration so each click listener selects its own page and
            // runs its own tab's listener.
            final int position = i;
            final Tab clicked = tab;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page changes, the pager reports it through the listener above,
                    // which moves the selection; the tab's listener runs after.
                    mPager.setCurrentItem(position);
                    if (clicked != null && clicked.clickListener != null) {
                        clicked.clickListener.onClick(v);
                    }
                }
            });
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(null, mTypefaceStyle);
            }
            // Expanded tabs get width 0 and weight 1, so n tabs split the strip evenly; e.g. 4
            // tabs in a 1080 px strip are 270 px each.
            mTabsContainer.addView(view, mExpanded ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the selected state to the new children and redraws the indicator.
        select(mPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the tabs are built or when the adapter has shrunk below the
        // selected index.
        if (mSelected < 0 || mSelected >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mSelected);
        // The tab's edges are relative to the container, which is the scrolled content, so the
        // line scrolls with the tabs and sits on the strip's bottom edge.
        canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
    }

    private int mTypefaceStyle = Typeface.NORMAL;
    private boolean mExpanded = true;

    /** Where the tabs sit in the strip when they don't fill it (a Gravity value, e.g. 3 = left). */
    public void setTabGravity(int gravity) {
        // Applied straight to the container, so no rebuild is needed.
        mTabsContainer.setGravity(gravity);
    }

    /** Style of the text tabs (a Typeface style, e.g. 1 = bold). */
    public void setTabTypefaceStyle(int style) {
        mTypefaceStyle = style;
        notifyDataSetChanged();
    }

    /** True: the tabs share the strip's width equally; false: each tab is as wide as its content. */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        notifyDataSetChanged();
    }
}
