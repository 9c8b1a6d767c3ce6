/*
 * Holds one mutable OperationState reference, which is null until assigned.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public class AuthHandler {
    public OperationState operationState;
}
