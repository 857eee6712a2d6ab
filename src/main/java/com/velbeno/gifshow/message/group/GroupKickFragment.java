/*
 * Lets the user pick group members and remove them. GroupMemberPageList loads the members of the
 * group named by target_id into a SelectFriendsAdapter. Each selection change stores the chosen
 * set and refreshes the action bar's right button, which shows the count and, once enabled, gets a
 * KickMembersClickListener. After each load, a letter side bar is built from the page list's
 * letterIndexMap keys. Scrolling keeps its current letter matched to the first visible row, and
 * letter taps go to SideBarLetterListener.
 */
package com.velbeno.gifshow.message.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.message.MessageTipsHelper;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.SelectFriendsAdapter;
import com.velbeno.gifshow.users.SideBarLayout;
import com.velbeno.gifshow.widget.KwaiActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class GroupKickFragment extends BaseRecyclerListFragment<ContactTargetItem> {
    String targetId;
    @BindView(2131494249)
    KwaiActionBar mKwaiActionBar;
    @BindView(2131494075)
    SideBarLayout mSideBar;
    @BindView(2131493978)
    TextView mTvRight;
    private SelectFriendsAdapter selectFriendsAdapter;
    /**
     * Latest set reported by the adapter; it stays null until the first selection change.
     */
    Set<ContactTargetItem> selectedMembers;
    private SelectFriendsAdapter.OnFriendsSelectedListener selectionListener = new SelectFriendsAdapter.OnFriendsSelectedListener() {
        @Override
        public final void onFriendsSelected(Set<ContactTargetItem> set) {
            // The adapter's set replaces the field, and the button is redrawn on every change,
            // including when the set becomes empty.
            GroupKickFragment.this.selectedMembers = set;
            GroupKickFragment.this.updateRightButton();
        }
    };
    private ArrayList<String> selectedUids;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.targetId = this.getArguments().getString("target_id");
        this.selectedUids = this.getArguments().getStringArrayList("group_member_uid");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        this.mKwaiActionBar.setup(R.drawable.nav_btn_close_black, -1, R.string.message_remove_member);
        this.mSideBar.setOnLetterSelectedListener(new SideBarLetterListener(this));
        // Called once before any selection, so the button starts disabled.
        this.updateRightButton();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Casts the layout manager to LinearLayoutManager to find the first visible row.
                // That row's first letter becomes the side bar's current letter; for example, a
                // top row filed under M highlights M.
                ContactTargetItem contactTargetItem = (ContactTargetItem) GroupKickFragment.this.modelAdapter.getItem(((LinearLayoutManager) GroupKickFragment.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                if (contactTargetItem != null) {
                    GroupKickFragment.this.mSideBar.setCurrentLetter(contactTargetItem.mFirstLetter);
                }
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.message_group_member_operation_fragment;
    }

    @Override
    public final RecyclerAdapter<ContactTargetItem> createModelAdapter() {
        // Passing the listener here is what ties selection changes to selectedMembers and the
        // right button.
        this.selectFriendsAdapter = new SelectFriendsAdapter(true, this.selectionListener);
        return this.selectFriendsAdapter;
    }

    @Override
    public final PagedList createDataSource() {
        return new GroupMemberPageList(this.targetId);
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        MessageTipsHelper tipsHelper = new MessageTipsHelper(this);
        // Only the empty-state icon is customised.
        tipsHelper.mEmptyIconRes = R.drawable.content_img_nobody_xxxl_default;
        return tipsHelper;
    }

    @Override
    public final void onLoadSuccess(boolean firstPage, boolean fromCache) {
        super.onLoadSuccess(firstPage, fromCache);
        // The keys of the data source's letter map become the side bar labels. Plain string order
        // ranks "#" before letters, which is why the comparator reverses any comparison involving
        // it: "#" against "A" gives 'A' minus '#', a positive value.
        ArrayList<String> arrayList = new ArrayList<>(((GroupMemberPageList) this.dataSource).letterIndexMap.keySet());
        // "#" is sorted after all letters
        Collections.sort(arrayList, (o1, o2) -> !"#".equals(o1) && !"#".equals(o2) ? o1.compareTo(o2) : o2.compareTo(o1));
        // More than ten items shows the side bar, so exactly ten hides it. INVISIBLE rather than
        // GONE keeps its space in the layout.
        if (((GroupMemberPageList) this.dataSource).getItems().size() > 10) {
            this.mSideBar.setVisibility(View.VISIBLE);
            this.mSideBar.setLetter(arrayList);
        } else {
            this.mSideBar.setVisibility(View.INVISIBLE);
        }
    }

    private void updateRightButton() {
        // A null set and an empty set are both treated as nothing selected.
        if (this.selectedMembers == null || this.selectedMembers.size() <= 0) {
            this.mKwaiActionBar.getRightButton().setEnabled(false);
            this.mKwaiActionBar.setRightButtonText(R.string.message_remove);
            this.mTvRight.setTextColor(this.getResources().getColor(R.color.actionbar_disable_red));
            return;
        }
        this.mKwaiActionBar.getRightButton().setEnabled(true);
        this.mTvRight.setTextColor(this.getResources().getColor(R.color.message_red));
        // The label carries the count; for example, three selected members show the remove text
        // followed by "(3)".
        this.mTvRight.setText(this.getString(R.string.message_remove) + "(" + this.selectedMembers.size() + ")");
        // A new listener is installed on every change and is handed this fragment.
        this.mKwaiActionBar.rightButtonClickListener = new KickMembersClickListener(this);
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.userPackage = new ClientContent.UserPackage();
        // The group target id is logged as the user package identity.
        contentPackage.userPackage.identity = this.targetId;
        return contentPackage;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageId() {
        return 149;
    }
}
