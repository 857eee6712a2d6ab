/*
 * Wires SimpleUserPresenter to its row layout. The follower layout and the avatar are looked up,
 * stored into the presenter and given debounced listeners that call onFollowLayoutClick and
 * onAvatarClick, while the name and badge views are only stored. Both clickable views are also
 * kept here so unbind can detach their listeners. A missing view or a view of the wrong type makes
 * the constructor fail, and unbind throws if the binding was already cleared.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SimpleUserPresenter_ViewBinding implements Unbinder {
    private SimpleUserPresenter target;
    private View avatarView;
    private View followLayoutView;

    public SimpleUserPresenter_ViewBinding(final SimpleUserPresenter target, View source) {
        this.target = target;
        // The view with id follower_layout becomes the presenter's mFollowLayout field.
        View view = Utils.findRequiredView(source, R.id.follower_layout, "field 'mFollowLayout' and method 'onFollowLayoutClick'");
        target.mFollowLayout = view;
        this.followLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onAvatarClick'");
        // castView checks that the avatar is a KwaiImageView before it is stored.
        target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick();
            }
        });
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mVipBadgeView = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'mVipBadgeView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SimpleUserPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mFollowLayout = null;
        target.mAvatarView = null;
        target.mNameView = null;
        target.mVipBadgeView = null;
        // Detaching the listeners stops taps from reaching the presenter after its fields have
        // been set to null.
        this.followLayoutView.setOnClickListener(null);
        this.followLayoutView = null;
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
    }
}
