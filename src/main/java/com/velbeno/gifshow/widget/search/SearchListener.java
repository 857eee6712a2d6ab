package com.velbeno.gifshow.widget.search;

/**
 * Told by a search layout when its panel opens or closes, when the keyword changes and when a
 * search is confirmed.
 */
public interface SearchListener {
  void onSearchPanelOpen();

  void onSearchPanelClose(boolean isSearch);

  void onKeywordChanged(String keyword);

  void onConfirmSearch(String keyword);
}
