/*
 * Handles a failed category load by swapping the LOADING tip for the LOADING_FAILED tip, whose
 * retry button runs loadCategories again through RetryClickListener.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class CategoryLoadErrorConsumer implements Consumer {
  private final GameCategoryTabHostFragment fragment;

  CategoryLoadErrorConsumer(final GameCategoryTabHostFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    final GameCategoryTabHostFragment gameCategoryTabHostFragment = this.fragment;
    final Throwable error = ((Throwable) object);
    String errorMessage = null;
    TipsManager.hideTips(gameCategoryTabHostFragment.mTabsContainer, TipsType.LOADING);
    View errorLayout = TipsManager.showTips(gameCategoryTabHostFragment.mTabsContainer, TipsType.LOADING_FAILED);
    errorLayout.findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener(gameCategoryTabHostFragment));
    // Only a KwaiException carries a server message. For other errors, or an empty message, the
    // failed tip keeps its own description text.
    if (error instanceof KwaiException) {
      errorMessage = ((KwaiException) error).mErrorMessage;
    }
    if (!StringUtils.isEmpty(errorMessage)) {
      ((TextView) errorLayout.findViewById(R.id.description)).setText(errorMessage);
    }
    // The original error and the failed-tip layout are both passed to showReloginDialog.
    ExceptionHandler.showReloginDialog(((Throwable) object), errorLayout);
  }
}
