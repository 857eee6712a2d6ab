/*
 * Shows game photos on a game detail page through the home feed adapter and logs when they are
 * shown and clicked. Each view holder gets a GamePhotoHolder bind state that carries a photo
 * subject, the click logger and two feed navigators. createLogger gives the base adapter the show
 * logger. Both loggers end in static helpers that build a photo package with a one-based index and
 * wrap it in a content package. The show helper sends it with a show element package, and the
 * click helper sends it with a click element package, both through ClientLogger.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.content.Intent;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.homepage.HomeFeedAdapter;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.log.callback.ValueLogCallback;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;
import com.velbeno.utility.StringUtils;

import io.reactivex.subjects.PublishSubject;

public class GameDetailPhotoAdapter extends HomeFeedAdapter {
    public GameDetailPhotoAdapter(int layoutResId, int fixLayoutResId, DiffCallback<QPhoto> dataFetcher) {
        super(2, fixLayoutResId, dataFetcher);
    }

    /**
     * Wraps the base bind state so presenters bound to each item can reach the photo subject, the
     * click logger and the navigators held by GamePhotoHolder.
     */
    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        return new GamePhotoHolder(bindState);
    }

    @Override
    public final ValueLogCallback createLogger() {
        // Returns the shared stateless show logger, whose log call casts the object to QPhoto and
        // forwards it to logPhotoShow.
        return PhotoShowLogger.INSTANCE;
    }

    /**
     * Builds and sends one show event. The list index is zero-based but the logged index is
     * one-based, so the photo at index 4 is reported as 5. A null list load sequence id or exp tag
     * is sent as an empty string.
     */
    static final void logPhotoShow(QPhoto data, int index) {
        int i = 1 + index;
        ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
        photo.type = 1;
        photo.identity = data.getPhotoId();
        photo.llsid = StringUtils.emptyIfNull(data.getListLoadSequenceID());
        photo.index = i;
        photo.expTag = StringUtils.emptyIfNull(data.getExpTag());
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photo;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        // Element type, name and action are fixed codes for this page's photo impressions; the
        // click helper uses its own set.
        elementPackage.type = 14;
        elementPackage.name = "game_detail_photo_show";
        elementPackage.action = 804;
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();

        showEvent.contentPackage = contentPackage;
        showEvent.elementPackage = elementPackage;

        ClientLogger.logShowEvent(showEvent);

    }

    /**
     * Per-holder bind state for game photos; bound items can publish QPhoto values through the
     * subject, and the two navigators differ only in card sizing.
     */
    public static class GamePhotoHolder extends PresenterViewHolder.BindState {
        public PublishSubject<QPhoto> photoSubject = PublishSubject.create();

        PhotoLogCallbacks.PhotoLogListener clickLogger;

        FeedNavigator exposureListener;

        FeedNavigator detailListener;

        public GamePhotoHolder(PresenterViewHolder.BindState base) {
            super(base);

            clickLogger = PhotoClickLogger.INSTANCE;

            // Computes card size from the feed model and ext params through
            // FeedUtils.computeCoverSize and forwards pre-info to FeedUtils; startDetail does
            // nothing.
            exposureListener = new FeedNavigator() {

                @Override
                public final int[] computeCardSize(QPhoto feed, FeedCommonModel mFeed, ExtParams ext) {
                    return FeedUtils.computeCoverSize(mFeed, ext);
                }

                @Override
                public final void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam params) {
                }

                @Override
                public final void sendPreInfo(String eventName, String params, String enterSourceName, String pageParams, boolean playUrlParams, int liveStreamParams) {
                    FeedUtils.sendPreInfo(eventName, params, enterSourceName, pageParams, playUrlParams, liveStreamParams);
                }
            };

            // Same as the navigator above, except that computeCardSize returns null, so callers
            // get no size from this one.
            detailListener = new FeedNavigator() {

                @Override
                public final int[] computeCardSize(QPhoto feed, FeedCommonModel mFeed, ExtParams ext) {
                    return null;
                }

                @Override
                public final void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam params) {
                }

                @Override
                public final void sendPreInfo(String eventName, String params, String enterSourceName, String pageParams, boolean playUrlParams, int liveStreamParams) {
                    FeedUtils.sendPreInfo(eventName, params, enterSourceName, pageParams, playUrlParams, liveStreamParams);
                }
            };
        }

        /**
         * Click counterpart of logPhotoShow: the same one-based index and empty-string defaults,
         * but sent with the click element name and codes through logClickEvent with a first
         * argument of 1.
         */
        static final void logPhotoClick(QPhoto data, int index) {
            int i = 1 + index;
            ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
            photo.type = 1;
            photo.identity = data.getPhotoId();
            photo.llsid = StringUtils.emptyIfNull(data.getListLoadSequenceID());
            photo.index = i;
            photo.expTag = StringUtils.emptyIfNull(data.getExpTag());
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = photo;
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = "game_detail_photo_click";
            elementPackage.action = 805;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);

        }


    }
}
