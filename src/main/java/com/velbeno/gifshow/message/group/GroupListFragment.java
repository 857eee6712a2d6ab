package com.velbeno.gifshow.message.group;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The groups this user belongs to, as the group database holds them; a tap opens the group chat.
 */
public class GroupListFragment extends BaseRecyclerListFragment<KwaiGroupInfo> {
    @Override
    public RecyclerAdapter<KwaiGroupInfo> createModelAdapter() {
        return new GroupListAdapter();
    }

    @Override
    public PagedList<?, KwaiGroupInfo> createDataSource() {
        return new GroupListPageList();
    }

    @Override
    public String getPageUrl() {
        return "ksgz://message/grouplist";
    }

    /**
     * Opens the chat of a group: MessageActivity with target category 4, named by its class name
     * (the chat screen belongs to the older chat SDK generation, which is not in the build).
     */
    static void openGroupChat(View view, String groupId) {
        Intent intent = new Intent().setClassName(view.getContext(), "com.velbeno.gifshow.message.MessageActivity");
        intent.putExtra("key_target_category", 4);
        intent.putExtra("target_id", groupId);
        view.getContext().startActivity(intent);
    }

    /** One page: all stored groups, read off the main thread. */
    static final class GroupListPageList extends BasePagedLoader<List<KwaiGroupInfo>, KwaiGroupInfo> {
        @Override
        public Observable<List<KwaiGroupInfo>> createPageFlowable() {
            return Observable.fromCallable(() -> KwaiGroupManager.getInstance().getGroups())
                    .subscribeOn(Schedulers.io()).observeOn(AsyncSchedulers.MAIN);
        }

        @Override
        public void appendPage(List<KwaiGroupInfo> page, List<KwaiGroupInfo> list) {
            list.clear();
            list.addAll(page);
        }

        @Override
        public boolean hasMorePage(List<KwaiGroupInfo> page) {
            return false;
        }
    }

    static final class GroupListAdapter extends RecyclerAdapter<KwaiGroupInfo> {
        @Override
        public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            BaseRecyclerPresenter<KwaiGroupInfo> presenter = new BaseRecyclerPresenter<>();
            presenter.add(new GroupItemPresenter());
            return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_message_group), presenter);
        }
    }

    /** Avatar and name of a group; the row opens its chat. */
    static final class GroupItemPresenter extends BaseRecyclerPresenter<KwaiGroupInfo> {
        @Override
        protected void onBind() {
            final KwaiGroupInfo group = model;
            KwaiImageView avatar = findViewById(R.id.avatar);
            if (group.mGroupHeadUrl != null) {
                avatar.bindUrl(group.mGroupHeadUrl);
            } else {
                avatar.bindResId(R.drawable.profile_btn_avatar_secret);
            }
            ((TextView) findViewById(R.id.name)).setText(group.getGroupName());
            getView().setOnClickListener(v -> openGroupChat(v, group.mGroupId));
        }
    }
}
