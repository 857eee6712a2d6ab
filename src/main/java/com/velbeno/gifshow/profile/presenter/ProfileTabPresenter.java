/*
 * Runs the profile's row of tab radio buttons: public posts, private, liked, and one of two game
 * review buttons. On bind it decides whether the profile belongs to the current user, shows only
 * the tabs that fit, checks the tab given by profileParam.mPhotoTabId and fills in the tab texts.
 * It then hooks into the shared scroll listeners, the caller context's info listeners and two
 * reactive subscriptions. When the user checks a tab, the tab id is pushed to tabSubject and
 * logged. Scrolling updates stickyTabParam so the tab row can stick under the title bar.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.profile.log.ProfileLogger;
import com.velbeno.gifshow.profile.model2.ValueHolder;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;
import java.util.Set;

public class ProfileTabPresenter extends PresenterV2 {
   @BindView(2131493584)
   RadioButton mLikedRadioBtn;
   @BindView(2131493432)
   RadioButton mGameReviewButton;
   @BindView(2131493433)
   RadioButton mGameReviewButtonOther;
   @BindView(2131493847)
   RadioButton mPrivateRadioBtn;
   @BindView(2131493838)
   RadioButton mPublicRadioBtn;
   ProfileCallerContext fragment;
   boolean isSelf;
   BaseRecyclerFragment pageList;
   /**
    * When this preference is true, both text methods lower the shown public post count by one.
    */
   com.velbeno.gifshow.holder.ValueHolder<Boolean> showCountPref;
   ProfileParam profileParam;
   ProfileParam.StickyTabParam stickyTabParam;
   Set<RecyclerView.OnScrollListener> scrollListeners;
   PublishSubject<ValueHolder> tabSubject;
   QUser user;
   RecyclerView recyclerView;
   /**
    * userDisposable and tabDisposable are each replaced on every bind and disposed only in
    * onDestroy.
    */
   private Disposable userDisposable;
   private Disposable tabDisposable;
   /**
    * Kept as one instance so onUnbind can remove the same listener it added to scrollListeners.
    */
   private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
         super.onScrolled(recyclerView, dx, dy);
         if(ProfileTabPresenter.this.stickyTabParam.mNeedSticky) {
            View switcher = ProfileTabPresenter.this.getView().findViewById(R.id.profile_switcher);
            if(switcher != null) {
               // getLocationInWindow fills x and then y; only the y value at index 1 is compared.
               int[] location = new int[2];
               switcher.getLocationInWindow(location);
               // Sticky once the tab switcher has reached the title bar.
               ProfileTabPresenter.this.stickyTabParam.setShowSticky(location[1] - ProfileTabPresenter.this.stickyTabParam.mTitleBarBottomY <= 0);
            }
         }

      }
   };
   private final ProfileInfoListener tabListener = new ProfileTabRefreshListener(this);
   private String gameReviewLabel;
   private String likesLabel;
   private String musicLabel;
   private String postsLabel;
   private String privateLabel;
   private String singleMusicLabel;
   private String singlePostLabel;

   @Override
   protected final void onCreate() {
      super.onCreate();
      // Labels are read once on create and reused by the text methods on every bind and refresh.
      this.singlePostLabel = this.getString(R.string.single_post);
      this.postsLabel = this.getString(R.string.posts);
      this.singleMusicLabel = this.getString(R.string.profile_music_single_tab);
      this.musicLabel = this.getString(R.string.profile_music_tab);
      this.privateLabel = this.getString(R.string.private_post);
      this.likesLabel = this.getString(R.string.profile_likes_title);
      this.gameReviewLabel = this.getString(R.string.profile_game_review_title);
   }

   @Override
   protected final void onBind() {
      super.onBind();
      boolean self;
      // Equality with the logged-in user decides self mode. Self mode selects which game review
      // button is used and whether plain counts or masked counts are shown.
      if(GifshowApplication.currentUser.equals(this.user)) {
         self = true;
      } else {
         self = false;
      }

      this.isSelf = self;
      // Private and liked tabs show only on the user's own
      // profile.
      this.mPrivateRadioBtn.setVisibility(this.isSelf ? View.VISIBLE : View.GONE);
      this.mLikedRadioBtn.setVisibility(this.isSelf ? View.VISIBLE : View.GONE);
      // Exactly one of the two game review buttons is visible, and getGameReviewButton returns
      // that same one.
      if(this.isSelf) {
         this.mGameReviewButton.setVisibility(View.VISIBLE);
         this.mGameReviewButtonOther.setVisibility(View.GONE);
      } else {
         this.mGameReviewButton.setVisibility(View.GONE);
         this.mGameReviewButtonOther.setVisibility(View.VISIBLE);
      }

      // Checking the button fires onTabChanged. For ids 0 to 3 the tab id it computes equals
      // mPhotoTabId, so nothing is emitted or logged on bind.
      this.selectTab(this.profileParam.mPhotoTabId);
      // An own profile shows plain counts for all four tabs; another user's profile uses
      // updateTabCounts, which can mask counts with X.
      if(this.isSelf) {
         this.updateTabTexts();
      } else {
         this.updateTabCounts();
      }

      // The user subscription is made only when a tab subject was supplied.
      if(this.tabSubject != null) {
         this.userDisposable = DisposableHelper.disposeAndThen(this.userDisposable, new ProfileTabSubscribeFunction(this));
      }

      // Added here and removed in onUnbind, so a rebind does not stack scroll listeners.
      this.scrollListeners.add(this.scrollListener);
      this.fragment.profileInfoListeners.add(this.tabListener);
      if(this.tabDisposable != null) {
         this.tabDisposable.dispose();
      }

      this.tabDisposable = DisposableHelper.disposeAndThen(this.tabDisposable, new ProfileTabLifecycleFunction(this));
   }

   @Override
   protected final void onUnbind() {
      super.onUnbind();
      this.scrollListeners.remove(this.scrollListener);
      this.fragment.profileInfoListeners.remove(this.tabListener);
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
      DisposableHelper.dispose(this.userDisposable);
      DisposableHelper.dispose(this.tabDisposable);
   }

   @OnCheckedChanged({2131493838, 2131493847, 2131493584, 2131493432, 2131493433})
   void onTabChanged(CompoundButton button, boolean checked) {
      // 2 is the display mode reported by default; grid mode switches it to 1.
      int displayMode = 2;
      // Bolding follows the checked state, so unchecked calls from the radio group clear it again.
      if(ProfileBlockHelper.shouldBoldTabText(this.user)) {
         button.getPaint().setFakeBoldText(checked);
      }

      // Unchecked events stop here; only the newly checked button leads to emission and logging.
      if(checked) {
         int id = button.getId();
         int tabId;
         if(id == R.id.private_button) {
            tabId = 3;
         } else if(id == R.id.liked_button) {
            tabId = 0;
         } else if(id != R.id.game_review_button && id != R.id.game_review_button_other) {
            tabId = 2;
         } else {
            tabId = 1;
         }

         // Re-checking the current tab, as selectTab does on bind, emits and logs nothing. This
         // method does not change mPhotoTabId itself.
         if(this.profileParam.mPhotoTabId != tabId) {
            if(this.tabSubject != null) {
               this.tabSubject.onNext(new ValueHolder(tabId));
            }

            if(this.profileParam.mIsGridMode) {
               displayMode = 1;
            }

            if(tabId == 3) {
               this.reportTabClick("privacy", displayMode, tabId);
            } else if(tabId == 0) {
               this.reportTabClick("like", displayMode, tabId);
            } else if(tabId == 1) {
               this.reportTabClick("gameReview", displayMode, tabId);
            } else {
               this.reportTabClick("product", displayMode, tabId);
            }
         }
      }

   }

   private void reportTabClick(String element, int displayMode, int tabId) {
      // The logged position is the tab id plus one, so the liked tab (0) is reported as 1 and the
      // private tab (3) as 4.
      ProfileLogger.logElement(element, 1, this.user.getId(), 0, displayMode, tabId + 1, 803);
   }

   final void selectTab(int tabId) {
      RadioButton button;
      // Reverses the mapping in onTabChanged; any id outside 0 to 3 falls back to the public tab.
      switch(tabId) {
      case 0:
         button = this.mLikedRadioBtn;
         break;
      case 1:
         button = this.getGameReviewButton();
         break;
      case 2:
      default:
         button = this.mPublicRadioBtn;
         break;
      case 3:
         button = this.mPrivateRadioBtn;
      }

      button.setChecked(true);
   }

   void updateTabCounts() {
      int numPublic = this.user.getNumPublic();
      String postLabel;
      // For example, 5 public posts with the preference true shows 4 and the plural label, while 2
      // becomes 1 and uses the singular label.
      if(this.showCountPref.get().booleanValue()) {
         numPublic += -1;
      }

      if(numPublic > 1) {
         postLabel = this.postsLabel;
      } else {
         postLabel = this.singlePostLabel;
      }

      StringBuilder publicText = new StringBuilder();
      StringBuilder gameReviewText = new StringBuilder();
      // A banned or blocked user always gets X in place of the count. A private account that the
      // viewer neither follows nor has requested to follow also gets X, unless the count is -1.
      if(!this.user.isBanned() && !this.user.isBlockedByOwner() && !this.user.isBlocked()) {
         // For an unblocked user a count of -1 leaves the text empty. With the preference on, a
         // stored count of 0 becomes -1 and also gives an empty text.
         if(numPublic != -1 && this.user.isPrivate() && !this.user.isFollowingOrFollowRequesting()) {
            publicText.append('X').append('\n').append(postLabel);
         } else if(numPublic != -1) {
            publicText.append(numPublic).append('\n').append(postLabel);
         }
      } else {
         publicText.append('X').append('\n').append(postLabel);
      }

      // Applies the same rules as the public text to the game review count and label.
      if(!this.user.isBanned() && !this.user.isBlockedByOwner() && !this.user.isBlocked()) {
         if(this.user.getNumGameReview() != -1 && this.user.isPrivate() && !this.user.isFollowingOrFollowRequesting()) {
            gameReviewText.append('X').append('\n').append(this.gameReviewLabel);
         } else if(this.user.getNumGameReview() != -1) {
            gameReviewText.append(this.user.getNumGameReview()).append('\n').append(this.gameReviewLabel);
         }
      } else {
         gameReviewText.append('X').append('\n').append(this.gameReviewLabel);
      }

      this.mPublicRadioBtn.setText(publicText.toString());
      this.getGameReviewButton().setText(gameReviewText.toString());
      this.updateTabTextColor();
   }

   private RadioButton getGameReviewButton() {
      RadioButton button;
      if(this.isSelf) {
         button = this.mGameReviewButton;
      } else {
         button = this.mGameReviewButtonOther;
      }

      return button;
   }

   void updateTabTextColor() {
      // The fixed gray is used only when the public tab is the only visible tab; any other visible
      // tab switches it to the color state list resource.
      if(this.mPublicRadioBtn.getVisibility() == View.VISIBLE && this.mLikedRadioBtn.getVisibility() != View.VISIBLE && this.mPrivateRadioBtn.getVisibility() != View.VISIBLE && this.getGameReviewButton().getVisibility() != View.VISIBLE) {
         this.mPublicRadioBtn.setTextColor(Color.parseColor("#525252"));
      } else {
         this.mPublicRadioBtn.setTextColor(this.getResources().getColorStateList(R.color.dark_gray_orange));
      }
   }

   void updateTabTexts() {
      // Unlike updateTabCounts, this applies no X masking; onBind calls it for the user's own
      // profile. A -1 count yields empty text through formatCount.
      int numPublic = this.user.getNumPublic();
      int numPrivate = this.user.getNumPrivate();
      int numLiked = this.user.getNumLiked();
      this.user.getNumSong();
      int numGameReview = this.user.getNumGameReview();
      String postLabel;
      if(this.showCountPref.get().booleanValue()) {
         numPublic += -1;
      }

      if(numPublic > 1) {
         postLabel = this.postsLabel;
      } else {
         postLabel = this.singlePostLabel;
      }

      String privateText = this.privateLabel;
      String likesText = this.likesLabel;
      String gameReviewText = this.gameReviewLabel;
      // Each tab text is the count, a line break, then the label; for example, 12 likes becomes
      // "12\n" followed by the likes label.
      this.mPublicRadioBtn.setText(formatCount(numPublic, postLabel));
      this.mPrivateRadioBtn.setText(formatCount(numPrivate, privateText));
      this.mLikedRadioBtn.setText(formatCount(numLiked, likesText));
      this.getGameReviewButton().setText(formatCount(numGameReview, gameReviewText));
   }

   private static String formatCount(int count, String label) {
      String result;
      // -1 marks an unknown count and gives an empty string instead of a number.
      if(count == -1) {
         result = "";
      } else {
         Locale locale = Locale.getDefault();
         // The default locale decides how the digits are written.
         result = String.format(locale, "%d\n%s", count, label);
      }

      return result;
   }
}
