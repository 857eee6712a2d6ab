/*
 * A Gson-mapped container for the whole rule set: one default ResourceRule, a list of rules, and
 * backup rule lists keyed by an integer.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 所有rule的集合
 */

public class RulesData implements Serializable {
  private static final long serialVersionUID = -6267864872447638596L;

  /**
   * 默认规则
   */
  @SerializedName("defaultRule")
  public ResourceRule mDefaultRule;

  /**
   * 规则列表
   */
  @SerializedName("rules")
  public List<ResourceRule> mRules;

  /**
   * 备用规则
   */
  @SerializedName("backupRules")
  public Map<Integer, List<ResourceRule>> mBackupRules;
}
