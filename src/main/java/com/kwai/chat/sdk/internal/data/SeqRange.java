/*
 * Holds a minimum and maximum sequence pair, which can be built directly or from JSON with keys
 * minSeq and maxSeq. Each field defaults to -1, meaning not set.
 */
package com.kwai.chat.sdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeqRange {

  public long minSeq = -1;
  public long maxSeq = -1;

  public SeqRange() {
  }

  public SeqRange(long min, long max) {
    minSeq = min;
    maxSeq = max;
  }

  /**
   * Empty or malformed text leaves both fields at -1, so isValid returns false.
   */
  public SeqRange(String seqRangeJsonString) {
    parseJSONString(seqRangeJsonString);
  }

  /**
   * The getters order the pair, so minSeq 10 and maxSeq 5 give getMinSeq 5 and getMaxSeq 10.
   */
  public long getMinSeq() {
    return Math.min(minSeq, maxSeq);
  }

  public long getMaxSeq() {
    return Math.max(minSeq, maxSeq);
  }

  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("minSeq", minSeq);
      jsonObject.put("maxSeq", maxSeq);
    } catch (JSONException e) {
      MyLog.error(e);
    }

    return jsonObject;
  }

  private boolean parseJSONString(String seqRangeJsonString) {
    boolean result = false;
    if (!TextUtils.isEmpty(seqRangeJsonString)) {
      try {
        JSONObject json = new JSONObject(seqRangeJsonString);
        minSeq = json.optLong("minSeq", -1);
        maxSeq = json.optLong("maxSeq", -1);
        result = true;
      } catch (JSONException e) {
        MyLog.error(e);
      }
    }

    return result;
  }

  public boolean isValid() {
    return (minSeq >= 0 && maxSeq >= 0);
  }

  public boolean isZero() {
    return (minSeq == 0 && maxSeq == 0);
  }

  /**
   * This compares the raw fields, so (10,5) is not equal to (5,10) even though their getters
   * return the same values.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;
    if (object == null || getClass() != object.getClass())
      return false;

    SeqRange seqRange = (SeqRange) object;
    return minSeq == seqRange.minSeq && maxSeq == seqRange.maxSeq;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Each long is folded into an int by XORing its high and low halves. The result depends only
    // on the fields that equals compares.
    result = 31 * result + (int) (minSeq ^ (minSeq >>> 32));
    result = 31 * result + (int) (maxSeq ^ (maxSeq >>> 32));
    return result;
  }
}
