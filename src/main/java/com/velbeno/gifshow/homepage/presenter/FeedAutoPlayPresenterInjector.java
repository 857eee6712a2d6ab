/*
 * Wires FeedAutoPlayPresenter to its event streams, page list, player manager, tab state and tab
 * id, all taken from a root object. acceptWith fetches named entries and typed objects.
 * PlayerManager and TabState are required and throw IllegalArgumentException when missing, while
 * every named entry is optional and overwrites its field only when present. accept clears the same
 * fields, so a rebind that follows it starts from null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.player.PlayerManager;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

public final class FeedAutoPlayPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public FeedAutoPlayPresenterInjector() {
    stringKeys.add("HOME_VIDEO_AUTO_PLAY_EVENT");
    stringKeys.add("HOME_VIDEO_TAB_SELECT_EVENT");
    stringKeys.add("PAGE_LIST");
    classKeys.add(PlayerManager.class);
    classKeys.add(TabState.class);
    stringKeys.add("HOME_VIDEO_SCROLL_TOP_EVENT");
    stringKeys.add("TAB_ID");
  }

  @Override
  public final void accept(Object instance) {
    FeedAutoPlayPresenter target = (FeedAutoPlayPresenter) instance;
    target.playPosition = null;
    target.autoPlaySwitch = null;
    target.pageList = null;
    target.playerManager = null;
    target.tabState = null;
    target.scrollToTopEvent = null;
    // pageIndex is a primitive, so it resets to 0. A missing TAB_ID leaves it 0, the value
    // AutoPlayToggleConsumer checks.
    target.pageIndex = 0;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    FeedAutoPlayPresenter target = (FeedAutoPlayPresenter) instance;
    Object scrollPositionSubject = Annotations.getByName(root, "HOME_VIDEO_AUTO_PLAY_EVENT");
    // HOME_VIDEO_AUTO_PLAY_EVENT goes to playPosition, and HOME_VIDEO_TAB_SELECT_EVENT below goes
    // to autoPlaySwitch; both are cast to Subject, so a value of another type throws
    // ClassCastException.
    if (scrollPositionSubject != null) {
      target.playPosition = (Subject) scrollPositionSubject;
    }
    Object visibleSubject = Annotations.getByName(root, "HOME_VIDEO_TAB_SELECT_EVENT");
    if (visibleSubject != null) {
      target.autoPlaySwitch = (Subject) visibleSubject;
    }
    Object pageList = Annotations.getByName(root, "PAGE_LIST");
    if (pageList != null) {
      // PAGE_LIST lands in pageList, whose item count AutoPlayToggleConsumer reads when a
      // toggle event arrives.
      target.pageList = (PagedList) pageList;
    }
    Object homeContext = Annotations.get(root, PlayerManager.class);
    // A missing PlayerManager aborts the bind here, after the three named entries above have
    // already been assigned.
    if (homeContext == null)
      throw new IllegalArgumentException("mPlayerContext 不能为空");
    target.playerManager = (PlayerManager) homeContext;

    Object homeState = Annotations.get(root, TabState.class);
    if (homeState == null)
      throw new IllegalArgumentException("mPlayerPositionTracker 不能为空");
    target.tabState = (TabState) homeState;

    Object refreshSubject = Annotations.getByName(root, "HOME_VIDEO_SCROLL_TOP_EVENT");
    if (refreshSubject != null) {
      target.scrollToTopEvent = (Subject) refreshSubject;
    }
    Object tabId = Annotations.getByName(root, "TAB_ID");
    if (tabId != null) {
      // The value is unboxed into the primitive pageIndex, so a non-Integer value throws
      // ClassCastException; when TAB_ID is absent, the earlier value stays.
      target.pageIndex = (Integer) tabId;
    }
  }
}
