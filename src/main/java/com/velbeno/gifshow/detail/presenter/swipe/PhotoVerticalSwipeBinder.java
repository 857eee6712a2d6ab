/*
 * Injects and clears the dependencies of the vertical swipe presenter. Values keyed by type
 * (detail param, player controller, photo, state logger) are required and throw
 * IllegalArgumentException when absent. Named values are optional and are only assigned when
 * found. The scroll-listener set and the focus-view subject are optional here, but the presenter's
 * onBind uses both without a null check, so a source for that presenter must supply them.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

/**
 * Injects and clears the dependencies of {@link PhotoVerticalSwipePresenter}.
 */
public final class PhotoVerticalSwipeBinder
	implements Receiver
{
	/**
	 * Dependency names recorded for this binder in the constructor.
	 */
	private final Set<String> keys = new HashSet();
	/**
	 * Dependency types recorded for this binder; each is looked up by type and is mandatory in
	 * acceptWith.
	 */
	private final Set<Class<?>> types = new HashSet();

	public PhotoVerticalSwipeBinder()
	{
		types.add(com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam.class);
		keys.add("DETAIL_ENABLE_SLIDE_PLAY");
		keys.add("FRAGMENT");
		keys.add("DETAIL_LOGGER");
		types.add(com.velbeno.gifshow.detail.PhotoPlayerController.class);
		keys.add("DETAIL_SCROLL_LISTENERS");
		types.add(com.velbeno.gifshow.entity.QPhoto.class);
		types.add(com.velbeno.gifshow.log.DetailLogProvider.class);
		keys.add("DETAIL_SWIPE_DOWN_FOCUS_VIEW");
	}

	@Override
	public void accept(Object target)
	{
		// Clears all ten injected fields. State the presenter sets itself, such as focusView or
		// swipeController, is left alone.
		PhotoVerticalSwipePresenter presenter = (PhotoVerticalSwipePresenter)target;
		presenter.detailParam = null;
		presenter.slidePlayEnabled = null;
		presenter.fragment = null;
		presenter.swipeListener = null;
		presenter.loggerProvider = null;
		presenter.musicHelper = null;
		presenter.scrollListeners = null;
		presenter.photo = null;
		presenter.stateLogger = null;
		presenter.focusViewSubject = null;
	}

	@Override
	public void acceptWith(Object target, Object source)
	{
		PhotoVerticalSwipePresenter presenter = (PhotoVerticalSwipePresenter)target;
		// Checked first, so a missing detail param fails before anything is assigned.
		Object value = Annotations.get(source, com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam.class);
		if (value == null)
			throw new IllegalArgumentException("mDetailParam 不能为空");
		presenter.detailParam = ((com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam)value);
		// Only overwritten when the name is present; onSwipeFinish later unboxes this holder's
		// value.
		if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY"))
		{
			value = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
			presenter.slidePlayEnabled = ((Holder)value);
		}
		Object dependency = Annotations.getByName(source, "FRAGMENT");
		if (dependency != null)
			presenter.fragment = ((BaseRecyclerFragment)dependency);
		// swipeListener is handed to the swipe controller as its interceptor at the end of onBind.
		if (Annotations.hasName(source, "DETAIL_VERTICAL_SWIPE"))
		{
			dependency = (SwipeInterceptor)Annotations.getByName(source, "DETAIL_VERTICAL_SWIPE");
			presenter.swipeListener = ((SwipeInterceptor)dependency);
		}
		if (Annotations.hasName(source, "DETAIL_LOGGER"))
		{
			dependency = Annotations.getNamed(source, "DETAIL_LOGGER", Holder.class);
			presenter.loggerProvider = ((Holder)dependency);
		}
		dependency = Annotations.get(source, com.velbeno.gifshow.detail.PhotoPlayerController.class);
		if (dependency == null)
			throw new IllegalArgumentException("mMusicHelper 不能为空");
		presenter.musicHelper = ((PhotoPlayerController)dependency);
		// Optional here, but onBind adds a scroll listener to this set without checking it for
		// null.
		dependency = Annotations.getByName(source, "DETAIL_SCROLL_LISTENERS");
		if (dependency != null)
			presenter.scrollListeners = ((Set)dependency);
		dependency = Annotations.get(source, com.velbeno.gifshow.entity.QPhoto.class);
		if (dependency == null)
			throw new IllegalArgumentException("mPhoto 不能为空");
		presenter.photo = ((QPhoto)dependency);
		dependency = Annotations.get(source, com.velbeno.gifshow.log.DetailLogProvider.class);
		if (dependency == null)
			throw new IllegalArgumentException("mStateLogger 不能为空");
		presenter.stateLogger = ((DetailLogProvider)dependency);
		// Reassigns the source parameter, so this must stay the last lookup; any lookup added
		// after it would query the subject instead of the original source.
		source = Annotations.getByName(source, "DETAIL_SWIPE_DOWN_FOCUS_VIEW");
		// Also optional here, yet FocusSubscribeFunction subscribes to it during onBind.
		if (source != null)
			presenter.focusViewSubject = ((PublishSubject)source);
	}
}
