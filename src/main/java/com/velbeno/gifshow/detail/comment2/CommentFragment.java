/*
 * Shows a photo's comments in a recycler list, either as a fixed-height slide-play panel or as a
 * regular page, and shares its data with a comment data fragment taken from the parent fragment
 * when one exists. createDataSource picks or builds that data source. onViewCreated registers a
 * CommentFragmentListener and creates the header and action presenters. After a load, that
 * listener calls back into focusTargetComment and refreshSelection to highlight, scroll to and
 * reply to the comment passed in the arguments. Exposure logging is gated by pendingLog, which
 * prepareExposure re-arms and logExposureIfNeeded clears after one log.
 */
package com.velbeno.gifshow.detail.comment2;

import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeRecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.adapter.CommentAdapter;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.detail.comment.exposure.CommentShowTracker;
import com.velbeno.gifshow.detail.comment.exposure.CommentStayTracker;
import com.velbeno.gifshow.detail.comment.presenter.CommentActionPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentForwardPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentHeaderPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentPhotoLikePresenter;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CommentFragment extends BaseRecyclerListFragment<QComment>
  implements CommentActionPresenter.CommentUpdateListener
{
  /**
   * The panel height is the screen height minus three quarters of the screen width, in integer
   * pixels; for example 1920 - 1080 * 3 / 4 = 1920 - 810 = 1110. FRAME_HEIGHT takes the fold icon
   * height off that and becomes the recycler height in slide play.
   */
  public static final int PANEL_HEIGHT = UiUtils.getScreenHeight(GifshowApplication.getAppContext()) - UiUtils.getScreenWidth(GifshowApplication.getAppContext()) * 3 / 4;
  public static final int FOLD_ICON_HEIGHT = DimenUtils.getDimensionPixelSize(R.dimen.slide_play_comment_fold_icon_height);
  public static final int FRAME_HEIGHT = PANEL_HEIGHT - FOLD_ICON_HEIGHT;
  private QPhoto photo;
  /**
   * Target comment from the arguments; focusTargetComment may swap it for the equal instance the
   * adapter holds, so highlight and reply act on the row actually shown.
   */
  QComment comment;
  /**
   * Either borrowed from the parent fragment or built here; it is built here only when
   * fragmentCreated is true.
   */
  private com.velbeno.gifshow.fragment.CommentFragment dataFragment;
  private CommentStayTracker stayPresenter;
  private CommentLogger impressionLogger;
  View commentFrame;
  /**
   * True while one exposure log is still due; cleared by logExposureIfNeeded and set again by
   * prepareExposure.
   */
  private boolean pendingLog;
  private PageListener scrollListener;
  /**
   * Set only when createDataSource had to build its own data fragment; ownsPageList reports it,
   * and onViewCreated skips replaying a borrowed fragment's state when it is set.
   */
  private boolean fragmentCreated;
  private CommentFragment.CommentListeners listeners;
  private View headerView;
  private PresenterV2 headerPresenter;
  private PresenterV2 actionPresenter;
  public CommentShowTracker listPresenter;
  View placeholderView;
  /**
   * These sets are replayed by StartAnimationListener and SlideOutAnimatorListener. Because they are
   * HashSets, adding the same adapter twice registers it once, and call order is not kept.
   */
  public Set<AnimatorListenerAdapter> startAnimListeners = new HashSet();
  public Set<AnimatorListenerAdapter> endAnimListeners = new HashSet();
  private PhotoDetailActivity.PhotoDetailParam detailParam;

  // Attaches the target comment under its root comment when needed, then scrolls to it.
  final void focusTargetComment()
  {
    // A fresh comment carrying only the root id is used as a probe, so indexOf finds the root only
    // if QComment.equals matches a comment that has just this id.
    QComment rootComment = new QComment();
    rootComment.mId = this.comment.mRootCommentId;
    List<QComment> localList = this.dataSource.copyItems();
    // If the root comment is not loaded yet, the method returns with no scroll and no change to
    // the highlight.
    if (localList.indexOf(rootComment) == -1)
      return;
    boolean added = false;
    if (this.comment.mUser != null)
    {
      for (int i = 0; i < localList.size(); i++)
      {
        if (TextUtils.equals(localList.get(i).getId(), rootComment.getId()))
        {
          // When the target is itself the root (its root id equals its own id), it is already a
          // top-level row, so the loop just stops.
          if (!TextUtils.equals(this.comment.mRootCommentId, this.comment.getId()))
          {
            QComment parent = localList.get(i);
            QComment target = this.comment;
            // Called before mSubComment is iterated below.
            parent.attemptCreateSubComment();
            boolean exists = false;
            Iterator<QComment> iterator = parent.mSubComment.mComments.iterator();
            while (iterator.hasNext())
            {
              if (iterator.next().equals(target))
              {
                exists = true;
                break;
              }
            }
            // The duplicate check keeps repeated load successes from appending the same reply
            // twice under its parent.
            if (!exists)
            {
              this.comment.mParent = parent;
              parent.mSubComment.add(this.comment);
              added = true;
            }
          }
          break;
        }
      }
    }
    if (added)
    {
      // The data source gets the edited copy back, and the adapter list is reset to it so the
      // newly attached reply can be indexed.
      this.dataSource.clearItems();
      this.dataSource.addItems(localList);
      getPageList().setList(localList);
      localList.clear();
    }
    int j = ((CommentAdapter)getPageList()).indexOfComment(this.comment);
    if (j >= 0)
    {
      this.comment = ((QComment)getPageList().getItem(j));
      // The 200 ms delay gives the recycler time to lay out the rebuilt list before
      // ScrollToCommentTask reads visible positions.
      this.recyclerView.postDelayed(new ScrollToCommentTask(this, j), 200L);
    }
    else
    {
      // Target not found in the adapter: the highlight is cleared, but refreshSelection can still
      // open the reply box for it.
      this.comment.getEntity().mShowSelectionBackground = false;
      refreshSelection();
    }
  }

  /**
   * The result is cached, so the parent lookup runs only on the first call. The parent's type
   * decides which field supplies the shared data fragment; if none supplies one, a new fragment is
   * built for this photo and comment.
   */
  public final PagedList createDataSource()
  {
    if (this.dataFragment == null)
    {
      if ((getParentFragment() instanceof PhotoDetailFragment))
        this.dataFragment = ((PhotoDetailFragment)getParentFragment()).commentFragment;
      else if ((getParentFragment() instanceof HorizontalDetailFragment))
        this.dataFragment = ((HorizontalDetailFragment)getParentFragment()).mCommentHelper;
      else if ((getParentFragment() instanceof VerticalPhotoDetailFragment))
        this.dataFragment = ((VerticalPhotoDetailFragment)getParentFragment()).commentFragment;
      if (this.dataFragment == null)
      {
        this.fragmentCreated = true;
        this.dataFragment = new com.velbeno.gifshow.fragment.CommentFragment(getContext(), this.photo, this.comment);
      }
    }
    return this.dataFragment;
  }

  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    if (getArguments() != null)
    {
      // photo and comment are set only when the "PHOTO" argument unwraps to a non-null detail
      // parameter.
      this.detailParam = ((PhotoDetailActivity.PhotoDetailParam)org.parceler.Parcels.unwrap(getArguments().getParcelable("PHOTO")));
      if (this.detailParam != null)
      {
        this.photo = this.detailParam.mPhoto;
        this.comment = this.detailParam.mComment;
      }
    }
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }

  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.recyclerView.setBackgroundColor(getResources().getColor(R.color.main_bg_opaque));
    if (isSlidePlay())
    {
      // In slide play the list gets the fixed FRAME_HEIGHT, and the placeholder and frame views
      // that the slide animations use are looked up.
      this.recyclerView.getLayoutParams().height = FRAME_HEIGHT;
      this.placeholderView = getView().findViewById(R.id.comment_placeholder_view);
      this.commentFrame = getView().findViewById(R.id.slide_play_comment_frame);
    }
    this.listPresenter = new CommentShowTracker(this, this.photo);
    // Stay tracking exists only outside slide play, which is why onResume() and onPause() null-check it.
    if (!isSlidePlay())
      this.stayPresenter = new CommentStayTracker(this, this.photo);
    // Outside slide play, logging and the show tracker are active from the start; in slide play
    // they wait for prepareExposure.
    this.pendingLog = !isSlidePlay();
    this.listPresenter.enabled = !isSlidePlay();
    this.recyclerAdapter.slidePlayMode = isSlidePlay();
    ((SafeRecyclerView)this.recyclerView).setIngoreTmpDetachedFlag(true);
    // Removing the previous listener before adding the new one keeps a single
    // CommentFragmentListener on the data source when the view is recreated.
    if (this.scrollListener != null)
      this.dataSource.removeListener(this.scrollListener);
    this.dataSource.addListener(this.scrollListener = new CommentFragmentListener(this));
    // A borrowed data fragment may already have a page or be mid-load before this listener was
    // attached, so the matching success or start event is dispatched again to let this fragment
    // catch up.
    if (!this.fragmentCreated)
    {
      if (this.dataFragment.currentPage != null)
        this.dataFragment.dispatcher.dispatchLoadSuccess(true, false);
      else if (this.dataFragment.loading)
        this.dataFragment.dispatcher.dispatchLoadStart(true, false);
    }
    this.impressionLogger = ((CommentAdapter)getPageList()).commentPresenter.getCommentLogger();
    this.listeners = new CommentListeners();
    this.headerPresenter = new CommentHeaderPresenter();
    // headerView comes from setupRecyclerView, so this relies on that method having run before
    // this point.
    this.headerPresenter.create(this.headerView);
    this.headerPresenter.bind(this.photo, this);
    PresenterV2 localPresenterV2 = this.actionPresenter = new PresenterV2();
    localPresenterV2.add(new CommentPhotoLikePresenter());
    localPresenterV2.add(new CommentForwardPresenter());
    localPresenterV2.create(getView());
    localPresenterV2.bind(this.photo, this);
  }

  public final void onResume()
  {
    super.onResume();
    if (this.stayPresenter != null)
      this.stayPresenter.updateStayStatus();
  }

  public final void onPause()
  {
    super.onPause();
    if (this.stayPresenter != null)
    {
      CommentStayTracker localCommentStayTracker = this.stayPresenter;
      // Ends stay-time tracking for comments while the fragment is paused; onResume updates it
      // again.
      if (localCommentStayTracker.logger != null)
        localCommentStayTracker.logger.exitStayForComments();
    }
  }

  public final CommentActionPresenter getCommentPresenter()
  {
    if ((getPageList() instanceof CommentAdapter))
      return ((CommentAdapter)getPageList()).commentPresenter;
    return null;
  }

  public final RecyclerAdapter<QComment> createModelAdapter()
  {
    // The adapter is told whether slide play is on, which onViewCreated also writes to
    // recyclerAdapter.slidePlayMode.
    return new CommentAdapter(this, this.detailParam, isSlidePlay());
  }

  public final void setupRecyclerView()
  {
    super.setupRecyclerView();
    this.headerView = TouchUtils.inflateView(this.recyclerView, R.layout.slide_play_comment_header);
    this.recyclerAdapter.addHeaderView(this.headerView);
  }

  /**
   * Slide play takes precedence over long photos; otherwise the plain comment layout is used.
   */
  public final int getLayoutId()
  {
    if (isSlidePlay())
      return R.layout.slide_play_comment_layout;
    if (this.photo.isLongPhotos())
      return R.layout.vertical_photo_comment_layout;
    return R.layout.comment_layout;
  }

  public final RecyclerView.LayoutManager createLayoutManager()
  {
    return new NpaLinearLayoutManager(getContext());
  }

  /**
   * Slide play uses CommentLoadListener; the regular page uses NoMoreCommentPresenter with its
   * footer tips.
   */
  public final RecyclerLoadListener createPageList()
  {
    if (isSlidePlay())
      return new CommentLoadListener(this, this.photo);
    return new NoMoreCommentPresenter(this);
  }

  public final RecyclerLoadListener getPageList2()
  {
    return super.getPageList2();
  }

  public final void onLoadSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    super.onLoadSuccess(paramBoolean1, paramBoolean2);
    if ((getActivity() instanceof PhotoDetailActivity))
    {
      final SwipeDownMovement movement = ((PhotoDetailActivity)getActivity()).swipeDownMovement;
      // If the swipe-down movement is waiting for layout, a one-shot global layout listener
      // removes itself on its first callback and reports that layout is done; the null check
      // covers a view that has already been destroyed.
      if ((movement != null) && (movement.isPendingLayout()))
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
          public final void onGlobalLayout()
          {
            if (CommentFragment.this.recyclerView != null)
            {
              CommentFragment.this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              movement.onLayoutDone();
            }
          }
        });
    }
    if (!paramBoolean1)
      ClientLogger.logTaskEvent(ContentEventInfo.of(7, 305));
    // The photo's comment count is synced from the latest response and broadcast, tagged with the
    // activity's hash code so receivers can tell which activity posted it.
    if ((this.dataSource.getCurrentPage() instanceof CommentResponse))
    {
      this.photo.setNumberOfComments(((CommentResponse)this.dataSource.getCurrentPage()).mCommentCount);
      org.greenrobot.eventbus.EventBus.getDefault().post(new CommentsEvent(getActivity().hashCode(), this.photo, CommentsEvent.Operation.UPDATE));
    }
  }

  final void refreshSelection()
  {
    if (canReply())
      ((CommentAdapter)getPageList()).commentPresenter.onReply(this.comment, true);
  }

  /**
   * Replying needs comments allowed on the photo, a target comment with a user, and that user not
   * being the current user; for example, a target written by the current user yields false, so
   * refreshSelection does nothing.
   */
  final boolean canReply()
  {
    return (this.photo.isAllowComment()) && (this.comment != null) && (this.comment.mUser != null) && (!TextUtils.equals(this.comment.mUser.getId(), GifshowApplication.currentUser.getId()));
  }

  /**
   * Closed panel: loading is shown while the data fragment is still loading, otherwise the empty
   * state; open panel hides the empty state.
   */
  public final void setPanelState(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      if ((this.dataFragment != null) && (this.dataFragment.loading))
      {
        this.pageList.showLoading(true);
        return;
      }
      this.pageList.showEmpty();
      return;
    }
    this.pageList.hideEmpty();
  }

  public final boolean ownsPageList()
  {
    return this.fragmentCreated;
  }

  public final void onDestroyView()
  {
    super.onDestroyView();
    // Any exposure still pending is flushed before the page listener and presenters are torn down.
    logExposureIfNeeded();
    if (this.scrollListener != null)
      this.dataSource.removeListener(this.scrollListener);
    if (this.headerPresenter != null)
      this.headerPresenter.destroy();
    if (this.actionPresenter != null)
      this.actionPresenter.destroy();
  }

  /**
   * Each registered listener is notified in list order, then any vertical offset on the list is
   * undone by scrolling the same amount. For example, a translationY of 120 becomes scrollBy(0,
   * -120) followed by a translation of 0, so the content stays where it appeared.
   */
  public final void onCommentChanged(QComment paramQComment)
  {
    Iterator localIterator = this.listeners.listeners.iterator();
    while (localIterator.hasNext())
      ((CommentActionPresenter.CommentUpdateListener)localIterator.next()).onCommentChanged(paramQComment);
    if (this.recyclerView.getTranslationY() != 0.0F)
      this.recyclerView.scrollBy(0, (int)-this.recyclerView.getTranslationY());
    this.recyclerView.setTranslationY(0.0F);
  }

  final boolean isSlidePlay()
  {
    // Re-evaluated on every call from the hosting activity's flag.
    return ((getContext() instanceof PhotoDetailActivity)) && (((PhotoDetailActivity)getContext()).slidePlayEnabled);
  }

  public final void prepareExposure()
  {
    // Exposure logging is re-armed only when isAdded() returns true.
    if (isAdded())
    {
      this.pendingLog = true;
      this.listPresenter.enabled = true;
    }
  }

  public final void scrollToComment(QComment paramQComment)
  {
    // The found row is placed at the top with no offset, highlighted, and only that one item is
    // rebound.
    int i = ((CommentAdapter)getPageList()).indexOfComment(paramQComment);
    if (i >= 0)
    {
      ((LinearLayoutManager)this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
      paramQComment.getEntity().mShowSelectionBackground = true;
      getPageList().notifyItemRangeChanged(i, 1);
    }
  }

  public final void logExposureIfNeeded()
  {
    // Logs the shown comments once; later calls do nothing until prepareExposure sets pendingLog
    // again.
    if ((this.pendingLog) && (this.listPresenter != null) && (this.impressionLogger != null))
    {
      this.impressionLogger.logCommentShow(getActivity(), this.listPresenter.shownComments);
      this.pendingLog = false;
    }
  }

  /**
   * Plain holder for comment change listeners that onCommentChanged iterates.
   */
  public static class CommentListeners
  {
    public List<CommentActionPresenter.CommentUpdateListener> listeners = new ArrayList();
  }
}
