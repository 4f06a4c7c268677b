/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.lanlerio.library.util;

public interface Callback2<T> {
    void call(T t);
}
