/*
 * Renders a comment's text with emoji, @-tag and link formatting, and folds long comments behind a
 * "more" link that opens into a "fold up" link. onBind decides whether the text can fold, picks
 * the expanded or collapsed form from the entity's mIsOpen flag, and then sets clickability, the
 * touch listener and the frame padding. collapseComment and expandComment rebuild the text, call
 * each other from their clickable spans, and write mIsOpen so a later rebind shows the same state.
 * setCommentText does the final formatting and adds a status or time suffix for sub comments.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.content.res.Resources;
import android.os.Handler;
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

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.FontScaleSpan;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;

public class GameReviewCommentContentPresenter extends PresenterV2 {

    @BindView(R.id.comment_frame)
    View mItemView;

    @BindView(R.id.comment)
    FastTextView mContentView;

    QGameReviewComment comment;

    GameReviewCommentActionListener callback;

    /**
     * Number of characters kept in the folded form; fixed when the presenter is built.
     */
    private int maxLength;
    private int textColor;
    private int linkColor;
    private int timeColor = -1;
    float touchDownX;
    float touchDownY;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter.
     */
    Handler handler = new Handler();
    /**
     * When run with a callback set, it reports a long click on the bound comment and marks
     * hasExpanded.
     */
    Runnable expandRunnable = new Runnable() {
        @Override
        public void run() {
            if (GameReviewCommentContentPresenter.this.callback != null) {
                GameReviewCommentContentPresenter.this.callback.onCommentLongClick(comment);
                hasExpanded = true;
            }
        }
    };
    /**
     * Reset on each bind, so the flag covers only the current item.
     */
    boolean hasExpanded = false;
    private LinkSpanFormatter textFormatter = new LinkSpanFormatter();

    public GameReviewCommentContentPresenter() {
        int com_foldup_comment_threshold = AppPreferences.getFoldupCommentThreshold();
        // A stored threshold of 0 falls back to 50; a negative value disables folding, because
        // onBind requires maxLength > 0.
        maxLength = com_foldup_comment_threshold == 0 ? 50 : com_foldup_comment_threshold;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These colors are read here rather than in the constructor, so the fold-link and time
        // spans depend on onCreate having run before onBind.
        Resources resources = getResources();
        textColor = resources.getColor(R.color.text_color_white);
        linkColor = resources.getColor(R.color.translucent_50_white);
        timeColor = resources.getColor(R.color.translucent_40_white);
    }

    @Override
    protected void onBind() {
        // The presenter is reused across items, so per-item state is cleared first.
        hasExpanded = false;
        textFormatter.enabled = true;
        textFormatter.atTagSupplier = new CommentAtTagProvider(this);
        // @-tags and links take the body text color; linkColor is used only for the more and
        // fold-up spans.
        textFormatter.linkColor = textColor;
        FastTextView fastTextView = mContentView;
        String comment_text = comment.getComment();
        // Fold only when the full text is clearly wider than the visible prefix.
        boolean foldable = !TextUtils.isEmpty(comment_text) && maxLength > 0 && comment_text.length() > maxLength
                && StaticLayout.getDesiredWidth(comment_text, fastTextView.getPaint())
                > 1.3F * StaticLayout.getDesiredWidth(comment_text.substring(0, maxLength), fastTextView.getPaint());
        // Example: with maxLength 50 and an 80-character comment, foldable holds only if the full
        // text measures more than 1.3 times the width of its first 50 characters; text of 50
        // characters or fewer never folds.
        boolean linkClickable;
        if (foldable) {
            // The fold state is kept on the entity so it survives view recycling; both branches
            // write the flag back.
            if (comment.getEntity().mIsOpen) {
                expandComment(mContentView, comment);
            } else {
                collapseComment(mContentView, comment);
            }
            linkClickable = false | foldable;
        } else {
            // Text that cannot fold is wrapped in a SpannableString, because the top-level path of
            // setCommentText casts its content to Spannable.
            setCommentText(comment, mContentView, new SpannableString(comment.getComment()));
            linkClickable = false;
        }
        // Read after the text is set, so link spans added by the formatter count toward
        // clickability.
        CharSequence text = mContentView.getText();
        if (text instanceof Spannable) {
            linkClickable |= ((Spannable) text).getSpans(0, text.length(), ClickableLinkSpan.class).length > 0;
        }
        mContentView.setClickable(linkClickable);
        FastTextView fastTextView2 = mContentView;
        // The touch listener receives the foldable flag and the same text view.
        fastTextView2.setOnTouchListener(new CommentTextTouchListener(this, foldable, fastTextView2));
        // Only open top-level comments get 12dp of bottom padding; every other case resets it to 0
        // for recycled rows.
        if (!comment.isSub() && comment.getEntity().mIsOpen) {
            mItemView.setPadding(0, 0, 0, DimenUtils.dpToPx(12.0F));
        } else {
            mItemView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Requires the comment to be longer than maxLength, as onBind checks, otherwise substring
     * throws. With maxLength 50 the kept text fills indices 0 to 49, the ellipsis sits at 50 and
     * the ideographic space at 51, followed by the "more" text. The clickable span covers 51 to
     * the end, so the ellipsis is not clickable, and only the space is drawn at half size.
     */
    void collapseComment(FastTextView view, QGameReviewComment bean) {
        String rawText = bean.getComment().substring(0, maxLength);
        String string = rawText + "\u2026\u3000" + getResources().getString(R.string.more);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }

            public void onClick(View widget) {
                // Tapping "more" rebuilds the same view in expanded form.
                expandComment(view, bean);
            }
        }, maxLength + 1, string.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), rawText.length() + 1, rawText.length() + 2, 33);
        setCommentText(bean, view, spannableString);
        // The state is written after the text, so mIsOpen matches what is on screen.
        bean.getEntity().mIsOpen = false;
    }

    /**
     * Appends an ideographic space and the fold-up text after the full comment. For an
     * 80-character comment the space is at index 80, the clickable span runs from 80 to the end,
     * and the space alone is halved; tapping the span collapses the text again.
     */
    void expandComment(FastTextView view, QGameReviewComment bean) {
        String string = bean.getComment() + "\u3000" + getResources().getString(R.string.fold_up);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }

            public void onClick(View widget) {
                collapseComment(view, bean);
            }
        }, bean.getComment().length(), string.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), bean.getComment().length(), bean.getComment().length() + 1, 33);
        setCommentText(bean, view, spannableString);
        bean.getEntity().mIsOpen = true;
    }

    /**
     * Sub comments get a suffix and bottom padding before the text is set; top-level content only
     * gets emoji and link formatting.
     */
    private void setCommentText(QGameReviewComment bean, FastTextView view, CharSequence content) {
        if (bean.isSub()) {
            int subContentLength = content.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Status 1 shows the sending string; any other status shows the formatted creation
            // time.
            builder.append("\u3000").append(bean.getStatus() == 1 ? getString(R.string.sending) : TimeFormatter.formatTime(getContext(), bean.getCreated()));
            // For content of length n, index n is the separator, shrunk to 0.3 size, and n+1 to
            // the end is the status or time, scaled to 0.67 and drawn in timeColor.
            builder.setSpan(new RelativeSizeSpan(0.3f), subContentLength, subContentLength + 1, 33);
            builder.setSpan(new FontScaleSpan(0.67f), subContentLength + 1, builder.length(), 33);
            builder.setSpan(new ForegroundColorSpan(timeColor), subContentLength + 1, builder.length(), 33);
            EmojiUtils.replaceEmoji(builder);
            textFormatter.format(builder);
            view.setText(builder);
            // The last sub comment under its parent gets no bottom padding; the others get 12dp.
            if (bean.mParent.mSubComment.getLastBean() == comment) {
                view.setPadding(0, 0, 0, 0);
            } else {
                view.setPadding(0, 0, 0, DimenUtils.dpToPx(12.0F));
            }
            return;
        }
        // content must already be Spannable here; every caller passes a SpannableString.
        EmojiUtils.replaceEmoji(content);
        textFormatter.format((Spannable) content);
        view.setText(content);
    }
}
