/*
 * Entry activity for search. It writes a tab index into its own intent, and when shouldGoHome() is
 * true it hands that index to the home screen and finishes. Otherwise it installs a SearchFragment
 * set to show history at once. Back presses, page value and page source then go through that
 * fragment.
 */
package com.velbeno.plugin.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.homepage.HomeFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.utility.StatusBarUtils;

public class SearchActivity extends GifshowActivity {
  private BaseRecyclerFragment contentFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean doFinish = false;
    final Intent intent = getIntent();
    final Uri mUri = intent.getData();
    // Selects the tag tab when opened through a search/tag link
    intent.putExtra(
        "INSIDE_SEARCH_INDEX",
        mUri != null
            && "".equals(mUri.getScheme())
            && "search".equals(mUri.getHost())
            && "tag".equals(mUri.getLastPathSegment()) ? 1 : 0);

    // The early return skips all fragment setup, so contentFragment stays null and getValue
    // reports 0 for this instance.
    if (shouldGoHome()) {
      HomeFragment.startWithSearchIndex(this, getIntent().getIntExtra("INSIDE_SEARCH_INDEX", 0));
      doFinish = true;
    }
    if (doFinish) {
      finish();
      return;
    }

    StatusBarUtils.setStatusBarColor(this, 0, false);
    SwipeLayoutHelper.attachSwipeLayout(this);
    contentFragment = new SearchFragment();
    Bundle historyArgs = new Bundle();
    historyArgs.putBoolean("SHOW_HISTORY_DIRECTLY", true);
    contentFragment.setArguments(historyArgs);
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, contentFragment).commit();
    // commit() only schedules the transaction, so this runs before the fragment's
    // onActivityCreated; its presenter is still null and only the base onPageShow takes effect.
    contentFragment.onPageShow();
  }

  @Override
  public final int getValue() {
    return contentFragment == null ? 0 : contentFragment.getValue();
  }

  @Override
  public final String getPageUrl() {
    return "ks://addfriend";
  }

  @Override
  public void onBackPressed() {
    // SearchFragment's isSkipEnabled switches result mode back to hot words as a side effect, so
    // the first back press from results stays on this page and a later one closes it.
    if (!(contentFragment instanceof SkipPolicy)) {
      super.onBackPressed();
    } else if (!((SkipPolicy) contentFragment).isSkipEnabled()) {
      super.onBackPressed();
    }
  }

  @Override
  public final int getPageCategory() {
    return 8;
  }

  @Override
  public final int getPageSource() {
    if (contentFragment != null) {
      return contentFragment.getPageSource();
    }
    return super.getPageSource();
  }
}
