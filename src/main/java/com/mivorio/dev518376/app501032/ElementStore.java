/*
 * Maps integer indexes to ElementValue entries through get and put.
 */
package com.mivorio.dev518376.app501032;

public interface ElementStore {
    ElementValue get(int index);
    void put(int index, ElementValue element);
}
