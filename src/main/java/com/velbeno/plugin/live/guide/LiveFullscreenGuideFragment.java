package com.velbeno.plugin.live.guide;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.BaseDialogFragment;

/**
 * 直播全屏引导弹窗，点击引导视图时触发关闭.
 */
public final class LiveFullscreenGuideFragment extends BaseDialogFragment {
    /**
     * The inflated guide view of the current view hierarchy; cleared in onDestroyView, so a fragment
     * shown again inflates a new one for its new dialog.
     */
    private View guideView;

    public LiveFullscreenGuideFragment() {
        this.j(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once per view hierarchy and attaches the click listener.
        if (this.guideView == null) {
            this.guideView = layoutInflater.inflate(R.layout.live_fullscreen_guide, container, false);
        }
        this.guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LiveFullscreenGuideFragment.this.dismiss();
            }
        });
        return this.guideView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.guideView = null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = this.f_3;
        super.onActivityCreated(savedInstanceState);
        // With no dialog there is no window, so the animation style and gravity are skipped.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_NoAnimation);
            window.setGravity(81);
        }
    }
}
