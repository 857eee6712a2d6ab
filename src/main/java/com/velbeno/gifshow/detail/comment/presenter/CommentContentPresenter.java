/*
 * Each bind measures the comment and picks one of three renderings: plain text, a collapsed
 * prefix, or the full text with a fold link. collapseComment and expandComment install click spans
 * that call each other, so the text toggles in place. Each records its choice in the comment
 * entity's mIsOpen flag, which the next bind reads to restore the same form. All three paths end
 * in setCommentText, which adds the reply time, replaces emoji and formats links before setting
 * the text. The touch listener built at the end of each bind is told whether the text folds.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.FontScaleSpan;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;

/**
 * Renders a comment's text, folds long comments behind a "more" link, appends the time to replies
 * and hands a long press on the text to the row's long-click handling.
 */
public class CommentContentPresenter extends PresenterV2 {

    View mItemView;
    FastTextView mContentView;

    QComment comment;
    CommentActionListener callerContext;

    /**
     * The view that the pending long press is posted on.
     */
    View containerView;
    /**
     * Set only by longPressRunnable and cleared at each bind, so a long press from a previously
     * bound comment does not carry over.
     */
    boolean longPressTriggered;
    float downX;
    float downY;
    /**
     * Fires the long click on the whole row frame rather than on the text view, so the row's own
     * long-click handling runs.
     */
    final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
            mItemView.performLongClick();
        }
    };

    /**
     * Number of characters kept in the collapsed prefix, and the length the text must exceed
     * before folding is considered.
     */
    private int maxLength;
    private int linkColor;
    private int timeColor;
    private final LinkSpanFormatter textFormatter = new LinkSpanFormatter();

    public CommentContentPresenter() {
        // A threshold of 0 means the default of 50.
        int threshold = AppPreferences.getFoldupCommentThreshold();
        // A negative threshold is kept as is, and onBind's maxLength > 0 test then turns folding
        // off for every comment.
        maxLength = threshold == 0 ? 50 : threshold;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mItemView = findViewById(R.id.comment_frame);
        mContentView = findViewById(R.id.comment);
        // containerView is the text view itself, so the pending long press is posted on the text.
        containerView = mContentView;
        linkColor = getResources().getColor(R.color.translucent_50_white);
        timeColor = getResources().getColor(R.color.translucent_40_white);
    }

    @Override
    protected void onBind() {
        longPressTriggered = false;
        // mentions in the comment log under this comment's tag (CommentTagProvider)
        textFormatter.atTagSupplier = new CommentTagProvider(this);
        String text = comment.getComment();
        // Fold only when the full text is clearly wider than the visible prefix.
        boolean foldable = !TextUtils.isEmpty(text) && maxLength > 0 && text.length() > maxLength
                && StaticLayout.getDesiredWidth(text, mContentView.getPaint())
                > 1.3F * StaticLayout.getDesiredWidth(text.substring(0, maxLength), mContentView.getPaint());
        // The fold decision also makes the text clickable. Example with maxLength 50: a
        // 60-character line of even-width glyphs measures about 1.2 times its 50-character prefix
        // and stays unfolded, while an 80-character line measures about 1.6 times and folds.
        boolean clickable = foldable;
        if (foldable) {
            // mIsOpen is stored on the comment entity, so a comment the user expanded is still
            // expanded when its row is rebound.
            if (comment.getEntity().mIsOpen) {
                expandComment(mContentView, comment, false);
            } else {
                collapseComment(mContentView, comment, false);
            }
        } else {
            // A null comment is shown as empty text. The empty and short cases never reach the
            // substring in collapseComment.
            setCommentText(comment, mContentView, new SpannableString(text == null ? "" : text));
        }
        // Read back after setText, so the check sees the spans added by emoji replacement and link
        // formatting. The view is clickable when it folds or when it holds at least one
        // ClickableLinkSpan.
        CharSequence shown = mContentView.getText();
        if (shown instanceof Spannable) {
            clickable |= ((Spannable) shown).getSpans(0, shown.length(), ClickableLinkSpan.class).length > 0;
        }
        mContentView.setClickable(clickable);
        // A new listener is built on every bind so that it carries this bind's fold decision.
        mContentView.setOnTouchListener(new CommentTouchListener(this, foldable, mContentView));
    }

    void collapseComment(FastTextView view, QComment bean, boolean fromClick) {
        // Only comments that onBind found foldable, and so longer than maxLength, get here, which
        // keeps the substring in range.
        String rawText = bean.getComment().substring(0, maxLength);
        // Layout: maxLength characters, the ellipsis at index maxLength, an ideographic space at
        // maxLength + 1, then the "more" label.
        String string = rawText + "\u2026\u3000" + getString(R.string.more);
        SpannableString spannableString = new SpannableString(string);
        // The click span starts at the space and runs to the end, so the space and the label both
        // respond to taps. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }

            @Override
            public void onClick(View widget) {
                expandComment(view, bean, true);
            }
        }, maxLength + 1, string.length(), 33);
        // Only the space is halved in size. With maxLength 50 this covers index 51 to 52.
        spannableString.setSpan(new RelativeSizeSpan(0.5f), rawText.length() + 1, rawText.length() + 2, 33);
        setCommentText(bean, view, spannableString);
        // Recorded after the text is set, so the next bind restores the collapsed form.
        bean.getEntity().mIsOpen = false;
    }

    void expandComment(FastTextView view, QComment bean, boolean fromClick) {
        // Full text, then an ideographic space at index equal to the comment's length, then the
        // fold label. The click span covers the space and the label, and only the space is halved.
        String string = bean.getComment() + "\u3000" + getString(R.string.fold_up);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }

            @Override
            public void onClick(View widget) {
                collapseComment(view, bean, true);
            }
        }, bean.getComment().length(), string.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), bean.getComment().length(), bean.getComment().length() + 1, 33);
        setCommentText(bean, view, spannableString);
        // Mirrors collapseComment: this flag tells the next bind to show the full text.
        bean.getEntity().mIsOpen = true;
    }

    private void setCommentText(QComment bean, FastTextView view, Spannable content) {
        // Replies get a trailing separator and a time. Root comments take the shorter path below.
        if (bean.isSub()) {
            // The length is taken before appending, so the suffix spans start at the separator.
            // With 30 characters of content, the space sits at 30 and the time runs from 31 to the
            // end.
            int contentLength = content.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Status 1 shows the sending label instead of the created time.
            builder.append("\u3000").append(bean.getStatus() == QComment.STATUS_SENDING ? getString(R.string.sending) : TimeFormatter.formatTime(getContext(), bean.getCreated()));
            builder.setSpan(new RelativeSizeSpan(0.3f), contentLength, contentLength + 1, 33);
            builder.setSpan(new FontScaleSpan(0.67f), contentLength + 1, builder.length(), 33);
            builder.setSpan(new ForegroundColorSpan(timeColor), contentLength + 1, builder.length(), 33);
            // Emoji and links are processed on the whole builder after the suffix is attached, so
            // the time text goes through them too.
            EmojiUtils.replaceEmoji(builder);
            textFormatter.format(builder);
            view.setText(builder);
            return;
        }
        EmojiUtils.replaceEmoji(content);
        textFormatter.format(content);
        view.setText(content);
    }
}
