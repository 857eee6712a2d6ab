package com.velbeno.gifshow.detail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The vertical list that shows a long atlas photo piece by piece. */
public class DetailLongAtlasRecyclerView extends RecyclerView {
    public DetailLongAtlasRecyclerView(Context context) {
        super(context);
    }

    public DetailLongAtlasRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
