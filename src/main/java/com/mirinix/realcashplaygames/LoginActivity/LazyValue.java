/*
 * A value fetched on demand by get; RequestHandler holds its delegate this way.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface LazyValue<T> {
    T get();
}
