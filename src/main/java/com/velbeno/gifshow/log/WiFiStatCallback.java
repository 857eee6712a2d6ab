/*
 * Ties StatCallback to ClientStat.WiFiStatEvent and adds no members of its own.
 */
package com.velbeno.gifshow.log;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.log.stat.StatCallback;

public final class WiFiStatCallback implements StatCallback<ClientStat.WiFiStatEvent> {
}
