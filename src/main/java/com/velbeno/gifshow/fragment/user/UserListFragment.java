package com.velbeno.gifshow.fragment.user;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

/**
 * Base of the user list pages. getUserLogTag gives the tag a row's user is logged under;
 * pages that know where their users come from put that in it.
 */
public abstract class UserListFragment extends BaseRecyclerListFragment<QUser> {

    /** The page url unless a page tells more about the user. */
    public String getUserLogTag(QUser user) {
        return getPageUrl();
    }
}
