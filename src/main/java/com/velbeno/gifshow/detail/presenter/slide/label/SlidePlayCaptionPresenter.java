/*
 * Shows a photo's caption in one TextView and, when it takes more than two lines, replaces it with
 * a shorter text that ends in an ellipsis and a "more" suffix. onBind resets the per-bind state,
 * formats the caption with emoji and link spans, sets it on the view and registers a layout
 * listener that fires once. That listener reads the laid-out line count and, past two lines, calls
 * appendMoreSuffix. appendMoreSuffix builds expandedText, trims it with trimToWidth and, on the
 * next layout, creates two height animators. heightAnimator and collapseAnimator stay null until
 * that later layout, so any code reading them must allow null.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoStatPackageBuilder;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;
import com.velbeno.utility.ClickHandler;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;

public class SlidePlayCaptionPresenter extends PresenterV2 {
    QPhoto photo;
    Holder<CommentActionListener> atFriendsProvider;
    PhotoDetailCallerContext detailPresenter;
    PublishSubject<Boolean> captionSubject;
    @BindView(2131493536)
    TextView mLabelTextView;
    /**
     * Text set on the view at bind: the empty prefix builder followed by the formatted caption.
     */
    private SpannableStringBuilder labelText;
    /**
     * Caption after emoji replacement and link formatting; replaceText later edits this same
     * builder in place.
     */
    private SpannableStringBuilder captionText;
    private LinkSpanFormatter captionHelper = new LinkSpanFormatter();
    private int defaultColor;
    // “更多”后缀的颜色
    private int moreColor;
    // 是否已经出现了查看更多的标记
    boolean moreShown = false;
    /**
     * Single-line, trimmed caption plus suffix; built once per bind and reused by every later
     * appendMoreSuffix call.
     */
    private SpannableStringBuilder expandedText;
    ValueAnimator heightAnimator;
    ValueAnimator collapseAnimator;
    /**
     * The view's full text captured just before the suffix replaces it.
     */
    CharSequence caption;
    /**
     * Target height of heightAnimator: the smaller of 98.5dp in pixels and the height measured
     * before trimming. For example, a 200px view under a 300px cap gives 200.
     */
    int collapsedHeight;
    List<ClientContent.TagPackage> tagPackages;

    @Override
    protected final void onCreate() {
        super.onCreate();
        defaultColor = DimenUtils.getColor(R.color.text_color_23_normal);
        moreColor = defaultColor;
    }

    @Override
    protected final void onBind() {
        mLabelTextView.setHighlightColor(Color.TRANSPARENT);
        mLabelTextView.setVisibility(View.VISIBLE);
        // Restored to WRAP_CONTENT because the animators write fixed pixel heights into these
        // layout params, and those would otherwise persist into the next bind.
        mLabelTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Cleared so that appendMoreSuffix rebuilds the suffix text and the animators for this
        // photo rather than reusing the previous one's.
        expandedText = null;
        heightAnimator = null;
        collapseAnimator = null;

        if (StringUtils.isEmpty((CharSequence) photo.getCaption())) {
            mLabelTextView.setVisibility(View.GONE);
        }
        captionHelper.linkColor = defaultColor;

        // Fading edge is enabled unless the manufacturer string contains the excluded name. It is
        // lower-cased with Locale.US so the default locale's casing rules cannot change the match.
        if (!Build.MANUFACTURER.toLowerCase(Locale.US).contains("meizu")) {
            mLabelTextView.setVerticalFadingEdgeEnabled(true);
        }

        mLabelTextView.setOnLongClickListener(new CaptionLongClickListener(this));
        // The supplier returns the literal text "at_{user_id}"; the braces are not filled in here.
        captionHelper.atTagSupplier = () -> String.format("at_%s", "{user_id}");

        mLabelTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // builder stays empty and acts as the prefix; its length, 0, is passed to trimToWidth as
        // the minimum length, so trimToWidth falls back to 2.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        labelText = new SpannableStringBuilder(builder);

        if (!StringUtils.isEmpty((CharSequence) photo.getCaption())) {
            // caption
            CharSequence sequence = EmojiUtils.replaceEmoji((CharSequence) photo.getCaption());
            captionText = new SpannableStringBuilder(sequence);

            if (!StringUtils.isEmpty((CharSequence) captionText)) {
                captionHelper.format(captionText);
                labelText.append(captionText);
                // 当文字超过2行的时候，需要添加减短符号
                mLabelTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                // The listener removes itself first because appendMoreSuffix calls
                                // setText, which causes another layout; left registered, it would
                                // run again and append the suffix a second time.
                                mLabelTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // 添加更多标记
                                if (mLabelTextView.getLineCount() > 2) {
                                    caption = mLabelTextView.getText();
                                    // Read before appendMoreSuffix shortens the text, so both
                                    // values describe the untrimmed caption.
                                    collapsedHeight = Math.min(UiUtils.dpToPx(getContext(), 98.5f), mLabelTextView.getHeight());
                                    appendMoreSuffix(mLabelTextView, builder);
                                    // 上报“更多”展示日志
                                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                                    elementPackage.type = 1;
                                    elementPackage.name = "SHOW_GAMEZONE_VIDEOPLAY_MORE";
                                    elementPackage.action = 30419;
                                    // Logged once per bind, and only when the suffix is shown,
                                    // because the listener has already removed itself.
                                    ClientLogger.logClickEvent(6, elementPackage, PhotoStatPackageBuilder.buildContentPackage(photo));
                                }
                            }
                        });
                List<QUser> d = captionHelper.atUsers;
                if (!CollectionUtils.isEmpty(d)) {
                    CommentActionListener listener = atFriendsProvider.get();
                    CommentActionListener.CommentAction action =
                            CommentActionListener.CommentAction.createComment(1022, "show_at_friend");
                    action.users = d;
                    listener.onCommentRemoved(action);
                }
            } else {
                // Emoji replacement left nothing to show, so the view is hidden even though the
                // raw caption was not empty.
                mLabelTextView.setVisibility(View.GONE);
            }

        }

        mLabelTextView.setText(labelText);
        // 使得内部的超链可以响应
        mLabelTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mLabelTextView.setOnClickListener(new ClickHandler(
                new CaptionClickListener(this),
                new SubjectEmitClickListener(this)
        ));
    }

    // 添加查看更多的后缀
    private void appendMoreSuffix(final TextView view, final SpannableStringBuilder builder) {
        // 将回车换成空格
        if (expandedText == null) {
            // 替换回车为空格
            SpannableStringBuilder replaceText = replaceText(captionText, "\n", " ");
            // 连续的空格替换成一个
            replaceText = replaceText(replaceText, "  ", " ");
            // Built only on the first call of each bind: the prefix, then the caption with each
            // newline turned into a space and each run of spaces cut to one. For example, "hi\n\n
            // you" becomes "hi    you" and then "hi you".
            expandedText = new SpannableStringBuilder(builder);
            expandedText.append(replaceText);
        }
        // getResources is called on every call, so the suffix follows the current string resource.
        final String suffix = "… " + getResources().getString(R.string.more);
        Paint paint = view.getPaint();
        // 乘以2：保留两行的宽度，乘以1.4：容错
        int maxWidth = (int) ((view.getWidth() * 2f) - (paint.measureText(suffix) * 1.4f));
        // The width allowed is two view widths less 1.4 suffix widths, measured as if the text
        // were one line. A 1000px view and a 100px suffix give 2000 − 140 = 1860px.
        trimToWidth(paint, expandedText, maxWidth, builder.length());
        expandedText.append(suffix);
        // The span starts one character into the suffix, so the ellipsis keeps the caption's
        // paint. For example, 50 kept characters plus a 6-character suffix give a span from 51 to
        // 56.
        expandedText.setSpan(new CharacterStyle() {
            @Override
            public final void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(false);
                paint.setColor(moreColor);
            }
        }, expandedText.length() - suffix.length() + 1, expandedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文字
        view.setText(expandedText);

        // Created once per bind, from the first layout of the collapsed text. heightAnimator runs from that
        // height to collapsedHeight and collapseAnimator runs the reverse. Neither is started
        // here.
        if (heightAnimator == null) {
            // This listener fires after the trimmed text has been laid out, so view.getHeight()
            // inside it is that text's height.
            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            final int height = view.getHeight();
                            heightAnimator = ValueAnimator.ofInt(height, collapsedHeight);
                            heightAnimator.setDuration(300);
                            heightAnimator.addUpdateListener(animator -> {
                                // Each frame writes a fixed height and requests layout, so the
                                // view keeps the last animated height until onBind restores
                                // WRAP_CONTENT.
                                view.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                                view.requestLayout();
                            });
                            collapseAnimator = ValueAnimator.ofInt(collapsedHeight, height);
                            collapseAnimator.setDuration(300);
                            collapseAnimator.addUpdateListener(animator -> {
                                view.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                                view.requestLayout();
                            });
                            collapseAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animator) {
                                    // When the reverse run ends, appendMoreSuffix runs again.
                                    // heightAnimator is no longer null by then, so no further
                                    // listener or animators are created.
                                    appendMoreSuffix(view, builder);
                                    // 恢复滚动的位置
                                    view.scrollTo(0, 0);

                                }

                            });
                        }
                    });

        }

        // Set on every call, including the one made when collapseAnimator ends.
        moreShown = true;
    }


    /**
     * Deletes characters from the end of text until paint measures it within maxWidth or no more
     * than minLength characters remain. A minLength of zero or less becomes 2, which keeps idx - 1
     * at 1 or above inside the loop. When the last two characters contain an emoji, both are
     * deleted in one step.
     */
    private static void trimToWidth(Paint paint, Editable text, int maxWidth, int minLength) {
        if (minLength <= 0) {
            minLength = 2;
        }
        while (paint.measureText(text, 0, text.length()) > maxWidth && text.length() > minLength) {
            int idx = text.length() - 1;
            if (EmojiUtils.containsEmoji(text.subSequence(idx - 1, text.length()))) {
                idx--;
            }
            text.delete(idx, text.length());
        }
    }

    /**
     * Replaces every occurrence of pattern in place and returns the same builder. It marks the
     * first match with a span, replaces that range and recurses, one level per replacement.
     * Because each pass searches from the start again, "   " with "  " becomes "  " and then " ".
     */
    private SpannableStringBuilder replaceText(SpannableStringBuilder original, String pattern, CharSequence text) {
        int index = TextUtils.indexOf(original, pattern);
        if (index >= 0) {
            original.setSpan(pattern, index, index + pattern.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int spanStart = original.getSpanStart(pattern);
            int spanEnd = original.getSpanEnd(pattern);
            if (spanStart >= 0) {
                original.replace(spanStart, spanEnd, text);
            }
            replaceText(original, pattern, text);
        }

        return original;
    }

}
