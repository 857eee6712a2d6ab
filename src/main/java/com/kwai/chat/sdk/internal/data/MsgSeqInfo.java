/*
 * Holds read and maximum sequence numbers for one conversation target, along with a flag for
 * whether a read ack was sent successfully. These fields round-trip through JSON text:
 * toJSONString writes all six keys, and parseJSONString reads them back, restoring the same
 * defaults for any key that is missing. The class is also Serializable, so its protected fields
 * travel through Java serialization.
 */
package com.kwai.chat.sdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 序列ID
 */

public class MsgSeqInfo implements Serializable {
  private static final String JSON_KEY_READ_SEQ = "readSeq";
  private static final String JSON_KEY_MAX_SEQ = "maxSeq";
  private static final String JSON_KEY_TARGET_READ_SEQ = "targetReadSeq";
  private static final String JSON_KEY_TARGET = "target";
  private static final String JSON_KEY_TARGET_TYPE = "targetType";
  private static final String JSON_KEY_SEND_READ_ACK_SUCCESS = "sendReadAckSuccess";

  /**
   * The value -1 marks a sequence or type as not set; parsing uses the same defaults.
   */
  protected long readSeq = -1;
  protected long maxSeq = -1;
  protected long targetReadSeq = -1;
  protected String target = "";
  protected int targetType = -1;
  protected boolean sendReadAckSuccess = true;

  /**
   * Returns true no matter what the fields hold.
   */
  public boolean isValid() {
    return true;
  }

  public MsgSeqInfo() {
  }

  /**
   * targetReadSeq stays -1 and sendReadAckSuccess stays true.
   */
  public MsgSeqInfo(long readSeq, long maxSeq, String target, int targetType) {
    this.readSeq = readSeq;
    this.maxSeq = maxSeq;
    this.target = target;
    this.targetType = targetType;
  }

  /**
   * The parse result is discarded. Empty or malformed text leaves every field at its default.
   */
  public MsgSeqInfo(String msgSeqInfoText) {
    parseJSONString(msgSeqInfoText);
  }

  public MsgSeqInfo(String target, int targetType) {
    this.target = target;
    this.targetType = targetType;
  }


  public long getReadSeq() {
    return readSeq;
  }

  public void setReadSeq(long readSeq) {
    this.readSeq = readSeq;
  }

  public long getMaxSeq() {
    return maxSeq;
  }

  public void setMaxSeq(long maxSeq) {
    this.maxSeq = maxSeq;
  }

  public long getTargetReadSeq() {
    return targetReadSeq;
  }

  public void setTargetReadSeq(long targetReadSeq) {
    this.targetReadSeq = targetReadSeq;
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

  public boolean isSendReadAckSuccess() {
    return sendReadAckSuccess;
  }

  public void setSendReadAckSuccess(boolean sendReadAckSuccess) {
    this.sendReadAckSuccess = sendReadAckSuccess;
  }

  /**
   * 转成String
   */
  public String toJSONString() {
    return toJSONObject().toString();
  }

  /**
   * A JSONException from put is logged and the partly filled object is returned. Putting a null
   * target removes that key, so a later parse yields "".
   */
  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put(JSON_KEY_READ_SEQ, readSeq);
      jsonObject.put(JSON_KEY_MAX_SEQ, maxSeq);
      jsonObject.put(JSON_KEY_TARGET_READ_SEQ, targetReadSeq);
      jsonObject.put(JSON_KEY_TARGET, target);
      jsonObject.put(JSON_KEY_TARGET_TYPE, targetType);
      jsonObject.put(JSON_KEY_SEND_READ_ACK_SUCCESS, sendReadAckSuccess);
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
    // Null or empty input returns false and changes nothing.
    if (!TextUtils.isEmpty(msgSeqInfoStr)) {
      try {
        JSONObject json = new JSONObject(msgSeqInfoStr);
        // All six fields are overwritten, and a missing key falls back to its default. For
        // example, the text {"maxSeq":9} yields readSeq -1, maxSeq 9, target "", targetType -1 and
        // sendReadAckSuccess true.
        readSeq = json.optLong(JSON_KEY_READ_SEQ, -1);
        maxSeq = json.optLong(JSON_KEY_MAX_SEQ, -1);
        targetReadSeq = json.optLong(JSON_KEY_TARGET_READ_SEQ, -1);
        target = json.optString(JSON_KEY_TARGET, "");
        targetType = json.optInt(JSON_KEY_TARGET_TYPE, -1);
        sendReadAckSuccess = json.optBoolean(JSON_KEY_SEND_READ_ACK_SUCCESS, true);
        // This line is reached only when the text parsed as a JSON object, because the opt reads
        // do not throw.
        result = true;
      } catch (JSONException e) {
        MyLog.error(e);
      }
    }

    return result;
  }

}
