/*
 * Receives each OperationResource update; AuthHandler holds one.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface OperationState {
    void update(OperationResource resource);
}
