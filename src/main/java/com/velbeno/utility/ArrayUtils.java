package com.velbeno.utility;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class ArrayUtils {

  /**
   * Returns the first match or -1. A null target throws NullPointerException, and null elements
   * never match.
   */
  public static <T> int indexOf(T[] array, T target) {
    for (int i = 0; i < array.length; i++) {
      if (target.equals(array[i])) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns {@code true} if the given array is null or has length zero,
   * {@code false} otherwise.
   *
   * @param array the given array
   */
  public static <T> boolean isEmpty(T[] array) {
    return array == null || array.length == 0;
  }

  /**
   * Returns a new array that contains the concatenated contents of the first two given arrays.
   *
   * @param clazz the element type
   * @param arrays the arrays of objects to concatenate
   * @return the concatenated array
   */
  @SuppressWarnings("unchecked")
  public static <T> T[] concat(Class<T> clazz, T[]... arrays) {
    // Reads exactly the first two arrays. Fewer than two throws ArrayIndexOutOfBoundsException,
    // and any further arrays are ignored.
    int concatenatedLength = 0;
    for (int i = 0; i < 2; i++) {
      concatenatedLength += arrays[i].length;
    }
    T[] concatenatedArray = (T[]) Array.newInstance(clazz, concatenatedLength);
    int index = 0;
    for (int i = 0; i < 2; i++) {
      T[] array = arrays[i];
      System.arraycopy(array, 0, concatenatedArray, index, array.length);
      index += array.length;
    }
    return concatenatedArray;
  }

  public static <T> ArrayList<T> newArrayList(T... objects) {
    // Copies into a new resizable list. A null varargs array throws NullPointerException.
    return new ArrayList<>(Arrays.asList(objects));
  }

}
