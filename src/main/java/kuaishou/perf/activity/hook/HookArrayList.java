/*
 * Wraps an existing ArrayList so the wrapper can be put in its place, and sends each overridden
 * operation to that wrapped list. Only add(T) notifies the listener, and it does so before the
 * element is appended. Inserts by index and both addAll methods pass through without notice.
 */
package kuaishou.perf.activity.hook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * An ArrayList that delegates to a wrapped list and notifies a listener
 * whenever an element is appended through {@link #add(Object)}.
 *
 * @param <T> element type.
 */
public class HookArrayList<T> extends ArrayList<T> {

  /**
   * The wrapped list holds the elements, so changes made through the wrapper and through the list
   * itself are seen by both.
   */
  private ArrayList<T> arrayList;
  private ListListener listListener;

  public HookArrayList(ArrayList<T> list, ListListener listener) {
    this.arrayList = list;
    this.listListener = listener;
  }

  public void trimToSize() {
    arrayList.trimToSize();
  }

  public void ensureCapacity(int minCapacity) {
    arrayList.ensureCapacity(minCapacity);
  }

  public int size() {
    return arrayList.size();
  }

  public boolean isEmpty() {
    return arrayList.isEmpty();
  }

  public boolean contains(Object o) {
    return arrayList.contains(o);
  }

  public int indexOf(Object o) {
    return arrayList.indexOf(o);
  }

  public int lastIndexOf(Object o) {
    return arrayList.lastIndexOf(o);
  }

  /**
   * Returns a shallow ArrayList copy of the wrapped list, not a HookArrayList, so the copy does
   * not notify.
   */
  public Object clone() {
    return arrayList.clone();
  }

  public Object[] toArray() {
    return arrayList.toArray();
  }

  public Object[] toArray(Object[] a) {
    return arrayList.toArray(a);
  }

  public T get(int index) {
    return arrayList.get(index);
  }

  public T set(int index, T element) {
    return arrayList.set(index, element);
  }

  /**
   * The listener runs first; if it throws, the element is never appended.
   */
  public boolean add(T e) {
    listListener.onAdd(e);
    return arrayList.add(e);
  }

  /**
   * Inserting at an index skips the listener.
   */
  public void add(int index, T element) {
    arrayList.add(index, element);
  }

  public T remove(int index) {
    return arrayList.remove(index);
  }

  public boolean remove(Object o) {
    return arrayList.remove(o);
  }

  public void clear() {
    arrayList.clear();
  }

  /**
   * Bulk additions skip the listener.
   */
  public boolean addAll(Collection c) {
    return arrayList.addAll(c);
  }

  public boolean addAll(int index, Collection c) {
    return arrayList.addAll(index, c);
  }

  public boolean removeAll(Collection c) {
    return arrayList.removeAll(c);
  }

  public boolean retainAll(Collection c) {
    return arrayList.retainAll(c);
  }

  @android.support.annotation.NonNull
  public ListIterator listIterator(int index) {
    return arrayList.listIterator(index);
  }

  @android.support.annotation.NonNull
  public ListIterator listIterator() {
    return arrayList.listIterator();
  }

  @android.support.annotation.NonNull
  public Iterator iterator() {
    // Removing through this iterator changes the wrapped list.
    return arrayList.iterator();
  }

  public List subList(int fromIndex, int toIndex) {
    return arrayList.subList(fromIndex, toIndex);
  }

  public boolean equals(Object o) {
    // Compares the wrapped list with o, so a plain list with the same elements counts as equal.
    return arrayList.equals(o);
  }

  public int hashCode() {
    return arrayList.hashCode();
  }

  public boolean containsAll(Collection c) {
    return arrayList.containsAll(c);
  }

  public String toString() {
    return arrayList.toString();
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }

  public interface ListListener {
    void onAdd(Object o);
  }
}
