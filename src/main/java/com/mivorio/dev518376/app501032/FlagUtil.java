/*
 * Reports whether the bit with value 8 is set in flags.
 */
package com.mivorio.dev518376.app501032;

public final class FlagUtil {
    public static boolean hasFlag(int flags) {
        int flagToCheck = 8;
        return (flags & flagToCheck) != 0;
    }
}
