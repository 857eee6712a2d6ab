/*
 * Lists the admins of one live stream as rows with an avatar, a name and a toggle, each row driven
 * by its own presenter. A tap on the toggle sends either an add-assistant or a delete-assistant
 * request for the row's user, using the stream id the adapter was built with. Responses go through
 * ResponseMapper, success is handled by a per-call consumer given the presenter and the user, and
 * errors open an error dialog on the presenter's activity.
 */
package com.kwai.livepartner.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.TouchUtils;

/**
 * The admins of the streamer's live. Every listed user is an admin, so each row's toggle starts
 * on; turning it off removes the user's admin role and turning it on again gives it back.
 */
public final class LivePartnerAdminListAdapter extends RecyclerAdapter<QUser> {
    /**
     * The one stream id that every add and delete request of this adapter targets; it is fixed at
     * construction.
     */
    final String liveStreamId;

    public LivePartnerAdminListAdapter(String liveStreamId) {
        this.liveStreamId = liveStreamId;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own new presenter, so the bound views and listener belong to one
        // row.
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.live_partner_list_item_live_admin),
                new LiveAdminPrensenter());
    }

    final class LiveAdminPrensenter extends BaseRecyclerPresenter<QUser> {
        @BindView(R.id.avatar) KwaiImageView mAvatarView;
        @BindView(R.id.name) TextView mNameView;
        @BindView(R.id.toggle_admin) ToggleButton toggleAdmin;
        @BindView(R.id.admin_icon) ImageView mAdminIcon;

        /**
         * The presenter is an inner class; this reference is how toggleAdmin reaches liveStreamId.
         */
        final LivePartnerAdminListAdapter adapter = LivePartnerAdminListAdapter.this;

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Must run before the listener is set, since toggleAdmin and the other fields stay
            // null until ButterKnife binds them.
            ButterKnife.bind(this, getView());
            // Set once here, not in onBind; it reads model at click time, so it acts on whichever
            // user the row currently shows.
            toggleAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A ToggleButton flips its checked state before the click listener runs, so
                    // isChecked is the new state: on asks to add the admin role, off asks to
                    // remove it.
                    toggleAdmin(model, toggleAdmin.isChecked());
                }
            });
        }

        @Override
        protected final void onBind() {
            mAvatarView.bindAvatar(model, HeadImageSize.MIDDLE);
            mNameView.setText(model.getName());
            toggleAdmin.setChecked(true);
        }

        final void toggleAdmin(QUser user, boolean admin) {
            if (admin) {
                // The assistant type is sent as the ordinal of the ADMIN constant, together with
                // the user id and the stream id.
                LivePushApi.getLivePartnerService().addAssistant(user.getId(), LiveApiParams.AssistantType.ADMIN.ordinal(), adapter.liveStreamId)
                        .map(new ResponseMapper<>())
                        .subscribe(new LivePartnerAdminListAdapter$LiveAdminPrensenter$2(this, user), new ErrorDialogConsumer(getActivity()));
            } else {
                // Removal needs only the user id and stream id; no assistant type is passed.
                LivePushApi.getLivePartnerService().deleteAssistant(user.getId(), adapter.liveStreamId)
                        .map(new ResponseMapper<>())
                        .subscribe(new LivePartnerAdminListAdapter$LiveAdminPrensenter$3(this, user), new ErrorDialogConsumer(getActivity()));
            }
        }
    }
}
