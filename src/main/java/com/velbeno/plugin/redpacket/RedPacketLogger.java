/*
 * Static helpers that build client log packages for red packet screens and pass them to
 * ClientLogger. They cover click events for the pre-send and see-luck taps, a show event, and a
 * task event carrying a packet's opening details and clock values. getErrorText turns a failure
 * into non-null text, and TimeInfo carries the clock values copied into the open-detail package.
 */
package com.velbeno.plugin.redpacket;

import android.util.Log;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.exception.ServerException;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.utility.StringUtils;

public final class RedPacketLogger {
	public static void logPreSendClick() {
		ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
		elementPackage.name = "pre_send_red_pack";
		elementPackage.type = 1;
		ClientLogger.logClickEvent(1, elementPackage, null);
	}

	//日志系统
	public static void logOpenRedPackDetail(RedPacket redPacket, RedPacketLogger.TimeInfo timeInfo) {
		// redPacket.mExtraInfo is read without a check, so both arguments and mExtraInfo must be
		// non-null.
		ClientTaskDetail.OpenRedPackDetailPackage activityReward = new ClientTaskDetail.OpenRedPackDetailPackage();
		activityReward.grabValue = redPacket.mExtraInfo.grabbedAmount;
		activityReward.identity = redPacket.mId;
		activityReward.totalValue = redPacket.mDou;
		activityReward.openTime = redPacket.mOpenTime;
		activityReward.sendRequest = redPacket.mNeedSendRequest;
		ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo activityTimeInfo = new ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo();
		activityTimeInfo.clientTimestamp = timeInfo.clientTimestamp;
		activityTimeInfo.clientNtpAvailable = timeInfo.clientNtpAvailable;
		activityTimeInfo.serverTimestamp = timeInfo.serverTimestamp;
		activityReward.timeInfo = activityTimeInfo;
		ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
		taskDetailPackage.openRedPackDetailPackage = activityReward;
		ContentEventInfo contentEventInfo = ContentEventInfo.of(7, 509);
		contentEventInfo.taskDetailPackage = taskDetailPackage;
		ClientLogger.logTaskEvent(contentEventInfo);
	}

	public static void logShowRedPack() {
		ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
		ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
		// The show event and the see-luck click use the same element name and action; they differ
		// only in being sent as a show event rather than a click event.
		elementPackage.action = 30091;
		elementPackage.name = "redpacket";
		showEvent.elementPackage = elementPackage;
		ClientLogger.logShowEvent(showEvent);
	}

	public static void logSeeLuckClick() {
		ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
		elementPackage.action = 30091;
		elementPackage.name = "redpacket";
		ClientLogger.logClickEvent(1, elementPackage, null);
	}

	static String getErrorText(Throwable e) {
		String text;
		if (e instanceof ServerException) {
			// Server errors become the code followed directly by the message, so code 5 with
			// "busy" gives "5busy"; any other throwable gives its full stack trace.
			text = ((ServerException) e).errorCode + ((ServerException) e).errorMessage;
		} else {
			text = Log.getStackTraceString(e);
		}

		return StringUtils.emptyIfNull(text);
	}

	/**
	 * Plain holder filled by callers; logOpenRedPackDetail copies its three fields one to one into
	 * the log package's TimeInfo.
	 */
	static final class TimeInfo {
		public boolean clientNtpAvailable;
		public long serverTimestamp;
		public long clientTimestamp;
	}
}
