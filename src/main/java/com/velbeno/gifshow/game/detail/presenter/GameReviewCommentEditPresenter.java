/*
 * Opens a floating text editor for commenting on a review and sends the typed text through the
 * comment fragment's comment presenter. The editor opens when the input view is tapped, or shortly
 * after bind when autoOpenEditor is set. For a logged-in user, text that is not empty and not
 * cancelled is sent at once. Otherwise a login dialog is shown with a listener that holds the
 * entry. Each opening also logs a click event carrying the review.
 */
package com.velbeno.gifshow.game.detail.presenter;

import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.game.detail.fragment.GameReviewCommentFragment;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

public class GameReviewCommentEditPresenter extends PresenterV2 {
  /**
   * Must be a GameReviewCommentFragment, because onEntry casts it to reach the comment presenter.
   */
  BaseRecyclerListFragment recyclerFragment;

  boolean autoOpenEditor;
  QGameReview review;

  @Override
  protected void onBind() {
    if (autoOpenEditor) {
      // Posted with a 10 ms delay through the thread utility instead of called directly, so the
      // editor opens after onBind has returned.
      ThreadUtils.postDelayed(this::onClickEdit, 10L);
    }
  }

  @OnClick(R.id.game_review_comment_input)
  public void onClickEdit() {
    FloatEditorFragment.Arguments arguments = new FloatEditorFragment.Arguments()
        .setEnableAtFriends(false)
        .setCancelWhileKeyboardHidden(true)
        .setShowUserAlias(true)
        .setInterceptEvent(true)
        .setHintText(getString(R.string.please_input));
    // Theme and send icon are set on the built arguments after the chained setters.
    arguments.setTheme(R.style.Kwai_Theme_FloatEdit_Black_Slide);
    arguments.setShowSendIcon(false);

    FloatEditorFragment fragment = new FloatEditorFragment();
    fragment.setArguments(arguments.build());
    fragment.listener = new FloatEditorFragment.EditorListener() {

      @Override
      public void onHeightChanged(FloatEditorFragment.HeightChangeEvent heightChangeEvent) {
      }

      @Override
      public void onTextChanged2(FloatEditorFragment.TextChangeEvent textChangeEvent) {
      }

      @Override
      public void onEntry(FloatEditorFragment.EntryResult entryResult) {
        // Empty text and cancelled entries send nothing and ask for no login.
        if (!StringUtils.isEmpty(entryResult.text) && !entryResult.cancelled) {
          if (!GifshowApplication.currentUser.isLogined()) {
            // The entry and this presenter are handed to the login result listener. Nothing is
            // sent on this branch.
            GifshowApplication.currentUser.loginDialog(((GifshowActivity) getActivity()).getPageUrl(), "comment_reply", 0, null, ((GifshowActivity) getActivity()), new GameReviewCommentEditResultListener(GameReviewCommentEditPresenter.this, entryResult));
          } else {
            ((GameReviewCommentFragment) recyclerFragment).getCommentPresenter().sendComment(entryResult.text, null);
          }
        }
      }
    };

    fragment.onLoginRequired = new GameReviewCommentLoginTask(this);
    // The activity must be a GifshowActivity, or these casts fail. The fragment is tagged with
    // this class's name.
    fragment.show(((GifshowActivity) getActivity()).getSupportFragmentManager(), getClass().getName());

    // Each opening logs a click with a package built from the bound review, so review must be set
    // before any tap.
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.type = 1;
    elementPackage.name = "click_comment";
    elementPackage.action = 40026;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(review);
    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
  }
}
