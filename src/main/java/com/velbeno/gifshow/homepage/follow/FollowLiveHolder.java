/*
 * Plain field container read and replaced through FollowLiveProvider's accessors. The two
 * PublishSubject fields are created with the holder, while the controller, player manager, tab
 * state and the other two subjects start null until set.
 */
package com.velbeno.gifshow.homepage.follow;

import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerManager;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class FollowLiveHolder {
    LiveController liveController;
    PlayerManager liveHelper;
    TabState positionTracker;
    Subject<Boolean> pageSelectSubject;
    Subject<Object> scrollTopSubject;
    Subject<Integer> autoPlayEvent = PublishSubject.create();
    Subject<Boolean> tabSelectSubject = PublishSubject.create();
}
