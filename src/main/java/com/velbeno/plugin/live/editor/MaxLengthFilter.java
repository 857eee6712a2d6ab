/*
 * Text filter for the floating editor that trims the editable to a stored maximum by delegating to
 * EmojiUtils.ellipsizeToWidth.
 */
package com.velbeno.plugin.live.editor;

import android.text.Editable;
import android.text.TextUtils;

import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.util.emoji.EmojiUtils;

public final class MaxLengthFilter implements FloatEditorFragment.TextFilter {
  int maxLength;

  public MaxLengthFilter(int maxLength) {
    this.maxLength = maxLength;
  }

  @Override
  public final boolean filter(Editable editable) {
    String text = editable.toString();
    // Empty text returns false without calling the utility; otherwise the utility's boolean result
    // is returned unchanged.
    if (TextUtils.isEmpty(text)) {
      return false;
    }

    return EmojiUtils.ellipsizeToWidth(editable, maxLength);
  }
}
