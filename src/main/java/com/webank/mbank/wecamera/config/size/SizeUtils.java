/*
 * Converts camera sizes into the library's Size type and orders them from largest area() to
 * smallest, so a size's position in the list ranks it by area.
 */
package com.webank.mbank.wecamera.config.size;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.feature.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SizeUtils {

    public static List<Size> toSizes(List<Camera.Size> cameraSize) {
        List<Size> sizes = new ArrayList<>();

        // A null or empty input gives an empty list, and null entries are dropped instead of
        // converted.
        if (cameraSize != null && cameraSize.size() > 0) {
            for (Camera.Size size : cameraSize) {
                if (size != null) {
                    sizes.add(toSize(size));
                }
            }
        }
        // sort by area desc
        Collections.sort(sizes, new Comparator() {
            @Override
            public final int compare(Object o1, Object o2) {
                Size size1 = (Size) o1;
                Size size2 = (Size) o2;

                int area1 = size1.area();
                int area2 = size2.area();

                // Returns a positive value when size2 is larger, which puts bigger sizes first;
                // Collections.sort is stable, so sizes with equal areas keep their input order.
                return area2 - area1;
            }
        });
        return sizes;
    }

    public static Size toSize(Camera.Size size) {
        return size == null ? null : new Size(size.width, size.height);
    }

}
