/*
 * Turns a list of root comments into the flat list of rows that a RecyclerView shows: each root,
 * then its visible replies, then an optional synthetic "more" row. Each mutation changes items or
 * a parent's reply list and then calls refreshList, which rebuilds comments and tells the fragment
 * whether the panel has content. The expand and scroll listeners call notifyDataSetChanged
 * themselves afterwards. Each row type gets its own layout and presenter chain. Every bound row
 * shares one action presenter, detail param and like-request map through the bind-state bundle.
 */
package com.velbeno.gifshow.detail.comment.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.presenter.CommentActionListener;
import com.velbeno.gifshow.detail.comment.presenter.CommentActionPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentAuthorPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentAvatarPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentBasePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentClickPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentContentPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentCreateTimePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentFanstopRecommendPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentFriendLocalPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentHotSubCountPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentItemLayoutPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentLikePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentReplyAuthorPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentSendStatusPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentVerticalLinePresenter;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.utility.TouchUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentAdapter extends RecyclerAdapter<QComment> {

  /**
   * Package-private so that the expand and scroll listeners can reach the fragment's RecyclerView
   * and list presenter.
   */
  CommentFragment detailPage;
  public CommentActionPresenter commentPresenter;

  /**
   * Flattened rows that refreshList builds from items. The row count, positions and index lookups
   * read this list, not items.
   */
  private List<QComment> comments;
  private PhotoDetailActivity.PhotoDetailParam photoDetailParam;
  private boolean slidePlayEnabled;
  /**
   * One map for the whole adapter, handed to every bundle so that all rows see the same
   * like-request state.
   */
  private Map<String, Boolean> requestingLikeMap = new HashMap<>();

  public CommentAdapter(
      CommentFragment detailPage,
      PhotoDetailActivity.PhotoDetailParam photoDetailParam,
      boolean slidePlayEnabled) {
    this.detailPage = detailPage;
    this.photoDetailParam = photoDetailParam;
    this.comments = new ArrayList<>();
    this.slidePlayEnabled = slidePlayEnabled;
    this.commentPresenter =
        new CommentActionPresenter(detailPage, photoDetailParam, slidePlayEnabled);
  }

  @Override
  public PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bundle) {
    // Each bundle wraps the given state and holds references to the shared objects kept here, not
    // copies of them.
    return new CommentPresenterBundle(bundle,
        commentPresenter, photoDetailParam, requestingLikeMap, detailPage, slidePlayEnabled);
  }

  public static class CommentPresenterBundle extends PresenterViewHolder.BindState {
    public CommentActionListener presenter;
    public PhotoDetailActivity.PhotoDetailParam photoDetailParam;
    public CommentFragment detailCallback;
    public boolean slidePlayEnabled;
    public Map<String, Boolean> likeMap;

    public CommentPresenterBundle(PresenterViewHolder.BindState source,
        CommentActionListener presenter,
        PhotoDetailActivity.PhotoDetailParam photoDetailParam,
        Map<String, Boolean> likeMap,
        CommentFragment detailPage,
        boolean slidePlayEnabled) {
      super(source);
      this.presenter = presenter;
      this.photoDetailParam = photoDetailParam;
      this.likeMap = likeMap;
      this.detailCallback = detailPage;
      this.slidePlayEnabled = slidePlayEnabled;
    }
  }

  @Override
  public int getItemCount() {
    return comments.size();
  }

  private QComment getComment(int position) {
    return comments.get(position);
  }

  @Override
  public void setList(List list) {
    super.setList(list);
    // The new items only become rows once refreshList rebuilds the flattened list.
    refreshList();
  }

  private static final int T_COMMENT_MAIN = 0;
  private static final int T_COMMENT_SUB = 1;
  private static final int T_COMMENT_SUB_MORE = 2;
  private static final int T_COMMENT_SLIDESHOW_MORE = 4;
  private static final int T_COMMENT_SLIDESHOW_NO_MORE = 5;

  @Override
  public int getItemViewType(int position) {
    // The synthetic-row flags take precedence over the reply check: mIsMore is tested first, then
    // the two slideshow flags.
    QComment comment = getComment(position);
    if (comment.getEntity().mIsMore) {
      return T_COMMENT_SUB_MORE;
    }
    if (comment.getEntity().mIsSlideShowMore) {
      return T_COMMENT_SLIDESHOW_MORE;
    }
    if (comment.getEntity().mIsSlideShowNoMore) {
      return T_COMMENT_SLIDESHOW_NO_MORE;
    }
    return comment.isSub() ? T_COMMENT_SUB : T_COMMENT_MAIN;
  }

  @Override
  public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
    View view;
    // Each view type builds a fresh presenter chain. Types 4 and 5 leave the chain empty.
    PresenterV2 presenters = new PresenterV2();
    if (viewType == T_COMMENT_MAIN) {
      view = TouchUtils.inflateView(parent, R.layout.list_item_comment);
      PresenterV2 mainPresenters = presenters.add(new CommentClickPresenter())
          .add(new CommentAvatarPresenter())
          .add(new CommentContentPresenter())
          .add(new CommentAuthorPresenter())
          .add(new CommentItemLayoutPresenter())
          .add(new CommentSendStatusPresenter())
          .add(new CommentCreateTimePresenter())
          .add(new CommentLikePresenter())
          .add(new CommentBasePresenter())
          .add(new CommentFriendLocalPresenter())
          .add(new CommentFanstopRecommendPresenter());
      // Added last and given an expand listener, so it can expand every reply of its comment
      // through this adapter.
      CommentHotSubCountPresenter hotSubCountPresenter = new CommentHotSubCountPresenter();
      hotSubCountPresenter.listener = new CommentExpandListener(this);
      mainPresenters.add(hotSubCountPresenter);
    } else if (viewType == T_COMMENT_SUB) {
      view = TouchUtils.inflateView(parent, R.layout.list_item_sub_comment);
      presenters.add(new CommentClickPresenter())
          .add(new CommentReplyAuthorPresenter())
          .add(new CommentItemLayoutPresenter())
          .add(new CommentSendStatusPresenter())
          .add(new CommentBasePresenter())
          .add(new CommentVerticalLinePresenter());
    } else if (viewType == T_COMMENT_SUB_MORE) {
      view = TouchUtils.inflateView(parent, R.layout.list_item_sub_comment_more);
      CommentSubMoreItemPresenter subMorePresenter = new CommentSubMoreItemPresenter();
      // The scroll listener rebuilds the rows and keeps reply animations only for replies that are
      // on screen.
      subMorePresenter.listener = new CommentSubMoreScrollListener(this);
      presenters.add(subMorePresenter);
    } else if (viewType == T_COMMENT_SLIDESHOW_MORE) {
      view = TouchUtils.inflateView(parent, R.layout.slide_play_comment_more);
    } else {
      // Type 5 and any unknown type fall back to the root-comment layout with no presenters.
      view = TouchUtils.inflateView(parent, R.layout.list_item_comment);
    }
    return new PresenterViewHolder(view, presenters);
  }

  public BaseRecyclerAdapter<QComment, android.support.v7.widget.RecyclerView.ViewHolder> insertComment(
      int position, @NonNull QComment item) {
    // A reply goes to the head of its parent's reply list, which is created first if needed. A
    // root comment goes to the head of items. The rows are rebuilt here but not redrawn.
    if (item.isSub()) {
      item.mParent.attemptCreateSubComment();
      if (item.mParent.mSubComment.mComments.size() < 0) {
        return this;
      }
      item.mParent.mSubComment.add(0, item);
    } else if (items.size() >= 0) {
      items.add(0, item);
    }
    refreshList();
    return this;
  }

  /**
   * 移除指定的评论.
   */
  public BaseRecyclerAdapter<QComment, android.support.v7.widget.RecyclerView.ViewHolder> removeComment(QComment item) {
    if (item != null) {
      // A reply is removed only when its parent holds replies. The rows are rebuilt in either
      // case.
      if (item.isSub()) {
        if (item.mParent.hasSub()) {
          item.mParent.mSubComment.mComments.remove(item);
        }
        refreshList();
      } else {
        items.remove(item);
        refreshList();
      }
    }
    return this;
  }

  public BaseRecyclerAdapter addAll(@NonNull final Collection listItems) {
    // can't append
    return this;
  }

  public BaseRecyclerAdapter add(QComment item) {
    // Delegates to insertComment, so an added item lands at the head.
    return insertComment(0, item);
  }

  public BaseRecyclerAdapter remove(QComment item) {
    return removeComment(item);
  }

  public int indexOf(QComment item) {
    QComment comment = item;
    // Gives the row index in the flattened list, so a reply's index counts its parent and the rows
    // before it.
    return comments.indexOf(comment);
  }

  @Override
  public Object getItem(int position) {
    return getComment(position);
  }

  @Override
  public BaseRecyclerAdapter<QComment, android.support.v7.widget.RecyclerView.ViewHolder> clear() {
    // Rebuilding from an empty items list also reports an empty panel to the fragment.
    items.clear();
    refreshList();
    return this;
  }

  public int indexOfComment(
      QComment comment) {
    // Returns -1 for a null comment or for one that is not shown as a row, such as a hidden reply.
    return comments != null && comment != null ? comments.indexOf(comment) : -1;
  }

  public void refreshList() {
    // The list is rebuilt from scratch on each call, so synthetic "more" rows are recreated rather
    // than piling up.
    comments.clear();
    if (items.size() == 0) {
      detailPage.setPanelState(false);
    } else {
      for (QComment mainComment : items) {
        comments.add(mainComment);
        if (mainComment.hasSub()) {
          // Sorting first fixes the order of the replies. Hidden replies are skipped as rows but
          // stay in the parent's list.
          mainComment.mSubComment.sortList();
          for (QComment subComment : mainComment.mSubComment.mComments) {
            if (!subComment.getEntity().mIsHide) {
              comments.add(subComment);
            }
          }
        }
        // Example: root A, with replies a1 and a hidden a2, that shows expand or collapse yields
        // the rows A, a1 and a synthetic more row whose parent is A.
        if (mainComment.isShowFriendsMore() || mainComment.isShowHotMore()) {
          // 好友或热门评论的"更多"由其他入口处理
        } else if (mainComment.showExpandOrCollapse()) {
          QComment moreBasePresenterComment = new QComment();
          moreBasePresenterComment.getEntity().mIsMore = true;
          moreBasePresenterComment.mParent = mainComment;
          comments.add(moreBasePresenterComment);
        } else if (mainComment.hasSub()) {
          // When no expander row is needed, the parent's replies are switched to show all.
          mainComment.mSubComment.showAllComment();
        }
      }

      detailPage.setPanelState(true);
    }
  }
}
