/*
 * A single-fragment screen showing one game review in GameReviewDetailFragment. createIntent wraps
 * the review with Parceler under "game_review" and stores the "show_editor" flag. createFragment
 * forwards every intent extra as fragment arguments, so those two keys reach the fragment
 * unchanged. onCreate adds swipe handling and the status bar color after the base class has set
 * up.
 */
package com.velbeno.gifshow.game.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.game.detail.fragment.GameReviewDetailFragment;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.utility.StatusBarUtils;

import org.parceler.Parcels;

public class GameReviewDetailActivity extends SingleFragmentActivity
{
  public static Intent createIntent(GifshowActivity paramGifshowActivity, QGameReview paramQGameReview, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramGifshowActivity, GameReviewDetailActivity.class);
    localIntent.putExtra("game_review", Parcels.wrap(paramQGameReview));
    localIntent.putExtra("show_editor", paramBoolean);
    return localIntent;
  }

  @Override
  public final String getPageUrl()
  {
    return "";
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    SwipeLayoutHelper.attachSwipeLayout(this);
    StatusBarUtils.setStatusBarColor(this, 0, false);
  }

  @Override
  protected final Fragment createFragment()
  {
    GameReviewDetailFragment localGameReviewDetailFragment = new GameReviewDetailFragment();
    localGameReviewDetailFragment.setArguments(getIntent().getExtras());
    return localGameReviewDetailFragment;
  }
}
