/*
 * Loads a crash record stored as a JSON string in multi-process shared preferences and returns it
 * only when LinkCrashRecord.isToday accepts it. A missing context or an empty or absent entry
 * gives null; errors while reading preferences or parsing the JSON are logged and leave the result
 * null.
 */
package com.kwai.chat.kwailink.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.LinkLog;
import com.kwai.chat.kwailink.model.LinkCrashRecord;

import org.json.JSONObject;

public final class CrashRecordUtils {

	/**
	 * 获取已保存的崩溃记录数据，记录无效时返回null
	 *
	 * @return 崩溃记录数据
	 */
	public static LinkCrashRecord getCrashRecord() {
		LinkCrashRecord crashRecord = null;
		if (AppContext.getContext() == null){
			return crashRecord;
		}
		try {
			// MODE_MULTI_PROCESS makes Android check the preferences file on disk again even if it
			// is already loaded, so a record written by another process can be seen.
			SharedPreferences prefs = AppContext.getContext().getSharedPreferences("kwailink_crash_record", Context.MODE_MULTI_PROCESS);
			String stringRecord = prefs.getString("pref_key_crash_count", "");
			if (!TextUtils.isEmpty(stringRecord)){
				 try{
					 JSONObject jsonRecord = new JSONObject(stringRecord);
					 crashRecord = new LinkCrashRecord(jsonRecord);
					 if (!crashRecord.isToday()){
						 // 记录无效，返回空
						 crashRecord = null;
					 }
				 }catch (Throwable e){
					 LinkLog.error("CrashCUtils", e);
				 }
			}
		} catch (Throwable e) {
			LinkLog.error("CrashCUtils", e);
		}
		return crashRecord;
	}
}
