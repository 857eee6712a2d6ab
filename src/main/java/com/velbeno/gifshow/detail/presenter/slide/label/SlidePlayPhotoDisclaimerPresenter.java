/*
 * Shows the photo's disclaimer message after a warning icon, or hides the text view when there is
 * no message.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.utility.StringUtils;

public class SlidePlayPhotoDisclaimerPresenter extends PresenterV2 {

    @BindView(R.id.slide_play_photo_disclaimer_text)
    TextView mDisclaimerView;

    QPhoto photo;

    @Override
    protected final void onBind() {
        // An empty message hides the view, so a recycled view never keeps an earlier photo's text.
        if (StringUtils.isEmpty((CharSequence) this.photo.getDisclaimerMessage())) {
            this.mDisclaimerView.setVisibility(View.GONE);
            return;
        }
        this.mDisclaimerView.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        DrawableSpanBuilder spanBuilder = new DrawableSpanBuilder(getContext(), R.drawable.detail_icon_warning_white_normal);
        // Turns off centred alignment for the icon span.
        spanBuilder.alignCenter = false;
        ssb.append(spanBuilder.build());
        // Literal backslash-n sequences in the message become real line breaks, so the text a\nb
        // renders on two lines; the leading space keeps the message apart from the icon.
        ssb.append(" " + this.photo.getDisclaimerMessage().replace("\\n", "\n"));
        this.mDisclaimerView.setText(ssb);
    }
}
