/*
 * Identifies a conversation target by id and type and round-trips that pair through JSON with the
 * keys target and targetType. There is no no-argument constructor.
 */
package com.kwai.chat.sdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目标信息
 */
public class TargetInfo implements Serializable {

  private static final String JSON_KEY_TARGET = "target";
  private static final String JSON_KEY_TARGET_TYPE = "targetType";

  private String target;
  private int targetType;

  public TargetInfo(String target, int targetType) {
    this.target = target;
    this.targetType = targetType;
  }

  /**
   * Empty or malformed text leaves target null and targetType 0. Valid JSON that lacks the keys
   * gives "" and -1 instead.
   */
  public TargetInfo(String msgSeqInfoText) {
    parseJSONString(msgSeqInfoText);
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public int getTargetType() {
    return targetType;
  }

  public void setTargetType(int targetType) {
    this.targetType = targetType;
  }

  /**
   * 转成String
   */
  public String toJSONString() {
    return toJSONObject().toString();
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();

    try {
      // When target is null, put removes the key, so the output has only targetType. Parsing that
      // output back yields target "".
      jsonObject.put(JSON_KEY_TARGET, target);
      jsonObject.put(JSON_KEY_TARGET_TYPE, targetType);
    } catch (JSONException e) {
      MyLog.error(e);
    }

    return jsonObject;
  }

  /**
   * 从字符串的构造出来
   */
  public boolean parseJSONString(String msgSeqInfoStr) {
    boolean result = false;
    if (!TextUtils.isEmpty(msgSeqInfoStr)) {
      try {
        JSONObject json = new JSONObject(msgSeqInfoStr);
        // Both fields are replaced on every successful parse, even when the keys are absent.
        target = json.optString(JSON_KEY_TARGET, "");
        targetType = json.optInt(JSON_KEY_TARGET_TYPE, -1);
        result = true;
      } catch (JSONException e) {
        MyLog.error(e);
      }
    }

    return result;
  }
}
