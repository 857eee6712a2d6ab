package com.velbeno.video.proxy.cache;

import java.io.File;
import java.util.Comparator;

public final class FileComparators {

    /**
     * Compares two abstract pathnames by {@code lastModified} value from oldest to newest.
     */
    static final class LastModifiedComparator implements Comparator {

        private LastModifiedComparator() {
        }

        /**
         * Ascending lastModified puts the oldest file first. A file whose time can't be read
         * reports 0 and sorts first.
         */
        public int compare(Object o1, Object o2) {
            File f1 = (File) o1;
            File f2 = (File) o2;
            long lm1 = f1.lastModified();
            long lm2 = f2.lastModified();
            if (lm1 < lm2)
                return -1;
            else if (lm1 == lm2)
                return 0;
            else
                return 1;

        }
    }

    /** Oldest file first, for trimming the cache. */
    static final Comparator LAST_MODIFIED = new LastModifiedComparator();

}
