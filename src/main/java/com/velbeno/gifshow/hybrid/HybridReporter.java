/*
 * Builds task-detail log events for the hybrid package lifecycle (upgrade, download, unzip, page
 * load) and hands each to the application's log manager. Every report picks its first event code
 * from the online flag, 7 when online and 8 otherwise. The cost methods expect the caller to have
 * stored a start timestamp in the cost field beforehand and turn it into elapsed time in place.
 */
package com.velbeno.gifshow.hybrid;

import com.kuaishou.client.log.event.packages.nano.ClientEvent.ResultPackage;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail.HybridDetailPackage;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail.HybridSourcePackage;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail.HybridUpgradePackage;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail.HybridUrlPackage;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail.TaskDetailPackage;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HybridReporter {

	final static class DetailHolder {
		public ClientTaskDetail.HybridDetailPackage detailPackage;
		public List<ClientTaskDetail.HybridSourcePackage> sourcePackages;

		public DetailHolder() {
			detailPackage = new ClientTaskDetail.HybridDetailPackage();
			sourcePackages = new ArrayList<>();
		}
	}

	static void reportHybridUpgrade(String beforeVersion, String afterVersion, boolean isOnline) {
		ContentEventInfo eventInfo = ContentEventInfo.of(isOnline ? 7 : 8, 1015);

		TaskDetailPackage detail = new TaskDetailPackage();
		HybridUpgradePackage hybridUpgradePackage = new HybridUpgradePackage();
		// Null versions are sent as empty strings.
		hybridUpgradePackage.beforeVersion = StringUtils.emptyIfNull(beforeVersion);
		hybridUpgradePackage.afterVersion = StringUtils.emptyIfNull(afterVersion);


		detail.hybridUpgradePackage = hybridUpgradePackage;
		eventInfo.taskDetailPackage = detail;

		GifshowApplication.getLogManager().logTaskEvent(eventInfo);
	}

	static void reportUnzipCost(boolean isOnline, ClientTaskDetail.HybridPackage hybridPackage) {
		// Turns the start time stored in unzipCost into a duration, e.g. start 1000 and now 1250
		// give 250 ms; a second call would subtract the duration from now, so each start is
		// reported once.
		hybridPackage.unzipCost = System.currentTimeMillis() - hybridPackage.unzipCost;
		ContentEventInfo eventInfo = ContentEventInfo.of(isOnline ? 7 : 8, 1013);

		TaskDetailPackage detail = new TaskDetailPackage();
		HybridDetailPackage detailPackage = new HybridDetailPackage();
		// The single package is wrapped into a one-element array, the form the detail package
		// field takes.
		detailPackage.hybridPackage = Collections.singletonList(hybridPackage).toArray(new ClientTaskDetail.HybridPackage[0]);
		detail.hybridDetailPackage = detailPackage;
		eventInfo.taskDetailPackage = detail;

		GifshowApplication.getLogManager().logTaskEvent(eventInfo);
	}

	static void reportDownloadCost(boolean isOnline, ClientTaskDetail.HybridPackage hybridPackage) {
		// Same in-place conversion as reportUnzipCost, applied to downloadCost.
		hybridPackage.downloadCost = System.currentTimeMillis() - hybridPackage.downloadCost;
		ContentEventInfo eventInfo = ContentEventInfo.of(isOnline ? 7 : 8, 1012);

		TaskDetailPackage detail = new TaskDetailPackage();
		HybridDetailPackage detailPackage = new HybridDetailPackage();
		detailPackage.hybridPackage = Collections.singletonList(hybridPackage).toArray(new ClientTaskDetail.HybridPackage[0]);
		detail.hybridDetailPackage = detailPackage;
		eventInfo.taskDetailPackage = detail;

		GifshowApplication.getLogManager().logTaskEvent(eventInfo);
	}

	static void reportResult(ResultPackage resultPackage, String url,
			List<android.support.v4.util.Pair<String, HybridPackage>> packages, boolean isOnline) {
		// resultPackage.timeCost must hold the start time on entry; it leaves holding the elapsed
		// milliseconds.
		resultPackage.timeCost = System.currentTimeMillis() - resultPackage.timeCost;
		HybridDetailPackage detailPackage = new HybridDetailPackage();

		HybridUrlPackage hybridUrlPackage = new HybridUrlPackage();
		// A null URL is logged as an empty link.
		hybridUrlPackage.link = StringUtils.emptyIfNull(url);
		detailPackage.hybridUrlPackage = Collections.singletonList(hybridUrlPackage)
				.toArray(new HybridUrlPackage[0]);

		List<ClientTaskDetail.HybridSourcePackage> list = new ArrayList<>();
		// One source entry per requested pair, in list order; a null package becomes a status-1
		// entry named by the request.
		for(android.support.v4.util.Pair<String, HybridPackage> pair : packages) {
			list.add(buildSourcePackage(pair.first, pair.second));
		}
		detailPackage.hybridSourcePackage = list.toArray(new HybridSourcePackage[0]);

		ContentEventInfo eventInfo = ContentEventInfo.of(isOnline ? 7 : 8, 1016);

		TaskDetailPackage taskDetail = new TaskDetailPackage();
		taskDetail.hybridDetailPackage = detailPackage;
		eventInfo.resultPackage = resultPackage;
		eventInfo.taskDetailPackage = taskDetail;
		// Marks the event as selected; only the result report in this class sets it.
		eventInfo.selected = true;

		GifshowApplication.getLogManager().logTaskEvent(eventInfo);
	}

	/**
	 * Maps a loaded package to its name, its tag as version and its status; with no package it
	 * falls back to the requested name and status 1, leaving version unset. A non-null package
	 * must have a non-null entity.
	 */
	public static HybridSourcePackage buildSourcePackage(String requestName,  HybridPackage hybridPackage) {
		HybridSourcePackage hybridSourcePackage;
		if(hybridPackage != null){
			hybridSourcePackage = new HybridSourcePackage();
			hybridSourcePackage.name = StringUtils.emptyIfNull(hybridPackage.name);
			hybridSourcePackage.version = StringUtils.emptyIfNull(hybridPackage.entity.mTag);
			hybridSourcePackage.status = hybridPackage.status;
		} else {
			hybridSourcePackage = new HybridSourcePackage();
			hybridSourcePackage.name = StringUtils.emptyIfNull(requestName);
			hybridSourcePackage.status = 1;
		}
		return hybridSourcePackage;
	}
}
