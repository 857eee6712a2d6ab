/*
 * Injects the horizontal swipe presenter's dependencies from a source object and clears them
 * again. acceptWith looks up each value either by type or by name. Values looked up by type are
 * mandatory and throw IllegalArgumentException when absent. Values looked up by name are optional
 * and are assigned only when present. accept sets every injected field to null. The constructor
 * records the names and types this binder consumes.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Injects and clears the dependencies of {@link PhotoHorizontalSwipePresenter}.
 */
public final class PhotoHorizontalSwipeBinder
	implements Receiver
{
	/**
	 * Dependency names this binder reads from the source, filled once in the constructor.
	 */
	private final Set<String> keys = new HashSet();
	/**
	 * Dependency types this binder reads; in acceptWith each of these is looked up by type and is
	 * mandatory.
	 */
	private final Set<Class<?>> types = new HashSet();

	public PhotoHorizontalSwipeBinder()
	{
		keys.add("DETAIL_ATTACH_LISTENERS");
		types.add(com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam.class);
		keys.add("DETAIL_ENABLE_SLIDE_PLAY");
		keys.add("FRAGMENT");
		keys.add("LOG_LISTENER");
		keys.add("DETAIL_LOGGER");
		types.add(com.velbeno.gifshow.detail.PhotoPlayerController.class);
		types.add(com.velbeno.gifshow.entity.QPhoto.class);
		types.add(com.velbeno.gifshow.log.DetailLogProvider.class);
	}

	@Override
	public void accept(Object target)
	{
		// Resets all ten injected fields to null, releasing every reference taken from the last
		// source.
		PhotoHorizontalSwipePresenter presenter = (PhotoHorizontalSwipePresenter)target;
		presenter.slidePlayListeners = null;
		presenter.photoDetailParam = null;
		presenter.canSwipeOut = null;
		presenter.fragmentHolder = null;
		presenter.swipeCallback = null;
		presenter.detailLoggerHolder = null;
		presenter.detailLogger = null;
		presenter.detailPlayer = null;
		presenter.photo = null;
		presenter.logParams = null;
	}

	@Override
	public void acceptWith(Object target, Object source)
	{
		PhotoHorizontalSwipePresenter presenter = (PhotoHorizontalSwipePresenter)target;
		// Optional: when the name yields nothing, the field keeps whatever value it had, so only a
		// prior accept leaves it null.
		Object value = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
		if (value != null)
			presenter.slidePlayListeners = ((List)value);
		// Mandatory by type. A missing value aborts injection here, after slidePlayListeners may
		// already have been assigned but before any later field is set.
		value = Annotations.get(source, com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam.class);
		if (value == null)
			throw new IllegalArgumentException("mDetailParam 不能为空");
		presenter.photoDetailParam = ((com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam)value);
		// hasName is checked first, so a missing entry leaves canSwipeOut untouched instead of
		// overwriting it with null.
		if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY"))
			presenter.canSwipeOut = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
		value = Annotations.getByName(source, "FRAGMENT");
		if (value != null)
			presenter.fragmentHolder = ((BaseRecyclerFragment)value);
		Object dependency;
		// Looked up only when the name is present; otherwise swipeCallback keeps its previous
		// value.
		if (Annotations.hasName(source, "DETAIL_HORIZONTAL_SWIPE"))
		{
			dependency = (SwipeInterceptor)Annotations.getByName(source, "DETAIL_HORIZONTAL_SWIPE");
			presenter.swipeCallback = ((SwipeInterceptor)dependency);
		}
		// LOG_LISTENER and DETAIL_LOGGER are separate holders, stored in detailLoggerHolder and
		// detailLogger respectively.
		if (Annotations.hasName(source, "LOG_LISTENER"))
			presenter.detailLoggerHolder = Annotations.getNamed(source, "LOG_LISTENER", Holder.class);
		if (Annotations.hasName(source, "DETAIL_LOGGER"))
		{
			dependency = Annotations.getNamed(source, "DETAIL_LOGGER", Holder.class);
			presenter.detailLogger = ((Holder)dependency);
		}
		// The remaining three lookups are by type and all are mandatory. If one is missing, the
		// fields assigned above stay set and the ones below are not.
		dependency = Annotations.get(source, com.velbeno.gifshow.detail.PhotoPlayerController.class);
		if (dependency == null)
			throw new IllegalArgumentException("mMusicHelper 不能为空");
		presenter.detailPlayer = ((PhotoPlayerController)dependency);
		dependency = Annotations.get(source, com.velbeno.gifshow.entity.QPhoto.class);
		if (dependency == null)
			throw new IllegalArgumentException("mPhoto 不能为空");
		presenter.photo = ((QPhoto)dependency);
		dependency = Annotations.get(source, com.velbeno.gifshow.log.DetailLogProvider.class);
		if (dependency == null)
			throw new IllegalArgumentException("mStateLogger 不能为空");
		presenter.logParams = ((DetailLogProvider)dependency);
	}
}
