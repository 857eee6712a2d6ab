package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.RecyclerView;

public class LiveMessageRecyclerView extends RecyclerView {
    public LiveMessageRecyclerView(Context context) {
        super(context);
    }

    public LiveMessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
