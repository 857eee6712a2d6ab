/*
 * Fills a CDN load stat event with cell signal data when NetworkUtil reports a signal change, then
 * sends it as a StatPackage through the app log manager.
 */
package com.velbeno.gifshow.util;

import android.content.Context;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

final class CdnStatSender implements NetworkUtil.SignalListener {
	private final Context context;
	private final ClientStat.CdnResourceLoadStatEvent statEvent;

	CdnStatSender(ClientStat.CdnResourceLoadStatEvent statEvent, Context context) {
		this.statEvent = statEvent;
		this.context = context;
	}

	@Override
	public final void onSignalChanged(int rssi, boolean isAvailable) {
		ClientStat.CdnResourceLoadStatEvent event = statEvent;
		Context context = this.context;
		// When the signal is unavailable, lac, cid, mcc and mnc are each set to -1 instead of
		// being queried; rssi is copied either way.
		int n = isAvailable ? NetworkUtil.getLac(context) : -1;
		event.lac = n;
		n = isAvailable ? NetworkUtil.getCid(context) : -1;
		event.cid = n;
		n = isAvailable ? NetworkUtil.getMcc(context) : -1;
		event.mcc = n;
		n = isAvailable ? NetworkUtil.getMnc(context) : -1;
		event.mnc = n;
		event.rssi = rssi;
		ClientStat.StatPackage stat = new ClientStat.StatPackage();
		stat.cdnResourceLoadStatEvent = event;
		GifshowApplication.getLogManager().logStatEvent(stat);
	}
}
