/*
 * Binds the container, EditText and dummy view of LivePartnerFloatNoticeEditView by id through
 * ButterKnife; a missing required view makes binding fail.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatNoticeEditView_ViewBinding implements Unbinder {
    private LivePartnerFloatNoticeEditView target;

    public LivePartnerFloatNoticeEditView_ViewBinding(LivePartnerFloatNoticeEditView target, View view) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(view, R.id.notice_container, "field 'mContainer'", ViewGroup.class);
        target.mNoticeEt = Utils.findRequiredViewAsType(view, R.id.notice_et, "field 'mNoticeEt'", EditText.class);
        target.mDummyView = Utils.findRequiredView(view, R.id.dummy_view, "field 'mDummyView'");
    }

    @Override
    public void unbind() {
        LivePartnerFloatNoticeEditView target = this.target;
        // Unbinding a second time throws. The first call drops the target and nulls all three view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mNoticeEt = null;
        target.mDummyView = null;
    }
}
