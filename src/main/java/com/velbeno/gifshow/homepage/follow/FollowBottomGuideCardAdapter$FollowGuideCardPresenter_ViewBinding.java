/*
 * Attaches the four card views of a guide-card row to its presenter's fields, and clears them
 * again later. The constructor looks up each view by id in the row view and names the field in its
 * failure message. unbind releases the presenter and nulls the fields; a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FollowBottomGuideCardAdapter$FollowGuideCardPresenter_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and its null state is what makes a
     * repeated unbind throw.
     */
    private FollowBottomGuideCardAdapter.FollowGuideCardPresenter target;

    public FollowBottomGuideCardAdapter$FollowGuideCardPresenter_ViewBinding(FollowBottomGuideCardAdapter.FollowGuideCardPresenter followGuideCardPresenter, View view) {
        this.target = followGuideCardPresenter;
        // Every lookup is required and type-checked, so a layout missing one of these ids fails
        // here with the field name instead of leaving a null field.
        followGuideCardPresenter.mCardIcon = Utils.findRequiredViewAsType(view, R.id.card_icon, "field 'mCardIcon'", ImageView.class);
        followGuideCardPresenter.mCardName = Utils.findRequiredViewAsType(view, R.id.card_name, "field 'mCardName'", TextView.class);
        followGuideCardPresenter.mCardPrompt = Utils.findRequiredViewAsType(view, R.id.card_prompt, "field 'mCardPrompt'", TextView.class);
        followGuideCardPresenter.mCardBtn = Utils.findRequiredViewAsType(view, R.id.card_btn, "field 'mCardBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowBottomGuideCardAdapter.FollowGuideCardPresenter followGuideCardPresenter = this.target;
        if (followGuideCardPresenter != null) {
            this.target = null;
            followGuideCardPresenter.mCardIcon = null;
            followGuideCardPresenter.mCardName = null;
            followGuideCardPresenter.mCardPrompt = null;
            followGuideCardPresenter.mCardBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
