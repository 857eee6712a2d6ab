package com.velbeno.gifshow.recycler;

public interface RecyclerLoadListener {
    /**
     * Reports one finished load: whether it came back empty, and the error if there was one.
     */
    void onLoadResult(boolean isEmpty, Throwable error);

    void onComplete();

    void showError();

    void showLoading();

    void showEmpty();

    void hideLoading();

    void setRefreshing(boolean refresh);
}
