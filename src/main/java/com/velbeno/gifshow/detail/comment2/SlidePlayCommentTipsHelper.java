package com.velbeno.gifshow.detail.comment2;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.RecyclerTipsHelper;

/**
 * Load tips of the slide-play comment panel. The panel is a plain list under the fold icon, so
 * unlike NoMoreCommentPresenter it adds no "no more" row and no editor stub: the list's own
 * loading footer and the empty/error tips are shown.
 */
public final class SlidePlayCommentTipsHelper extends RecyclerTipsHelper
{
  public SlidePlayCommentTipsHelper(CommentFragment paramCommentFragment, QPhoto paramQPhoto)
  {
    super(paramCommentFragment);
  }
}
