/*
 * Recycler adapter for the list of users kicked from a live stream. Each row has a single
 * LiveKickUserPresenter that shows the kicked user's avatar, name and verified badge. When an
 * admin made the kick, the row also shows a prompt with that admin's name in the link color.
 */
package com.velbeno.plugin.live.user.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.KickUser;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

public final class LiveKickUserListAdapter extends RecyclerAdapter<KickUser> {

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(TouchUtils.inflateView(parent,
                R.layout.list_item_live_kickuser),
                new LiveKickUserPresenter()
        );
    }

    class LiveKickUserPresenter extends BaseRecyclerPresenter<KickUser> {
        @BindView(R.id.avatar) KwaiImageView mAvatarView;
        @BindView(R.id.name) TextView mNameView;
        @BindView(R.id.vip_badge) ImageView mVipBadgeView;
        @BindView(R.id.admin_operate_prompt) TextView mAdminOperatePromptView;

        @Override
        protected final void onCreate() {
            super.onCreate();

            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
             final KickUser kickUser = model;

             // mKickedUser is used without a null check, so every KickUser in the list must carry
             // one.
             mAvatarView.bindAvatar(kickUser.mKickedUser, HeadImageSize.MIDDLE);
             mNameView.setText(kickUser.mKickedUser.getName());

            // Blue-verified users get the blue badge and other verified users the yellow one.
            // Visibility is set in each branch because rows are reused.
            if (kickUser.mKickedUser.isVerified()) {
                mVipBadgeView.setVisibility(View.VISIBLE);
                if (kickUser.mKickedUser.isBlueVerifiedType()) {
                    mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_blue_s_normal);
                } else {
                    mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_yellow_s_normal);
                }
            } else {
                mVipBadgeView.setVisibility(View.GONE);
            }

            // The text is cleared as well as hidden, so a reused row does not carry an earlier
            // admin's name.
            if (kickUser.mAdmin == null) {
                mAdminOperatePromptView.setVisibility(View.GONE);
                mAdminOperatePromptView.setText("");
            } else {
                mAdminOperatePromptView.setVisibility(View.VISIBLE);

                String name = kickUser.mAdmin.getName();
                String fullText = getActivity().getString(R.string.live_kickout_operation_by_admin);
                String parsedText = fullText.replace("%1$s", name);
                int color = getActivity().getResources().getColor(R.color.default_link_color);
                // Only the placeholder changes, so its index in the template is the name's index
                // after the replace. For example, the template "Kicked by %1$s" with the admin
                // "Bo" gives start 10 and colors 10 to 12.
                int start = fullText.indexOf("%1$s");
                SpannableString spannableString = new SpannableString(parsedText);
                // The name is only colored here and gets no click handling.
                spannableString.setSpan(new ForegroundColorSpan(color), start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mAdminOperatePromptView.setText(spannableString);
            }
        }

    }

}
