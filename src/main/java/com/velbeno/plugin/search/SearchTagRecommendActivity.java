/*
 * Single-fragment screen hosting TagRecommendFragment under a title bar with a back icon and the
 * more-recommended-tags title. The base activity takes its layout and fragment from the overrides
 * here. Unlike AddFriendActivity, it does not override the page category.
 */
package com.velbeno.plugin.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.plugin.search.fragment.TagRecommendFragment;

public class SearchTagRecommendActivity extends SingleFragmentActivity {
  @Override
  protected final int getLayoutId() {
    return R.layout.activity_search_tag_recommend;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    KwaiActionBar actionBar = ((KwaiActionBar) findViewById(R.id.title_root));
    actionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.search_more_recommend_tags);
  }

  @Override
  protected final Fragment createFragment() {
    return new TagRecommendFragment();
  }

  @Override
  public final String getPageUrl() {
    return "ks://search_tag_recommend";
  }
}
