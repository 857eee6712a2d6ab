/*
 * Folds long text to a set number of lines, ending in "..." and a tappable "more" label. The
 * tapped text expands and ends with a "fold" label. Two SpannableStrings are built together, and
 * each one's click span holds the other, so taps switch between the two states.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.EmojiTextView;

public class ExpandEmojiTextView extends EmojiTextView {
    static void setExpandableText(ExpandEmojiTextView expandEmojiTextView, String text, int maxLines, int padWidth) {
        // Nothing happens before the view has a width or when the text is empty, so the caller
        // must invoke this after layout.
        if (maxLines > 0 && !TextUtils.isEmpty(text) && expandEmojiTextView.getWidth() > 0) {
            // The layout uses the content width, i.e. the width minus the left and right padding,
            // so its line breaks match what the view will draw.
            Layout staticLayout = new StaticLayout(text, expandEmojiTextView.getPaint(), Math.max(0, (expandEmojiTextView.getWidth() - expandEmojiTextView.getPaddingLeft()) - expandEmojiTextView.getPaddingRight()), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            if (staticLayout.getLineCount() <= maxLines) {
                expandEmojiTextView.setText((CharSequence) text);
                return;
            }
            // When padWidth is positive, spaces are added until their measured width reaches
            // padWidth. The result separates each label from the text before it.
            StringBuilder stringBuilder = new StringBuilder(padWidth > 0 ? " " : "");
            if (stringBuilder.length() > 0) {
                while (expandEmojiTextView.getPaint().measureText(stringBuilder.toString()) < ((float) padWidth)) {
                    stringBuilder.append(" ");
                }
            }
            String str = "...";
            String str2 = ((str + stringBuilder.toString()) + expandEmojiTextView.getResources().getString(R.string.more_text_new));
            String measureText = stringBuilder.toString() + expandEmojiTextView.getResources().getString(R.string.fold_up);
            float measureText2 = expandEmojiTextView.getPaint().measureText(str2);
            int width = (expandEmojiTextView.getWidth() - expandEmojiTextView.getPaddingLeft()) - expandEmojiTextView.getPaddingRight();
            int i = maxLines - 1;
            // This is the last line that stays visible, index maxLines - 1.
            int lineStart = staticLayout.getLineStart(i);
            int lineEnd = staticLayout.getLineEnd(i);
            String substring = TextUtils.substring(text, lineStart, lineEnd);
            if (substring.endsWith("\n")) {
                substring = substring.substring(0, substring.length() - 1);
            }
            // Shorten the last visible line until the "more" label fits after it.
            while (expandEmojiTextView.getPaint().measureText(substring) + measureText2 > ((float) width) && width > 0) {
                if (substring.length() <= 0) {
                    break;
                }
                substring = substring.substring(0, substring.length() - 1);
            }
            substring = substring + str2;
            if (maxLines > 1) {
                // Every earlier visible line is kept whole, up to the end of line maxLines - 2.
                substring = text.substring(0, staticLayout.getLineEnd(maxLines - 2)) + substring;
            }
            // The fold label goes on a new line when it would not fit after the last line of the
            // full text.
            if (staticLayout.getLineWidth(staticLayout.getLineCount() - 1) + expandEmojiTextView.getPaint().measureText(measureText) > ((float) width)) {
                str = "\n";
            } else {
                str = "";
            }
            text = text + str + measureText;
            SpannableString spannableString = new SpannableString(substring);
            SpannableString spannableString2 = new SpannableString(text);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Each span covers only the label at the end of
            // its own string.
            spannableString.setSpan(new ExpandClickSpan(expandEmojiTextView, spannableString2), substring.length() - str2.length(), substring.length(), 33);
            spannableString2.setSpan(new FoldClickSpan(expandEmojiTextView, spannableString), text.length() - measureText.length(), text.length(), 33);
            // ClickableSpans only receive taps when LinkMovementMethod is set.
            expandEmojiTextView.setMovementMethod(LinkMovementMethod.getInstance());
            expandEmojiTextView.setText((CharSequence) spannableString);
        }
    }

    public ExpandEmojiTextView(Context context) {
        this(context, null);
    }

    public ExpandEmojiTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpandEmojiTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
