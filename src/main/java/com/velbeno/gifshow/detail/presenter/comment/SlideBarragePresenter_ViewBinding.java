/*
 * Binds and clears the presenter's barrage view. Utils.findRequiredViewAsType throws when the
 * barrage id is missing or its view is not a DanmakuView, so the field is non-null from binding
 * until unbind sets it to null.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class SlideBarragePresenter_ViewBinding implements Unbinder {
    private SlideBarragePresenter presenter;

    public SlideBarragePresenter_ViewBinding(SlideBarragePresenter slideBarragePresenter, View view) {
        this.presenter = slideBarragePresenter;
        slideBarragePresenter.mDanmakuView = Utils.findRequiredViewAsType(view, R.id.barrage, "field 'mDanmakuView'", DanmakuView.class);
    }

    @Override
    public void unbind() {
        SlideBarragePresenter slideBarragePresenter = this.presenter;
        if (slideBarragePresenter == null) {
            // A second unbind finds the reference already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presenter = null;
        slideBarragePresenter.mDanmakuView = null;
    }
}
