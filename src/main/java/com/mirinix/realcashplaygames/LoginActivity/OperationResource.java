/*
 * Immutable wrapper for any value, where from is shorthand for the constructor.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class OperationResource {
    public final Object value;

    public OperationResource(Object value) {
        this.value = value;
    }

    public static OperationResource from(Object value) {
        return new OperationResource(value);
    }
}
