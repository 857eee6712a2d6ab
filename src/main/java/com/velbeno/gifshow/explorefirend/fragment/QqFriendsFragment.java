/*
 * Lists QQ friends on a tab of ExploreFriendTabHostFragment. Friends are read through a
 * PlatformFriendsActivity.FriendsPageList, and login state is checked with a Tencent
 * AccountPlatform from the AuthorizePlugin. Without a QQ login, the view starts in the load
 * listener's empty state, isLoading2 reports false and the right title button is disabled.
 * onTabHidden later re-enables the button, selects pager page 1 and refreshes. The empty view's
 * wording depends on whether a QQ token exists or friends were already uploaded, and
 * onRefreshState keeps a count divider header showing the number of items.
 */
package com.velbeno.gifshow.explorefirend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.PlatformFriendsActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.explorefirend.adapter.ExploreFriendAdapter;
import com.velbeno.gifshow.fragment.PlatformFriendsFragment;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class QqFriendsFragment extends PlatformFriendsFragment implements ExploreFriendTabHostFragment.TabHostCallback {
    private AccountPlatform accountPlatform;
    private TextView countView;
    /**
     * Read from the qqFriendsUploaded argument; stays false when no arguments are given.
     */
    private boolean qqFriendsUploaded;
    /**
     * Inflated in onViewCreated; onTabHidden detaches it from whatever ViewGroup holds it.
     */
    private View tipView;

    @Override
    protected final PagedList getPagedList() {
        // Each call builds a new FriendsPageList for the current activity.
        return new PlatformFriendsActivity.FriendsPageList(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.qqFriendsUploaded = getArguments().getBoolean("qqFriendsUploaded");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the superclass builds the view. createLoadListener, onViewCreated and
        // isLoading2 all dereference it, so none of them may run before this.
        this.accountPlatform = ((AuthorizePlugin) ImplRegistry.getInstance(AuthorizePlugin.class))
                .newTencentLoginPlatform(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle bd) {
        super.onViewCreated(view, bd);
        this.countView = (TextView) TouchUtils.inflateViewFromContext(getContext(), R.layout.friends_list_count_divider);
        this.tipView = TouchUtils.inflateViewFromContext(getContext(), R.layout.tips_explore_friend);
        // Without a QQ login, show the authorize tip instead of the list
        if (!this.accountPlatform.isLogined()) {
            // No request is made here: a KwaiException around an ApiResponse with code -1 is
            // handed to the listener as an empty result.
            getLoadListener().onLoadResult(true, new KwaiException(
                    new ApiResponse(null, -1, null, null, 0L, 0L)));
            this.titleBar.rightButton.setEnabled(false);
        }
    }

    @Override
    public final boolean isLoading2() {
        // Returns false whenever QQ is not logged in, regardless of the superclass.
        return super.isLoading2() && this.accountPlatform.isLogined();
    }

    @Override
    protected final RecyclerLoadListener createLoadListener() {
        ExploreFriendAdapter.EmptyViewConfig config;
        // For example, an empty token with qqFriendsUploaded false picks the first-time title,
        // while a non-empty token or an earlier upload picks the "again" title. Both variants
        // share the image, tip and button text, and both listeners call authorizeQq.
        if (!StringUtils.isEmpty((CharSequence) this.accountPlatform.getToken()) || this.qqFriendsUploaded) {
            config = new ExploreFriendAdapter.EmptyViewConfig(R.drawable.login_empty_qq,
                    R.string.explore_friend_tips_title_qq_again, R.string.explore_friend_relate_tip,
                    R.string.explore_friend_btn_qq_permission, new QqFriendsAgainClickListener(this));
        } else {
            config = new ExploreFriendAdapter.EmptyViewConfig(R.drawable.login_empty_qq,
                    R.string.explore_friend_tips_title_qq, R.string.explore_friend_relate_tip,
                    R.string.explore_friend_btn_qq_permission, new QqFriendsFirstClickListener(this));
        }
        return new ExploreFriendAdapter(this, config, FriendSource.QQ);
    }

    @Override
    public final void onRefreshState(boolean fragmentVisible, boolean hasMore) {
        super.onRefreshState(fragmentVisible, hasMore);
        // Only while visible, the divider is removed for an empty list and added once otherwise.
        // Its text carries the item count: with 5 friends, the string is formatted with 5.
        if (fragmentVisible) {
            // The count divider is only shown as a header while the list has items
            if (CollectionUtils.isEmpty(this.pageList.getItems())) {
                this.headerFooterAdapter.removeHeaderView(this.countView);
            } else if (!this.headerFooterAdapter.containsHeaderView(this.countView)) {
                this.headerFooterAdapter.addHeaderView(this.countView);
            }
            String countText = getString(R.string.explore_friend_qq_number_in_kwai,
                    Integer.valueOf(this.pageList.getItems().size()));
            this.countView.setText(countText);
        }
    }

    @Override
    protected final String getUserDescription(QUser user) {
        // QQ friend rows get no per-user description text.
        return "";
    }

    /**
     * No-op; this tab ignores the host's current-fragment changes.
     */
    @Override
    public final void setCurrentFragment(Fragment fragment) {
    }

    /**
     * Nothing happens when the tab is shown; the reset work is done in onTabHidden instead.
     */
    @Override
    public final void onTabShown() {
    }

    @Override
    public final void onTabHidden() {
        // Selects page 1 of the parent pager when the parent is a TabPagerFragment. It detaches
        // tipView only if its parent is a ViewGroup, re-enables the right button and reloads.
        if (getParentFragment() instanceof TabPagerFragment) {
            ((TabPagerFragment) getParentFragment()).selectPage(1);
        }
        if (this.tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.tipView.getParent()).removeView(this.tipView);
        }
        this.titleBar.rightButton.setEnabled(true);
        refresh();
    }
}
