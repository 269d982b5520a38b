/*
 * A one-method callback that receives the chosen position as an int.
 */
package com.mivorio.dev518376.app501032;

/**
 * Told which position was chosen.
 */
public interface IntCallback {
    void onSelected(int position);
}
