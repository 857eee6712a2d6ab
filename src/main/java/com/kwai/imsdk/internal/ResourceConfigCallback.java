/*
 * Applies a downloaded resource config JSON to ImCore's ResourceConfigManager and rebuilds its
 * host list. The outer JSON carries a version and an inner mData JSON string. Rules are replaced
 * and the raw JSON saved to preferences only when the version is newer and mData parses. Parse
 * errors are printed and swallowed, and the host list is rebuilt from the current rules either
 * way.
 */
package com.kwai.imsdk.internal;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonSyntaxException;
import com.kwai.imsdk.internal.config.ResourceConfig;
import com.kwai.imsdk.internal.config.ResourceRule;
import com.kwai.imsdk.internal.config.RulesData;
import com.kwai.imsdk.internal.util.ResourceChecker;

import java.util.HashSet;
import java.util.List;

public final class ResourceConfigCallback implements ResourceChecker.Callback {
    final ImCore imCore;

    public ResourceConfigCallback(ImCore imCore) {
        this.imCore = imCore;
    }

    @Override
    public final void onResult(final String resource) {
        // imCore.resourceConfig must already be set; a null or empty resource leaves both config
        // and hosts untouched.
        ResourceConfigManager config = imCore.resourceConfig;
        if (!TextUtils.isEmpty(resource)) {
            try {
                ResourceConfig c = config.gson.fromJson(resource, ResourceConfig.class);
                // Strictly greater: with stored version 3, an incoming version 3 is ignored, but
                // hosts are still rebuilt below.
                if (c != null && c.version > config.version) {
                    final RulesData data = config.gson.
                            fromJson(c.mData, RulesData.class);
                    if (data != null) {
                        config.version = c.version;
                        config.defaultRule = data.mDefaultRule;
                        config.rules = data.mRules;
                        config.backupRules = data.mBackupRules;
                        config.prefs.edit().putString(
                                "key_im_resource_config", resource).apply();
                    }
                }
            } catch (JsonSyntaxException ex) {
                ThrowableExtension.printStackTrace(ex);
            } catch (ClassCastException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            // Clearing and refilling happen under the manager's lock, so code synchronizing on it
            // never sees a half-built list.
            synchronized (config) {
                config.hostList.clear();
                final List<String> list = config.hostList;
                final HashSet<String> set = new HashSet<String>();
                ResourceConfigManager.addRuleHosts(config.hardCodeRule, set);
                ResourceConfigManager.addRuleHosts(config.defaultRule, set);
                if (config.rules != null) {
                    for (ResourceRule rule : config.rules) {
                        ResourceConfigManager.addRuleHosts(rule, set);
                    }
                }
                if (config.backupRules != null) {
                    for (List<ResourceRule> backup : config.backupRules.values()) {
                        if (backup != null) {
                            for (ResourceRule backupRule : backup) {
                                ResourceConfigManager.addRuleHosts(backupRule, set);
                            }
                        }
                    }
                }
                // Hosts come from a HashSet, so each appears once and the list order does not
                // follow the rules.
                list.addAll(set);
            }
        }
    }
}
