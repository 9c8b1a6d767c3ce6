/*
 * Hands out one shared AtomicReference per string key, created empty on first request; locking on
 * this makes concurrent callers for one key receive the same instance.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceMap<T> {

    public final Map<String, AtomicReference<T>> references = new HashMap<>();

    public final AtomicReference<T> getOrCreateReference(String key) {
        synchronized (this) {
            if (!this.references.containsKey(key)) {
                this.references.put(key, new AtomicReference<>());
            }
            return this.references.get(key);
        }
    }
}
