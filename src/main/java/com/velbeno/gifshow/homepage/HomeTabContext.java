/*
 * Shared state for the home tab. HomeTabHostFragment fills the public fields in onViewCreated and
 * binds the whole object to its feed presenters. PhotoFeedAdapter hands the same instance to every
 * row's presenters and passes its feedParams and feedModel into their constructors.
 */
package com.velbeno.gifshow.homepage;

import android.view.ViewGroup;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class HomeTabContext {
    public BaseRecyclerFragment hostFragment;
    public PlayerManager feedParams;
    public TabState feedModel;
    public PhotoPlayerLogger tabModel;
    public ViewGroup contentView;
    /**
     * Every subject here is a PublishSubject, so a subscriber sees only values emitted after it
     * subscribes and never a replayed last state.
     */
    Subject<Boolean> visibleSubject = PublishSubject.create();
    Subject<Boolean> foregroundSubject = PublishSubject.create();
    Subject<Boolean> resumeSubject = PublishSubject.create();
    Subject<Integer> indexSubject = PublishSubject.create();
    Subject<Object> eventSubject = PublishSubject.create();
    Subject<Integer> pageIndexSubject = PublishSubject.create();
    Subject<QPhoto> photoSubject = PublishSubject.create();
    Subject<Object> refreshSubject = PublishSubject.create();
    Subject<Object> dataSubject = PublishSubject.create();

}
