package com.velbeno.plugin.live;

import android.text.TextUtils;

import com.velbeno.plugin.live.controller.AudienceController;
import com.velbeno.plugin.live.widget.LiveCommentBubble;

final class ComboListener implements AudienceController.ControllerListener {
  private final LivePlayFragment mFragment;

  ComboListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onCommentBubble(LiveCommentBubble bubble) {
    LivePlayFragment fragment = this.mFragment;
    // Nothing happens while the lock screen is selected, the bubble is null or its combo content
    // is empty.
    if(!fragment.floatElementsController.mLiveLockScreen.isSelected()) {
      if(bubble != null) {
        String comboContent = bubble.getComboContent();
        if(!TextUtils.isEmpty(comboContent)) {
          fragment.isRedPacketPending = true;
          // A shown editor just gets its text replaced. While the keyboard is showing nothing is done,
          // so the editor is not opened twice.
          if(fragment.sendCommentPart.hasEditor()) {
            fragment.sendCommentPart.setEditorText(comboContent);
          } else if(!fragment.sendCommentPart.isKeyboardShowing()) {
            fragment.sendCommentPart.openCommentEditor(comboContent, false).subscribe(fragment.commentConsumer);
          }
        }
      }
    }
  }
}
