package com.velbeno.gifshow.gamelive;

/**
 * A tab of the game detail page whose list can be ordered by heat or by time; the sort button of
 * GameDetailTabPresenter toggles between the two.
 */
public interface Sortable {
    void sortByHot();

    void sortByLatest();
}
