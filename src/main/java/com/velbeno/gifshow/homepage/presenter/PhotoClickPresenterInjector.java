package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives PhotoClickPresenter the card's photo, author, feed model and ext params (by type) and the
 * list's fragment, position, navigator, click logger and click consumer (by name). Every entry is
 * optional: onBind skips cards without a photo, and the click checks what it needs.
 */
public final class PhotoClickPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> classes = new HashSet<>();

  public PhotoClickPresenterInjector() {
    keys.add("FRAGMENT");
    keys.add("ADAPTER_POSITION");
    keys.add("PHOTO_CLICK_LISTENER");
    keys.add("ON_PHOTO_CLICK_CONSUMER");
    keys.add("PHOTO_CLICK_LOGGER");
    classes.add(QPhoto.class);
    classes.add(QUser.class);
    classes.add(FeedCommonModel.class);
    classes.add(ExtParams.class);
  }

  @Override
  public final void accept(Object instance) {
    PhotoClickPresenter target = (PhotoClickPresenter) instance;
    target.fragment = null;
    target.feedModel = null;
    target.user = null;
    target.photo = null;
    target.positionSupplier = null;
    target.launcher = null;
    target.clickConsumer = null;
    target.photoLogger = null;
    target.extParams = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    PhotoClickPresenter target = (PhotoClickPresenter) instance;
    Object fragment = Annotations.getByName(root, "FRAGMENT");
    if (fragment != null) {
      target.fragment = (BaseRecyclerFragment) fragment;
    }
    if (Annotations.hasType(root, FeedCommonModel.class)) {
      target.feedModel = Annotations.get(root, FeedCommonModel.class);
    }
    if (Annotations.hasType(root, QUser.class)) {
      target.user = Annotations.get(root, QUser.class);
    }
    if (Annotations.hasType(root, QPhoto.class)) {
      target.photo = Annotations.get(root, QPhoto.class);
    }
    if (Annotations.hasName(root, "ADAPTER_POSITION")) {
      target.positionSupplier = Annotations.getNamed(root, "ADAPTER_POSITION", Holder.class);
    }
    Object launcher = Annotations.getByName(root, "PHOTO_CLICK_LISTENER");
    if (launcher != null) {
      target.launcher = (FeedNavigator) launcher;
    }
    Object clickConsumer = Annotations.getByName(root, "ON_PHOTO_CLICK_CONSUMER");
    if (clickConsumer != null) {
      target.clickConsumer = (Consumer<PhotoClickPresenter>) clickConsumer;
    }
    Object photoLogger = Annotations.getByName(root, "PHOTO_CLICK_LOGGER");
    if (photoLogger != null) {
      target.photoLogger = (PhotoLogCallbacks.PhotoLogListener) photoLogger;
    }
    if (Annotations.hasType(root, ExtParams.class)) {
      target.extParams = Annotations.get(root, ExtParams.class);
    }
  }
}
