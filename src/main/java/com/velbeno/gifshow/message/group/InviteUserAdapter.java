/*
 * Each cell is built from the same layout the group info grid uses and one presenter; binding
 * reads the UserSimpleInfo model directly with no cache lookup, so a cell only changes when the
 * adapter's items are replaced.
 */
package com.velbeno.gifshow.message.group;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

/**
 * The grid of invited users on the approve screen: each one's avatar and name (the id while the
 * name is unknown).
 */
final class InviteUserAdapter extends RecyclerAdapter<UserSimpleInfo> {
    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, since every cell gets the same presenter stack.
        BaseRecyclerPresenter<UserSimpleInfo> presenter = new BaseRecyclerPresenter<>();
        presenter.add(new InviteUserPresenter());
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_message_group_member), presenter);
    }

    /**
     * Binds no click handler, so cells are display-only; a null mName falls back to mId, while an
     * empty name is shown as empty.
     */
    static final class InviteUserPresenter extends BaseRecyclerPresenter<UserSimpleInfo> {
        @Override
        protected void onBind() {
            ((KwaiImageView) findViewById(R.id.avatar)).bindAvatar(model.toQUser(), HeadImageSize.SMALL);
            ((TextView) findViewById(R.id.name)).setText(model.mName != null ? model.mName : model.mId);
        }
    }
}
