/*
 * Binds the notice TextView of LivePartnerFloatNoticeView by id through ButterKnife; unbind clears
 * it and throws if called a second time.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatNoticeView_ViewBinding implements Unbinder {
    private LivePartnerFloatNoticeView target;

    public LivePartnerFloatNoticeView_ViewBinding(LivePartnerFloatNoticeView target, View view) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a TextView.
        target.mNotice = Utils.findRequiredViewAsType(view, R.id.notice, "field 'mNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        LivePartnerFloatNoticeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotice = null;
    }
}
