/*
 * Presents the differ's current read-only list as a List by forwarding every call to
 * differ.readOnlyList. That field is read again on each call. A single instance therefore follows
 * every list DiffRunnable publishes without being recreated.
 */
package com.velbeno.gifshow.recycler.diff2;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class ReadOnlyList<T> implements List<T> {
    /**
     * Only the differ is held, never a list, so the view always reflects whatever readOnlyList
     * holds at call time.
     */
    private final AsyncListDiffer<T> differ;

    public ReadOnlyList(AsyncListDiffer<T> differ) {
        this.differ = differ;
    }

    public final int size() {
        return this.differ.readOnlyList.size();
    }

    public final boolean isEmpty() {
        return this.differ.readOnlyList.isEmpty();
    }

    public final boolean contains(Object o) {
        return this.differ.readOnlyList.contains(o);
    }

    @NonNull
    public final Iterator<T> iterator() {
        // The iterator belongs to the list current at this moment; it keeps walking that list even
        // after a newer one is published.
        return this.differ.readOnlyList.iterator();
    }

    public final void forEach(Consumer<? super T> action) {
        this.differ.readOnlyList.forEach(action);
    }

    @NonNull
    public final Object[] toArray() {
        return this.differ.readOnlyList.toArray();
    }

    @NonNull
    public final <T1> T1[] toArray(@NonNull T1[] a) {
        return this.differ.readOnlyList.toArray(a);
    }

    /**
     * Mutators forward too: on a Collections.unmodifiableList view they throw
     * UnsupportedOperationException rather than changing data.
     */
    public final boolean add(T t) {
        return this.differ.readOnlyList.add(t);
    }

    public final boolean remove(Object o) {
        return this.differ.readOnlyList.remove(o);
    }

    public final boolean containsAll(@NonNull Collection<?> c) {
        return this.differ.readOnlyList.containsAll(c);
    }

    public final boolean addAll(@NonNull Collection<? extends T> c) {
        return this.differ.readOnlyList.addAll(c);
    }

    public final boolean addAll(int index, @NonNull Collection<? extends T> c) {
        return this.differ.readOnlyList.addAll(index, c);
    }

    public final boolean removeAll(@NonNull Collection<?> c) {
        return this.differ.readOnlyList.removeAll(c);
    }

    public final boolean retainAll(@NonNull Collection<?> c) {
        return this.differ.readOnlyList.retainAll(c);
    }

    public final void replaceAll(UnaryOperator<T> operator) {
        this.differ.readOnlyList.replaceAll(operator);
    }

    public final void sort(Comparator<? super T> c) {
        this.differ.readOnlyList.sort(c);
    }

    public final void clear() {
        this.differ.readOnlyList.clear();
    }

    public final T get(int index) {
        // Indices follow the current list, so an index taken before a published update can point
        // at a different item, or be out of range, afterwards.
        return this.differ.readOnlyList.get(index);
    }

    public final T set(int index, T element) {
        return this.differ.readOnlyList.set(index, element);
    }

    public final void add(int index, T element) {
        this.differ.readOnlyList.add(index, element);
    }

    public final T remove(int index) {
        return this.differ.readOnlyList.remove(index);
    }

    public final int indexOf(Object o) {
        return this.differ.readOnlyList.indexOf(o);
    }

    public final int lastIndexOf(Object o) {
        return this.differ.readOnlyList.lastIndexOf(o);
    }

    @NonNull
    public final ListIterator<T> listIterator() {
        return this.differ.readOnlyList.listIterator();
    }

    @NonNull
    public final ListIterator<T> listIterator(int index) {
        return this.differ.readOnlyList.listIterator(index);
    }

    @NonNull
    public final List<T> subList(int fromIndex, int toIndex) {
        // The sub-list is a view of the list current at call time and does not follow later
        // updates.
        return this.differ.readOnlyList.subList(fromIndex, toIndex);
    }

    public final Spliterator<T> spliterator() {
        // Like the iterators, the spliterator is bound to the list current when it was created.
        return this.differ.readOnlyList.spliterator();
    }
}
