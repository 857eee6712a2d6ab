package com.velbeno.gifshow.log.listener;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.LogSession;

/**
 * Logs a page of an activity: entered (the page view) and left, with the time it was shown.
 */
public interface PageLogger {
    void onPageEnter(LogSession session);

    /**
     * Returns the leave event, which is sent when the activity ends.
     */
    ClientEvent.EventPackage onPageLeave(LogSession session);
}
