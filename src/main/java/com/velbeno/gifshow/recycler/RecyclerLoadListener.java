package com.velbeno.gifshow.recycler;

public interface RecyclerLoadListener {
    /**
     * Reports one failed load: whether it was the first page, and the error.
     */
    void showError(boolean firstPage, Throwable error);

    void hideNoMoreTips();

    void showNoMoreTips();

    void showEmpty();

    void hideLoading();

    void hideEmpty();

    void showLoading(boolean firstPage);
}
