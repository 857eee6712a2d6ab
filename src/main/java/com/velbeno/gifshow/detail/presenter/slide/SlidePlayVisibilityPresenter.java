/*
 * Tracks whether this slide is playing and listens for visibility events while bound. onBind
 * registers a SlidePlayListener that sets screenVisible on play start and clears it on stop. It
 * also subscribes SlideStateConsumer to visibilitySubject through
 * SlidePlayVisibilitySubscribeFunction, and onUnbind undoes both.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class SlidePlayVisibilityPresenter extends PresenterV2 {

	QPhoto photo;
	DetailVideoPlayModule videoPlayModule;
	List<SlidePlayListener> listeners;
	/**
	 * True between the registered listener's onPlayStart and onPlayStop.
	 */
	boolean screenVisible;
	PublishSubject<Boolean> visibilitySubject;

	private Disposable subscription;
	private final SlidePlayListener slideListener = new SlidePlayListenerAdapter() {
		@Override
		public final void onPlayStart() {
			screenVisible = true;
		}

		@Override
		public final void onPlayStop() {
			screenVisible = false;
		}
	};

	@Override
	protected final void onBind() {
		// listeners and visibilitySubject must be injected before bind. Binding twice without an
		// unbind adds the listener twice, and the remove in onUnbind drops only one copy.
		listeners.add(slideListener);

		subscription = DisposableHelper.disposeAndThen(subscription,
				new SlidePlayVisibilitySubscribeFunction(this));
	}

	@Override
	protected final void onUnbind() {
		super.onUnbind();
		DisposableHelper.dispose(subscription);
		listeners.remove(slideListener);
	}
}
