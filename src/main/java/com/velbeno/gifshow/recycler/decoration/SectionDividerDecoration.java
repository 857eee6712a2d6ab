/*
 * Draws dividers below items in vertical mode, or to their right otherwise, and reserves matching
 * space through getItemOffsets. Both paths choose the drawable the same way: a per-view-type
 * provider, then defaultDivider, with firstDivider and lastDivider overriding at the ends.
 * Positions that a HeaderFooterAdapter reports as headers or footers get no offsets, and the
 * vertical drawing path skips them too. In vertical mode drawing can be further limited by
 * headerType, by sticky-header section changes, by drawLast and by filter. Insets from setOffsets
 * apply only to items of view type 1.
 */
package com.velbeno.gifshow.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.kwai.android.gzone.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public final class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only the horizontal branch of onDraw reads this; a non-null entry at an adapter position
     * suppresses that divider.
     */
    private SparseArray skipped;
    private int startOffset;
    private int endOffset;
    /**
     * Stays 0 until setOffsets sets it to 1. startOffset and endOffset are also 0 until then, so
     * every inset is 0 before setOffsets is called.
     */
    private int offsetViewType;
    /**
     * Keyed by adapter view type. Once non-empty, each item's type is looked up, and types without
     * a provider fall back to defaultDivider.
     */
    public final SparseArray<DrawableProvider> drawableProviders = new SparseArray();
    /**
     * Divider used when no type-specific drawable is registered.
     */
    public Drawable defaultDivider;
    /**
     * Drawn above the first item after headers when drawFirst is set; null falls back to
     * defaultDivider.
     */
    public Drawable firstDivider;
    /**
     * In vertical mode it replaces the per-type drawable for the last item before footers; null
     * falls back to defaultDivider, not to a provider.
     */
    public Drawable lastDivider;
    public boolean drawFirst;
    public boolean drawLast;
    /**
     * When above 0, vertical dividers are limited to items of this view type, as described in
     * onDraw.
     */
    public int headerType;
    /**
     * 1 paints horizontal lines under items; any other value paints vertical lines to the right of
     * items.
     */
    private int orientation;
    /**
     * Shifts the left edge of regular vertical dividers only; the first divider starts at plain
     * padding-left.
     */
    private int insetLeft;
    /**
     * When set, a regular vertical divider is painted only where shouldDraw(position) is true.
     * getItemOffsets still reserves the space, and the first divider ignores the filter.
     */
    public DividerFilter filter;

    public SectionDividerDecoration(boolean drawFirst, boolean drawLast) {
        // The default divider is loaded through the application context, so the application must
        // be initialised before construction.
        this.defaultDivider = android.support.v4.content.res.ResourcesCompat.getDrawable(GifshowApplication.getAppContext().getResources(), R.drawable.default_vertical_divider, null);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
        this.orientation = 1; // vertical
    }

    public SectionDividerDecoration() {
        // Draws both the leading divider and the one under the last item.
        this(true, true);
    }

    /**
     * Only items whose adapter.getItemViewType(position) equals 1 get these start and end insets. Every other
     * item draws its divider edge to edge.
     */
    public final void setOffsets(int start, int end) {
        this.startOffset = start;
        this.endOffset = end;
        this.offsetViewType = 1;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left;
        int right;
        int childCount;
        if (orientation == 1) {
            // Regular dividers span from padding-left plus insetLeft to the width minus
            // padding-right.
            left = parent.getPaddingLeft() + insetLeft;
            right = parent.getWidth() - parent.getPaddingRight();
            childCount = parent.getChildCount();
            RecyclerView.Adapter adapter = parent.getAdapter();

            for (int i = 0; i < childCount; i++) {
                int position = parent.getChildAdapterPosition(parent.getChildAt(i));
                // With an adapter and headerType > 0, a child qualifies only if
                // adapter.getItemViewType(position) equals headerType and the next position matches too, or it
                // is the last position. For example, values [h, h, x] qualify only position 0.
                if (!isFooter(parent, position) && !isHeader(parent, position)
                        && (adapter == null || headerType <= 0
                        || (adapter.getItemViewType(position) == headerType
                        && (position >= adapter.getItemCount() - 1
                        || adapter.getItemViewType(position + 1) == headerType)))) {
                    // The first divider is placed against child 0, not child i. Its insets follow
                    // adapter.getItemViewType(0), not the first non-header item.
                    if (drawFirst && isFirstItem(parent, position)) {
                        View child = parent.getChildAt(0);
                        Drawable divider2 = getFirstDivider();

                        if (divider2 != null) {
                            // The first divider takes its own insets from view type 0 rather than
                            // from the current child's type.
                            int firstStart = this.startOffset;
                            int firstEnd = this.endOffset;
                            RecyclerView.Adapter firstAdapter = parent.getAdapter();
                            if (firstAdapter != null && firstAdapter.getItemViewType(0) != offsetViewType) {
                                firstStart = 0;
                                firstEnd = 0;
                            }
                            int firstLeft = parent.getPaddingLeft();
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                            int top = child.getTop() - params.topMargin;
                            // The divider's bottom edge sits at child 0's outer top edge, moved by
                            // the rounded ViewCompat.getTranslationY(child). It grows upward by its intrinsic height.
                            int bottom = Math.round(ViewCompat.getTranslationY(child)) + top;
                            // Example: width 1080, no padding and setOffsets(16, 16) with a type-1
                            // item at position 0 give bounds from 16 to 1064.
                            divider2.setBounds(firstStart + firstLeft, bottom - divider2.getIntrinsicHeight(), right - firstEnd, bottom);
                            divider2.draw(c);
                        }

                    }

                    int start = this.startOffset;
                    int end = this.endOffset;
                    // Example: after setOffsets(32, 0), a type-1 item's divider starts 32 px in,
                    // and any other type spans the full width.
                    if (adapter != null && adapter.getItemViewType(position) != offsetViewType) {
                        start = 0;
                        end = 0;
                    }

                    // Section ids come from the adapter itself, or from the adapter that a
                    // HeaderFooterAdapter wraps.
                    StickyRecyclerHeadersAdapter sectionAdapter = null;
                    if (parent.getAdapter() instanceof StickyRecyclerHeadersAdapter) {
                        sectionAdapter = (StickyRecyclerHeadersAdapter) parent.getAdapter();
                    } else if (parent.getAdapter() instanceof HeaderFooterAdapter
                            && ((HeaderFooterAdapter) parent.getAdapter()).wrappedAdapter instanceof StickyRecyclerHeadersAdapter) {
                        sectionAdapter = (StickyRecyclerHeadersAdapter) ((HeaderFooterAdapter) parent.getAdapter()).wrappedAdapter;
                    }

                    // no divider where the next item belongs to another section
                    if ((sectionAdapter == null || sectionAdapter.getItemCount() <= position + 1
                            || sectionAdapter.getHeaderId(position) == sectionAdapter.getHeaderId(position + 1))
                            && (drawLast || !isLastItem(parent, position))) {
                        //if last, use different drawable
                        Drawable divider2 = drawableProviders.size() > 0 ? getDrawableForPosition(parent, position) : defaultDivider;
                        // This overrides the provider result, so the last item uses lastDivider or
                        // defaultDivider even when its type has a provider.
                        if (isLastItem(parent, position)) {
                            divider2 = lastDivider == null ? defaultDivider : lastDivider;

                        }

                        // A null drawable (a provider that returned null, or no default) skips
                        // only this child; the loop moves on to the next one.
                        if (divider2 == null) {
                            continue;
                        }
                        if (this.filter == null || this.filter.shouldDraw(position)) {
                            View child = parent.getChildAt(i);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                            // The divider starts below the child's bottom margin, shifted by the
                            // rounded ViewCompat.getTranslationY(child).
                            int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                            // The divider is as tall as its intrinsic height, the same amount
                            // getItemOffsets reserves below the item.
                            divider2.setBounds(start + left, top, right - end, top + divider2.getIntrinsicHeight());
                            divider2.draw(c);
                        }
                    }
                }
            }

        } else { // horizontal
            // In this mode dividers span the padded height, and setOffsets insets shrink them at
            // the top and bottom instead of the sides.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount2 = parent.getChildCount();
            RecyclerView.Adapter adapter = parent.getAdapter();

            for (int i = 0; i < childCount2; i++) {
                int position = parent.getChildAdapterPosition(parent.getChildAt(i));
                // Unlike the vertical branch, every child is considered here, including headers
                // and footers; only skipped entries and null drawables stop a divider.
                Drawable divider2 = drawableProviders.size() > 0 ? getDrawableForPosition(parent, position) : defaultDivider;
                int start = this.startOffset;
                int end = this.endOffset;
                if (adapter != null && adapter.getItemViewType(position) != offsetViewType) {
                    start = 0;
                    end = 0;
                }
                if ((skipped == null || skipped.get(position) == null) && divider2 != null) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The x position starts after the child's right margin, shifted by the rounded
                    // translationX so dividers follow items as they move.
                    int offset = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
                    divider2.setBounds(offset, top + start, divider2.getIntrinsicHeight() + offset, bottom - end);
                    divider2.draw(c);
                }
            }

        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item reserves its divider's size on the side where onDraw paints it.
        int position = parent.getChildAdapterPosition(view);
        if (!isFooter(parent, position) && !isHeader(parent, position)) {
            Drawable divider = getDrawableForPosition(parent, position);
            if (orientation == 1) {
                if (drawFirst && position == 0) {
                    Drawable firstDivider = getFirstDivider();
                    int top = firstDivider != null ? firstDivider.getIntrinsicHeight() : 0;
                    // Position 0 reserves room for both dividers: a 2 px first divider and a 1 px
                    // regular one give top 2 and bottom 1.
                    outRect.set(0, top, 0, divider != null ? divider.getIntrinsicHeight() : 0);
                } else if (divider != null) {
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                }
            } else if (divider != null) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
            // Without drawLast, the last item reserves no bottom space, matching onDraw, which
            // paints nothing under it.
            if (!this.drawLast && isLastItem(parent, position)) {
                outRect.bottom = 0;
            }

        }
    }

    private static boolean isHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without a HeaderFooterAdapter no position counts as a header, and none counts as a
        // footer in the method below.
        return adapter instanceof HeaderFooterAdapter ? ((HeaderFooterAdapter) adapter).isHeaderPosition(position) : false;
    }

    private static boolean isFooter(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof HeaderFooterAdapter ? ((HeaderFooterAdapter) adapter).isFooterPosition(position) : false;
    }
    private static boolean isFirstItem(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            // Positions are counted after headers: with 2 headers, position 2 is the first item.
            return position - ((HeaderFooterAdapter) adapter).getHeaderCount() == 0;
        } else {
            return position == 0;
        }
    }
    /**
     * A null adapter throws NullPointerException here, because adapter.getItemCount() is called.
     */
    private static boolean isLastItem(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Footers are excluded: 10 items with 1 footer make position 8 the last item.
        return adapter instanceof HeaderFooterAdapter ? position == adapter.getItemCount() - 1 - ((HeaderFooterAdapter) adapter).getFooterCount() : position == adapter.getItemCount() - 1;
    }

    private Drawable getDrawableForPosition(RecyclerView parent, int position) {
        if (drawableProviders.size() > 0) {
            // getAdapter() is dereferenced only once providers exist, so an empty map works
            // without an adapter.
            int type = parent.getAdapter().getItemViewType(position);
            if (drawableProviders.get(type) != null) {
                return drawableProviders.get(type).getDrawable();
            }
        }

        return defaultDivider;
    }

    private Drawable getFirstDivider() {
        // A null firstDivider falls back to defaultDivider.
        return firstDivider == null ? defaultDivider : firstDivider;
    }

    public interface DividerFilter {
        /**
         * Consulted once per drawn position, only by the vertical branch of onDraw.
         */
        boolean shouldDraw(int position);
    }

    public interface DrawableProvider {
        /**
         * Called on every lookup for a matching type, during both drawing and offset calculation.
         */
        Drawable getDrawable();
    }
}
