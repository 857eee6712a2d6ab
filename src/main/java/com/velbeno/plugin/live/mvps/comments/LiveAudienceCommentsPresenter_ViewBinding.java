/*
 * Looks up the required message RecyclerView in the source view and assigns it to the presenter,
 * failing when it is missing. unbind clears the field and throws IllegalStateException on a second
 * call, because the first call sets target to null.
 */
package com.velbeno.plugin.live.mvps.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveAudienceCommentsPresenter_ViewBinding implements Unbinder {
    private LiveAudienceCommentsPresenter target;

    public LiveAudienceCommentsPresenter_ViewBinding(LiveAudienceCommentsPresenter target, View source) {
        this.target = target;

        target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveAudienceCommentsPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMessageRecyclerView = null;
    }
}
