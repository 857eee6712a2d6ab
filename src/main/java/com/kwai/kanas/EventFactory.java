/*
 * Kanas calls createEvent on its own thread before it sets the category, action and extra. The
 * event arrives stamped with the current time, the session id, the current page's name and a
 * DeviceInfo.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kuaishou.protobuf.log.client.device.DeviceMessages.DeviceInfo;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.page.PageData;
import com.kwai.kanas.util.StringUtils;

/**
 * Makes events that carry what every event shares: the session, the current page and the
 * device section (device, user, product, channel, versions, global id).
 */
final class EventFactory {
  private final Kanas kanas;

  EventFactory(Kanas kanas) {
    this.kanas = kanas;
  }

  Event createEvent() {
    KanasConfig config = kanas.config;
    Event event = new Event();
    event.startTime = System.currentTimeMillis();
    // The name field carries the lifecycle session id, not an event name.
    event.name = kanas.lifecycleCallbacks.sessionId;
    PageData current = kanas.lifecycleCallbacks.currentPage;
    // With no current page, this is "".
    event.page = current == null ? "" : current.page.name();
    DeviceInfo device = new DeviceInfo();
    device.deviceId = StringUtils.nullToEmpty(config.deviceId());
    KanasAgent agent = config.agent();
    // With no agent, the user id is "".
    device.userId = agent == null ? "" : StringUtils.nullToEmpty(agent.userId());
    // Unlike the other strings, productName and platform are copied without turning null into "".
    device.productName = config.productName();
    device.platform = config.platform();
    device.channel = StringUtils.nullToEmpty(config.channel());
    device.model = ClientInfo.getModel();
    device.osVersion = ClientInfo.getOsVersion();
    // ClientInfo reads the version once and then reuses it.
    device.appVersion = ClientInfo.getAppVersion(kanas.context);
    // Stays "" until updateGlobalId sets a value.
    device.globalId = StringUtils.nullToEmpty(kanas.globalId);
    event.device = device;
    return event;
  }
}
