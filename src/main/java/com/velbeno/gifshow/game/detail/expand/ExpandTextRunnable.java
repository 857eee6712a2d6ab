/*
 * Decides whether text must be folded once the TextView has a width. It lays out the full text at
 * the view's inner width. If the text needs more than maxLines lines, it builds a full version
 * ending in a fold label and a shortened version ending in an expand label. It then shows the
 * short one, marks the view selected and installs the click handler that toggles between the two.
 */
package com.velbeno.gifshow.game.detail.expand;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper.ExpandListener;

final class ExpandTextRunnable implements Runnable {
  private final TextView textView;
  private final String fullText;
  private final int maxLines;
  private final ExpandListener listener;

  ExpandTextRunnable(TextView textView, String fullText, int maxLines, ExpandListener listener) {
    this.textView = textView;
    this.fullText = fullText;
    this.maxLines = maxLines;
    this.listener = listener;
  }

  @Override
  public final void run() {
    TextView textView = this.textView;
    String fullText = this.fullText;
    int maxLines = this.maxLines;
    ExpandListener listener = this.listener;
    Paint paint = textView.getPaint();
    // Inner width excludes horizontal padding. Zero or less means the view has no measured width
    // yet, so the text is shown whole and not folded.
    int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
    if (width <= 0) {
      textView.setText(fullText);
    } else {
      StaticLayout layout = ExpandableTextHelper.createLayout(fullText, textView, width);
      if (layout.getLineCount() > maxLines) {
        String MORE = textView.getResources().getString(R.string.fold_up);
        float lastLineWidth = layout.getLineWidth(layout.getLineCount() - 1);
        // Put the fold label on its own line when it does not fit after the last line.
        String tmpText = paint.measureText(MORE) + lastLineWidth > (float) width ? fullText + "\n" : fullText;
        SpannableString spannableString = new SpannableString(tmpText + MORE);
        // The colour span covers only the final two characters of the combined string.
        spannableString.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.live_game_expand_more_less_color)), spannableString.length() - 2, spannableString.length(), 33);
        SpannableString ellipsizedText = ExpandableTextHelper.buildCollapsedText(textView, fullText, maxLines, layout, paint, width);
        textView.setText(ellipsizedText);
        textView.setOnClickListener(new RestoreTextClickListener(textView, fullText));
        textView.setSelected(true);
        textView.setOnClickListener(new ExpandClickListener(listener, textView, spannableString, width, ellipsizedText));
      } else {
        textView.setText(fullText);
        // Clearing the listener keeps short text from toggling on tap, including when a handler
        // was set by an earlier call for longer text.
        textView.setOnClickListener(null);
      }
    }
  }
}
