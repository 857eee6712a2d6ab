/*
 * Places pendant views in a linear layout in an order set by integer tags, and spaces them with
 * margins from dimension resources. Adding a view replaces any child with the same tag, re-sorts a
 * tracked list by tag (highest first) and inserts at that position. The child tagged 4 is treated
 * as a relative layout whose visible children count one by one. Once more than four are visible,
 * those children get stacked offsets along one axis. Every child must carry an Integer tag,
 * because the lookups cast and unbox it.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PendantLayoutManager {
    /**
     * Selects the axis for arrangeItems: true offsets children by left margin, false by top
     * margin.
     */
    public boolean horizontal;
    private LinearLayout container;
    private int itemSize;
    private int landscapeMargin;
    private int verticalMargin;
    /**
     * Parallel list of the layout's children that is sorted by tag to choose insertion indexes;
     * add and remove keep it in step with the layout.
     */
    private List<View> views;

    public PendantLayoutManager(LinearLayout container) {
        this.container = container;
        collectChildren();
        this.itemSize = GifshowApplication.getAppContext().getResources()
                .getDimensionPixelSize(R.dimen.live_pendant_size);
        this.verticalMargin = GifshowApplication.getAppContext().getResources()
                .getDimensionPixelOffset(R.dimen.live_pendant_margin_vertical);
        this.landscapeMargin = GifshowApplication.getAppContext().getResources()
                .getDimensionPixelOffset(R.dimen.live_pendant_margin_landscape);
    }

    /**
     * Snapshots the children already in the layout so that later sorting takes them into account.
     */
    private void collectChildren() {
        this.views = new ArrayList();
        for (int i = 0; i < this.container.getChildCount(); i++) {
            this.views.add(this.container.getChildAt(i));
        }
    }

    public final boolean contains(View view) {
        return indexOfChild(view) >= 0;
    }

    /**
     * Matches by identity, not equals; a null view gives -1 without scanning.
     */
    private int indexOfChild(View view) {
        if (view == null) {
            return -1;
        }
        int i = 0;
        while (i < this.container.getChildCount()) {
            if (this.container.getChildAt(i) != view) {
                i++;
            } else {
                return i;
            }
        }
        return -1;
    }

    public final void remove(View view) {
        int index = indexOfChild(view);
        if (index >= 0 && index < this.container.getChildCount()) {
            // The entry is dropped from the tracked list before the child leaves the layout, so
            // the list and the layout keep the same members.
            this.views.remove(this.container.getChildAt(index));
            this.container.removeViewAt(index);
        }
    }

    public final void addWithTag(View view, int tag) {
        // A size of -2 is LayoutParams.WRAP_CONTENT for both width and height.
        addWithTagAndSize(view, tag, -2, -2);
    }

    public final void addWithTagAndSize(View view, int tag, int width, int height) {
        // A view already in the layout is ignored, so adding it a second time changes neither its
        // order nor its margins.
        if (view != null && !contains(view)) {
            // Only one child per tag is kept: an existing child with this tag is removed first.
            View foundView = findByTag(tag);
            if (foundView != null) {
                remove(foundView);
            }
            view.setTag(Integer.valueOf(tag));
            this.views.add(view);
            if (this.views.size() != 0) {
                // Sorting puts higher tags first; with tags 5 and 1 present, adding a view tagged
                // 3 places it at index 1, between them.
                Collections.sort(this.views, ViewTagComparator.instance);
            }
            int index = this.views.indexOf(view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.topMargin = this.verticalMargin / 2;
            lp.bottomMargin = this.verticalMargin / 2;
            lp.leftMargin = DimenUtils.dpToPx(10.0f);
            lp.rightMargin = DimenUtils.dpToPx(10.0f);
            // Clamps the index in case the tracked list holds more entries than the layout has
            // children.
            if (index > this.container.getChildCount()) {
                index = this.container.getChildCount();
            }
            this.container.addView(view, index, lp);
            // Rearranging happens only in landscape once more than four pendants are visible.
            if (GifshowApplication.isLandscape() && countVisible() > 4) {
                arrangeItems();
            }
        }
    }

    public final View findByTag(int tag) {
        for (int index = 0; index < this.container.getChildCount(); index++) {
            View view = this.container.getChildAt(index);
            // A child with no tag throws on unboxing, so every child must be added through
            // addWithTag or otherwise given an Integer tag.
            if (((Integer) view.getTag()).intValue() == tag) {
                return view;
            }
        }
        return null;
    }

    public final void arrangeItems() {
        View view = findTaggedLayout();
        // The view found here is cast to RelativeLayout, so the child tagged 4 must be one.
        if (view != null && countVisible() > 4) {
            RelativeLayout layout = (RelativeLayout) view;
            int index = 0;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View v = layout.getChildAt(i);
                if (v.getVisibility() != View.GONE) {
                    index++;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // Each child that is not GONE gets offset (n-1)*(itemSize+margin); with
                    // itemSize 40 and verticalMargin 8, the third child gets topMargin 96 and
                    // leftMargin 0 when not horizontal.
                    lp.topMargin = this.horizontal ? 0 : ((index - 1) * this.itemSize) + ((index - 1) * this.verticalMargin);
                    lp.leftMargin = this.horizontal ? ((index - 1) * this.itemSize) + ((index - 1) * this.landscapeMargin) : 0;
                    v.requestLayout();
                }
            }
        }
    }

    public final int countVisible() {
        int count = 0;
        for (int i = 0; i < this.views.size(); i++) {
            View v = this.views.get(i);
            // Ordinary views count once if VISIBLE; the tag-4 view instead adds its own VISIBLE
            // children, so two visible children inside it plus three other visible views give 5.
            if (((Integer) v.getTag()).intValue() != 4) {
                if (v.getVisibility() == View.VISIBLE) {
                    count++;
                }
            } else {
                // the layout tagged 4 counts each of its visible children
                View rl = findTaggedLayout();
                int tagCount = 0;
                if (rl != null) {
                    int cc = ((RelativeLayout) rl).getChildCount();
                    for (int j = 0; j < cc; j++) {
                        if (((RelativeLayout) rl).getChildAt(j).getVisibility() == View.VISIBLE) {
                            tagCount++;
                        }
                    }
                }
                count += tagCount;
            }
        }
        return count;
    }

    private View findTaggedLayout() {
        for (int i = 0; i < this.views.size(); i++) {
            if (((Integer) this.views.get(i).getTag()).intValue() == 4) {
                return this.views.get(i);
            }
        }
        return null;
    }
}
