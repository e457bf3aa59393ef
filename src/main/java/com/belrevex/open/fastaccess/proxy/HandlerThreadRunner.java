package com.belrevex.open.fastaccess.proxy;

/**
 * Runs work on a thread of the caller's choosing (the game's GL thread).
 */
public interface HandlerThreadRunner {
    void runOnThread(Runnable runnable);
}
