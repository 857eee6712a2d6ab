/*
 * For share messages only, binding takes the user from the recycler config, shows their big head
 * picture in the avatar view and attaches a click listener built with this presenter.
 */
package com.velbeno.gifshow.message.presenter;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ShareMessage;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;

public final class MessageAvatarPresenter extends BaseRecyclerPresenter<BaseMessage> {
    /**
     * Reassigned only when a share message is bound; it is package-visible, so this package's
     * classes can read it.
     */
    UserSimpleInfo user;

    @Override
    protected final void onBind() {
        if (model instanceof ShareMessage) {
            user = ((UserItem) getRecyclerConfig()).user;
            if (user != null) {
                KwaiImageView avatar = (KwaiImageView) findViewById(R.id.avatar);
                avatar.bindAvatar(user.toQUser(), HeadImageSize.BIG);
                avatar.setOnClickListener(new AvatarClickListener(this));
            }
        }
    }
}
