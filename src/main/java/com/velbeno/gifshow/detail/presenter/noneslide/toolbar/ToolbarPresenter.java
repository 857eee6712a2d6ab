/*
 * Styles the photo detail toolbar as the page scrolls. The title bar fades from transparent to an
 * opaque color, the follow pill's fill shifts from white to an image or video color, and each
 * toolbar icon gets a matching progress value. onCreate loads the colors and installs the follow
 * pill background; onBind loads themed icons, starts watching the user and sets up the status bar
 * padding; the scroll listener reads the shared offset holder on each scroll. Once the user is
 * followed or a follow is requested, the follow button slides right and hides.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.ThemedDrawables;
import com.velbeno.gifshow.detail.view.DetailToolBarButtonView;
import com.velbeno.gifshow.detail.view.DoubleFloorsTextView;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

import java.util.Set;

public class ToolbarPresenter extends PresenterV2 {

  /**
   * Both static values are read from the application context when the class loads, so that context
   * must exist before first use.
   */
  static final int scrollThreshold = UiUtils.dpToPx(GifshowApplication.getAppContext(), 100.0F);
  static int titleBarHeight;

  static {
    titleBarHeight = GifshowApplication.getAppContext()
        .getResources().getDimensionPixelSize(R.dimen.title_bar_height);
  }

  /**
   * Bounds of the fade range in scroll pixels; while either is zero the listener only records the
   * offset and changes no colors.
   */
  int fadeStartOffset;
  int fadeEndOffset;
  BaseRecyclerFragment adapter;
  io.reactivex.Observable<Boolean> followStream;
  QPhoto photo;
  QUser user;

  @BindView(R.id.tv_follow_desc)
  DoubleFloorsTextView mFollowTextView;
  @BindView(R.id.follow_wrapper)
  View mFollowView;
  @BindView(R.id.follow_button)
  DetailToolBarButtonView mFollowButtonView;
  @BindView(R.id.title_bar_layout)
  View mTitleBar;
  @BindView(R.id.title_bar_background)
  View mTitleBackground;
  @BindView(R.id.more_button)
  DetailToolBarButtonView mMoreButtonView;
  @BindView(R.id.inform_button)
  DetailToolBarButtonView mInformButtonView;
  @BindView(R.id.title_line)
  View mTitleDivider;
  @BindView(R.id.forward_button)
  DetailToolBarButtonView mForwardButtonView;
  @BindView(R.id.download_button)
  DetailToolBarButtonView mDownloadButtonView;
  @BindView(R.id.title_bar_parent_layout)
  View mTitleParent;
  @BindView(R.id.status_bar_padding_view)
  View mStatusBarPaddingView;
  @BindView(R.id.back_btn)
  DetailToolBarButtonView mBackButton;
  @BindView(R.id.like_layout)
  View mLikeLayout;
  @BindView(R.id.like_button)
  DetailToolBarButtonView mLikeView;
  @BindView(R.id.iv_like_help)
  ImageView mLikeHelpView;

  boolean imageType;
  Holder<Integer> scrollOffset;
  Set<RecyclerView.OnScrollListener> scrollListeners;
  GradientDrawable followBackground;
  /**
   * False while onBind loads icons; hideFollowButton returns early until it is true.
   */
  private boolean ready;
  int currentScrollOffset;
  private int darkTitleColor;
  private int actionBarColor;
  private ArgbEvaluator colorEvaluator;
  int whiteColor;
  int imageColor;
  int videoColor;

  private ObjectAnimator followAnimator;
  private io.reactivex.disposables.Disposable disposable;

  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      // Recorded before the visibility check, so the field stays current even while the page is
      // hidden.
      currentScrollOffset = scrollOffset.get();

      if (adapter == null || !adapter.pageHelper.visible) {
        return;
      }

      if (fadeStartOffset != 0 && fadeEndOffset != 0) {
        if (mTitleBackground != null) {
          // The separate background view is shown only inside the transparent zone, at or before
          // the start offset.
          mTitleBackground.setVisibility(currentScrollOffset <= fadeStartOffset ?
              View.VISIBLE : View.GONE);
        }
        if (currentScrollOffset <= fadeStartOffset) {
          makeTransparent();
        } else if (currentScrollOffset >= fadeEndOffset) {
          if (imageType) {
            mTitleParent.setBackgroundColor(darkTitleColor);
            followBackground.setColor(imageColor);
          } else {
            mTitleParent.setBackgroundColor(actionBarColor);
            followBackground.setColor(videoColor);
          }
          applyProgress(1.0f, 0.0f);
        } else {
          // The cast applies to the numerator, so this is float division; with start 100, end 300
          // and offset 200, progress is 0.5.
          float progress = (float)
              (currentScrollOffset - fadeStartOffset) /
              (fadeEndOffset - fadeStartOffset);
          // The title bar's alpha follows the scroll progress over a fixed base color.
          int colorMask;
          if (imageType) {
            followBackground.setColor((Integer) colorEvaluator
                .evaluate(progress, whiteColor, imageColor));
            // Alpha goes in the top byte over a fixed 24-bit color: progress 0.5 gives alpha 127,
            // so the mask is 0x7F2C2E33.
            colorMask = (int) (progress * 255) << 24 | 0x2c2e33;
          } else {
            followBackground.setColor((Integer) colorEvaluator
                .evaluate(progress, whiteColor, videoColor));
            colorMask = (int) (progress * 255) << 24 | 0xf6f6f6;
          }
          // The parent is cleared so only the title bar's partial color shows; the past-end branch
          // paints the parent instead and leaves the bar as it was.
          mTitleParent.setBackgroundColor(Color.TRANSPARENT);
          mTitleBar.setBackgroundColor(colorMask);

          applyProgress(progress, 1 - progress);
        }
      }
    }
  };

  @Override
  protected final void onBind() {
    ready = false;

    // Ties user syncing to the fragment lifecycle; later user updates call hideFollowButton until
    // the fragment is destroyed.
    user.startSyncWithFragment(adapter.lifecycle());
    // Runs while ready is still false, so this direct call returns without animating.
    hideFollowButton(user);
    DisposableHelper.observeUntilDestroy(user, adapter)
        .subscribe(this::hideFollowButton);
    imageType = photo.isImageType();
    // Disposes any subscription from an earlier bind before making a new one; onDestroy disposes
    // the last one.
    disposable = DisposableHelper.disposeAndThen(disposable,
       new ToolbarSubscribeFunction(this));
    mBackButton.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_back_black));
    mLikeView.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_like_black));
    mLikeHelpView.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_like_black));
    mMoreButtonView.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_more_black));
    mInformButtonView.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_report_black));
    mForwardButtonView.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_share_black));
    mDownloadButtonView.setImageDrawable(loadIcon(R.drawable.detail_nav_btn_download_black));
    mFollowButtonView.setImageDrawable(
        loadIcon(R.drawable.detail_nav_btn_follow_black_normal));
    if (imageType) {
      mTitleDivider.setVisibility(View.GONE);
    }
    ready = true;

    // From Marshmallow on, the padding view takes the status bar height so the toolbar content
    // sits below a transparent status bar.
    if (StatusBarUtils.isMarshmallowOrAbove()) {
      Activity activity = getActivity();
      mStatusBarPaddingView.getLayoutParams().height =
          UiUtils.getStatusBarHeight((Context) activity);
      mStatusBarPaddingView.setVisibility(View.VISIBLE);
      StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT, !photo.isImageType());
    }

  }


  @Override
  protected final void onCreate() {
    colorEvaluator = new ArgbEvaluator();
    darkTitleColor = getResources().getColor(R.color.background_dark_title);
    actionBarColor = getResources().getColor(R.color.action_bar_color);
    imageColor = getResources().getColor(R.color.follow_wrapper_image);
    videoColor = getResources().getColor(R.color.follow_wrapper_video);
    whiteColor = getResources().getColor(R.color.follow_wrapper_white);

    // Throws ClassCastException unless the layout gives the follow view a GradientDrawable
    // background.
    followBackground = (GradientDrawable) mFollowView.getBackground();

    // The replacement is used only when a constant state exists; otherwise the original drawable
    // is kept.
    if (followBackground.getConstantState() != null) {
      followBackground = (GradientDrawable) followBackground.getConstantState().newDrawable();
    }

    // Corner radii come in x,y pairs from top-left clockwise, so below API 18 only the left
    // corners are rounded, by 20 dp.
    if (Build.VERSION.SDK_INT < 18) {
      float round = UiUtils.dpToPx(GifshowApplication.getAppContext(), 20.0F);
      followBackground.setCornerRadii(new float[] { round, round, 0, 0, 0, 0, round, round });
    }
    // Reinstalled because followBackground may now be a new object, and the scroll listener colors
    // this instance.
    mFollowView.setBackgroundDrawable(followBackground);
  }

  @Override
  protected final void onDestroy() {
    DisposableHelper.dispose(disposable);
  }

  /**
   * Transparent-zone state: icons at progress 0 and the follow text with opaque weight 1.
   */
  final void makeTransparent() {
    mTitleParent.setBackgroundColor(Color.TRANSPARENT);
    mTitleBar.setBackgroundColor(Color.TRANSPARENT);
    followBackground.setColor(whiteColor);
    applyProgress(0.0f, 1.0f);
  }

  /**
   * The first value goes to the follow text and every button; only the follow text also receives
   * the second, and mLikeHelpView gets neither.
   */
  private void applyProgress(float transparentProgress, float opaqueProgress) {
    mFollowTextView.setProgress(transparentProgress, opaqueProgress);
    mFollowButtonView.setProgress(transparentProgress);
    mMoreButtonView.setProgress(transparentProgress);
    mInformButtonView.setProgress(transparentProgress);
    mBackButton.setProgress(transparentProgress);
    mForwardButtonView.setProgress(transparentProgress);
    mLikeView.setProgress(transparentProgress);
    mDownloadButtonView.setProgress(transparentProgress);
  }

  /**
   * Returns null when the themed lookup throws, which leaves the view with no image.
   */
  final Drawable loadIcon(int resId) {
    Drawable drawable = null;
    try {
      drawable = ThemedDrawables.getThemedDrawable(resId, photo.isImageType());
    } catch (Exception e) {

    }
    return drawable;
  }

  protected final void hideFollowButton(QUser user) {
    if (!ready || !user.isFollowingOrFollowRequesting()) {
      return;
    }
    // Built once and reused; the slide distance is the follow view's width at that moment.
    if (followAnimator == null) {
      followAnimator = ObjectAnimator.ofFloat(mFollowView, View.TRANSLATION_X, mFollowView.getWidth());
      followAnimator.setDuration(400);
      followAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
          // Hides the view and undoes the slide so it sits at its normal place if it is shown
          // again.
          mFollowView.setVisibility(View.GONE);
          mFollowView.setTranslationX(0);
        }
      });
    }
    // Repeated follow updates during the 400 ms slide do not restart it.
    if (!followAnimator.isRunning()) {
      followAnimator.start();
    }

  }
}
