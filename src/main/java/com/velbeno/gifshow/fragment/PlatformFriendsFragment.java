/*
 * Abstract user list for friends from an external platform. Each row's Presenter combines the
 * platform-name presenter, a SimpleUserPresenter whose click logging follows shouldShowFollow, and
 * a UserFollowPresenter. The load listener is a RefreshTipsHelper that sets the empty view's
 * description to the no-friends text each time loading is shown. Log tags for users depend on the
 * FriendSource found under "type" in the host activity's intent.
 */
package com.velbeno.gifshow.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.activity.PlatformFriendsActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.user.SimpleUserPresenter;
import com.velbeno.gifshow.fragment.user.UserFollowPresenter;
import com.velbeno.gifshow.fragment.user.UserListFragment;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.utility.UiUtils;

public abstract class PlatformFriendsFragment extends UserListFragment {
    @Override
    public RecyclerAdapter<QUser> createModelAdapter() {
        return new RecyclerAdapter<QUser>() {
            @Override
            public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
                View itemView = UiUtils.inflateView(parent, R.layout.list_item_user_follow);
                // Each view holder gets its own Presenter containing the three child presenters.
                Presenter<QUser> presenter = new Presenter<>();
                presenter.add(new PlatformUserTextPresenter());
                SimpleUserPresenter simpleUserPresenter = new SimpleUserPresenter();
                // The default is true. A subclass that returns false turns off click logging in
                // every row it creates.
                simpleUserPresenter.enableClickLog = shouldShowFollow();
                presenter.add(simpleUserPresenter);
                presenter.add(new UserFollowPresenter());
                return new PresenterViewHolder(itemView, presenter);
            }
        };
    }

    public boolean shouldShowFollow() {
        return true;
    }

    @Override
    public RecyclerLoadListener createPageList() {
        return new RefreshTipsHelper(this) {
            @Override
            public final void showLoading(boolean isPullState) {
                // Runs after the base loading state. The empty view's description text is replaced
                // each time loading is shown.
                super.showLoading(isPullState);
                ((TextView) getEmptyView().findViewById(R.id.description)).setText(R.string.no_friends);
            }
        };
    }

    @Override
    public String getUserLogTag(QUser user) {
        String str;
        // The base tag is used when there is no activity, no user, or no "type" extra.
        if (!(getActivity() == null || user == null)) {
            FriendSource friendSource = (FriendSource) getActivity().getIntent().getSerializableExtra("type");
            if (friendSource == null) {
                return super.getUserLogTag(user);
            }
            // QQ maps to "p206" and every other source maps to "p202". For a QQ friend with id
            // "123", the tag is "0_123_p206".
            switch (friendSource) {
                case QQ:
                    str = "p206";
                    break;
                default:
                    str = "p202";
                    break;
            }
            return String.format("0_%s_%s", user.getId(), str);
        }
        return super.getUserLogTag(user);
    }

    /**
     * This is an inner class rather than a static one because onBind reads the outer fragment's
     * getDataSource().
     */
    class PlatformUserTextPresenter extends BaseRecyclerPresenter<QUser> {
        @BindView(2131494128)
        TextView mTextView;

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Binding runs after super.onCreate, on this presenter's view from getView().
            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
            QUser user = this.model;
            // For a null or empty platform name, the view is hidden and its text cleared, so a
            // reused row does not keep the previous user's text.
            if (TextUtils.isEmpty(user.getPlatformUserName())) {
                this.mTextView.setVisibility(View.GONE);
                this.mTextView.setText("");
            } else {
                this.mTextView.setVisibility(View.VISIBLE);
                // Only hosts that list QQ friends (FriendsPageList) get the QQ name prefix before the platform name.
                if (PlatformFriendsFragment.this.getDataSource() instanceof PlatformFriendsActivity.FriendsPageList) {
                    // The QQ label string and the platform name are joined with no separator.
                    this.mTextView.setText(getString(R.string.explore_friend_QQ_name, new Object[0]) + user.getPlatformUserName());
                } else {
                    this.mTextView.setText(user.getPlatformUserName());
                }
            }
        }
    }
}
