/*
 * Callback handed a TaskResult, whose isSuccessful tells success from failure.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface TaskCompleteListener<T> {
    void onComplete(TaskResult<T> task);
}
