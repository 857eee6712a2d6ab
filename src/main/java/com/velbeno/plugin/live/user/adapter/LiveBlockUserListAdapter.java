/*
 * Recycler adapter for a live stream's blocked-user list. Each row runs a composite presenter made
 * of BlockUserPresenter and LiveBlockUserPresenter. LiveBlockUserPresenter adds a line naming the
 * admin who made the block and the block time. When the adapter was built clickable, it also links
 * to the admin's and the blocked user's profiles.
 */
package com.velbeno.plugin.live.user.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.user.BlockUserPresenter;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;

public final class LiveBlockUserListAdapter extends RecyclerAdapter<BlockUser> {

    /**
     * Set once at construction. It turns on both the admin-name link and the row tap that opens
     * the blocked user's profile.
     */
    private boolean mClickable = false;

    public LiveBlockUserListAdapter(boolean clickable) {
        super();
        mClickable = clickable;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        View view = TouchUtils.inflateView(parent, R.layout.list_item_live_blockuser);
        Presenter<BlockUser> presenter = new Presenter<>();
        presenter.add(0, new BlockUserPresenter());
        presenter.add(0, new LiveBlockUserPresenter());
        return new PresenterViewHolder(view, presenter);
    }

    class LiveBlockUserPresenter extends BaseRecyclerPresenter<BlockUser> {
        @BindView(R.id.admin_operate_date) TextView mAdminOperateDateView;
        @BindView(R.id.admin_operate_prompt) TextView mAdminOperatePromptView;

        @Override
        protected final void onCreate() {
            super.onCreate();

            // The fields are bound once here, so onBind can use them for every model the reused
            // row receives.
            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
            final BlockUser blockUser = model;

            final QUser admin = blockUser.mAdmin;
            // With no admin recorded, both admin lines are hidden, so a recycled row does not keep
            // an earlier row's prompt.
            if (admin == null) {
                mAdminOperatePromptView.setVisibility(View.GONE);
                mAdminOperateDateView.setVisibility(View.GONE);
            } else {
                mAdminOperatePromptView.setVisibility(View.VISIBLE);

                String fullText = getActivity().getString(R.string.live_block_operation_by_admin);
                // Only the placeholder is replaced, so the text before it is unchanged and its
                // index in the template is also the name's index in the result. For example, with
                // the template "Blocked by %1$s" and the admin "Ann", start is 11 and the color
                // covers 11 to 14 of "Blocked by Ann". The template has to contain the
                // placeholder, or start is -1.
                String parsedText = fullText.replace("%1$s", admin.getName());
                int color = getActivity().getResources().getColor(R.color.default_link_color);
                int start = fullText.indexOf("%1$s");
                SpannableString spannableString = new SpannableString(parsedText);
                spannableString.setSpan(new ForegroundColorSpan(color), start, start + admin.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mClickable) {
                    // The clickable span opens the admin's profile. updateDrawState removes the
                    // default underline, so the name shows only the link color.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public final void onClick(View widget) {
                            UserProfileParams userProfileParams = new UserProfileParams(admin);
                            ProfilePlugin plugin = ImplRegistry.getInstance(ProfilePlugin.class);
                            plugin.startUserProfileActivity((GifshowActivity) getActivity(), userProfileParams);
                        }

                        @Override
                        public final void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, start, start + admin.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mAdminOperatePromptView.setText(spannableString);

                mAdminOperateDateView.setVisibility(View.VISIBLE);
                mAdminOperateDateView.setText(TimeFormatter.formatTime(GifshowApplication.getAppContext(), blockUser.mBlockedTime));
            }

            // LinkMovementMethod is what makes the ClickableSpan respond to taps. The transparent
            // highlight hides the background Android would otherwise draw while the link is
            // pressed.
            if (mClickable) {
                mAdminOperatePromptView.setMovementMethod(LinkMovementMethod.getInstance());
                mAdminOperatePromptView.setHighlightColor(Color.TRANSPARENT);
            }
        }

        @OnClick(R.id.item_root)
        void onItemClick() {
            if (mClickable) {
                // Opens the blocked user's profile for a result, with 256 as the request code.
                // Taps do nothing when the adapter is not clickable.
                UserProfileParams userProfileParams = new UserProfileParams(model.mBlockedUser);
                ProfilePlugin plugin = ImplRegistry.getInstance(ProfilePlugin.class);
                plugin.startUserProfileActivityForResult((GifshowActivity) getActivity(), userProfileParams, 256);
            }
        }
    }

}
