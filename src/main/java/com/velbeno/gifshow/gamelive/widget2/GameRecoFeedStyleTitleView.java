/*
 * Horizontal title bar that inflates its own layout and shows a title plus an optional page
 * indicator, with both numbers padded to two digits such as "03" and "/ 07". The fields position,
 * totalCount and title keep the last values passed in. The constructor runs setPosition and
 * setTitleView with their initial values, which hides the indicator and shows an empty title.
 */
package com.velbeno.gifshow.gamelive.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.utility.UiUtils;

public class GameRecoFeedStyleTitleView extends LinearLayout {

  @BindView(R.id.title) TextView mTitleView;
  @BindView(R.id.current_position) TextView mCurrentPositionTextView;
  @BindView(R.id.total_count) TextView mTotalCountTextView;
  @BindView(R.id.page_indicator) View mPageIndicatorContainer;

  int position = -1;
  int totalCount = -1;
  String title;

  public GameRecoFeedStyleTitleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // With attachToRoot true, inflate returns this view itself, so binding against container finds
    // the children that were just added.
    View container = LayoutInflater.from(context).inflate(R.layout.game_reco_feed_style_title_view, this, true);
    setOrientation(HORIZONTAL);
    ButterKnife.bind(container, this);
    setPosition(position, totalCount);
    setTitleView(title);
  }

  public GameRecoFeedStyleTitleView(Context context) {
    this(context, null);
  }

  public GameRecoFeedStyleTitleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public final void setPosition(int position, int totalCount) {
    this.position = position;
    this.totalCount = totalCount;
    // Skips the view updates while the child views are not bound; the values are still stored.
    if (mCurrentPositionTextView != null && mTotalCountTextView != null) {
      // A -1 in either argument means there is no paging: the indicator is hidden and both
      // counters are cleared.
      if (position != -1 && totalCount != -1) {
        // position is zero-based and shown one-based. Position 2 with totalCount 7 gives "03" and
        // "/ 07"; values of 10 or more are not padded.
        String currentPageText = String.valueOf(position + 1);
        if (currentPageText.length() < 2) {
          currentPageText = "0" + currentPageText;
        }
        String totalCountText = String.valueOf(totalCount);
        if (totalCountText.length() < 2) {
          totalCountText = "0" + totalCountText;
        }
        mCurrentPositionTextView.setText(currentPageText);
        mTotalCountTextView.setText("/ " + totalCountText);
        UiUtils.setVisibilityWithAnimation(mPageIndicatorContainer, View.VISIBLE, false);
      } else {
        UiUtils.setVisibilityWithAnimation(mPageIndicatorContainer, View.GONE, false);
        mCurrentPositionTextView.setText(null);
        mTotalCountTextView.setText(null);
      }
    }
  }

  public void setTitleView(int titleRes) {
    UiUtils.setVisibilityWithAnimation(mTitleView, View.VISIBLE, false);
    mTitleView.setText(titleRes);
  }

  public void setTitleView(String title) {
    UiUtils.setVisibilityWithAnimation(mTitleView, View.VISIBLE, false);
    mTitleView.setText(title);
  }
}
