/*
 * Hosts GroupListFragment in a layout with a title bar, giving that bar a back button and the
 * group selection title. Swipe-back is enabled, and the page reports its own URL.
 */
package com.velbeno.gifshow.message.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GroupListActivity extends SingleFragmentActivity {
    private KwaiActionBar actionBar;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_titlebar_container;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.actionBar = (KwaiActionBar) this.findViewById(R.id.title_root);
        this.actionBar.setLeftButton(R.drawable.nav_btn_back_black);
        this.actionBar.setTitle(R.string.message_select_group_title);
    }

    @Override
    protected final Fragment createFragment() {
        // A new fragment is made on each call, and no arguments are passed to it.
        return new GroupListFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ksgz://message/grouplist";
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return true;
    }
}
