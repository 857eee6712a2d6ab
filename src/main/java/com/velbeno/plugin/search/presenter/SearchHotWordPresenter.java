/*
 * Renders one hot search word as a text chip with an optional leading icon and logs its impression
 * at its position. A tap passes the whole hot-word entry to the click listener and then logs the
 * click.
 */
package com.velbeno.plugin.search.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.SearchHotWordData;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.fragment.HotWordClickListener;

public class SearchHotWordPresenter extends PresenterV2 {
    SearchHotWordData hotWordData;
    HotWordClickListener hotWordListener;
    @BindView(2131494193)
    TextView mTextView;
    Holder<Integer> position;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mTextView.setText(this.hotWordData.mHotWord);
        // Type 2 picks the hot icon and type 3 picks the activity icon. Any other type gets no
        // icon.
        Drawable drawable = this.hotWordData.mHotWordType == 2 ? getResources().getDrawable(R.drawable.search_ico_hot) : this.hotWordData.mHotWordType == 3 ? getResources().getDrawable(R.drawable.search_ico_activity) : null;
        if (drawable != null) {
            // setCompoundDrawables draws the drawable with its existing bounds, so the bounds are
            // set to the intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // With an icon the left padding drops from 12dp to 8dp. For example, the text then
            // starts 8dp plus the icon width plus the 4dp drawable gap from the left edge.
            this.mTextView.setPadding(DimenUtils.dpToPx(8.0f), 0, DimenUtils.dpToPx(12.0f), 0);
        } else {
            this.mTextView.setPadding(DimenUtils.dpToPx(12.0f), 0, DimenUtils.dpToPx(12.0f), 0);
        }
        // A null drawable also removes any icon left over from an earlier bind of a recycled view.
        this.mTextView.setCompoundDrawables(drawable, null, null, null);
        this.mTextView.setCompoundDrawablePadding(DimenUtils.dpToPx(4.0f));
        SearchLogger.logUserShow(this.hotWordData.mHotWord, this.position.get().intValue());
    }

    @OnClick({2131494193})
    void onHotWordClick(View view) {
        this.hotWordListener.onHotWordClick(this.hotWordData);
        SearchLogger.logUserClick(this.hotWordData.mHotWord, this.position.get().intValue());
    }
}
