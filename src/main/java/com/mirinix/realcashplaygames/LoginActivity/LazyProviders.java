/*
 * Adapts a ValueProvider to LazyValue: each get calls the provider again, and nothing is cached.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class LazyProviders {
    public static <T> LazyValue<T> lazy(ValueProvider<T> provider) {
        return provider::get;
    }
}
