/*
 * Fills the fields of a HomeFollowLiveCardAdapter.FollowLiveCardPresenter from a provider object
 * through Annotations lookups, and clears them again. acceptWith resolves each field either by a
 * string name or by its type. FeedCommonModel, ExtParams, QPhoto and QUser are required, and a
 * missing one throws IllegalArgumentException; the other four are assigned only when the provider
 * holds them. accept sets all eight fields back to null. The constructor records, in two sets, the
 * names and types the injector looks up.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

// Injects the fields of HomeFollowLiveCardAdapter.FollowLiveCardPresenter
public final class FollowLiveCardPresenterInjector implements Receiver {
  /**
   * String keys that acceptWith resolves by name: ADAPTER_POSITION, FRAGMENT and DETAIL_PAGE_LIST,
   * all added in the constructor.
   */
  private final Set<String> adapterKeys = new HashSet<>();
  /**
   * Types that acceptWith resolves by class: FeedCommonModel, ExtParams, QPhoto and QUser.
   */
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void accept(Object object) {
    HomeFollowLiveCardAdapter.FollowLiveCardPresenter presenter = (HomeFollowLiveCardAdapter.FollowLiveCardPresenter) object;
    // Resets every field acceptWith can set, so the presenter keeps no reference to the previous
    // provider's objects.
    presenter.positionProvider = null;
    presenter.feedModel = null;
    presenter.pageLogger = null;
    presenter.extParams = null;
    presenter.fragment = null;
    presenter.photo = null;
    presenter.listenerProvider = null;
    presenter.user = null;

  }

  @Override
  public final void acceptWith(Object target, Object provider) {
    HomeFollowLiveCardAdapter.FollowLiveCardPresenter presenter = (HomeFollowLiveCardAdapter.FollowLiveCardPresenter) target;

    // Optional by name: when the provider lacks the key, positionProvider keeps whatever value it
    // already had.
    if (Annotations.hasName(provider, "ADAPTER_POSITION")) {
      presenter.positionProvider = Annotations.getNamed(provider, "ADAPTER_POSITION", Holder.class);
    }
    // Required by type, checked in field order, so a failure here leaves positionProvider already
    // assigned; a later failure on QPhoto or QUser likewise leaves the earlier fields set.
    Object object = Annotations.get(provider, FeedCommonModel.class);
    if (object == null) { throw new IllegalArgumentException("mCommonModel 不能为空");
     }
    presenter.feedModel = (FeedCommonModel) object;

    if (Annotations.hasType(provider, CoverShowReporter.class)) {
      presenter.pageLogger = Annotations.get(provider, CoverShowReporter.class);
    }
    Object extParams = Annotations.get(provider, ExtParams.class);
    if (extParams == null) { throw new IllegalArgumentException("mExtParams 不能为空"); }
    presenter.extParams = (ExtParams) extParams;

    // A null result leaves fragment untouched rather than clearing it.
    Object object1 = Annotations.getByName(provider, "FRAGMENT");
    if (object1 != null) {
      presenter.fragment = (BaseRecyclerFragment) object1;
    }
    Object photo = Annotations.get(provider, QPhoto.class);
    if (photo == null) { throw new IllegalArgumentException("mModel 不能为空");
    }
    presenter.photo = (QPhoto) photo;

    if (Annotations.hasName(provider, "DETAIL_PAGE_LIST")) {
      presenter.listenerProvider = Annotations.getNamed(provider, "DETAIL_PAGE_LIST", Holder.class);
    }
    Object user = Annotations.get(provider, QUser.class);
    if (user == null) { throw new IllegalArgumentException("mUser 不能为空"); }
    presenter.user = (QUser) user;

  }

  /**
   * Fills the key sets with three names and four types, matching the lookups in acceptWith.
   */
  public FollowLiveCardPresenterInjector() {
    adapterKeys.add("ADAPTER_POSITION");
    classKeys.add(FeedCommonModel.class);
    classKeys.add(ExtParams.class);
    adapterKeys.add("FRAGMENT");
    classKeys.add(QPhoto.class);
    adapterKeys.add("DETAIL_PAGE_LIST");
    classKeys.add(QUser.class);
  }
}
