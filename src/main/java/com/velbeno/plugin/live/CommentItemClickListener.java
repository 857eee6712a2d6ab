/*
 * Handles a long press on a live comment row. When the screen lock is off and long-press copy is
 * enabled, the comment text goes into the comment editor, either filling an open editor or opening
 * a new one.
 */
package com.velbeno.plugin.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.adapter.ItemLongClickListener;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.parts.LiveCommentsPart;

final class CommentItemClickListener implements ItemLongClickListener {
  private final LivePlayFragment mFragment;

  CommentItemClickListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final boolean onItemLongClick(
      View view,
      int position,
      RecyclerView.ViewHolder holder) {
    LivePlayFragment fragment = this.mFragment;
    // The method returns false whenever the copy branch runs, even for a message that is not a
    // comment. It returns true when the lock is on or copying is disabled.
    boolean result = false;
    if(!fragment.floatElementsController.mLiveLockScreen.isSelected() &&
        AppPreferences.isLiveCommentsLongPressCopy()) {
      fragment.isRedPacketPending = true;
      // The holder is cast to LiveCommentsPart.MessageViewHolder, so a list with any other holder
      // type would throw here.
      QLiveMessage liveMessage = ((LiveCommentsPart.MessageViewHolder) holder).
          getMessageView().getLiveMessage();
      if((liveMessage instanceof CommentMessage)) {
        if(fragment.sendCommentPart.hasEditor()) {
          fragment.sendCommentPart.setEditorText(liveMessage.getContent());
        } else if(!fragment.sendCommentPart.isKeyboardShowing()) {
          if(fragment.livePresenterContext.messageService != null) {
            fragment.livePresenterContext.messageService.setMessagesVisible(false);
          }
          fragment.sendCommentPart.openCommentEditor(liveMessage.getContent(), false).subscribe(fragment.commentConsumer);
        }
      }
    } else {
      result = true;
    }
    return result;
  }
}
