package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The live room's message list. Its top edge fades out; touches above the faded part pass
 * through to the video behind.
 */
public class LiveMessageRecyclerView extends RecyclerView {
    public LiveMessageRecyclerView(Context context) {
        this(context, null);
    }

    public LiveMessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }

    /**
     * The y (in this view) where the faded top edge ends.
     */
    public int getCustomFadingEdgeTop() {
        return getPaddingTop() + getVerticalFadingEdgeLength();
    }
}
