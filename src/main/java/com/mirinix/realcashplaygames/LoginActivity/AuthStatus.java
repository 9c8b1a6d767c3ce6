/*
 * Immutable holder of one integer status code, fixed at construction.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class AuthStatus {
    public final int code;

    public AuthStatus(int code) {
        this.code = code;
    }
}
