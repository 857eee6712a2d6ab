/*
 * Holds a public map from long keys to tree nodes.
 */
package com.velbeno.plugin.magicemoji.filter.logic.tree;

import java.util.Map;

public final class NodeIndex {
    public Map<Long, TreeNode> nodes;
}
