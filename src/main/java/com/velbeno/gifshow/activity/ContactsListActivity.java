package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.PlatformFriendsFragment;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.users.loader.ContactUsersRequest;
import com.velbeno.gifshow.widget.KwaiActionBar;

/**
 * The users of this app found in the phone's contacts, each with a follow button. The
 * "from_login" extra tells that the screen opens right after a new user's login.
 */
public class ContactsListActivity extends SingleFragmentActivity {

    public static void start(Activity activity, boolean fromLogin) {
        Intent intent = new Intent(activity, ContactsListActivity.class);
        intent.putExtra("from_login", fromLogin);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KwaiActionBar actionBar = (KwaiActionBar) findViewById(R.id.title_root);
        if (actionBar != null) {
            actionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.contacts);
        }
    }

    @Override
    protected final Fragment createFragment() {
        return new ContactsFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://contacts_list";
    }

    /** The contacts' users, read and matched by ContactUsersRequest. */
    public static class ContactsFragment extends PlatformFriendsFragment {
        @Override
        public PagedList<?, QUser> createDataSource() {
            return new ContactUsersRequest();
        }
    }
}
