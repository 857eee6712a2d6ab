package com.velbeno.gifshow.gamelive.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.widget2.AutoScrollViewPager;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import io.reactivex.subjects.Subject;

/**
 * Binds a LiveStreamAutoScrollPresenter from a live list's holder: the list fragment, the player,
 * the live controller and the pager are found by type, the page-select stream (resume requests)
 * and the scroll-top stream (where resumes are asked for) by the names the follow live holder
 * gives them. All six are required: the presenter uses each on bind or on a resume.
 */
public final class LiveControllerPresenterBinder implements Receiver {

  @Override
  public final void accept(Object target) {
    LiveStreamAutoScrollPresenter t = (LiveStreamAutoScrollPresenter) target;
    t.recyclerHost = null;
    t.playerController = null;
    t.liveStateHolder = null;
    t.resumeSubject = null;
    t.autoScrollPager = null;
    t.eventSubject = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    LiveStreamAutoScrollPresenter t = (LiveStreamAutoScrollPresenter) target;
    BaseRecyclerListFragment fragment = Annotations.get(source, BaseRecyclerListFragment.class);
    if (fragment == null)
      throw new IllegalArgumentException("mFragment 不能为空");
    t.recyclerHost = fragment;
    PlayerManager player = Annotations.get(source, PlayerManager.class);
    if (player == null)
      throw new IllegalArgumentException("mPlayerManager 不能为空");
    t.playerController = player;
    LiveController controller = Annotations.get(source, LiveController.class);
    if (controller == null)
      throw new IllegalArgumentException("mLiveController 不能为空");
    t.liveStateHolder = controller;
    Subject resume = Annotations.getByName(source, "HOME_FOLLOW_PAGE_SELECT");
    if (resume == null)
      throw new IllegalArgumentException("mPageSelectSubject 不能为空");
    t.resumeSubject = resume;
    AutoScrollViewPager pager = Annotations.get(source, AutoScrollViewPager.class);
    if (pager == null)
      throw new IllegalArgumentException("mViewPager 不能为空");
    t.autoScrollPager = pager;
    Subject event = Annotations.getByName(source, "HOME_VIDEO_SCROLL_TOP_EVENT");
    if (event == null)
      throw new IllegalArgumentException("mScrollTopSubject 不能为空");
    t.eventSubject = event;
  }
}
