/*
 * Search screen that delegates nearly everything to a SearchPresenter built once the host activity
 * exists. The presenter owns the editor, the current mode and the current child fragment. Page
 * value, page source, page show, refresh and back handling all forward to that child, or fall back
 * to the base class while the presenter or child is null. search() runs a query from code, and
 * showHistoryDirectly is read from the arguments for the binder to expose.
 */
package com.velbeno.plugin.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.widget.ScrollToTopHelper;
import com.velbeno.gifshow.widget.search.SearchTracker;
import com.velbeno.plugin.search.presenter.SearchPresenter;
import com.velbeno.utility.UiUtils;

public class SearchFragment extends BaseRecyclerFragment
    implements SkipPolicy {
  public SearchPresenter presenter;
  /**
   * Set in onCreateView from the SHOW_HISTORY_DIRECTLY argument; SearchFragmentBinder reads and
   * writes it by that name.
   */
  boolean showHistoryDirectly;

  @Override
  public final View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    boolean showDirectly = true;
    // A missing argument bundle, or a flag that is absent or false, both give false.
    if (getArguments() == null || !getArguments().getBoolean("SHOW_HISTORY_DIRECTLY", false)) {
      showDirectly = false;
    }
    this.showHistoryDirectly = showDirectly;
    return UiUtils.inflateView(container, R.layout.activity_search);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Built here, not in onCreateView, because create() takes getView(), which is only set after
    // onCreateView returns; every other method checks for null to cover the time before this.
    this.presenter = new SearchPresenter();
    this.presenter.create(getView());
    this.presenter.bind(this);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // A failure in unbind is reported to Bugly rather than thrown, so it does not propagate out of
    // onDestroy.
    try {
      if (this.presenter != null) {
        this.presenter.unbind();
      }
    } catch (Exception e) {
      Bugly.postCatchedException(e);
    }
  }

  /**
   * Does nothing until the presenter exists. Otherwise it switches to result mode, puts the
   * keyword in the editor, saves it under the aggregate key, and only then runs the query on the
   * result fragment.
   */
  public final void search(String keyword, String extraParam, boolean extraFlag) {
    if (this.presenter != null) {
      this.presenter.switchMode(SearchPresenter.Mode.RESULT);
      this.presenter.mEditor.clearFocus();
      this.presenter.mEditor.setText(keyword);
      SearchTracker.getInstance().saveKeyword("search_aggregate", keyword);
      this.presenter.getResultFragment().searchKeyword(keyword, extraParam, extraFlag);
    }
  }

  @Override
  public final String getPageName() {
    return "ks://addfriend";
  }

  // Leaves result mode back to hot words instead of closing the page
  @Override
  public final boolean isSkipEnabled() {
    if (this.presenter != null) {
      SearchPresenter searchPresenter = this.presenter;
      // Any mode other than HOTWORD counts as handled: the presenter returns to hot words with an
      // empty editor, and true stops SearchActivity from closing. In HOTWORD mode, or with no
      // presenter, false lets the back press through.
      boolean handled = searchPresenter.mMode != SearchPresenter.Mode.HOTWORD;
      if (handled) {
        searchPresenter.switchMode(SearchPresenter.Mode.HOTWORD);
        searchPresenter.mEditor.setText("");
      }
      if (handled) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int getValue() {
    if (this.presenter == null || this.presenter.getCurrentFragment() == null) {
      return super.getValue();
    }
    return this.presenter.getCurrentFragment().getValue();
  }

  @Override
  public final int getPageCategory() {
    return 8;
  }

  @Override
  public final int getPageSource() {
    if (this.presenter == null || this.presenter.getCurrentFragment() == null) {
      return super.getPageSource();
    }
    return this.presenter.getCurrentFragment().getPageSource();
  }

  @Override
  public final void onPageShow() {
    super.onPageShow();
    if (this.presenter != null) {
      Fragment currentFragment = this.presenter.getCurrentFragment();
      if (currentFragment != null && currentFragment.isVisible()) {
        this.presenter.getCurrentFragment().onPageShow();
      }
    }
  }

  // Scrolls back to the top when the list is scrolled, otherwise refreshes it
  @Override
  public final void onRefresh() {
    if (this.presenter != null) {
      BaseRecyclerFragment currentFragment = this.presenter.getCurrentFragment();
      if (currentFragment != null && currentFragment.isVisible()) {
        Fragment fragment;
        // For a tab pager, the scroll check and the refresh apply to its selected tab, not to the
        // pager itself.
        if (currentFragment instanceof TabPagerFragment) {
          fragment = (BaseRecyclerFragment) ((TabPagerFragment) currentFragment).getCurrentFragment();
        } else {
          fragment = currentFragment;
        }
        if (isListScrolledPastOffset((RecyclerView) fragment.getView().findViewById(R.id.recycler_view), 0.0f)) {
          ScrollToTopHelper.scrollToTop((RecyclerView) fragment.getView().findViewById(R.id.recycler_view));
        } else {
          ((RefreshableFragment) fragment).refresh();
        }
      }
    }
  }
}
