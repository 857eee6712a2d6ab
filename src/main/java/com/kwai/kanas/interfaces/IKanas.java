package com.kwai.kanas.interfaces;

import android.app.Application;

import com.kuaishou.protobuf.log.client.event.launch.LaunchEvent;

/**
 * Kanas core logger interface.
 */
public interface IKanas {

    /**
     * Before this call supplies a config, Preconditions treats Kanas as unconfigured and enforces
     * its checks on every builder.
     */
    void startWithConfig(@android.support.annotation.NonNull Application application, @android.support.annotation.NonNull KanasConfig config);

    /**
     * Report a new element action event.
     */
    void addElementShowEvent(Element element);

    /**
     * Report a new element action event.
     */
    void addElementShowEvent(Element element, PageTag pageTag);

    /**
     * Report a new task event.
     */
    void addTaskEvent(@android.support.annotation.NonNull Task task);

    /**
     * Report a new task event.
     */
    void addTaskEvent(@android.support.annotation.NonNull Task task, PageTag pageTag);

    /**
     * Report a new app launch event explicitly.
     */
    void addAppLaunchEvent(LaunchEvent model);

    /**
     * Report a new exception event explicitly.
     */
    void addExceptionEvent(String exception, int logLevel);

    /**
     * Adds app usage duration.
     */
    void addAppUsageEvent(long stayDuration);

    /**
     * Returns the name of the current page.
     */
    @android.support.annotation.NonNull
    String getCurrentPageName();

    /**
     * @return The {@link KanasConfig} used to currently start kanas.
     */
    KanasConfig getConfig();

    void addCustomProtoEvent(String action, byte[] data);

    /**
     * The flag selects synchronous handling of this custom event. The two-argument overload leaves
     * the choice to the implementation.
     */
    void addCustomProtoEvent(String action, byte[] data, boolean customEventNeedSync);

    /**
     * Sets the page that later events are attributed to.
     */
    void setCurrentPage(Page page);

    /**
     * Disable auto page view event.
     */
    void disableAutoPageView();

    /**
     * Adds a single key/value statistic event.
     */
    void addCustomStatEvent(String key, String value);

    @android.support.annotation.NonNull
    String getReferNameOfCurrentPage();

    /**
     * Sets whether the session id is updated automatically.
     */
    void setSessionIdAutoUpdate(boolean autoUpdate);

    /**
     * Updates the global id.
     */
    void updateGlobalId(String refer);
}
