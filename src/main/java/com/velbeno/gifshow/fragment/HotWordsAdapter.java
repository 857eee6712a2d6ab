/*
 * Shows a list of hot-word strings. Each row is inflated from list_item_hot_word and driven by a
 * HotWordPresenter, which puts the word into a TextView and attaches a HotWordClickListener
 * carrying that word.
 */
package com.velbeno.gifshow.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.UiUtils;

public final class HotWordsAdapter extends RecyclerAdapter<String> {
    OnWordClickListener listener;

    public interface OnWordClickListener {
        void onWordClicked(String str);
    }

    class HotWordPresenter extends BaseRecyclerPresenter<String> {
        final HotWordsAdapter adapter = HotWordsAdapter.this;
        @BindView(2131494300)
        TextView mWord;

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Views must be bound here, before onBind reads mWord.
            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
            String word = this.model;
            // Null or empty words are skipped, so no text or click listener is set for them.
            if (!TextUtils.isEmpty(word)) {
                this.mWord.setText(word);
                this.mWord.setOnClickListener(new HotWordClickListener(this, word));
            }
        }
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, with a fresh presenter for each holder.
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_hot_word),
                new HotWordPresenter());
    }
}
