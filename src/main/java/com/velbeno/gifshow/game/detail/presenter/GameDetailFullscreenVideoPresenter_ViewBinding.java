/*
 * Binds GameDetailFullscreenVideoPresenter's five view fields and its four click handlers to a
 * source view, and clears both on unbind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDetailFullscreenVideoPresenter_ViewBinding implements Unbinder {
    private GameDetailFullscreenVideoPresenter target;

    /**
     * These fields hold the clickable views so unbind can detach their listeners.
     */
    private View view2131493407;
    private View view2131493432;
    private View view2131493500;
    private View view2131493400;

    public GameDetailFullscreenVideoPresenter_ViewBinding(final GameDetailFullscreenVideoPresenter target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or not a ConstraintLayout.
        target.mControlView = Utils.findRequiredViewAsType(source, R.id.game_detail_pager_control, "field 'mControlView'", ConstraintLayout.class);
        // One lookup serves both the field and the click handler, so the same view is cast and
        // then given its listener.
        view = Utils.findRequiredView(source, R.id.game_detail_fullscreen, "field 'mRotateView' and method 'onClickRotate'");
        target.mRotateView = Utils.castView(view, R.id.game_detail_fullscreen, "field 'mRotateView'", ImageView.class);
        view2131493407 = view;
        // Debouncing drops rapid repeat taps, so one burst of taps calls each handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickRotate();
            }
        });
        view = Utils.findRequiredView(source, R.id.game_detail_sound, "field 'mSoundView' and method 'onClickSound'");
        target.mSoundView = Utils.castView(view, R.id.game_detail_sound, "field 'mSoundView'", ImageView.class);
        view2131493432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickSound();
            }
        });
        // The seek bar is bound as a field only; its change listener is set by the presenter in
        // onBindOnce.
        target.mSeekView = Utils.findRequiredViewAsType(source, R.id.game_detail_seek_bar, "field 'mSeekView'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.game_video_play_bt, "field 'mVideoPlayBt' and method 'onStartPlayVideo'");
        target.mVideoPlayBt = Utils.castView(view, R.id.game_video_play_bt, "field 'mVideoPlayBt'", TextView.class);
        view2131493500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onStartPlayVideo();
            }
        });
        // The close button has no field on the presenter, only a click handler, so just its
        // listener is tracked.
        view = Utils.findRequiredView(source, R.id.game_detail_close, "method 'onClickClose'");
        view2131493400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        GameDetailFullscreenVideoPresenter target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes any later use of these views on the presenter fail fast with
        // NullPointerException.
        target.mControlView = null;
        target.mRotateView = null;
        target.mSoundView = null;
        target.mSeekView = null;
        target.mVideoPlayBt = null;

        // Detaching each listener drops the anonymous classes' references to the presenter.
        view2131493407.setOnClickListener(null);
        view2131493407 = null;
        view2131493432.setOnClickListener(null);
        view2131493432 = null;
        view2131493500.setOnClickListener(null);
        view2131493500 = null;
        view2131493400.setOnClickListener(null);
        view2131493400 = null;
    }
}
