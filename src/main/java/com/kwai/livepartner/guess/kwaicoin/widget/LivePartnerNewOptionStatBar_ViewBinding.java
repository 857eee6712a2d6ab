/*
 * Binds the bar's three child views by id, throwing when one is missing or has the wrong type, and
 * clears them again on unbind. ButterKnife.bind in the bar finds this class by its name. After
 * unbind the target is null, so a second unbind throws IllegalStateException instead of clearing
 * twice.
 */
package com.kwai.livepartner.guess.kwaicoin.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerNewOptionStatBar_ViewBinding implements Unbinder {
    private LivePartnerNewOptionStatBar target;

    public LivePartnerNewOptionStatBar_ViewBinding(LivePartnerNewOptionStatBar target, View source) {
        this.target = target;
        target.mLeftCnt = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftCnt'", TextView.class);
        target.mRightCnt = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightCnt'", TextView.class);
        target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    }

    @Override
    public void unbind() {
        LivePartnerNewOptionStatBar target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLeftCnt = null;
            target.mRightCnt = null;
            target.mProgressBar = null;
        }
    }
}
