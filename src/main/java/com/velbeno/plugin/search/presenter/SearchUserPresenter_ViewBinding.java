/*
 * Wires SearchUserPresenter to its layout. The constructor looks up each required view, stores it
 * in the presenter's field, and attaches debouncing click listeners that forward to
 * onFollowLayoutClick, onAvatarClick and onFollowClick. The three clickable views are also kept
 * here so that unbind can detach their listeners. unbind clears the presenter's view fields and
 * then the listeners, and may run only once for each constructor call.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.gifshow.image.KwaiImageView;

public class SearchUserPresenter_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private SearchUserPresenter mTarget;
    /**
     * mView2131492949, mView2131493357 and mView2131493368 hold the avatar, the follow button and
     * the follow layout, so unbind can remove their listeners.
     */
    private View mView2131492949;
    private View mView2131493357;
    private View mView2131493368;

    public SearchUserPresenter_ViewBinding(final SearchUserPresenter searchUserPresenter, View view) {
        this.mTarget = searchUserPresenter;
        // findRequiredView throws when the layout lacks the view and names the field and method in
        // its message, so a missing view fails at bind time rather than on first use.
        View findRequiredView = Utils.findRequiredView(view, R.id.follower_layout, "field 'mFollowLayout' and method 'onFollowLayoutClick'");
        searchUserPresenter.mFollowLayout = findRequiredView;
        this.mView2131493368 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                searchUserPresenter.onFollowLayoutClick();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.avatar, "field 'mAvatarView' and method 'onAvatarClick'");
        // castView checks that the avatar is a KwaiImageView before it is assigned.
        searchUserPresenter.mAvatarView = Utils.castView(findRequiredView2, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        this.mView2131492949 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                searchUserPresenter.onAvatarClick();
            }
        });
        searchUserPresenter.mNameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'mNameView'", FastTextView.class);
        searchUserPresenter.mVipBadgeView = Utils.findRequiredViewAsType(view, R.id.vip_badge, "field 'mVipBadgeView'", ImageView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.follow_button, "field 'mFollowView' and method 'onFollowClick'");
        searchUserPresenter.mFollowView = findRequiredView3;
        this.mView2131493357 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                // Only the follow button passes the clicked view on to its handler; the other two
                // handlers take no argument.
                searchUserPresenter.onFollowClick(view2);
            }
        });
        searchUserPresenter.mRightArrowView = Utils.findRequiredView(view, R.id.right_arrow, "field 'mRightArrowView'");
    }

    @Override
    public void unbind() {
        SearchUserPresenter searchUserPresenter = this.mTarget;
        if (searchUserPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing mTarget first makes any later unbind call throw instead of running a second
        // time.
        this.mTarget = null;
        searchUserPresenter.mFollowLayout = null;
        searchUserPresenter.mAvatarView = null;
        searchUserPresenter.mNameView = null;
        searchUserPresenter.mVipBadgeView = null;
        searchUserPresenter.mFollowView = null;
        searchUserPresenter.mRightArrowView = null;
        this.mView2131493368.setOnClickListener(null);
        this.mView2131493368 = null;
        this.mView2131492949.setOnClickListener(null);
        this.mView2131492949 = null;
        this.mView2131493357.setOnClickListener(null);
        this.mView2131493357 = null;
    }
}
