package com.velbeno.gifshow.log.listener;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;

/**
 * Sends an event package a page kept until its activity ended.
 */
public interface EventReporter {
    void report(ClientEvent.EventPackage eventPackage);
}
