/*
 * Wires LiveBarrageController to its layout. The constructor finds the required danmaku button and
 * barrage view, stores them in the controller's fields and routes button clicks through a
 * debouncing listener to toggleBarrage. unbind reverses this by clearing the fields and the click
 * listener, and a second unbind throws IllegalStateException.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveBarrageController_ViewBinding implements Unbinder {
    private LiveBarrageController target;
    private View danmakuButtonView;

    /**
     * The required lookups throw if either id is missing from source or has the wrong view type.
     */
    public LiveBarrageController_ViewBinding(LiveBarrageController target, View source) {
        this.target = target;

        View liveDanmakuBtnView =
                Utils.findRequiredView(source, R.id.live_danmaku_btn, "field 'mLiveDanmakuBtn' and method 'toggleBarrage'");

        target.mLiveDanmakuBtn = Utils.castView(liveDanmakuBtnView, R.id.live_danmaku_btn, "field 'mLiveDanmakuBtn'", ImageView.class);
        this.danmakuButtonView = liveDanmakuBtnView;
        liveDanmakuBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleBarrage(clicked);
            }
        });
        target.mBarrageView = Utils.findRequiredViewAsType(source, R.id.barrage_view, "field 'mBarrageView'", BarrageView.class);
    }

    @Override
    public void unbind() {
        final LiveBarrageController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLiveDanmakuBtn = null;
        target.mBarrageView = null;
        this.danmakuButtonView.setOnClickListener(null);
        this.danmakuButtonView = null;
    }
}
