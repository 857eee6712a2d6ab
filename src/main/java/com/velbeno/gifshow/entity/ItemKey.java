/*
 * Holds one item's identity and metadata. Equality and hashing depend only on the key string, so
 * items that share a key collide in hash-based collections whatever their other fields hold.
 */
package com.velbeno.gifshow.entity;

import com.velbeno.utility.StringUtils;

public final class ItemKey {
    public long endTime;
    public String extra;
    public String key;
    public long seqId;
    public long size;
    public long startTime;
    public String title;
    public String url;

    public ItemKey(long seqId, String key, long startTime, long endTime, String title, String url, long size, String extra) {
        this.seqId = seqId;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.url = url;
        this.size = size;
        this.extra = extra;
    }

    /**
     * Only key is compared, through StringUtils.equals. Two items with key "a" but different urls,
     * times or sizes are therefore equal.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ItemKey) {
            return StringUtils.equals((CharSequence) ((ItemKey) obj).key, (CharSequence) this.key);
        }
        return false;
    }

    public final int hashCode() {
        // A non-empty key hashes as its string. A null or empty key hashes as zero.
        return !StringUtils.isEmpty((CharSequence) this.key) ? this.key.hashCode() : 0;
    }
}
