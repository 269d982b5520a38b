package com.mivorio.dev518376.app501032;

/**
 * A value that an ElementStore keeps by position.
 */
public interface ElementValue {
}
