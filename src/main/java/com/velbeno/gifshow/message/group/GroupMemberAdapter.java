package com.velbeno.gifshow.message.group;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

/**
 * The member grid of the group info page: each member's avatar and name, then an add cell and,
 * for the master (mode 1), a remove cell; other members (mode 2) get the add cell only.
 */
public class GroupMemberAdapter extends RecyclerAdapter<KwaiGroupMember> {
    public interface GroupMemberActionListener {
        /** The add cell: pick friends to invite, the current members excluded. */
        void openMemberManagerWithMembers();

        /** The remove cell: pick members to kick. */
        void openMemberManager();
    }

    static final int TYPE_MEMBER = 0;
    static final int TYPE_ADD = 1;
    static final int TYPE_REMOVE = 2;

    final GroupMemberActionListener listener;
    private int mode = 2;

    public GroupMemberAdapter(GroupMemberActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    private int memberCount() {
        return getItems().size();
    }

    @Override
    public int getItemCount() {
        return memberCount() + (mode == 1 ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int members = memberCount();
        if (position < members) {
            return TYPE_MEMBER;
        }
        return position == members ? TYPE_ADD : TYPE_REMOVE;
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        BaseRecyclerPresenter<KwaiGroupMember> presenter = new BaseRecyclerPresenter<>();
        presenter.add(viewType == TYPE_MEMBER ? new MemberCellPresenter() : new ActionCellPresenter(viewType));
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_message_group_member), presenter);
    }

    /** A member's cached avatar and name. */
    static final class MemberCellPresenter extends BaseRecyclerPresenter<KwaiGroupMember> {
        @Override
        protected void onBind() {
            UserSimpleInfo user = UserInfoCache.getInstance().getUserInfo(model.mUserId);
            ((KwaiImageView) findViewById(R.id.avatar)).bindAvatar(user.toQUser(), HeadImageSize.SMALL);
            ((TextView) findViewById(R.id.name)).setText(user.mName != null ? user.mName : model.mUserId);
            getView().setOnClickListener(null);
        }
    }

    /** The add or remove cell, which hands the tap to the page's listener. */
    final class ActionCellPresenter extends BaseRecyclerPresenter<KwaiGroupMember> {
        private final int type;

        ActionCellPresenter(int type) {
            this.type = type;
        }

        @Override
        protected void onBind() {
            ((KwaiImageView) findViewById(R.id.avatar)).bindResId(type == TYPE_ADD ? R.drawable.message_group_member_add : R.drawable.message_group_member_remove);
            ((TextView) findViewById(R.id.name)).setText("");
            getView().setOnClickListener(v -> {
                if (type == TYPE_ADD) {
                    listener.openMemberManagerWithMembers();
                } else {
                    listener.openMemberManager();
                }
            });
        }
    }
}
