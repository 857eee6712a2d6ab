/*
 * Groups a marker interface, a bitmap paired with its sample size, and a map holding bitmaps keyed
 * by sample size.
 */
package com.velbeno.gifshow.magicemoji;

import android.graphics.Bitmap;
import android.util.SparseArray;

public interface MagicEmojiResource {
    interface ResourceMarker {
    }

    public static final class BitmapResource {
        public Bitmap bitmap;
        /**
         * Defaults to 2 unless changed after construction.
         */
        public int inSampleSize = 2;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static final class BitmapResourceMap {
        private SparseArray<BitmapResource> bitmaps = new SparseArray();

        public BitmapResourceMap() {
        }

        public BitmapResourceMap(BitmapResource... bitmapResourceArr) {
            for (int i = 0; i < bitmapResourceArr.length; i++) {
                BitmapResource bitmapResource = bitmapResourceArr[i];
                // Keyed by inSampleSize, so a later entry with the same size replaces an earlier
                // one; two defaults keep only the second.
                this.bitmaps.put(bitmapResource.inSampleSize, bitmapResource);
            }
        }
    }
}
