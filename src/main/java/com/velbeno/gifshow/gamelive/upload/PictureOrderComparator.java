/*
 * Sorts PictureUploadState objects by ascending picture index; the subtraction cannot overflow
 * because indices run from 0 to the picture count minus one.
 */
package com.velbeno.gifshow.gamelive.upload;

import java.util.Comparator;

final class PictureOrderComparator implements java.util.Comparator {
    static final Comparator INSTANCE = new PictureOrderComparator();

    private PictureOrderComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ImageUploadTask.PictureUploadState s1 = (ImageUploadTask.PictureUploadState) o1;
        ImageUploadTask.PictureUploadState s2 = (ImageUploadTask.PictureUploadState) o2;
        return s1.index - s2.index;
    }

}
