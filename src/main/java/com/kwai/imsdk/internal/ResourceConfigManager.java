/*
 * Holds the resource rules (a built-in rule, a downloaded default rule, a rule list and backup
 * rules keyed by integer), the applied config version, the preferences file, and the host list
 * derived from them; ResourceConfigCallback updates these fields.
 */
package com.kwai.imsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.kwai.imsdk.internal.config.HardCodeResourceRule;
import com.kwai.imsdk.internal.config.ResourceRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ResourceConfigManager {
    /**
     * Starts at 0, so the first downloaded config with a positive version is applied.
     */
    public int version = 0;
    private Context context;
    private boolean initialized = true;
    Gson gson = new Gson();
    ResourceRule defaultRule;
    ResourceRule hardCodeRule;
    List<ResourceRule> rules;
    Map<Integer, List<ResourceRule>> backupRules;
    SharedPreferences prefs;
    List<String> hostList = new ArrayList<>();

    public ResourceConfigManager(Context context) {
        this.context = context;
        this.hardCodeRule = new HardCodeResourceRule();
        this.prefs = this.context.getSharedPreferences("im_resource_config", Context.MODE_PRIVATE);

    }

    /**
     * Collects the hosts of the rule's three URLs into the set; a null rule adds nothing, and the
     * set drops repeated hosts.
     */
    static void addRuleHosts(ResourceRule rule, HashSet<String> hosts) {
        if (rule != null) {
            addHost(rule.mUrl, hosts);
            addHost(rule.mWebpUrl, hosts);
            addHost(rule.mWebpScaleUrl, hosts);
        }
    }

    /**
     * Null URLs, and URLs in which Uri.parse finds no host, are skipped.
     */
    private static void addHost(String url, HashSet<String> hosts) {
        if (url == null) {
            return;
        }
        String hostName = Uri.parse(url).getHost();
        if (hostName != null) {
            hosts.add(hostName);
        }
    }
}
