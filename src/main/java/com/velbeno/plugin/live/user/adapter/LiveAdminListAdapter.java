package com.velbeno.plugin.live.user.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.TouchUtils;

/**
 * Lists the admins (type 1 super admin, type 2 admin) of a live stream. Tapping a row's role
 * opens the actions the viewer's own role allows (AssistantTypeClickListener).
 */
public final class LiveAdminListAdapter extends RecyclerAdapter<UserInfo> {

    /** Actions on a super admin row (only the pusher sees them). */
    static final int[] adminActionIds = {R.string.live_super_admin_cancel, R.string.push_live_set_admin};
    /** Actions of a super admin viewer on an admin row. */
    static final int[] superAdminSetIds = {R.string.live_admin_cancel};
    /** Actions of the pusher on an admin row. */
    static final int[] adminSetIds = {R.string.live_super_admin_set, R.string.live_admin_cancel};

    final String liveStreamId;
    final LiveApiParams.AssistantType assistantType;
    int watcherCount;
    int adminCount;

    public LiveAdminListAdapter(String liveStreamId, LiveApiParams.AssistantType assistantType) {
        this.liveStreamId = liveStreamId;
        this.assistantType = assistantType;
    }

    final LiveAdminListAdapter removeItem(UserInfo user) {
        items.remove(user);
        return this;
    }

    /** Rows holding a plain admin (type 2). */
    final int getAdminCount() {
        int count = 0;
        for (UserInfo user : items) {
            if (user.getAssistantType() == LiveApiParams.AssistantType.ADMIN.ordinal()) {
                count++;
            }
        }
        return count;
    }

    /** All rows, super admins included. */
    final int getAdminTotal() {
        return items.size();
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_live_admin),
                new LiveAdminPrensenter());
    }

    final class LiveAdminPrensenter extends BaseRecyclerPresenter<UserInfo> {
        @BindView(R.id.avatar) KwaiImageView mAvatarView;
        @BindView(R.id.name) TextView mNameView;
        @BindView(R.id.assistant_type) TextView mAssistantTypeView;

        final LiveAdminListAdapter adapter = LiveAdminListAdapter.this;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, getView());
            mAssistantTypeView.setOnClickListener(new AssistantTypeClickListener(this));
        }

        @Override
        protected final void onBind() {
            mAvatarView.bindUrls(model.mHeadUrls);
            mNameView.setText(model.mName);
            mAssistantTypeView.setText(model.getAssistantType() == LiveApiParams.AssistantType.SUPER_ADMIN.ordinal()
                    ? R.string.live_super_admin_set : R.string.push_live_set_admin);
        }

        /** Grants the user the given assistant type (AssistantType ordinal). */
        final void setAssistantType(UserInfo user, int type) {
            LiveApiProvider.getLiveApi().addAssistant(user.mId, type, adapter.liveStreamId, user.isWatching())
                    .map(new ResponseMapper<>())
                    .subscribe(new AddAdminConsumer(this, type, user),
                            new ErrorDialogConsumer((GifshowActivity) getActivity()));
        }
    }
}
