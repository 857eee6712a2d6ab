/*
 * The data source loads the group's members as one page of KwaiGroupMembers, the adapter binds
 * each through a single presenter, and every bind reads the cached profile for that member's id.
 * After each successful load the member ids are gathered into one fetch request whose callback
 * redraws all rows, so rows first drawn from whatever the cache held are repainted with the
 * fetched profiles. targetId is filled when the data source is built and stays readable by
 * subclasses afterwards.
 */
package com.velbeno.gifshow.message.group;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * All members of the group named by the target_id argument; a tap opens the member's profile.
 * Profiles come from the message user cache and are fetched once the list has loaded.
 */
public class GroupMemberListFragment extends BaseRecyclerListFragment<KwaiGroupMember> {
    /**
     * Set in createDataSource, so it is null until the data source exists; subclasses read it to
     * open screens for the same group.
     */
    protected String targetId;

    @Override
    public RecyclerAdapter<KwaiGroupMember> createModelAdapter() {
        return new MemberAdapter();
    }

    @Override
    public PagedList<?, KwaiGroupMember> createDataSource() {
        // The id is read from the fragment arguments each time a data source is built.
        targetId = getArguments().getString("target_id");
        // false with this two-argument constructor keeps items as plain KwaiGroupMembers rather
        // than the sorted contact form.
        return new GroupMemberPageList(targetId, false);
    }

    @Override
    public void onLoadSuccess(boolean refresh, boolean empty) {
        super.onLoadSuccess(refresh, empty);
        // Collects every loaded member's id in list order for one batch fetch; with no members the
        // list is simply empty.
        List<String> userIds = new ArrayList<>();
        for (KwaiGroupMember member : dataSource.getItems()) {
            userIds.add(member.mUserId);
        }
        UserInfoCache.getInstance().fetchUserInfos(list -> {
            // With a null adapter there is nothing to redraw, so the callback does nothing.
            if (modelAdapter != null) {
                modelAdapter.notifyDataSetChanged();
            }
        }, userIds);
    }

    @Override
    public String getPageUrl() {
        return "ksgz://message/group/members";
    }

    /**
     * One view type only: every row gets the same layout and a single MemberPresenter.
     */
    static final class MemberAdapter extends RecyclerAdapter<KwaiGroupMember> {
        @Override
        public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            BaseRecyclerPresenter<KwaiGroupMember> presenter = new BaseRecyclerPresenter<>();
            presenter.add(new MemberPresenter());
            return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_message_group), presenter);
        }
    }

    /** Avatar and name of a member from the user cache. */
    static final class MemberPresenter extends BaseRecyclerPresenter<KwaiGroupMember> {
        @Override
        protected void onBind() {
            // Looked up at bind time, so the rebind after the fetch picks up the fetched name and
            // avatar; until a name is known the row shows the raw user id.
            final UserSimpleInfo user = UserInfoCache.getInstance().getUserInfo(model.mUserId);
            KwaiImageView avatar = findViewById(R.id.avatar);
            avatar.bindAvatar(user.toQUser(), HeadImageSize.MIDDLE);
            ((TextView) findViewById(R.id.name)).setText(user.mName != null ? user.mName : model.mUserId);
            // The click handler captures the profile looked up at this bind and casts the host
            // activity to GifshowActivity.
            getView().setOnClickListener(v -> ImplRegistry.getInstance(ProfilePlugin.class)
                    .startUserProfileActivity((GifshowActivity) getActivity(), new UserProfileParams(user.toQUser())));
        }
    }
}
