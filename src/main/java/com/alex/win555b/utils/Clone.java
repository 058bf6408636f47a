package com.alex.win555b.utils;

import java.util.ArrayList;

/**
 * Shallow copies of lists, so that later changes to the caller's list do not reach the copy. The
 * elements themselves are shared. null is passed through as null.
 */
public class Clone<T> {

    /**
     * For T an ArrayList: new Clone<ArrayList<X>>().clone(list).
     */
    @SuppressWarnings("unchecked")
    public T clone(T list) {
        // The cast throws ClassCastException when the argument is not an ArrayList at runtime.
        return list == null ? null : (T) new ArrayList<>((ArrayList<?>) list);
    }

    /**
     * For T the element type: new Clone<X>().clone(list).
     */
    public ArrayList<T> clone(ArrayList<T> list) {
        // Copies only this list; nested lists inside stay shared.
        return list == null ? null : new ArrayList<>(list);
    }
}
