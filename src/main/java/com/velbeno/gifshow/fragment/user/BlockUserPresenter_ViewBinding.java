/*
 * Connects BlockUserPresenter to its row layout by filling the avatar, name, badge and unblock
 * button fields from the source view. It attaches debounced click listeners to the unblock button
 * and the row root, which call onCancelBlockUserClick and onItemClick. The two clickable views are
 * kept in their own fields so unbind can detach their listeners. unbind clears everything and
 * throws if it is called twice.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class BlockUserPresenter_ViewBinding implements Unbinder {
    private BlockUserPresenter target;
    /**
     * Kept only so unbind can remove the listener that is set on this view.
     */
    private View cancelBlockUserView;
    private View itemRootView;

    public BlockUserPresenter_ViewBinding(final BlockUserPresenter target, View source) {
        this.target = target;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mVipBadgeView = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'mVipBadgeView'", ImageView.class);
        // The view is looked up once and then reused for both the typed button field and the click
        // listener; castView fails if it is not a Button.
        View view = Utils.findRequiredView(source, R.id.cancel_blockuser, "field 'mCancelBlockUserButton' and method 'onCancelBlockUserClick'");
        target.mCancelBlockUserButton = Utils.castView(view, R.id.cancel_blockuser, "field 'mCancelBlockUserButton'", Button.class);
        this.cancelBlockUserView = view;
        // DebouncingOnClickListener ignores a second click that arrives in the same frame, so a
        // quick double tap does not send two unblock requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelBlockUserClick(v);
            }
        });
        // item_root is bound only for its click; the presenter has no field for it.
        view = Utils.findRequiredView(source, R.id.item_root, "method 'onItemClick'");
        this.itemRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        BlockUserPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAvatarView = null;
        target.mNameView = null;
        target.mVipBadgeView = null;
        target.mCancelBlockUserButton = null;
        // Removing the listeners stops the views from calling into a presenter whose fields have
        // just been set to null.
        this.cancelBlockUserView.setOnClickListener(null);
        this.cancelBlockUserView = null;
        this.itemRootView.setOnClickListener(null);
        this.itemRootView = null;
    }
}
