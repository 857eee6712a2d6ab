/*
 * Copies views found by resource id in a source view into the fields of a
 * LivePlayClosedRecommendLivePart, and clears them again on unbind. Unbind can run once per
 * binding.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;

public class LivePlayClosedRecommendLivePart_ViewBinding implements Unbinder {
    private LivePlayClosedRecommendLivePart target;

    /**
     * Each Butterknife lookup fails if the id is absent from source, naming the field in its
     * message; the AsType variants also cast to Button or CustomRecyclerView.
     */
    public LivePlayClosedRecommendLivePart_ViewBinding(LivePlayClosedRecommendLivePart target, View source) {
        this.target = target;
        target.mViewProfileBtn = Utils.findRequiredViewAsType(source, R.id.view_profile, "field 'mViewProfileBtn'", Button.class);
        target.mRecommendLiveTipsView = Utils.findRequiredView(source, R.id.recommend_live_tips, "field 'mRecommendLiveTipsView'");
        target.mNoRecommendLiveContainerView = Utils.findRequiredView(source, R.id.no_recommend_live_container, "field 'mNoRecommendLiveContainerView'");
        target.mRecommendLiveLoadingView = Utils.findRequiredView(source, R.id.recommend_live_loading, "field 'mRecommendLiveLoadingView'");
        target.mLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_live_list_view, "field 'mLiveRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        LivePlayClosedRecommendLivePart target = this.target;
        // A second unbind call sees the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later call hit the check above.
        this.target = null;
        target.mViewProfileBtn = null;
        target.mRecommendLiveTipsView = null;
        target.mNoRecommendLiveContainerView = null;
        target.mRecommendLiveLoadingView = null;
        target.mLiveRecyclerView = null;
    }
}
