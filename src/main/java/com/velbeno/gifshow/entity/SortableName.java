/*
 * Pairs display text with a sort key, so names can be ordered by locale-aware collation of the key
 * alone. text, initial and order take no part in comparison.
 */
package com.velbeno.gifshow.entity;

import java.text.Collator;

public final class SortableName implements Comparable {

    /**
     * 排序的关键字。
     */
    public String sortKey;
    public String text;
    public String initial;
    public int order;

    /**
     * One Collator for the default locale is created at class load and shared by all instances.
     */
    private static Collator collator = Collator.getInstance();


    /**
     * 按 sortKey 用 Collator 进行比较。
     *
     * @param another 待比较的对象
     * @return 返回int型的比较结果。
     */
    public int compareTo(final Object another) {
        SortableName entity = (SortableName) another;
        return SortableName.collator.compare(this.sortKey, entity.sortKey);
    }

    public SortableName(final String sortKey, final String text) {
        this.sortKey = sortKey;
        this.text = text;
    }
}
