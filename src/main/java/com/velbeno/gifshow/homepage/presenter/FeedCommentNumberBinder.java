/*
 * Fills a FeedCommentNumberPresenter with its fragment, photo and video model taken from a target
 * object, and accept resets all three to null. The fragment is looked up by name and is optional.
 * The photo and video model are looked up by type and are required. The constructor records that
 * name and the two types in the key and class sets.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class FeedCommentNumberBinder implements Receiver {

	@Override
	public final void accept(Object object) {
		FeedCommentNumberPresenter presenter = (FeedCommentNumberPresenter) object;
		presenter.fragment = null;
		presenter.photo = null;
		presenter.videoModel = null;
	}
	
	@Override
	public final void acceptWith(Object object, Object target) {
		FeedCommentNumberPresenter presenter = (FeedCommentNumberPresenter) object;
		Object f = Annotations.getByName(target, "FRAGMENT");
		if (f != null) {
			presenter.fragment = (BaseRecyclerFragment) f;
		}
		// If the photo is missing, binding aborts with IllegalArgumentException, and by then any
		// fragment found has already been assigned.
		f = Annotations.get(target, QPhoto.class);
		if (f == null) {
			throw new IllegalArgumentException("mPhoto 不能为空");
		} else {
			presenter.photo = (QPhoto) f;
		}
		f = Annotations.get(target, VideoImageModel.class);
		if (f == null) {
			throw new IllegalArgumentException("mVIModel 不能为空");
		} else {
			presenter.videoModel = (VideoImageModel) f;
		}
	}
	
	private final Set<String> keys = new HashSet<>();
	private final Set<Class> classes = new HashSet<>();
	
	public FeedCommentNumberBinder() {
        this.keys.add("FRAGMENT");
        this.classes.add(QPhoto.class);
        this.classes.add(VideoImageModel.class);
	}
	
}
