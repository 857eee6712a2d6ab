/*
 * Turns an insert-picture tap into a one-item Observable that says whether another picture may be
 * added. The tap is logged as a click event first. The emitted Boolean is the value that
 * InsertPhotoLimitFilter tests.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.gifshow.log.ClientLogger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class InsertPhotoLimitMapper implements Function {
    private final GameReviewInsertPhotoPresenter presenter;

    InsertPhotoLimitMapper(GameReviewInsertPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        // Counts the image URLs that HtmlImageUtils extracts from the editor text. Eight images
        // give 8 < 9, which emits true; nine or more emit false.
        GameReviewInsertPhotoPresenter gameReviewInsertPhotoPresenter = this.presenter;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "POST_INSERT_PICTURE";
        elementPackage.action = 30438;
        // The tap is logged before the count is taken, so attempts that go over the limit are
        // logged too.
        ClientLogger.logClickEvent(1, elementPackage, new ClientContent.ContentPackage());
        // true while fewer than nine pictures are in the editor
        return Observable.just(Boolean.valueOf(HtmlImageUtils.extractImageUrls(gameReviewInsertPhotoPresenter.mEditor.getText()).size() < 9));
    }
}
