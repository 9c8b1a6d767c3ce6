/*
 * Argument guards that throw at once instead of returning a status.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class Checks {
    /**
     * Null and "" both fail, while a string of spaces passes.
     */
    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    /**
     * Throws with no message, so only the stack trace shows which check failed.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
