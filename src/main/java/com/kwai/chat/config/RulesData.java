/*
 * Gson-mapped, serializable set of resource rules: one default rule, a list of specific rules, and
 * lists of backup rules keyed by an integer.
 */
package com.kwai.chat.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 图片的基本拉取规则，包括默认的拉取规则，各个特定的拉取规则，以及各个可替换的拉取规则
 */
public class RulesData implements Serializable{
    private static final long serialVersionUID = -6267864872447638596L;
    @SerializedName("defaultRule")
    public ResourceRule mDefaultRule;

    @SerializedName("rules")
    public List<ResourceRule> mRules;

    @SerializedName("backupRules")
    public Map<Integer, List<ResourceRule>> mBackupRules;

}
