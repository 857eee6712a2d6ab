/*
 * Shows the user's QQ friends inside the shared platform_friends layout as one step of a guided
 * flow. The activity is started for a result and passes its intent extras to the embedded
 * fragment. It reports success when the title bar's right button is tapped. The fragment reuses
 * the platform friends list without follow buttons and adds a header carrying the page title only
 * while the list has entries.
 */
package com.velbeno.gifshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.PlatformFriendsFragment;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.TitleBarHelper;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;

public class UserQQFriendsGuideActivity extends GifshowActivity {
    private UserQQFriendsFragment friendsFragment;

    /**
     * Starts this screen with request code 22. The callback receives the outcome, and the fragment
     * header reads title through the page_title extra.
     */
    public static void start(GifshowActivity activity, String title, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserQQFriendsGuideActivity.class);
        intent.putExtra("page_title", title);
        activity.startForResult(intent, 22, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        setContentView(R.layout.platform_friends);
        this.friendsFragment = new UserQQFriendsFragment();
        this.friendsFragment.f(getIntent().getExtras());
        TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_black, -1, R.string.qq_friends);
        // The right text button is optional in the layout; without it, no next-step button is set
        // up.
        TextView rightBtn = (TextView) findViewById(R.id.right_tv);
        if (rightBtn != null) {
            rightBtn.setText(R.string.next_step);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // -1 is Activity.RESULT_OK, so the caller's callback sees a success.
                    UserQQFriendsGuideActivity.this.setResult(-1);
                    UserQQFriendsGuideActivity.this.finish();
                }
            });
        }
        e().a().b(R.id.users_list, this.friendsFragment).c();
    }

    @Override
    public final String getPageUrl() {
        // Null until onCreate has built the fragment.
        return this.friendsFragment != null ? this.friendsFragment.getPageUrl() : null;
    }

    public static final class UserQQFriendsFragment extends PlatformFriendsFragment {
        @Override
        protected final PagedList createAdapter() {
            return new PlatformFriendsActivity.FriendsPageList(l());
        }

        @Override
        protected final boolean shouldShowFollow() {
            return false;
        }

        ViewGroup headerView;

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The header is built only on the first view creation and reused afterwards.
            if (this.headerView == null) {
                this.headerView = (ViewGroup) TouchUtils.inflateView((ViewGroup) view, R.layout.user_friends_list_header);
                TextView headView;
                if (!(this.p_2 == null || this.headerView.findViewById(R.id.list_head) == null)) {
                    headView = (TextView) this.headerView.findViewById(R.id.list_head);
                    // Falls back to an empty title when the extra is absent.
                    String string = this.p_2.getString("page_title", "");
                    headView.setText(string);
                }
            }
        }

        @Override
        public final void onUserVisibleChanged(boolean isVisibleToUser, boolean fromUser) {
            if (isVisibleToUser) {
                // An empty list shows no header. Otherwise the header is added once, and the
                // contains check prevents a duplicate when visibility toggles repeatedly.
                if (CollectionUtils.isEmpty(this.mPageList.getItems())) {
                    this.mHeaderFooterAdapter.removeHeaderView(this.headerView);
                } else if (!this.mHeaderFooterAdapter.containsHeaderView(this.headerView)) {
                    this.mHeaderFooterAdapter.addHeaderView(this.headerView);
                }
                // Each time the page becomes visible, the list jumps back to the top.
                this.mRecyclerView.scrollToPosition(0);
            }
            super.onUserVisibleChanged(isVisibleToUser, fromUser);
        }

        @Override
        public final String getPageUrl() {
            return "ks://exploreFriends/qq";
        }

        @Override
        protected final int getPageCode() {
            return 62;
        }

        @Override
        public final int getPageType() {
            return 1;
        }
    }
}
