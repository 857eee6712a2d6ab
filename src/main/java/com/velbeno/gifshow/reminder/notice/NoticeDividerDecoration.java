package com.velbeno.gifshow.reminder.notice;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.utility.StringUtils;

/**
 * Draws a divider below any item whose next item starts a new section, and reserves the same
 * height below that item.
 */
public final class NoticeDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final RecyclerAdapter listAdapter;

    public NoticeDividerDecoration(RecyclerAdapter recyclerAdapter) {
        this.listAdapter = recyclerAdapter;
        // Loaded once, and the same drawable is reused for every divider.
        this.divider = ResourcesCompat.getDrawable(GifshowApplication.getAppContext().getResources(), R.drawable.notice_vertical_divider, null);
    }

    @Override
    public final void b(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView recyclerView2 = recyclerView;
        // Nothing is drawn while the view or the adapter is empty.
        if (recyclerView2.getChildCount() > 0 && this.listAdapter.getItemCount() > 0) {
            int paddingLeft = recyclerView2.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int i = 0;
            while (i < recyclerView.getChildCount()) {
                View childAt = recyclerView2.getChildAt(i);
                int childAdapterPosition = recyclerView2.getChildAdapterPosition(childAt);
                if (!isHeaderOrFooter(recyclerView2, childAdapterPosition)) {
                    // Bottom margin and translation are included so the divider stays under the
                    // item while it moves or animates.
                    int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin + Math.round(ViewCompat.getTranslationY(childAt));
                    Drawable sectionDivider = getSectionDivider(childAdapterPosition);
                    if (sectionDivider != null) {
                        // Spans from the left padding to the width minus the right padding, at the
                        // drawable's intrinsic height.
                        sectionDivider.setBounds(paddingLeft, bottom, width, sectionDivider.getIntrinsicHeight() + bottom);
                        sectionDivider.draw(canvas);
                    }
                }
                i++;
                recyclerView2 = recyclerView;
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getChildCount() > 0 && this.listAdapter.getItemCount() > 0) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            if (!isHeaderOrFooter(recyclerView, childAdapterPosition)) {
                Drawable sectionDivider = getSectionDivider(childAdapterPosition);
                if (sectionDivider != null) {
                    // Only the bottom offset is set, matching the height that b draws the divider
                    // with.
                    rect.set(0, 0, 0, sectionDivider.getIntrinsicHeight());
                }
            }
        }
    }

    // A divider is drawn below an item when the next item starts a new section.
    private Drawable getSectionDivider(int i) {
        boolean hasSectionTitle;
        // A null next item, such as after the last row, or an item of another type gives no
        // divider.
        Object item = this.listAdapter.getItem(i + 1);
        if (item != null) {
            if (item instanceof QNotice) {
                hasSectionTitle = !StringUtils.isEmpty((CharSequence) ((QNotice) item).mSectionTitle);
            } else if (item instanceof QGameReviewNotice) {
                hasSectionTitle = !StringUtils.isEmpty((CharSequence) ((QGameReviewNotice) item).mSectionTitle);
            } else {
                hasSectionTitle = false;
            }
        } else {
            hasSectionTitle = false;
        }
        return hasSectionTitle ? this.divider : null;
    }

    /**
     * Headers and footers never get a divider. With any other adapter type, every position counts
     * as an item.
     */
    private static boolean isHeaderOrFooter(RecyclerView recyclerView, int i) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            if (headerFooterAdapter.isHeader(i) || headerFooterAdapter.isFooter(i)) {
                return true;
            }
        }
        return false;
    }
}
