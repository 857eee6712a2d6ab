package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.LoginPlatforms;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.PlatformFriendsFragment;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

/**
 * The users of this app among the friends of a logged-in platform account (QQ), each with a
 * follow button. The "type" extra names the platform.
 */
public class PlatformFriendsActivity extends SingleFragmentActivity {

    public static void start(Activity activity, FriendSource source) {
        Intent intent = new Intent(activity, PlatformFriendsActivity.class);
        intent.putExtra("type", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KwaiActionBar actionBar = (KwaiActionBar) findViewById(R.id.title_root);
        if (actionBar != null) {
            actionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.qq_friends);
        }
    }

    @Override
    protected final Fragment createFragment() {
        return new FriendListFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://platform_friends";
    }

    /** The friend list this screen shows. */
    public static class FriendListFragment extends PlatformFriendsFragment {
        @Override
        public PagedList<?, QUser> createDataSource() {
            return new FriendsPageList(getActivity());
        }
    }

    /**
     * Pages of platform friends who use this app; the server finds them from the credentials of
     * the logged-in platforms (LoginPlatforms.getForwardObjects). Pages count from 0.
     */
    public static final class FriendsPageList extends PagedListPresenter<UsersResponse, QUser> {
        private final Context mContext;
        private int mPage;

        public FriendsPageList(Context context) {
            mContext = context;
        }

        @Override
        public final Observable<UsersResponse> createPageFlowable() {
            final int page = isRefreshing() || currentPage == null ? 0 : mPage + 1;
            String data = LoginPlatforms.getForwardObjects(mContext).toString();
            return GifshowApplication.getHttpsService().qqFriends(data, page)
                    .map(new ResponseMapper<UsersResponse>())
                    .doOnNext(response -> mPage = page);
        }
    }
}
