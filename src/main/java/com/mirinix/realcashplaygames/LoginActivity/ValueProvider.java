/*
 * Typed supplier that LazyProviders.lazy wraps as a LazyValue.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface ValueProvider<T> {
    T get();
}
