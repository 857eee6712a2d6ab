/*
 * Connects SuggestUserPresenter to its row. The row root gets a debounced listener that calls
 * onUserClick, and the avatar, name and description views are looked up and type-checked into the
 * presenter's fields. unbind nulls all four fields and detaches the root's listener, and throws
 * IllegalStateException on a second call.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.gifshow.image.KwaiImageView;

public class SuggestUserPresenter_ViewBinding implements Unbinder {
    private SuggestUserPresenter mTarget;
    /**
     * Kept only so that unbind can reach the row root after the presenter's mItemRootView has been
     * cleared.
     */
    private View mView2131493536;

    public SuggestUserPresenter_ViewBinding(final SuggestUserPresenter suggestUserPresenter, View view) {
        this.mTarget = suggestUserPresenter;
        View findRequiredView = Utils.findRequiredView(view, R.id.item_root, "field 'mItemRootView' and method 'onUserClick'");
        suggestUserPresenter.mItemRootView = findRequiredView;
        this.mView2131493536 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                suggestUserPresenter.onUserClick(view2);
            }
        });
        // Each lookup throws if the view is absent or of another type, so a layout missing any of
        // these views fails at binding.
        suggestUserPresenter.mAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatar'", KwaiImageView.class);
        suggestUserPresenter.mUserName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mUserName'", FastTextView.class);
        suggestUserPresenter.mDescription = Utils.findRequiredViewAsType(view, R.id.text, "field 'mDescription'", FastTextView.class);
    }

    @Override
    public void unbind() {
        SuggestUserPresenter suggestUserPresenter = this.mTarget;
        if (suggestUserPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // mTarget is nulled first, which is what makes a repeated unbind fail.
        this.mTarget = null;
        suggestUserPresenter.mItemRootView = null;
        suggestUserPresenter.mAvatar = null;
        suggestUserPresenter.mUserName = null;
        suggestUserPresenter.mDescription = null;
        this.mView2131493536.setOnClickListener(null);
        this.mView2131493536 = null;
    }
}
