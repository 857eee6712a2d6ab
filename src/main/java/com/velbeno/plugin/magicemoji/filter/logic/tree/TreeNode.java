/*
 * Node with parent, left and right links and a private map of values.
 */
package com.velbeno.plugin.magicemoji.filter.logic.tree;

import java.util.HashMap;
import java.util.Map;

public final class TreeNode {
    public TreeNode left;
    public TreeNode parent;
    public TreeNode right;
    private Map<Object, Object> values = new HashMap<>();

    /**
     * A repeated key replaces the earlier value.
     */
    public final void put(Object key, Object value) {
        this.values.put(key, value);
    }
}
