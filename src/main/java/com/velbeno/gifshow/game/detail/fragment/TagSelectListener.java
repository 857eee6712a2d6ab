/*
 * Applies a tag chosen in the tag header to the live fragment: it stores the tag in the fragment,
 * the page list and the adapter, derives the hero filter from the tag, shows or hides the hero
 * row, then reloads.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.velbeno.gifshow.game.detail.live.GameDetailLivePageList;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagPresenter;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.gamelive.model.QGameTag;

final class TagSelectListener implements GameDetailLiveTagPresenter.TagListener {

    private final GameDetailLiveFragment fragment;

    TagSelectListener(GameDetailLiveFragment  owner) {
        fragment = owner;
    }

    @Override
    public final void onTagSelected(QGameTag tag, int heroIndex) {
        fragment.selectedTag = tag;
        ((GameDetailLivePageList) fragment.dataSource).gameTag = fragment.selectedTag;
        ((LiveStreamListAdapter) fragment.getPageList()).tag = fragment.selectedTag;
        // The fixed tag name, with recommended heroes available, shows the hero row and picks the
        // first recommended hero.
        if (fragment.selectedTag.mTagName.equals("\u82f1\u96c4") && ((GameDetailLivePageList) fragment.dataSource).recoHeroes.size() > 0) {
            fragment.headerController.updateHeroHeader();

            fragment.selectedHero = ((GameDetailLivePageList) fragment.dataSource).recoHeroes.get(0);
        } else {
            // Other tags of category Hero filter by their own name; any remaining tag clears the
            // hero.
            if (fragment.selectedTag.mCategory.equals("Hero")) {
                fragment.selectedHero = fragment.selectedTag.mTagName;
            } else {
                fragment.selectedHero = "";
            }
            fragment.headerController.hideHeroHeader();
        }
        ((GameDetailLivePageList) fragment.dataSource).source = fragment.selectedHero;
        ((LiveStreamListAdapter) fragment.getPageList()).title = fragment.selectedHero;
        fragment.reloadData();
    }
}
