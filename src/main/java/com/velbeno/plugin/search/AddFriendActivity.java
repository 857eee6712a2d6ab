/*
 * Single-fragment screen hosting AddFriendFragment. The base activity takes its layout and its
 * fragment from the overrides here. onCreate sets up the title bar with a back icon and the
 * add-friends title. The page URL and category 8 are fixed values handed to the base.
 */
package com.velbeno.plugin.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.plugin.search.fragment.AddFriendFragment;

public class AddFriendActivity extends SingleFragmentActivity {
  @Override
  protected final int getLayoutId() {
    return R.layout.activity_add_friend;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    KwaiActionBar actionBar = ((KwaiActionBar) findViewById(R.id.title_root));
    actionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.add_friends);
  }

  @Override
  protected final Fragment createFragment() {
    return new AddFriendFragment();
  }

  @Override
  public final String getPageUrl() {
    return "ks://add_friend";
  }

  @Override
  public final int getPageCategory() {
    return 8;
  }
}
