/*
 * Renders a suggestion row by filling the keyword into a string template and showing it in bold; a
 * tap passes the keyword to setLastKeyword on the host.
 */
package com.velbeno.plugin.search.presenter;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.plugin.search.host.SearchKeywordHost;

import java.util.Locale;

public class SuggestSearchPresenter extends PresenterV2 {
    Holder<Integer> positionHolder;
    String keyword;
    @BindView(2131493012)
    TextView mKeywordView;
    SearchKeywordHost searchCallback;

    @Override
    protected final void onBind() {
        String string = getResources().getString(R.string.search_suggest_search_tip);
        String format = String.format(Locale.US, string, this.keyword);
        SpannableString spannableString = new SpannableString(format);
        // Bold the keyword where the placeholder was in the template
        int indexOf = string.indexOf("%1$s");
        // The numbered placeholder is tried first, then the plain one; if the template has
        // neither, the text is shown without a span.
        if (indexOf < 0) {
            indexOf = string.indexOf("%s");
        }
        if (indexOf >= 0) {
            // The template offset is reused in the formatted text, so a placeholder at index 7
            // with keyword "cat" gives a span from 7 to 10. This lines up only when nothing before
            // the placeholder changes length during formatting.
            spannableString.setSpan(new StyleSpan(1), indexOf, this.keyword.length() + indexOf, 33);
        }
        this.mKeywordView.setText(spannableString);
    }

    @OnClick({2131493536})
    void onCandidatesClick(View view) {
        this.searchCallback.setLastKeyword(this.keyword);
    }
}
