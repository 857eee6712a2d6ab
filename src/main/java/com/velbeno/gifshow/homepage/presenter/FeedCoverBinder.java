/*
 * Copies what a FeedCoverPresenter needs from a target object into its fields, and accept resets
 * them to null for objects and 0 for the two integers. The model, params, photo and user are
 * looked up by type and are required. The tab id and adapter position are looked up by name and
 * are optional. The constructor registers the same six entries, in the order acceptWith reads
 * them.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

import java.util.HashSet;
import java.util.Set;

public final class FeedCoverBinder implements Receiver {

	@Override
	public final void accept(Object object) {
		FeedCoverPresenter presenter = (FeedCoverPresenter) object;
		presenter.commonModel = null;
		presenter.extParams = null;
		presenter.photo = null;
		presenter.position = 0;
		presenter.user = null;
		presenter.lastPosition = 0;
	}
	
	@Override
	public final void acceptWith(Object object, Object target) {
		FeedCoverPresenter presenter = (FeedCoverPresenter) object;
		// Lookups run in order and stop at the first missing required type. For example, if the
		// user is absent, the model, params, photo and tab id are already assigned when the
		// exception is thrown.
		Object f = Annotations.get(target, FeedCommonModel.class);
		if (f == null) {
			throw new IllegalArgumentException("mCommonModel 不能为空");
		} else {
			presenter.commonModel = (FeedCommonModel) f;
		}
		f = Annotations.get(target, ExtParams.class);
		if (f == null) {
			throw new IllegalArgumentException("mExtParams 不能为空");
		} else {
			presenter.extParams = (ExtParams) f;
		}
		f = Annotations.get(target, QPhoto.class);
		if (f == null) {
			throw new IllegalArgumentException("mPhoto 不能为空");
		} else {
			presenter.photo = (QPhoto) f;
		}
		f = Annotations.getByName(target, "TAB_ID");
		if (f != null) {
			presenter.position = (Integer) f;
		}
		f = Annotations.get(target, QUser.class);
		if (f == null) {
			throw new IllegalArgumentException("mUser 不能为空");
		} else {
			presenter.user = (QUser) f;
		}
		f = Annotations.getByName(target, "ADAPTER_POSITION");
		if (f != null) {
			presenter.lastPosition = (Integer) f;
		}
	}
	
	private final Set<String> keys = new HashSet<>();
	private final Set<Class> classes = new HashSet<>();
	
	public FeedCoverBinder() {
        this.classes.add(FeedCommonModel.class);
        this.classes.add(ExtParams.class);
        this.classes.add(QPhoto.class);
        this.keys.add("TAB_ID");
        this.classes.add(QUser.class);
        this.keys.add("ADAPTER_POSITION");
	}
	
}
