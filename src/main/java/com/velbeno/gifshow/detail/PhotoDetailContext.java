/*
 * Holds the state of one detail page that PhotoDetailContextProvider publishes through accessors.
 * Presenters reading the same context therefore share the same map, lists, view pools and
 * subjects. The map, both lists and both subjects start as fresh empty instances, so their
 * accessors return non-null values until a set replaces them. The other fields start null.
 */
package com.velbeno.gifshow.detail;

import android.support.v7.widget.RecyclerView;

import com.kwai.player.KwaiPlayerConfig;
import com.velbeno.gifshow.detail.presenter.slide.preload.SlidePlayPhotoPreloadPresenter;
import com.velbeno.gifshow.detail.slideplay.LiveInfoCache;
import com.velbeno.gifshow.model.DetailPageModel;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoDetailContext {
    public String sourceId;
    public KwaiPlayerConfig playerConfig;
    public DetailPageModel photoModel;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public RecyclerView.RecycledViewPool pageRecycledViewPool;
    public Map<String, LiveInfoCache> liveInfoMap = new HashMap<>();
    public List<Integer> pendingPreloadList = new ArrayList<>();
    /**
     * A PublishSubject delivers only the events emitted after a subscriber joins, so late
     * subscribers miss earlier preload events.
     */
    public PublishSubject<SlidePlayPhotoPreloadPresenter.PreloadInfo> preloadEvents = PublishSubject.create();
    public List<Object> tagCachePool = new ArrayList<>();
    public PublishSubject<Boolean> photoUpdatedEvents = PublishSubject.create();
}
