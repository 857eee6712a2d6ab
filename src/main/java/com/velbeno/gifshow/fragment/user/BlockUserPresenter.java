/*
 * Shows one blocked user in a list row with avatar, name and verification badge, and handles two
 * taps. The unblock button sends a block-delete request for the current user and the blocked user,
 * and a tap on the row opens that user's profile. onCreate binds the views through ButterKnife,
 * and the generated binding routes clicks to the two handler methods. The response is unwrapped by
 * ResponseMapper and passed to CancelBlockUserConsumer, while failures go to an error dialog
 * consumer.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.impl.ImplRegistry;

public class BlockUserPresenter extends BaseRecyclerPresenter<BlockUser> {
    @BindView(2131492948)
    KwaiImageView mAvatarView;
    @BindView(2131493006)
    Button mCancelBlockUserButton;
    @BindView(2131493668)
    TextView mNameView;
    @BindView(2131494283)
    ImageView mVipBadgeView;

    @OnClick({2131493006})
    void onCancelBlockUserClick(View v) {
        // The request names the logged-in user first and the blocked user second, and the two
        // trailing arguments are passed as null.
        GifshowApplication.getApiService().blockUserDelete(GifshowApplication.currentUser.getId(), this.model.mBlockedUser.getId(), null, null).map(new ResponseMapper<>()).subscribe(new CancelBlockUserConsumer(this), new ErrorDialogConsumer((GifshowActivity) getActivity()) {
            // accept casts its argument to Throwable and hands it to the inherited error handling,
            // so only throwables may reach this consumer.
            @Override
            public final void accept(Object throwable) {
                super.handleError((Throwable) throwable);
            }

            @Override
            public final void handleError(Throwable throwable) {
                super.handleError(throwable);
            }
        });
    }

    @OnClick({2131493517})
    void onItemClick() {
        // The profile is started for a result with request code 256, so the hosting activity
        // receives that code back in its result callback.
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivityForResult((GifshowActivity) getActivity(), new UserProfileParams(this.model.mBlockedUser), 256);
    }

    @Override
    protected final void onBind() {
        BlockUser blockUser = this.model;
        this.mAvatarView.bindAvatar(blockUser.mBlockedUser, HeadImageSize.MIDDLE);
        this.mNameView.setText(blockUser.mBlockedUser.getName());
        // Unverified users hide the badge; verified users show it in blue or yellow depending on
        // the verification type.
        if (blockUser.mBlockedUser.isVerified()) {
            this.mVipBadgeView.setVisibility(View.VISIBLE);
            if (blockUser.mBlockedUser.isBlueVerifiedType()) {
                this.mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_blue_s_normal);
            } else {
                this.mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_yellow_s_normal);
            }
        } else {
            this.mVipBadgeView.setVisibility(View.GONE);
        }
        // The background is set on every bind, so a recycled row always ends up with the list item
        // background.
        getView().setBackgroundResource(R.drawable.bg_list_item);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        ButterKnife.bind((Object) this, getView());
    }
}
