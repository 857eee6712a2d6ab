package com.velbeno.gifshow.profile;

import android.arch.lifecycle.MutableLiveData;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.holder.ValueHolder;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.profile.listener.ProfileListener;
import com.velbeno.gifshow.profile.listener.ProfilePageListener;
import com.velbeno.gifshow.profile.listener.ProfileTabChangeListener;
import com.velbeno.gifshow.profile.listener.TitleChangedListener;
import com.velbeno.gifshow.profile.listener.UserBlockListener;
import com.velbeno.gifshow.profile.listener.UserUpdateListener;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomHeader;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomLayout;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

/**
 * What one profile page (ProfileFragment) shares with its presenters: the listener sets the page
 * notifies, the subjects it emits on, and single slots the presenters fill for the page to call.
 * ProfileBinder registers its fields under the presenters' keys.
 */
public class ProfileCallerContext {
    public ProfileFragment fragment;

    /** Emits once the header view has been created. */
    public PublishSubject<Boolean> headerCreateEvent = PublishSubject.create();
    /** Whether removed live streams are counted out of the photo counts. */
    public ValueHolder<Boolean> removeLiveStream = new ValueHolder<>(Boolean.FALSE);
    public Set<RecyclerView.OnScrollListener> headerScrollListeners = new HashSet<>();
    public PullToZoomLayout.OnPullZoomListener pullZoomListener;
    public Set<RecyclerView.OnScrollListener> scrollListeners = new HashSet<>();
    public ProfileTabChangeListener profileTabChangedListener;
    public Set<Object> pageListObservers = new HashSet<>();
    /** Emits true for grid mode, false for list mode. */
    public PublishSubject<Boolean> recyclerModeEvent = PublishSubject.create();
    public PublishSubject<Object> tabChangeEvent = PublishSubject.create();

    public final Set<ProfileChangeListener> profileChangeListeners = new HashSet<>();
    public final Set<ProfileInfoListener> profileInfoListeners = new HashSet<>();
    public final Set<ProfileListener> profileListeners = new HashSet<>();
    public final Set<PullToZoomListener> pullToZoomListeners = new HashSet<>();
    public final Set<ProfilePageListener> pageListeners = new HashSet<>();
    public final Set<PageLifecycleCallback> pageLifecycleCallbacks = new HashSet<>();
    public final Set<UserBlockListener> userBlockListeners = new HashSet<>();

    /** The host's callback (a home tab), told when the page shows, hides or refreshes. */
    public PageLifecycleCallback pageLifecycleCallback;
    public UserUpdateListener userUpdateListener;
    public TitleChangedListener titleFollowListener;
    public View.OnClickListener navigationClickListener;
    public View.OnLayoutChangeListener headerLayoutChangeListener;
    /** Re-reads the user's name into the header (alias changes). */
    public Runnable refreshCallback;

    public final MutableLiveData<CharSequence> titleSubject = new MutableLiveData<>();
    public final PublishSubject<PullToZoomHeader> zoomHeaderSubject = PublishSubject.create();
    /** Emits when the sticky tab bar must re-check its visibility. */
    public final PublishSubject<Boolean> stickySubject = PublishSubject.create();

    public void notifyProfileChanged(boolean loading) {
        for (ProfileChangeListener listener : new HashSet<>(this.profileChangeListeners)) {
            listener.onProfileChanged(loading);
        }
    }
}
