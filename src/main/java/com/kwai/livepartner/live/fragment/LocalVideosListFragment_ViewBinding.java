/*
 * Connects LocalVideosListFragment's view fields to views in an inflated layout and later clears
 * them. The constructor must run before the fields are used, and unbind detaches them.
 */
package com.kwai.livepartner.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LocalVideosListFragment_ViewBinding implements Unbinder {
    /**
     * Set while bindings are active; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private LocalVideosListFragment target;

    public LocalVideosListFragment_ViewBinding(LocalVideosListFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails in the constructor
        // instead of leaving a field null.
        target.mVideoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mVideoList'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mVideosInfo = Utils.findRequiredViewAsType(source, R.id.local_videos_info, "field 'mVideosInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalVideosListFragment target = this.target;
        // A second unbind throws, so callers must unbind exactly once per binding.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a later unbind call sees the bindings as
        // already gone.
        this.target = null;

        target.mVideoList = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
        target.mVideosInfo = null;
    }
}
