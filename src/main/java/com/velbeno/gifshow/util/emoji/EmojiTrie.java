/*
 * Builds a char trie from a "|"-separated pattern list and scans text for emoji sequences with it.
 * fromPatterns inserts each pattern char by char, keeping the roots and every children array
 * sorted so findNode can binary-search them. Matcher2.find walks the text, and at each root char
 * asks TrieNode.matchLength how far the trie continues. A match succeeds only when it reaches a
 * node with no children. Chars from U+E001 to U+E7EC are returned as one-char tokens without the
 * trie.
 */
package com.velbeno.gifshow.util.emoji;

import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;

public final class EmojiTrie {
    TrieNode[] roots;

    /**
     * Alternatives are split on "|" after parentheses are dropped; empty ones add nothing.
     */
    public static EmojiTrie fromPatterns(String patterns) {
        EmojiTrie trie = new EmojiTrie();
        HashMap<Character, TrieNode> rootMap = new HashMap<>();
        // E.g. "(ab)|c\*" becomes "ab|c*" and splits into "ab" and "c*".
        String[] parts = patterns.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\\\(.)", "$1").split("\\|");
        int count = parts.length;
        int index;
        for(index = 0; index < count; ++index) {
            String pattern = parts[index];
            // Character-range patterns are skipped, and so is the empty one an empty list gives
            if(!pattern.isEmpty() && (!pattern.contains("[") || !pattern.contains("-"))) {
                char first = pattern.charAt(0);
                TrieNode node = rootMap.get(Character.valueOf(first));
                if(node == null) {
                    node = new TrieNode(first);
                    rootMap.put(Character.valueOf(first), node);
                }

                int position;
                for(position = 1; position < pattern.length(); ++position) {
                    char current;
                    TrieNode child;
                    current = pattern.charAt(position);
                    if(node.children == null) {
                        child = null;
                    }
                    else {
                        child = EmojiTrie.findNode(node.children, current);
                    }

                    if(child != null) {
                        node = child;
                    }
                    else {
                        // Children grow by one slot and are re-sorted after each insert, so
                        // findNode's binary search stays valid.
                        if(node.children == null) {
                            node.children = new TrieNode[1];
                        }
                        else {
                            TrieNode[] grown = new TrieNode[node.children.length + 1];
                            System.arraycopy(node.children, 0, grown, 0, node.children.length);
                            node.children = grown;
                        }

                        TrieNode trieNode = new TrieNode(current);
                        node.children[node.children.length - 1] = trieNode;
                        Arrays.sort(node.children);
                        node = trieNode;
                    }
                }
            }
        }

        // HashMap values come out unordered, so the roots are sorted for findNode too.
        trie.roots = rootMap.values().toArray(new EmojiTrie.TrieNode[0]);
        Arrays.sort(trie.roots);
        return trie;
    }

    public final Matcher2 matcher(CharSequence text) {
        return new Matcher2(text);
    }

    // Binary search over nodes sorted by key
    static TrieNode findNode(TrieNode[] nodes, char key) {
        int low = 0;
        int high = nodes.length - 1;
        while(low <= high) {
            // Parsed as (low + high) >>> 1; the unsigned shift gives the right midpoint even if
            // the sum overflows.
            int middle = low + high >>> 1;
            TrieNode node = nodes[middle];
            if(node.key > key) {
                high = middle - 1;
            }
            else {
                if(node.key >= key) {
                    return node;
                }

                low = middle + 1;
            }
        }

        return null;
    }

    public final class Matcher2 {
        int length;
        public int position;
        CharSequence text;
        public String token;

        Matcher2(CharSequence text) {
            super();
            // -1 so that the first find starts at index 0.
            this.position = -1;
            this.text = text;
            this.length = text.length();
        }

        public final boolean find() {
            // Each search resumes one char after the previous match's start, not its end, so a
            // later match may begin inside an earlier one.
            ++this.position;
            while(this.position < this.length) {
                char current = this.text.charAt(this.position);
                if(current >= '\ue001' && current <= '\ue7ec') {
                    this.token = String.valueOf(current);
                    return true;
                }

                TrieNode node = EmojiTrie.findNode(EmojiTrie.this.roots, current);
                if(node == null) {
                    ++this.position;
                    continue;
                }

                CharSequence text = this.text;
                int next = this.position;
                // E.g. with only "ab" in the trie and text "xab", 'x' has no root. At position 1,
                // matchLength(text, 2) finds 'b', which is childless and returns 0, giving 1. The
                // token is then subSequence(1, 3), which is "ab".
                int matched = node.matchLength(text, ++next);
                CharSequence sequence;
                if(matched >= 0) {
                    sequence = text.subSequence(next - 1, matched + next);
                }
                else {
                    sequence = null;
                }

                if(sequence != null) {
                    this.token = sequence.toString();
                    return true;
                }

                ++this.position;
            }

            return false;
        }

        /**
         * Valid only after find returned true; before that, token is null.
         */
        public final int end() {
            return this.position + this.token.length();
        }
    }

    private static final class TrieNode implements Comparable {
        char key;
        TrieNode[] children;

        /**
         * Orders by key; a difference of two chars can't overflow an int.
         */
        @Override  // java.lang.Comparable
        public final int compareTo(@NonNull Object object) {
            return this.key - ((TrieNode)object).key;
        }

        TrieNode(char key) {
            super();
            this.key = key;
        }

        /**
         * Counts the chars that follow down to a leaf, or returns Integer.MIN_VALUE when the path
         * stops at a node that still has children. Adding 1 per level keeps that value negative,
         * so when one pattern is a prefix of another, only the longer one matches.
         */
        final int matchLength(CharSequence text, int index) {
            if(this.children == null) {
                return 0;
            }

            if(index < text.length()) {
                TrieNode child = EmojiTrie.findNode(this.children, text.charAt(index));
                if(child != null) {
                    return child.matchLength(text, index + 1) + 1;
                }
            }

            return -2147483648;
        }
    }
}
