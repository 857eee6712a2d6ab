/*
 * Holds the display text for one notice: sender names, time, comment, replied text and the game
 * review line, plus the listeners that clickable parts pass clicks to.
 * QGameReviewNotice.afterDeserialize fills the text fields using appendUserName, createLinkSpan
 * and buildShowPiecesText. The listener fields are read only when a span is clicked, so they can
 * be assigned after the text is built.
 */
package com.velbeno.gifshow.reminder.gamereview;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.utility.CollectionUtils;

public final class NoticeContentBuilder {
    public View.OnClickListener combineClickListener;
    public View.OnClickListener gameNameClickListener;
    TextDrawableSpan gameIconSpan;
    /**
     * Text fields start empty, so text the notice's type never fills is still non-null.
     */
    public CharSequence fromUsersText = "";
    public CharSequence timeText = "";
    public CharSequence commentText = "";
    public CharSequence repliedText = "";
    public CharSequence gameReviewText = "";
    final QGameReviewNotice notice;
    /**
     * Set in afterDeserialize; spans from createLinkSpan are drawn in this color.
     */
    int textColor;

    /**
     * Flattens the review's show pieces. Text segments are trimmed and joined with no separator,
     * each image segment becomes the game_review_notice_image string, and other segment types are
     * skipped. Example: text " hi ", then an image, then text "there" gives "hi", the image
     * string, then "there". When CollectionUtils reports no pieces, the builder comes back empty.
     */
    static SpannableStringBuilder buildShowPiecesText(QGameReview gameReview) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!CollectionUtils.isEmpty(gameReview.mShowPieces)) {
            for (Object next : gameReview.mShowPieces) {
                if (next instanceof HtmlImageUtils.TextSegment) {
                    spannableStringBuilder.append(((HtmlImageUtils.TextSegment) next).text.trim());
                } else if (next instanceof HtmlImageUtils.ImageSegment) {
                    spannableStringBuilder.append(GifshowApplication.getAppContext().getString(R.string.game_review_notice_image));
                }
            }
        }
        return spannableStringBuilder;
    }

    public NoticeContentBuilder(QGameReviewNotice qGameReviewNotice) {
        this.notice = qGameReviewNotice;
    }

    final void appendUserName(SpannableStringBuilder spannableStringBuilder, QUser qUser) {
        SpannableString spannableString = new SpannableString(qUser.getName());
        // The span targets the profile deep link for the user id and is labelled with the id
        // followed by _name.
        ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan("ksgz://profile/" + qUser.getId(), String.format("%s_name", qUser.getId()), qUser.getName());
        clickableLinkSpan.useCustomColor = true;
        clickableLinkSpan.linkColor = GifshowApplication.getAppContext().getResources().getColor(R.color.link_text_color);
        // A click on a name also reaches UserNameClickListener, which logs it with element type 1.
        clickableLinkSpan.clickListener = new UserNameClickListener(this);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text added right after the name does not take
        // on the span.
        spannableString.setSpan(clickableLinkSpan, 0, spannableString.length(), 33);
        spannableStringBuilder.append(spannableString);
    }

    /**
     * str picks the target of a click: "gameName" or "combineCount". Any other value gives a span
     * that is drawn like a link but does nothing when clicked.
     */
    final ClickableSpan createLinkSpan(final String str) {
        return new ClickableSpan() {

            @Override
            public final void updateDrawState(TextPaint textPaint) {
                // Draws in the builder's textColor without an underline.
                textPaint.setColor(NoticeContentBuilder.this.textColor);
                textPaint.setUnderlineText(false);
            }

            @Override
            public final void onClick(@NonNull View view) {
                View.OnClickListener onClickListener = null;
                if (TextUtils.equals(str, "gameName")) {
                    // The field is read at click time, so a listener assigned after the text was
                    // built still gets the click; while it is null the click is ignored.
                    onClickListener = NoticeContentBuilder.this.gameNameClickListener;
                } else if (TextUtils.equals(str, "combineCount")) {
                    onClickListener = NoticeContentBuilder.this.combineClickListener;
                }
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        };
    }
}
