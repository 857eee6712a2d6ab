/*
 * Lets a plain object follow one fragment's lifecycle and carry an event bus and a delegate
 * registry. bindFragment registers lifecycle callbacks with the fragment's FragmentManager. It
 * also registers component callbacks with the application, or with the activity when no
 * application instance exists. The callbacks compare against the bound fragment and forward to the
 * overridable hooks: view created, started, resumed, paused, view destroyed, then
 * onFragmentDetached on destroy. Events go only to listeners registered for their exact class
 * name.
 */
package com.velbeno.plugin.live.parts.base;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FragmentAwareComponent implements ComponentCallbacks2 {
    public interface EventListener<E extends Event> {
        void onEvent(E event);
    }

    public interface Event {
    }

    public interface Delegate<ARG, RETURN> {
    }

    public Fragment hostFragment;
    /**
     * Maps an event class name to its listener set; a HashSet, so adding the same listener twice
     * keeps one copy and delivery order is not defined.
     */
    private HashMap<String, Set<EventListener>> listenersByEvent = new HashMap();
    /**
     * True from binding until the host view is destroyed; bindFragment calls made in between are
     * ignored.
     */
    private boolean registered;
    public boolean viewDestroyed;
    /**
     * Keyed by the class name passed to registerDelegate; a second registration for the same class
     * replaces the first.
     */
    public HashMap<String, Delegate> delegates = new HashMap();

    /**
     * Only the first call per registration has effect; later calls, even with another fragment,
     * leave hostFragment unchanged. The fragment's activity and FragmentManager are read here, so
     * it must already be added.
     */
    public void bindFragment(final Fragment fragment) {
        if (!this.registered) {
            this.registered = true;
            this.hostFragment = fragment;
            final FragmentActivity activity = fragment.getActivity();
            final FragmentManager childFragmentManager = fragment.getFragmentManager();
            // false means only fragments managed directly by this FragmentManager are reported,
            // not their children; each callback checks the bound fragment by identity.
            childFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public final void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                    if (f != fragment) {
                    }
                }

                @Override
                public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == fragment) {
                        FragmentAwareComponent.this.viewDestroyed = false;
                        FragmentAwareComponent.this.onViewCreated(v, savedInstanceState);
                    }
                }

                @Override
                public final void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                    if (f != fragment) {
                    }
                }

                @Override
                public final void onFragmentStarted(FragmentManager fm, Fragment f) {
                    if (f == fragment) {
                        FragmentAwareComponent.this.onFragmentStarted();
                    }
                }

                @Override
                public final void onFragmentResumed(FragmentManager fm, Fragment f) {
                    if (f == fragment) {
                        FragmentAwareComponent.this.onFragmentResumed();
                    }
                }

                @Override
                public final void onFragmentPaused(FragmentManager fm, Fragment f) {
                    if (f == fragment) {
                        FragmentAwareComponent.this.onFragmentPaused();
                    }
                }

                @Override
                public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                    if (f == fragment) {
                        // Memory and configuration callbacks stop with the view; both the activity
                        // and the application are asked to unregister, which covers whichever one
                        // bindFragment used.
                        activity.unregisterComponentCallbacks(FragmentAwareComponent.this);
                        if (GifshowApplication.getInstance() != null) {
                            GifshowApplication.getInstance().unregisterComponentCallbacks(FragmentAwareComponent.this);
                        }
                        FragmentAwareComponent.this.viewDestroyed = true;
                        FragmentAwareComponent.this.onViewDestroyed();
                        // Reset after the hook so a later bindFragment call registers again.
                        FragmentAwareComponent.this.registered = false;
                    }
                }

                @Override
                public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    if (f == fragment) {
                        // The onFragmentDetached hook fires on destroy, not on detach, and the
                        // fragment reference is dropped right after it.
                        FragmentAwareComponent.this.onFragmentDetached();
                        FragmentAwareComponent.this.hostFragment = null;
                    }
                }

                @Override
                public final void onFragmentDetached(FragmentManager fm, Fragment f) {
                    // stop listening once the host fragment is gone
                    if (f == fragment && childFragmentManager != null) {
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this);
                    }
                }
            }, false);
            if (GifshowApplication.getInstance() == null) {
                activity.registerComponentCallbacks(this);
            } else {
                GifshowApplication.getInstance().registerComponentCallbacks(this);
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onViewDestroyed() {
    }

    public void onFragmentStarted() {
    }

    public void onFragmentPaused() {
    }

    public void onFragmentResumed() {
    }

    public void onFragmentDetached() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    public final <T extends Event> void dispatchEvent(T event) {
        // Looks up listeners by the event's runtime class name, so a listener registered for a
        // supertype does not receive subclass events. With no entry for that name nothing happens.
        if (this.listenersByEvent.containsKey(event.getClass().getName())) {
            for (EventListener listener : this.listenersByEvent.get(event.getClass().getName())) {
                listener.onEvent(event);
            }
        }
    }

    public final <T extends Event> void registerListener(Class<T> eventClass, EventListener<T> listener) {
        // Creates the set on the first registration for a class name and adds to it afterwards.
        // Example: registering A then B for one event class leaves a single entry {A, B};
        // registering A again changes nothing.
        if (this.listenersByEvent.containsKey(eventClass.getName())) {
            ((Set) this.listenersByEvent.get(eventClass.getName())).add(listener);
            return;
        }
        HashSet<EventListener> listeners = new HashSet<>();
        listeners.add(listener);
        this.listenersByEvent.put(eventClass.getName(), listeners);
    }

    public final <T extends Delegate> void registerDelegate(Class<T> clazz, T delegate) {
        // Stores the delegate only if its runtime class is clazz or a subtype; otherwise throws
        // IllegalArgumentException and leaves the map unchanged.
        if (clazz.isAssignableFrom(delegate.getClass())) {
            this.delegates.put(clazz.getName(), delegate);
            return;
        }
        throw new IllegalArgumentException("delegate must be an instance of clazz");
    }
}
