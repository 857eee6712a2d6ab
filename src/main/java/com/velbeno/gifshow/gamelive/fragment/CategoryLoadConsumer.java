/*
 * Turns a loaded game-category list into the tab host's pages. Each category becomes a title
 * TextView tab and a FragmentTabDelegate that opens GameCategoryFragment with the category's
 * abbreviation in its arguments. The list is stored on the fragment and handed to setPages, and
 * then a layout listener is hooked to the first tab's view. CategoryLoadErrorConsumer handles the
 * failure path of the same load, and both hide the LOADING tip on the tab container.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.gamelive.api.response.GameCategoryListResponse;
import com.velbeno.gifshow.gamelive.model.QGameCategory;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

final class CategoryLoadConsumer implements Consumer {
  private final GameCategoryTabHostFragment fragment;

  CategoryLoadConsumer(final GameCategoryTabHostFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    final GameCategoryTabHostFragment gameCategoryTabHostFragment = this.fragment;
    final GameCategoryListResponse response = (GameCategoryListResponse) object;
    // A response that arrives after the fragment is gone is dropped whole, and the loading tip is
    // not hidden either.
    if (gameCategoryTabHostFragment.isFragmentAlive()) {
      gameCategoryTabHostFragment.response = response;
      TipsManager.hideTips(gameCategoryTabHostFragment.mTabsContainer, TipsType.LOADING);
      // A null response, or one with no items, is still stored and still clears the loading tip,
      // but builds no tabs.
      if ((response != null) && (!CollectionUtils.isEmpty(response.getItems()))) {
        final List<FragmentTabDelegate> tempCategories = new ArrayList();
        final int size = response.getItems().size();
        for (int i = 0; i < size; i++) {
          QGameCategory category = response.getItems().get(i);
          Bundle bundle = new Bundle();
          bundle.putString("CATEGORY_PARAM", category.mAbbreviation);
          final String id = category.mAbbreviation;
          String title = category.mDisplayName;
          Context context = gameCategoryTabHostFragment.getContext();
          TextView tv = new TextView(context);
          // Each tab gets an equal share of the display width. Up to five tabs split it evenly;
          // with more, the width is divided by 4.7 so part of the next tab shows. The ternary is
          // float, e.g. width 1080 with 3 items gives 360, and with 8 items gives 1080/4.7 ≈
          // 229.8, cut to 229.
          int screenWidth = (int) ((UiUtils.getDisplay(gameCategoryTabHostFragment.getActivity().getWindow()).getWidth() / ((size <= 5) ? size : (float) 4.7)));
          tv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
          tv.setText(title);
          tv.setSingleLine();
          tv.setGravity(Gravity.CENTER);
          final PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab(id, tv);
          tempCategories.add(new FragmentTabDelegate(tab,
                  GameCategoryFragment.class, bundle));
        }
        gameCategoryTabHostFragment.categories = tempCategories;
        // For example, 6 categories ask for 5 offscreen pages, one for each page besides the
        // current one.
        gameCategoryTabHostFragment.setOffscreenPageLimit(size - 1);
        gameCategoryTabHostFragment.setPages(tempCategories);
        // getTabInfo(0) reads the tabs that setPages just installed, so this must come after it.
        final View v = gameCategoryTabHostFragment.getTabInfo(0).view;
        if (v != null) {
          ViewTreeObserver observer = v.getViewTreeObserver();
          observer.addOnGlobalLayoutListener(new GameCategoryTabHostFragment$2
                  (
                  gameCategoryTabHostFragment, v, 0));
        }
      }
    }
  }
}
