/*
 * Immutable box around one value; MeasurementService receives its context this way.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class WrappedObject<T> {
    public final T value;

    public WrappedObject(T value) {
        this.value = value;
    }
}
