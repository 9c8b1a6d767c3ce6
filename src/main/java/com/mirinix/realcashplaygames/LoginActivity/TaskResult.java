/*
 * Outcome of a task; isSuccessful tells success from failure.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface TaskResult<T> {
    boolean isSuccessful();
}
