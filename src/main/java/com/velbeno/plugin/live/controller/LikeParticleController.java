package com.velbeno.plugin.live.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwai.android.gzone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Heart particles drawn in the viewer's like layer. Finished particles go back to a pool and are
 * reused by obtainParticleView.
 */
public final class LikeParticleController {
    public final Random random = new Random();
    public boolean firstLikeShown;
    public long lastLikeTime;
    private final FrameLayout container;
    private final List<ImageView> freeViews = new ArrayList<>();

    public LikeParticleController(FrameLayout container) {
        this.container = container;
    }

    public ImageView obtainParticleView() {
        if (!freeViews.isEmpty()) {
            return freeViews.remove(freeViews.size() - 1);
        }
        ImageView view = new ImageView(container.getContext());
        view.setImageResource(R.drawable.live_icon_like_s_normal);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    void recycle(ImageView view) {
        view.setVisibility(View.INVISIBLE);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        if (!freeViews.contains(view)) {
            freeViews.add(view);
        }
    }
}
