/*
 * A black FrameLayout that centers an AspectRatioLayout wrapping a PlayTextureView, and passes the
 * texture's surface to the player. The player field is not set here; PlayerManager assigns it
 * right after construction. It must be set before the texture becomes available.
 */
package com.velbeno.gifshow.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Surface;
import android.widget.FrameLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.AspectRatioLayout;

public final class PlayerContainer extends FrameLayout {
    PlayerCore player;
    PlayTextureView playView;
    AspectRatioLayout aspectContainer;

    public PlayerContainer(@NonNull Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.background_black));
        this.playView = new PlayTextureView(getContext());
        this.aspectContainer = new AspectRatioLayout(getContext());
        this.aspectContainer.addView(this.playView);
        addView(this.aspectContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.playView.setSurfaceListener(new PlayTextureView.SurfaceListener() {
            @Override
            public final void onSurfaceAvailable(SurfaceTexture surfaceTexture) {
                // Runs once for each newly cached texture and gives the player a new Surface
                // wrapping it; a null player would throw here.
                PlayerContainer.this.player.setSurface(new Surface(surfaceTexture));
            }
        });
    }

    public final PlayTextureView getPlayView() {
        return this.playView;
    }

    /**
     * The double ratio is narrowed to float for AspectRatioLayout.
     */
    public final void setVideoAspectRatio(double videoAspectRatio) {
        this.aspectContainer.setAspectRatio((float) videoAspectRatio);
    }
}
