/*
 * Looks up the avatar KwaiImageView by id in the given root view and assigns it to
 * FeedAvatarPresenter. unbind clears the view and the target reference. A missing or wrongly typed
 * view throws during construction. A repeated unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class FeedAvatarPresenter_ViewBinding implements Unbinder {

    private FeedAvatarPresenter target;

    public FeedAvatarPresenter_ViewBinding(FeedAvatarPresenter feedAvatarPresenter, View view) {
        this.target = feedAvatarPresenter;
        feedAvatarPresenter.mView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mView'", KwaiImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FeedAvatarPresenter feedAvatarPresenter = this.target;
        if (feedAvatarPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedAvatarPresenter.mView = null;
    }
}
