package com.gallebex.dxd.rxbus;

/**
 * The thread an {@link RxSubscribe} method is called on.
 */
public enum EventThread {
    /**
     * The Android main thread.
     */
    MAIN
}
