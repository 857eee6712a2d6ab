/*
 * Injects PhotoLayoutPresenter's fields from the containers handed to a bound item. accept clears
 * all eight fields to null. acceptWith fills them by type through Annotations.get, or by
 * registered name through getByName and getNamed. The constructor records the looked-up types and
 * names in classTypes and stringKeys.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.TagItem;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoLayoutPresenterInjector implements Receiver {
	private final Set<String> stringKeys = new HashSet<>();
	private final Set<Class> classTypes = new HashSet<>();

	@Override
	public final void accept(Object target) {
		PhotoLayoutPresenter t = (PhotoLayoutPresenter) target;
		t.searchItem = null;
		t.callback = null;
		t.fragment = null;
		t.searchPage = null;
		t.photos = null;
		t.holder = null;
		t.tag = null;
		t.user = null;
	}

	@Override
	public final void acceptWith(Object target, Object containers) {
        // SearchItem, SearchCallback and SearchPage are required. The first one missing
        // throws IllegalArgumentException, and fields assigned before it stay set. The fragment,
        // photos, position, tag and user are optional and keep their current value when absent.
        PhotoLayoutPresenter t = (PhotoLayoutPresenter) target;
        Object largestContainer;
        Object largestContainer2;
        // Checks run in field order. A missing SearchCallback therefore throws after searchItem
        // has been replaced but before fragment, searchPage or the optional fields are touched.
        Object foundItem = Annotations.get(containers, SearchItem.class);
        if (foundItem != null) {
            t.searchItem = (SearchItem) foundItem;
        } else {
            throw new IllegalArgumentException("item 不能为空");
        }
        foundItem = Annotations.get(containers, SearchCallback.class);
        if (foundItem != null) {
            t.callback = (SearchCallback) foundItem;
        } else {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        foundItem = Annotations.getByName(containers, "FRAGMENT");
        if (foundItem != null) {
            t.fragment = (BaseRecyclerListFragment) foundItem;
        }
        if ((largestContainer2 = Annotations.get(containers, SearchPage.class)) != null) {
            t.searchPage = (SearchPage) largestContainer2;
        } else {
            throw new IllegalArgumentException("mPage 不能为空");
        }
        // photos and user are gated by hasName rather than a non-null result. A name that is
        // registered with a null value therefore overwrites the field with null, while fragment
        // and tag are skipped on null.
        if (Annotations.hasName(containers, "searchPhotos")) {
            t.photos = (List) Annotations.getByName(containers, "searchPhotos");
        }
        if (Annotations.hasName(containers, "ADAPTER_POSITION")) {
            // Stores the Holder itself rather than its value, so PhotoItemClickListener reads the
            // position when the click happens.
            t.holder = Annotations.getNamed(containers, "ADAPTER_POSITION", Holder.class);
        }
        if ((largestContainer = Annotations.getByName(containers, "searchTag")) != null) {
            t.tag = (TagItem) largestContainer;
        }
        if (Annotations.hasName(containers, "searchUser")) {
            t.user = (QUser) Annotations.getByName(containers, "searchUser");
        }
    }

	/**
	 * Registers the types and names in the same order acceptWith reads them.
	 */
	public PhotoLayoutPresenterInjector() {
		classTypes.add(SearchItem.class);
		classTypes.add(SearchCallback.class);
		stringKeys.add("FRAGMENT");
		classTypes.add(SearchPage.class);
		stringKeys.add("ADAPTER_POSITION");
		stringKeys.add("searchTag");
	}
}
