/*
 * Hands out reusable elements by integer index; subclasses supply creation, recycling and typed
 * array allocation. ensureCapacity records the index range callers will use and sizes the backing
 * array, and get then works in one of two modes. If the array is at least as long as that range,
 * each index owns its own slot. Otherwise indexes share slots modulo the array length, and
 * positions, when present, lets an element be recycled only when a different index claims its
 * slot.
 */
package com.mivorio.dev518376.app501032;

import java.util.Arrays;

public abstract class ObjectPool<E> {
    private int minChunk;
    private E[] elements;
    /**
     * positions[s] holds the index that last used slot s, or -1 when none has; null means slots
     * are reused without tracking.
     */
    private int[] positions;
    private int count;
    private int requiredLength;

    /** minChunk is the growth step: the pool grows to a multiple of it. */
    protected ObjectPool(int minChunk) {
        this.minChunk = minChunk;
    }

    protected abstract E createElement();
    protected abstract void recycleElement(E element);
    protected abstract E[] newArray(int size);

    public final void ensureCapacity(int minPoolSize, int requiredArraySize) {
        int capacity = 0;

        if (elements != null && minPoolSize > elements.length) {
            // Grows to the next multiple of minChunk strictly above minPoolSize: with minChunk 8,
            // a minPoolSize of 20 or of 16 both give 8 * 3 = 24.
            capacity = minChunk * (minPoolSize / minChunk + 1);

            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                final E[] newArray = newArray(capacity);
                final int[] newPositions = new int[capacity];
                Arrays.fill(newPositions, -1);
                for (int i = 0; i < positions.length; i++) {
                    final int position = positions[i];
                    if (position != -1) {
                        // Slots are rehashed by the index they last served, so a kept element sits
                        // where get() will look for it. Slots with no owner are recycled instead.
                        // An element that another one displaces from its new slot is recycled too.
                        final int newIndex = position % capacity;
                        if (newArray[newIndex] != null) {
                            recycleElement(newArray[newIndex]);
                        }
                        newArray[newIndex] = elements[i];
                        newPositions[newIndex] = position;
                    } else {
                        // Stray object. Clean up!
                        final E e = elements[i];
                        if (e != null) {
                            recycleElement(e);
                        }
                    }
                }
                elements = newArray;
                positions = newPositions;
            } else if (elements != null) {
                final E[] newArray = newArray(capacity);
                System.arraycopy(elements, 0, newArray, 0, elements.length);
                elements = newArray;
            }
        }

        // On first allocation, a range that fits in max(minPoolSize, count) gets one slot per
        // index. Anything larger gets a shared array of at least minChunk slots, all marked
        // unowned.
        if (elements == null) {
            if (requiredArraySize <= Math.max(minPoolSize, count)) {
                capacity = Math.max(requiredArraySize, minPoolSize);
                elements = newArray(capacity);
                positions = null;
            } else {
                capacity = Math.max(minPoolSize, minChunk);
                elements = newArray(capacity);
                positions = new int[capacity];
                Arrays.fill(positions, -1);
            }
        }
        requiredLength = requiredArraySize;
    }

    public final E get(int i) {
        // Passing the current length never grows the array and leaves requiredLength unchanged, so
        // this only allocates when no array exists yet.
        ensureCapacity(elements != null ? elements.length : minChunk, requiredLength);

        if (elements != null) {
            if (elements.length >= requiredLength) {
                // An entry per object
                if (elements[i] == null) {
                    elements[i] = createElement();
                }
                return elements[i];
            } else {
                // Shared object pool
                final int index = i % elements.length;
                if (elements[index] == null) {
                    elements[index] = createElement();
                } else if (positions != null) {
                    if (positions[index] != i) {
                        recycleElement(elements[index]);
                    }
                } else {
                    recycleElement(elements[index]);
                }
                if (positions != null) {
                    positions[index] = i;
                }
                return elements[index];
            }
        }

        return null;
    }
}
