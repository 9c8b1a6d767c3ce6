/*
 * Provides a Set of objects, returning the immutable empty set for every source and executor.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class SetModule {
    public static Set<Object> provideSet(SetSource source, Executor executor) {
        return Collections.emptySet();
    }
}
