package com.velbeno.gifshow.tips;

import com.kwai.android.gzone.R;

/**
 * The tips a list or page can lay over its content; each names the layout it shows.
 */
public enum TipsType {
    LOADING(R.layout.tips_loading),
    LOADING_FAILED(R.layout.tips_loading_failed),
    EMPTY(R.layout.tips_empty),
    EMPTY_FOLLOWED_GAME(R.layout.tips_empty_followed_game),
    EMPTY_SEARCH_RESULT(R.layout.tips_empty_search_result),
    EMPTY_SENSITIVE_WORD(R.layout.tips_empty_sensitive_word);

    public final int mLayoutRes;

    TipsType(int layoutRes) {
        this.mLayoutRes = layoutRes;
    }
}
