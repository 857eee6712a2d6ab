/*
 * Binds the five view fields of CommonSummaryPresenter by id from the given root view when
 * constructed. unbind clears those fields and the target reference. Construction throws, naming
 * the quoted field, if an id is missing or a typed lookup finds the wrong view class. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommonSummaryPresenter_ViewBinding implements Unbinder {

    private CommonSummaryPresenter target;

    public CommonSummaryPresenter_ViewBinding(CommonSummaryPresenter commonSummaryPresenter, View view) {
        this.target = commonSummaryPresenter;
        commonSummaryPresenter.mTagTop = Utils.findRequiredView(view, R.id.tag_top, "field 'mTagTop'");
        commonSummaryPresenter.mStoryMark = Utils.findRequiredView(view, R.id.story_mark, "field 'mStoryMark'");
        commonSummaryPresenter.mSubject = Utils.findRequiredViewAsType(view, R.id.subject, "field 'mSubject'", TextView.class);
        commonSummaryPresenter.mSecretView = Utils.findRequiredViewAsType(view, R.id.secret_mark, "field 'mSecretView'", ImageView.class);
        commonSummaryPresenter.mCoverSummary = Utils.findRequiredViewAsType(view, R.id.cover_summary, "field 'mCoverSummary'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CommonSummaryPresenter commonSummaryPresenter = this.target;
        if (commonSummaryPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any repeat call fails at the null check above.
        this.target = null;
        commonSummaryPresenter.mTagTop = null;
        commonSummaryPresenter.mStoryMark = null;
        commonSummaryPresenter.mSubject = null;
        commonSummaryPresenter.mSecretView = null;
        commonSummaryPresenter.mCoverSummary = null;
    }
}
