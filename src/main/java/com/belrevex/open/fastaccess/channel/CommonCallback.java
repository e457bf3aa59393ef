/*
 * Callback that takes any number of untyped arguments.
 */
package com.belrevex.open.fastaccess.channel;

public interface CommonCallback {
    void process(Object... objects);
}
