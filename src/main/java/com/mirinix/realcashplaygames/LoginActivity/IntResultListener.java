/*
 * Callback that receives a single int result through onResult.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface IntResultListener {
    void onResult(int number);
}
