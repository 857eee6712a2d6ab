/*
 * Fills ProfileTabPresenter's nine fields from a source object and clears them again. acceptWith
 * fetches the required values by type and throws IllegalArgumentException when any of them is
 * missing. Values looked up by name (FRAGMENT, REMOVE_LIVE_STREAM, SCROLL_LISTENER,
 * TAB_CHANGE_EVENT) are optional and leave their field untouched when absent. accept sets every
 * field to null. The initializer lists the type keys and three of the names in two sets.
 */
package com.velbeno.gifshow.profile.presenter;

import android.support.v7.widget.RecyclerView;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.holder.ValueHolder;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class ProfileTabPresenterBinder implements Receiver {
  private final Set<String> fieldNames = new HashSet<>();

  private final Set<Class> fieldTypes = new HashSet<>();

  @Override
  public final void accept(Object object) {
    ProfileTabPresenter target = (ProfileTabPresenter) object;
    target.fragment = null;
    target.pageList = null;
    target.showCountPref = null;
    target.scrollListeners = null;
    target.profileParam = null;
    target.recyclerView = null;
    target.stickyTabParam = null;
    target.tabSubject = null;
    target.user = null;
  }

  @Override
  public final void acceptWith(Object object, Object source) {
    ProfileTabPresenter target = (ProfileTabPresenter) object;
    Object destination;
    destination = Annotations.get(source, ProfileCallerContext.class);
    if (destination == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    // The ProfileCallerContext goes into the field named fragment, and the FRAGMENT value goes
    // into pageList.
    target.fragment = (ProfileCallerContext) destination;
    destination = Annotations.getByName(source, "FRAGMENT");
    if (destination != null) {
      target.pageList = (BaseRecyclerFragment) destination;
    }
    destination = Annotations.getByName(source, "REMOVE_LIVE_STREAM");
    if (destination != null) {
      // The REMOVE_LIVE_STREAM holder is stored in showCountPref.
      target.showCountPref = (ValueHolder) destination;
    }
    destination = Annotations.getByName(source, "SCROLL_LISTENER");
    if (destination != null) {
      // Cast to a raw Set; the element type is not checked here.
      target.scrollListeners = (Set) destination;
    }
    destination = Annotations.get(source, ProfileParam.class);
    if (destination == null) {
      throw new IllegalArgumentException("mParam 不能为空");
    }
    target.profileParam = (ProfileParam) destination;
    destination = Annotations.get(source, RecyclerView.class);
    if (destination == null) {
      throw new IllegalArgumentException("mRecyclerView 不能为空");
    }
    target.recyclerView = (RecyclerView) destination;
    destination = Annotations.get(source, ProfileParam.StickyTabParam.class);
    if (destination == null) {
      throw new IllegalArgumentException("mStickyTabParam 不能为空");
    }
    target.stickyTabParam = (ProfileParam.StickyTabParam) destination;
    // Guarded by hasName rather than a null check on the fetched value, so tabSubject is assigned
    // whenever the name is registered.
    if (Annotations.hasName(source, "TAB_CHANGE_EVENT")) {
      target.tabSubject = (PublishSubject) Annotations.getByName(source, "TAB_CHANGE_EVENT");
    }
    // QUser is looked up last, so user is assigned only once every earlier required value has been
    // found.
    destination = Annotations.get(source, QUser.class);
    if (destination == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    target.user = (QUser) destination;
  }

  {
    // Fills the key sets when the binder is constructed, before any accept call.
    fieldTypes.add(ProfileCallerContext.class);
    fieldNames.add("FRAGMENT");
    fieldNames.add("REMOVE_LIVE_STREAM");
    fieldNames.add("SCROLL_LISTENER");
    fieldTypes.add(ProfileParam.class);
    fieldTypes.add(RecyclerView.class);
    fieldTypes.add(ProfileParam.StickyTabParam.class);
    fieldTypes.add(QUser.class);
  }
}
