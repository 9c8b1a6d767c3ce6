/*
 * Untyped counterpart of ValueProvider, where get returns a plain Object.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface ValueFactory {
    Object get();
}
