/*
 * Lists the users found in the device's address book on a tab of ExploreFriendTabHostFragment. It
 * pages through a ContactUsersRequest that is created in onCreate and serves both as the page list
 * and as the source of contact names for each row. The parent fragment decides whether contacts
 * access exists. Without that access, the view starts in the load listener's empty state,
 * isLoading2 reports false and the title bar's right button stays disabled until onTabShown
 * enables it and refreshes. onLoadResult rewraps ContactsEmptyException before passing it on, and
 * onRefreshState keeps a count divider header in step with the items.
 */
package com.velbeno.gifshow.explorefirend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.exception.ContactsEmptyException;
import com.velbeno.gifshow.explorefirend.adapter.ExploreFriendAdapter;
import com.velbeno.gifshow.fragment.user.ContactNamePresenter;
import com.velbeno.gifshow.fragment.user.SimpleUserPresenter;
import com.velbeno.gifshow.fragment.user.UserFollowPresenter;
import com.velbeno.gifshow.fragment.user.UserListFragment;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.users.loader.ContactUsersRequest;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

public class ContactsFriendFragment extends UserListFragment implements ExploreFriendTabHostFragment.TabHostCallback {
    /**
     * Inflated in onViewCreated, and attached as a list header only while the list has items.
     */
    private TextView countView;
    private ContactUsersRequest contactRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the row holders from createAdapter and getPagedList use it, since both
        // read this single instance.
        this.contactRequest = new ContactUsersRequest();
    }

    @Override
    public final void onViewCreated(View view, Bundle bd) {
        super.onViewCreated(view, bd);
        this.countView = (TextView) TouchUtils.inflateViewFromContext(k(), R.layout.friends_list_count_divider);
        // Without contacts access, show the authorize tip instead of the list
        if (!((ExploreFriendTabHostFragment) getParentFragment()).isContactsAuthorized()) {
            // No request is made here: a KwaiException around an ApiResponse with code -1 is
            // handed to the load listener as an empty result.
            getLoadListener().onLoadResult(true, new KwaiException(
                    new ApiResponse(null, -1, null, null, 0L, 0L)));
            // Stays disabled until onTabShown enables it again.
            this.titleBar.rightButton.setEnabled(false);
        }
    }

    @Override
    protected final RecyclerAdapter<QUser> createAdapter() {
        return new RecyclerAdapter<QUser>() {
            @Override
            public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
                View view = UiUtils.inflateView(parent, R.layout.list_item_user_follow);
                Presenter presenter = new Presenter();
                presenter.add(new SimpleUserPresenter());
                presenter.add(new UserFollowPresenter());
                // Each row combines three presenters. ContactNamePresenter is bound to the
                // R.id.text view and reads the contactInfo of the shared contactRequest.
                presenter.add(R.id.text, new ContactNamePresenter(ContactsFriendFragment.this.contactRequest.contactInfo));
                return new PresenterViewHolder(view, presenter);
            }
        };
    }

    @Override
    protected final PagedList<?, QUser> getPagedList() {
        return this.contactRequest;
    }

    @Override
    protected final RecyclerLoadListener createLoadListener() {
        // The empty view's button uses ContactsPermissionClickListener, which asks the parent
        // fragment to read contacts. Results are tagged with FriendSource.CONTACTS.
        return new ExploreFriendAdapter(this,
                new ExploreFriendAdapter.EmptyViewConfig(R.drawable.login_empty_address, R.string.contacts_read_allow,
                        R.string.explore_friend_relate_tip, R.string.explore_friend_find_contact,
                        new ContactsPermissionClickListener(this)),
                FriendSource.CONTACTS);
    }

    @Override
    public final boolean isLoading2() {
        // Returns false whenever the parent reports that contacts are not authorized, even if the
        // superclass is loading.
        return super.isLoading2() && ((ExploreFriendTabHostFragment) getParentFragment()).isContactsAuthorized();
    }

    @Override
    public final void onPageShow() {
        // Defers the superclass's page-show handling by 300 ms instead of running it at once.
        this.Q.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ContactsFriendFragment.super.onPageShow();
            }
        }, 300);
    }

    @Override
    public final void onRefreshState(boolean fragmentVisible, boolean hasMore) {
        super.onRefreshState(fragmentVisible, hasMore);
        // Header changes happen only while the fragment is visible. The containsHeaderView check
        // keeps repeated refreshes from adding the divider twice.
        if (fragmentVisible) {
            // The count divider is only shown as a header while the list has items
            if (CollectionUtils.isEmpty(this.pageList.getItems())) {
                this.headerFooterAdapter.removeHeaderView(this.countView);
            } else if (!this.headerFooterAdapter.containsHeaderView(this.countView)) {
                this.headerFooterAdapter.addHeaderView(this.countView);
            }
            String countText = getString(R.string.explore_friend_contact_number_in_kwai, new Object[0]);
            this.countView.setText(countText);
        }
    }

    @Override
    public final void onLoadResult(boolean isEmpty, Throwable error) {
        // A ContactsEmptyException becomes a KwaiException whose response has code 0 and carries
        // the exception's message. Any other error, including null, passes through unchanged.
        if (error instanceof ContactsEmptyException) {
            super.onLoadResult(isEmpty,
                    new KwaiException(new ApiResponse(null, 0, error.getMessage(), null, 0L, 0L)));
        } else {
            super.onLoadResult(isEmpty, error);
        }
    }

    /**
     * No-op; this tab ignores the host's current-fragment changes.
     */
    @Override
    public final void setCurrentFragment(Fragment fragment) {
    }

    @Override
    public final void onTabShown() {
        // Selects page 2 of the parent pager when the parent is a TabPagerFragment. It then
        // re-enables the right button that onViewCreated may have disabled and reloads the list.
        if (getParentFragment() instanceof TabPagerFragment) {
            ((TabPagerFragment) getParentFragment()).selectPage(2);
        }
        this.titleBar.rightButton.setEnabled(true);
        refresh();
    }

    /**
     * No-op when the tab is hidden.
     */
    @Override
    public final void onTabHidden() {
    }
}
